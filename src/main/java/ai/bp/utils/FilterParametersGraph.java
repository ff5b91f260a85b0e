/*
 * Manages the six filter parameter groups (oval, width and height ratio minimum and maximum), held
 * as a ParametersMatrix with one row per group. bindParams registers the groups.
 * getParamsMatrix(file) lays values read from a separated text file over the in-memory matrix, and
 * writeParamsMatrix writes the matrix back in the same one-row-per-line layout. loadMap and
 * stringParamsTag turn rows 0 to 5 into labelled strings. I/O problems are printed to the console
 * instead of thrown, so a missing file leaves callers with the in-memory values.
 */
package ai.bp.utils;

import ai.bp.AiGlobalBP;
import ai.bp.matrix.ParametersMatrix;
import ai.exception.StoreException;
import ai.utils.StringUtils;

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

/**
 * Filter (Dim 1) Parameters Graph Matrix.
 * 
 * For model computation
 * 
 * 
 */

public class FilterParametersGraph extends ParametersGraph {

	/**
	 * Whether the parameter groups have already been bound
	 */

	private static boolean isBundled = false;

	@Override
	public ParametersMatrix bindParams() {
		ParametersMatrix pm = null;
		
		// isBundled is static, so only the first call across all instances adds the groups; every
		// later call returns null instead of a matrix.
		if (!isBundled) {
			pm = new ParametersMatrix(0, 0);
			// The group index decides the row: OVAL_RATIO_MIN is row 0 and HEIGHT_RATIO_MAX is row
			// 5, the order stringParamsTag and loadMap read back.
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
		
		ParametersMatrix pm = getParamsMatrix(); //group
		
		double[][] parameters = pm.getMatrix(ParametersMatrix.tDOUBLE);
		
		// A non-empty matrix is read as rows 0 to 5, so it needs at least six rows; an empty
		// matrix gives an empty string.
		if(parameters != null && parameters.length > 0){
			String OVAL_RATIO_MIN  = "OR_MIN" + Arrays.toString(parameters[0]);
			String OVAL_RATIO_MAX  = "OR_MAX" + Arrays.toString(parameters[1]);
			String WIDTH_RATIO_MIN  = "WR_MIN" + Arrays.toString(parameters[2]);
			String WIDTH_RATIO_MAX  = "WR_MAX" + Arrays.toString(parameters[3]);
			String HEIGHT_RATIO_MIN  = "HR_MIN" + Arrays.toString(parameters[4]);
			String HEIGHT_RATIO_MAX  = "HR_MAX" + Arrays.toString(parameters[5]);
			result = OVAL_RATIO_MIN + "\n" + OVAL_RATIO_MAX + "\n" + WIDTH_RATIO_MIN + "\n" + WIDTH_RATIO_MAX + "\n" + HEIGHT_RATIO_MIN + "\n" + HEIGHT_RATIO_MAX;
		}
		
		return result;
	}
	
	/**
	 * @return Map: KEY: filter group parameter name
	 */
	@Override
	public boolean loadMap(Map<String, String> map, String mapFile) throws StoreException {
		boolean result = true;
		
		/**
		 *  Only dump filter parameters here
		 */
		ParametersMatrix pm = null;
		// A null or empty file name skips the file and uses the in-memory matrix.
		if(mapFile != null && mapFile.length() > 0){
			pm = getParamsMatrix(mapFile);}
		else{
			pm = getParamsMatrix();}
		
		
		/**
		 *  Commit to map
		 */
		double[][] parameters = pm.getMatrix(ParametersMatrix.tDOUBLE);
		
		map.put("OR_MIN", StringUtils.arrayToStringBrackets(parameters[0]));
		map.put("OR_MAX", StringUtils.arrayToStringBrackets(parameters[1]));
		map.put("WR_MIN", StringUtils.arrayToStringBrackets(parameters[2]));
		map.put("WR_MAX", StringUtils.arrayToStringBrackets(parameters[3]));
		map.put("HR_MIN", StringUtils.arrayToStringBrackets(parameters[4]));
		map.put("HR_MAX", StringUtils.arrayToStringBrackets(parameters[5]));

		// result is never set to false, so true comes back whenever no exception escapes.
		return result;
	}

	/**
	 * Load Parameters file, load in Bundled Parameters
	 * 
	 */
	@Override
	public ParametersMatrix getParamsMatrix(String file) {
		ParametersMatrix pm = getParamsMatrix();

		String line = "";
        int row = 0;
        
        // Line n sets row n and token m sets column m, so a line with two tokens changes only
        // cells (n,0) and (n,1); cells the file does not cover keep their in-memory values.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			while ((line = reader.readLine()) != null) {
			    String[] cols = line.split(_SEPERATOR);
			    int col = 0;
			    for (String c : cols) {
			    	pm.setParameter(row, col, Double.parseDouble(c));
			    	col++;
				}
			    row ++;
			}
		} catch (FileNotFoundException e) {
			// file does not exist, fall back to the parameters in memory
			System.out.println("[Landing]File " + file + " not found, will use data from memory!");
		} catch (NumberFormatException | IOException e) {
			// A bad number stops reading at that token, while cells already set from earlier
			// tokens keep their new values.
			e.printStackTrace();
		}
		
		return pm;
	}


	/**
	 * Filter Parameters are written as Double.
	 * 
	 */
	@Override
	public void writeParamsMatrix(ParametersMatrix pm, String file) {
		// Locale.ROOT fixes the decimal separator as a period, so Double.parseDouble in
		// getParamsMatrix can read the file back whatever the default locale is.
		DecimalFormat df = new DecimalFormat(_FORMAT, DecimalFormatSymbols.getInstance(Locale.ROOT));
		
		double[][] parameters = pm.getMatrix(ParametersMatrix.tDOUBLE);
		StringBuilder builder = new StringBuilder();
		for(int i=0; i < parameters.length; i++){
			// The column count comes from row 0, so every row is expected to be at least that
			// long.
			for(int j=0; j < parameters[0].length; j++){
				builder.append(df.format(parameters[i][j]));
				if(j < parameters[0].length - 1){
					builder.append(_SEPERATOR);
				}
			}
			builder.append("\n");
		}
		
		// FileWriter replaces any existing file, and a failed write is only printed.
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(builder.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		String outDir = "/home/demo/tmp/Debug";
		String parameterFile = "ParameterMatrix1.txt";

		FilterParametersGraph fpg = new FilterParametersGraph();
		
		Map<String, String> map =fpg.getMap(outDir + "/" + parameterFile);

		for(String key: map.keySet()){
			System.out.println(key + " " + map.get(key));
		}

		/**
		 * writeParameterFile
		 */
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("key1", "1,1,1,1,1,1");
		map1.put("key2", "2,2,2,2,2,2");
		map1.put("key3", "3,3,3,3,3,3");
		parameterFile = "ParameterMatrix1.txt";
		writeParameterFile(map1, outDir + "/" + parameterFile);
	}

}
