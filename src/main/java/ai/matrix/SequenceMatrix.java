/*
 * Builds, once at class load, a sorted table of integers from 1 to 8800 in which each kept value
 * is more than about 3% above the one before it. The idlize overloads snap a value down onto that
 * table or onto a sorted array the caller passes in, and all of them share one binary-search rule.
 * The double overloads truncate toward zero before searching.
 */
package ai.matrix;

import java.util.Arrays;

public class SequenceMatrix {
	private static double _DELTA = 0.03;
	private static int[] SLOT_SEQUENCE;
	private static int[] range = new int[] {1, 8800};
	
	static {
		SLOT_SEQUENCE = generateArray(range[0], range[1], _DELTA);
	}
	
	private static int[] generateArray(int start, int end, double delta) {
		int[] tmpR = new int[end - start + 1];
		for (int k = 1; k < tmpR.length; k++)
			tmpR[k] = 0;
		tmpR[0] = start;
		int max = start, pos = 0;
		for (int k = start + 1; k <= end; k++) {
			// k is kept only when k*(1-delta) exceeds the last kept value. With delta 0.03, every
			// k up to 33 is kept (33*0.97=32.01 is above 32), 34 is skipped (32.98 is not above
			// 33) and 35 is kept.
			double value = k * (1-delta);
			if (value > max) {
				pos++;
				tmpR[pos] = k;
				max = k;
			}
		}
		int[] result = new int[pos + 1];
		for (int k = 0; k <= pos; k++)
			result[k] = tmpR[k];
		return result;
	}
	
	public static int idlize(int value) {
		int result = 0;
		int pos = Arrays.binarySearch(SLOT_SEQUENCE, value);
		if(pos > 0)
			result = SLOT_SEQUENCE[pos];
		else {
			// A miss returns -(insertion point)-1, so its absolute value minus 2 is the index of
			// the largest element below value; a value below the first element, or equal to it,
			// ends at index 0.
			pos = Math.abs(pos);pos -= 2;
			if (pos < 0)
				pos = 0;
			result = SLOT_SEQUENCE[pos];
		}
		return result;
	}
	
	public static int idlize(int value, int[] array) {
		int result = 0;
		int pos = Arrays.binarySearch(array, value);
		if(pos > 0)
			result = array[pos];
		else {
			pos = Math.abs(pos);pos -= 2;
			if(pos < 0)
				pos = 0;
			result = array[pos];
		}
		return result;
	}
	
	public static int idlize(double value, int[] array) {
		return idlize((int)value, array);
	}
	
	public static int idlize(double value) {
		return idlize((int)value);
	}
	public static void main(String[] args) {
		int[] seqs = generateArray(1, 8800, 0.03);
		System.out.println(Arrays.toString(seqs));
		System.out.println(seqs.length);
	}
}
