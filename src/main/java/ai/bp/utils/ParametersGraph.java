/*
 * Shares one EstimateGraph of parameter matrices among every instance through a static field, and
 * moves parameter values between that matrix, key:value text files and per-image trace files.
 * getParamsMatrix() creates the shared graph on first use, seeds it from the subclass's
 * bindParams() and fills any empty integer or double matrix. resetPM and nextPM step through that
 * graph, so getParamsMatrix() must have run first; before that the shared graph is null.
 * Subclasses supply CSV reading and writing, loadMap and the tag text written into trace files.
 */
package ai.bp.utils;

import ai.bp.AiGlobalBP;
import ai.bp.EstimateGraph;
import ai.bp.IGraph;
import ai.bp.matrix.ParametersMatrix;
import ai.exception.StoreException;
import ai.utils.StringUtils;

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
    /**
     * Set once at class load from AiGlobalBP._DEBUG_LEVEL: level 1 turns on _DEBUG_1, level 2 also
     * _DEBUG_2, level 3 all three. Only _DEBUG_1 is read in this class.
     */
    private static boolean _DEBUG_1, _DEBUG_2, _DEBUG_3;
    static {
        _DEBUG_1 = false;
        _DEBUG_2 = false;
        _DEBUG_3 = false;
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
     * Static, so every instance of every subclass reads and changes the same parameters.
     * getParamsMatrix() creates it lazily.
     */
    private static EstimateGraph _underly_graph = null;
    protected static final String _SEPERATOR = ",";
    protected static final String _FORMAT = "#####0.00000";
    private static String MAP_FILE_DIR = AiGlobalBP.AI_DIRS[AiGlobalBP._MAP_FILE_DIR];
    private static String _TRC_DIR =  AiGlobalBP.AI_DIRS[AiGlobalBP._DEBUG_OUT_DIR] ;
    /**
     * Default CSV path for readParameterFile() with no argument, resolved from AiGlobalBP.AI_DIRS
     * when the class loads.
     */
    private static String _MAP_FILE = MAP_FILE_DIR + "/ParameterMatrix.csv";

    /**
     * Returns false when the file cannot be written; writeParameterFile prints the error.
     */
    public boolean storeMap(Map<String, String> map,String mapFile) throws StoreException {
        boolean result = writeParameterFile(map,mapFile);
        return result;
    }

    public ParametersMatrix readParameterFile(){
        String file = _MAP_FILE;
        return getParamsMatrix(file);
    }

    public abstract ParametersMatrix getParamsMatrix(String file);

    public abstract void writeParamsMatrix(ParametersMatrix pm, String file);

    /**
     * Reads one "key:value" pair per line, in file order. Text after a second ':' is dropped. A
     * line with no ':' fails on strs[1]. A repeated key keeps its first position but takes the
     * last value. A read error gives an empty map.
     */
    public static Map<String, String> readParameterFile(String file) {
        HashMap<String, String> map = new LinkedHashMap<>();
        String line = "";
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            while ((line = reader.readLine()) != null) {
                String[] strs = line.split(":");
                map.put(strs[0], strs[1]);
            }
        } catch (NumberFormatException | IOException e) {
            e.printStackTrace();
            // On a caught error, pairs already read are discarded too, so the caller gets an empty
            // map rather than a partial one.
            map.clear();
        }
        return map;
    }

    /**
     * Writes the format readParameterFile(String) reads, in the map's iteration order. Any
     * existing file is overwritten. Returns false if it cannot be written.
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
     * Sets cell (i, j) of pm to value, then clamps neighbours so the row stays ordered, comparing
     * against a copy of defaultValue rather than pm's current cells. Only cells that change are
     * written to pm, and defaultValue itself is left untouched. Example, ascending row,
     * defaultValue [1,3,5,7], j=1, value=6: on the left, 1 is not above 6, so nothing changes; on
     * the right, 5 is below 6, so cell 2 becomes 6, and then 7 ends the walk, giving [1,6,6,7].
     */
    public static void setParameters(ParametersMatrix pm, int[] defaultValue,
                                      int i, int j, int value) {
        int[] values = new int[defaultValue.length];
        System.arraycopy(defaultValue, 0, values, 0, defaultValue.length);
        values[j] = value;
        pm.setParameter(i, j, value);

        // groups 4 and 15 are kept in descending order, all others ascending
        if (i == AiGlobalBP.MATRIX_NGT || i == AiGlobalBP.MATRIX_EGT) {
            // Each walk copies value outward only while the next neighbour is out of order with
            // it; the first neighbour already in order ends the walk, even if a cell beyond it is
            // not.
            for (int k = j - 1; k >= 0 && values[k] < values[k + 1]; k--) {
                values[k] = values[k + 1];
                pm.setParameter(i, k, value);
            }

            for (int k = j + 1; k < values.length && values[k] > values[k - 1]; k++) {
                values[k] = values[k - 1];
                pm.setParameter(i, k, value);
            }
        } else {
            for (int k = j - 1; k >= 0 && values[k] > values[k + 1]; k--) {
                values[k] = values[k + 1];
                pm.setParameter(i, k, value);
            }

            for (int k = j + 1; k < values.length && values[k] < values[k - 1]; k++) {
                values[k] = values[k - 1];
                pm.setParameter(i, k, value);
            }
        }
        if (_DEBUG_1) {
            System.out.println("Change Parameter: " + Arrays.toString(values));
            System.out.println("Default Value: " + Arrays.toString(defaultValue));
        }
    }

    /**
     * Parses each string with StringUtils.stringToArray and averages column by column; the column
     * count comes from the first entry, so an empty list fails at paras[0]. Math.round rounds
     * halves up: a column holding 1 and 2 sums to 3, and 3/2 = 1.5 gives 2.
     */
    public static String getAverageParameters(ArrayList<String> paramsList) {
        int size = paramsList.size();
        int[][] paras = new int[size][];
        for (int i = 0; i < size; i++) {
            paras[i] = StringUtils.stringToArray(paramsList.get(i));
        }
        int length = paras[0].length;
        int[] averageParameters = new int[length];
        for (int j = 0; j < length; j++) {
            int sum = 0;
            for (int i = 0; i < size; i++) {
                sum += paras[i][j];
            }
            averageParameters[j] = (int) Math.round((double) sum / size);
        }
        return StringUtils.arrayToString(averageParameters);
    }


    /**
     * Writes to _TRC_DIR/<name>_<index>/paras_<index>.txt, where name is the file name up to its
     * first '.'. For example, "/x/cat.v2.png" with index 3 gives cat_3/paras_3.txt. A name with no
     * '.' makes indexOf return -1, and substring then throws. The IP line reads null when the
     * local host lookup fails.
     */
    public void writeResultFile(String imgFile, double[] output, int index, double error) {
        File tmpFile = new File(imgFile);
        String imgName = tmpFile.getName().substring(0,
                tmpFile.getName().indexOf("."));
        String imgDir = _TRC_DIR + "/" + imgName + "_" + index;
        String hostAddress = null;
        try {
            hostAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        }
        File fDir = new File(imgDir);
        // mkdirs also creates missing parent directories; PrintWriter then replaces any earlier
        // file of the same index.
        if (!fDir.exists()) {
            fDir.mkdirs();
        }
        try (PrintWriter out = new PrintWriter(imgDir + "/paras_" + index
                + ".txt")) {
            out.println("Image Name: " + imgName +
                    "\nOutput: " + Arrays.toString(output) +
                    "\nError: " + error + "\n"+
                    "IP: "+ hostAddress + "\n"+stringParamsTag());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public abstract String stringParamsTag();

    /**
     * Fills a fresh ordered map through the subclass's loadMap. A false result empties the map; a
     * thrown exception is printed, and whatever loadMap had already put is returned.
     */
    public Map<String, String> getMap(String file) {
        LinkedHashMap<String, String> _m_matrix_map = new LinkedHashMap<>();
        try {
            if (!loadMap(_m_matrix_map, file))
                _m_matrix_map.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _m_matrix_map;
    }

    public Map<String, String> getMap() {
        // SplitParametersGraph.loadMap takes an empty path to mean the in-memory shared matrix
        // instead of a file.
        return getMap("");
    }

    /**
     * Copies the entries, in the same order, into an Object-keyed map, the type that
     * SplitParametersGraph.recordParameter and its writers take.
     */
    public static Map<Object, Object> unifyMap(Map<String, String> map) {
        LinkedHashMap<Object, Object> result = new LinkedHashMap<>();
        result.putAll(map);
        return result;
    }

    public abstract ParametersMatrix bindParams();

    /**
     * A second bindParams() result fills the shared integer or double matrix only when that one is
     * null or has no rows, so existing data is never overwritten. With SplitParametersGraph,
     * bindParams() returns a matrix only once per run, so on later calls bpm is null and both fill
     * steps are skipped. backupParams() runs on every call, after any fill.
     */
    public ParametersMatrix getParamsMatrix() {

        if (_underly_graph == null) {
            _underly_graph = new EstimateGraph();
        }
        if (_underly_graph.getParams() == null) {
            _underly_graph.initParams(bindParams());
        }
        ParametersMatrix lpm = _underly_graph.getParams();
        ParametersMatrix bpm = bindParams();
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
        if((l_int_mat == null || l_int_mat.length == 0) && b_int_mat != null && b_int_mat.length > 0 ) {
            lpm.bindMatrix(b_int_mat);
        }
        if((l_dbl_mat == null || l_dbl_mat.length == 0) && b_dbl_mat != null && b_dbl_mat.length > 0 ) {
            lpm.bindMatrix(b_dbl_mat);
        }
        _underly_graph.backupParams();
        return _underly_graph.getParams();
    }

    /**
     * Delegates to the shared graph, which exists only after getParamsMatrix() has run once.
     */
    public ParametersMatrix resetPM(){
        return _underly_graph.resetParams();
    }

    /**
     * SplitParametersGraph.main keeps printing the matrix until this returns false.
     */
    public boolean nextPM(){
        return _underly_graph.nextParams();
    }
}
