package ai.utils;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Parameter values to and from strings joined by ParametersGraph._SEPERATOR.
 */
public class StringUtils {

	/**
	 * "[1,2,3]", without spaces, as ModelBayesianGraph.load reads it back.
	 */
	public static String arrayToStringBrackets(int[] values) {
		return "[" + arrayToString(values) + "]";
	}

	/**
	 * "[0.5,0.00010]": plain decimals without exponent, as ModelBayesianGraph.load reads them
	 * back.
	 */
	public static String arrayToStringBrackets(double[] values) {
		String[] strs = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			strs[i] = BigDecimal.valueOf(values[i]).toPlainString();
		}
		return "[" + String.join(ParametersGraph._SEPERATOR, strs) + "]";
	}

	public static String arrayToString(int[] values) {
		return arrayToString(values, values.length);
	}

	/**
	 * The first n values joined by ",".
	 */
	public static String arrayToString(int[] values, int n) {
		return org.apache.commons.lang3.StringUtils.join(values, ',', 0, n);
	}

	/**
	 * Reads "1,2,3" back into {1,2,3}.
	 */
	public static int[] stringToArray(String str) {
		return Arrays.stream(str.split(ParametersGraph._SEPERATOR)).mapToInt(Integer::parseInt).toArray();
	}

	/**
	 * Reads the values into rows of equal length: "1,2,3,4" with 2 rows gives {{1,2},{3,4}}.
	 */
	public static int[][] stringToArray(String str, int rows) {
		int[] values = stringToArray(str);
		int cols = values.length / rows;
		int[][] result = new int[rows][];
		for (int i = 0; i < rows; i++) {
			result[i] = Arrays.copyOfRange(values, i * cols, (i + 1) * cols);
		}
		return result;
	}
}
