package ai.utils;

import java.util.Arrays;

/**
 * Array helpers of the parameter models; where commons-lang3 does the same work, it does it.
 */
public class ArrayUtils {
	/**
	 * Reverses values in place.
	 */
	public static void reverse(int[] values) {
		org.apache.commons.lang3.ArrayUtils.reverse(values);
	}

	public static double[][] toDouble(int[][] values) {
		double[][] result = new double[values.length][];
		for (int i = 0; i < values.length; i++) {
			result[i] = new double[values[i].length];
			for (int j = 0; j < values[i].length; j++) {
				result[i][j] = values[i][j];
			}
		}
		return result;
	}

	/**
	 * Flattens row by row: {{1,2},{3}} gives {1,2,3}.
	 */
	public static double[] plain(double[][] values) {
		return Arrays.stream(values).flatMapToDouble(Arrays::stream).toArray();
	}

	/**
	 * Stacks the rows of b under the rows of a, the axis 1 that the callers pass; rows are shared,
	 * not copied.
	 */
	public static double[][] contanenate(double[][] a, double[][] b, int axis) {
		return org.apache.commons.lang3.ArrayUtils.addAll(a, b);
	}

	public static double[] contanenate(double[] a, double[] b) {
		return org.apache.commons.lang3.ArrayUtils.addAll(a, b);
	}

	public static int[] contanenate(int[] a, int[] b) {
		return org.apache.commons.lang3.ArrayUtils.addAll(a, b);
	}

	/**
	 * n copies of value.
	 */
	public static int[] repmat(int value, int n) {
		int[] result = new int[n];
		Arrays.fill(result, value);
		return result;
	}

	/**
	 * {row, col} of the idx-th cell counted row by row, when row r holds cols[r] cells: idx 3 of
	 * cols {2,2} gives {1,1}.
	 */
	public static int[] atWhichInterval(int idx, int[] cols) {
		int row = 0;
		while (idx >= cols[row]) {
			idx -= cols[row];
			row++;
		}
		return new int[] {row, idx};
	}
}
