/*
 * Captures standard output while printVM runs and checks that it prints total, max, free and used
 * memory, each as a decimal number.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.utils.MonitorUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MonitorUtilsTest {
	@Test
	void printVMPrintsItsFourFigures() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		try {
			MonitorUtils.printVM("test");
		} finally {
			// Standard output is restored in finally, so later tests print to the console again
			// even if printVM throws.
			System.setOut(stdout);
		}
		String printed = out.toString();
		for (String figure : new String[] {"Total Memory", "Max   Memory", "Free  Memory", "Used  Memory"}) {
			assertTrue(printed.matches("(?s).*\\[VM\\] " + figure + " : \\d+\\.\\d+.*"), printed);
		}
	}
}
