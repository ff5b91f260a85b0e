/*
 * Base for parameter graphs that share one static EstimateGraph holding a ParametersMatrix, and
 * home of the key:value file format used to save and load parameters. getParamsMatrix creates the
 * shared graph lazily, lets each subclass's bindParams fill whichever of the integer or double
 * matrices is still empty, and takes a backup on every call. resetPM and nextPM act on that same
 * graph, so getParamsMatrix must run first. Static helpers read and write key:value files, keep an
 * edited row ordered, average parameter strings and write per-image result files.
 */
package ai.utils;

import ai.bp.AiGlobalBP;
import ai.bp.EstimateGraph;
import ai.bp.IGraph;
import ai.bp.matrix.ParametersMatrix;
import ai.exception.StoreException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ParametersGraph implements IGraph<String> {
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;

	static {
		if (AiGlobalBP._DEBUG_LEVEL >= 3) {
			_DEBUG_3 = true;
		}
		if (AiGlobalBP._DEBUG_LEVEL >= 2) {
			_DEBUG_2 = true;
		}
		if (AiGlobalBP._DEBUG_LEVEL >= 1) {
			_DEBUG_1 = true;
		}
	}

	/**
	 * Shared by every subclass and instance, and null until the first getParamsMatrix call.
	 */
	private static EstimateGraph _underly_graph = null;

	protected static final String _SEPERATOR = ",";
	protected static final String _FORMAT = "#####0.00000";

	private static String MAP_FILE_DIR = AiGlobalBP.AI_DIRS[AiGlobalBP._MAP_FILE_DIR];
	private static String _TRC_DIR = AiGlobalBP.AI_DIRS[AiGlobalBP._DEBUG_OUT_DIR];
	private static String _MAP_FILE = MAP_FILE_DIR + "/ParameterMatrix.csv";

	@Override
	public boolean storeMap(Map<String, String> map, String mapFile) throws StoreException {
		boolean result = writeParameterFile(map, mapFile);
		return result;
	}

	/**
	 * Reads the fixed ParameterMatrix.csv under the map directory through the subclass's
	 * getParamsMatrix(String), unlike the static overload, which returns a raw map.
	 */
	public ParametersMatrix readParameterFile() {
		String file = _MAP_FILE;
		return this.getParamsMatrix(file);
	}

	public abstract ParametersMatrix getParamsMatrix(String file);

	public abstract void writeParamsMatrix(ParametersMatrix pm, String file);

	/**
	 * Each line is split on ':' and its first two parts become key and value, so text after a
	 * second colon is dropped. Every line needs a colon, since ArrayIndexOutOfBoundsException is
	 * outside the catch. A repeated key keeps its first position but takes the later value.
	 */
	public static Map<String, String> readParameterFile(String file) {
		HashMap<String, String> map = new LinkedHashMap<String, String>();
		String line = "";
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			while ((line = reader.readLine()) != null) {
				String[] strs = line.split(":");
				map.put(strs[0], strs[1]);
			}
		} catch (NumberFormatException | IOException e) {
			e.printStackTrace();
			// a read error gives an empty map
			map.clear();
		}
		return map;
	}

	/**
	 * Writes key:value lines in the map's iteration order and replaces any existing file.
	 */
	public static boolean writeParameterFile(Map<String, String> map, String file) {
		StringBuilder sb = new StringBuilder();
		for (String key : map.keySet()) {
			sb.append(key + ":" + map.get(key) + System.lineSeparator());
		}
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Sets (i, j), then pushes neighbours so the row stays ordered: non-increasing for MATRIX_NGT
	 * and MATRIX_EGT rows, non-decreasing otherwise. Each sweep stops at the first neighbour
	 * already in order, which relies on defaultValue being ordered. Example: default [1,2,3,4],
	 * j=1, value 5 gives [1,5,5,5]; for an NGT row, default [5,4,3,2], j=2, value 6 gives
	 * [6,6,6,2].
	 */
	public static void setParameters(ParametersMatrix pm, int[] defaultValue, int i, int j, int value) {
		int values[] = new int[defaultValue.length];
		System.arraycopy(defaultValue, 0, values, 0, defaultValue.length);
		values[j] = value;

		pm.setParameter(i, j, value);	
		
		if(i == AiGlobalBP.MATRIX_NGT || i == AiGlobalBP.MATRIX_EGT) {
			for (int k = j - 1; k >= 0; k--) {
	  			if(values[k] < values[k+1]) {
	  				values[k] = values[k + 1];
					// Writing value itself matches values[k], because the chain carries value
					// outward from j.
					pm.setParameter(i, k, value);
	  			} else {
					break;
	  			}
			}
			for (int k = j + 1; k < values.length; k++) {
	  			if(values[k] > values[k-1]) {
	  				values[k] = values[k - 1];
					pm.setParameter(i, k, value);
	  			} else {
					break;
	  			}
			}
		} else {
			for (int k = j - 1; k >= 0; k--) {
	  			if(values[k] > values[k+1]) {
	  				values[k] = values[k + 1];
					pm.setParameter(i, k, value);
	  			} else {
					break;
	  			}
			}
			for (int k = j + 1; k < values.length; k++) {
	  			if(values[k] < values[k-1]) {
	  				values[k] = values[k - 1];
					pm.setParameter(i, k, value);
	  			} else {
					break;
	  			}
			}
		}

		if (_DEBUG_1) {
			System.out.println("Change Parameter: " + Arrays.toString(values));
			System.out.println("Default Value: " + Arrays.toString(defaultValue));
		}
	}


    /**
     * Averages column-wise, rounding halves up: [1,2] and [2,4] give [2,3], since 1.5 rounds to 2.
     * Needs a non-empty list, and the first entry sets the column count.
     */
    public static String getAverageParameters(ArrayList<String> paramsList) {
        int size = paramsList.size();
        int[][] paras = new int[size][];
        for(int i = 0; i < size; i++) {
            paras[i] =  StringUtils.stringToArray(paramsList.get(i));
        }
        int length = paras[0].length;
        int[] averageParameters = new int[length];
        int sum = 0;
        for(int j = 0; j < length; j++) {
            sum = 0;
            for(int i = 0; i < size; i++) {
                sum += paras[i][j];
            }
            averageParameters[j] = (int) Math.round((double)sum / size);
        }
        return StringUtils.arrayToString(averageParameters);
    }

	/**
	 * Writes paras_<index>.txt into <trace dir>/<name>_<index>, where name is the file name up to
	 * its first dot, so the name must contain one; the IP line reads null if the local host lookup
	 * fails.
	 */
	public void writeResultFile(String imgFile, double[] output, int index, double error) {
		File tmpFile = new File(imgFile);
		String imgName = tmpFile.getName().substring(0, tmpFile.getName().indexOf("."));
        String imgDir = _TRC_DIR+ "/" + imgName + "_" + index;
		String hostAddress = null;
		try  {
			hostAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}

		File fDir = new File(imgDir);
		if(!fDir.exists()) {
			fDir.mkdirs();
		}
		try(PrintWriter out = new PrintWriter(imgDir + "/paras_" + index + ".txt")){
			out.println("Image Name: " + imgName + "\n"
					+ "Output: " + Arrays.toString(output) + "\n"
					+ "Error: " + error + "\n"
                    + "IP: " + hostAddress + "\n"
					+ stringParamsTag());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public abstract String stringParamsTag();

	/**
	 * Gives an empty map when loadMap returns false; if loadMap throws, the trace is printed and
	 * whatever it already added is returned.
	 */
	public Map<String, String> getMap(String file) {
		LinkedHashMap<String, String> _m_matrix_map = new LinkedHashMap<String, String>();
		try {
			if (!loadMap(_m_matrix_map, file)) {
				_m_matrix_map.clear();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return _m_matrix_map;
	}

	public Map<String, String> getMap() {
		return this.getMap("");
	}
	
	public static Map<Object, Object> unifyMap(Map<String, String> map){
		LinkedHashMap<Object, Object> result = new LinkedHashMap<Object, Object>();
		result.putAll(map);
		return result;
	}

	public abstract ParametersMatrix bindParams();

	public ParametersMatrix getParamsMatrix() {
		if (_underly_graph == null) {
			_underly_graph = new EstimateGraph();
		}
		if (_underly_graph.getParams() == null) {
			_underly_graph.initParams(this.bindParams());
		}
		ParametersMatrix lpm = _underly_graph.getParams();
		ParametersMatrix bpm = this.bindParams();

		int[][] l_int_mat = null;
		int[][] b_int_mat = null;
		double[][] l_dbl_mat = null;
		double[][] b_dbl_mat = null;
		if (lpm != null) {
			l_int_mat = lpm.getMatrix(ParametersMatrix.tINTEGER);
			l_dbl_mat = lpm.getMatrix(ParametersMatrix.tDOUBLE);
		}
		if (bpm != null) {
			b_int_mat = bpm.getMatrix(ParametersMatrix.tINTEGER);
			b_dbl_mat = bpm.getMatrix(ParametersMatrix.tDOUBLE);
		}
		// bindMatrix runs only when the shared integer or double matrix is missing or empty and
		// this subclass supplies a non-empty one, so a kind that is already filled is left alone.
		if ((l_int_mat == null || l_int_mat.length == 0) && b_int_mat != null && b_int_mat.length > 0) {
			lpm.bindMatrix(b_int_mat);
		}
		if ((l_dbl_mat == null || l_dbl_mat.length == 0) && b_dbl_mat != null && b_dbl_mat.length > 0) {
			lpm.bindMatrix(b_dbl_mat);
		}

		_underly_graph.backupParams();
		return _underly_graph.getParams();
	}

	/**
	 * Both delegate to the shared graph, which is null until getParamsMatrix has run.
	 */
	public ParametersMatrix resetPM() {
		return _underly_graph.resetParams();
	}

	public boolean nextPM() {
		return _underly_graph.nextParams();
	}
	
}
