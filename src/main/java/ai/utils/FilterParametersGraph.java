/*
 * Holds six parameter groups, tagged OR, WR and HR with MIN and MAX, as a ParametersMatrix and
 * converts them to and from text. Rows 0 to 5 keep the same order in bindParams, stringParamsTag
 * and loadMap, so a row index names the same parameter everywhere. getParamsMatrix(file) overlays
 * a separator-delimited file onto the in-memory matrix. writeParamsMatrix writes one line per row
 * with the same separator, so a written file can be read back.
 */
package ai.utils;

import ai.bp.AiGlobalBP;
import ai.bp.matrix.ParametersMatrix;
import ai.exception.StoreException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FilterParametersGraph extends ai.bp.utils.ParametersGraph {
	/**
	 * The flag is static, so the groups are bound once for the class and shared by all instances.
	 */
	private static boolean isBundled = false; 
	public FilterParametersGraph() {
		super();
	}
	
	@Override
	public ParametersMatrix bindParams() {
		ParametersMatrix pm = null;
		// Only the first call builds the matrix; every later call, on any instance, returns null.
		if (!this.isBundled) {
			pm = new ParametersMatrix(0, 0);
			pm.addGroup(0, AiGlobalBP.OVAL_RATIO_MIN);
			pm.addGroup(1, AiGlobalBP.OVAL_RATIO_MAX);
			pm.addGroup(2, AiGlobalBP.WIDTH_RATIO_MIN);
			pm.addGroup(3, AiGlobalBP.WIDTH_RATIO_MAX);
			pm.addGroup(4, AiGlobalBP.HEIGHT_RATIO_MIN);
			pm.addGroup(5, AiGlobalBP.HEIGHT_RATIO_MAX);
			isBundled = true;
		}
		return pm;
	}
	
	@Override
	public String stringParamsTag() {
		String result = "";
		ParametersMatrix pm = getParamsMatrix();
		double[][] parameters = pm.getMatrix(ParametersMatrix.tDOUBLE);
		
		// Rows 0 to 5 are all read once any row exists, so a non-empty matrix must hold all six
		// rows.
		if (parameters != null && parameters.length > 0) {
			String 
				OVAL_RATIO_MIN = "OR_MIN" + Arrays.toString(parameters[0]),
				OVAL_RATIO_MAX = "OR_MAX" + Arrays.toString(parameters[1]),
				WIDTH_RATIO_MIN = "WR_MIN" + Arrays.toString(parameters[2]),
				WIDTH_RATIO_MAX = "WR_MAX" + Arrays.toString(parameters[3]),
				HEIGHT_RATIO_MIN = "HR_MIN" + Arrays.toString(parameters[4]),
				HEIGHT_RATIO_MAX = "HR_MAX" + Arrays.toString(parameters[5]);
			result = OVAL_RATIO_MIN + "\n" + 
					OVAL_RATIO_MAX + "\n" + 
					WIDTH_RATIO_MIN + "\n" + WIDTH_RATIO_MAX + "\n" + 
					HEIGHT_RATIO_MIN + "\n" + HEIGHT_RATIO_MAX;
		}
		return result;
	}
	
	@Override
	public boolean loadMap(Map<String, String> map, String mapFile
			) throws StoreException {
		boolean result = true;
		ParametersMatrix pm = null;
		// A non-empty file name reads the file over the in-memory values, while null or empty uses
		// memory alone. The method returns true whenever it finishes, and the six keys match the
		// tags of stringParamsTag.
		if (mapFile != null && mapFile.length() > 0) 
			pm = getParamsMatrix(mapFile);
		else
			pm = getParamsMatrix();
		double[][] parameters = pm.getMatrix(ParametersMatrix.tDOUBLE);
		map.put("OR_MIN", StringUtils.arrayToStringBrackets(parameters[0]));
		map.put("OR_MAX", StringUtils.arrayToStringBrackets(parameters[1]));
		map.put("WR_MIN", StringUtils.arrayToStringBrackets(parameters[2]));
		map.put("WR_MAX", StringUtils.arrayToStringBrackets(parameters[3]));
		map.put("HR_MIN", StringUtils.arrayToStringBrackets(parameters[4]));
		map.put("HR_MAX", StringUtils.arrayToStringBrackets(parameters[5]));
		return result;
	}
	
	/**
	 * read a comma-separated parameter matrix from the given file,
	 * keeping the in-memory data if the file is not found
	 * 
	 * @return the multi-dim data, each row holds one parameter group
	 */
	@Override
	public ParametersMatrix getParamsMatrix(String file) {
		// The file overwrites cells of the in-memory matrix row by row, and cells the file does
		// not reach keep their values; for example, a four-line file leaves rows 4 and 5 as they
		// were.
		ParametersMatrix pm = getParamsMatrix();
		String line = "";
		int row = 0, col = 0;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			while((line = reader.readLine())!= null) {
				String[] cols = line.split(_SEPERATOR);
				col = 0;
				for (String c: cols) {
					// A value that parseDouble rejects stops the read: cells set before it stay
					// set, later lines are skipped, and pm is still returned.
					pm.setParameter(row, col, Double.parseDouble(c));
					col++;
				}
				row++;
			}
		} catch (FileNotFoundException e) {
			System.out.println("[Landing]File " + file + " not found, will use data from memory!");
		} catch (NumberFormatException | IOException e) {
			e.printStackTrace();
		}
		return pm;
	}
	
	@Override
	public void writeParamsMatrix(ParametersMatrix pm, String file) {
		// Locale.ROOT keeps '.' as the decimal separator whatever the default locale is, so
		// Double.parseDouble in getParamsMatrix can read the file back.
		DecimalFormat df = new DecimalFormat(_FORMAT, DecimalFormatSymbols.getInstance(Locale.ROOT));
		double[][] parameters = pm.getMatrix(ParametersMatrix.tDOUBLE);
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < parameters.length; i++) {
			// The column count comes from row 0, so every row is written with that width.
			for (int j = 0; j < parameters[0].length; j++) {
				builder.append(df.format(parameters[i][j]));
				if (j < parameters[0].length - 1)
					builder.append(_SEPERATOR);
			}
			builder.append("\n");
		}
		// A write failure is printed and not thrown, so the void return gives callers no sign of
		// it.
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(builder.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		String
			outDir = "/home/demo/tmp/Debug",
			parameterFile = "ParameterMatrix1.txt";
		FilterParametersGraph fpg = new FilterParametersGraph();
		// Prints each entry that getMap reads from the parameter file, then writes a three-entry
		// map to a file of the same name.
		Map<String, String> map = fpg.getMap(outDir + "/" + parameterFile);
		for (String key: map.keySet())
			System.out.println(key + " " + map.get(key));
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("key1", "1,1,1,1,1,1");
		map1.put("key2", "2,2,2,2,2,2");
		map1.put("key3", "3,3,3,3,3,3");
		parameterFile = "ParameterMatrix1.txt";
		writeParameterFile(map1, outDir + "/" + parameterFile);
	}
	
}
