package ai.utils.format;

import java.util.Arrays;

public class FormatUtils {
	/**
	 * Debug print of title and values to standard output.
	 */
	public static void printArray(String title, double[] values) {
		System.out.println(title + " : " + Arrays.toString(values));
	}
}
