/*
 * Checks that seedParams in both the FunctionMatrix and BPMatrix classes fills five groups of four
 * and returns a tag naming the seeds, and that nextParams steps through the cells of a matrix.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ai.bp.matrix.ParametersMatrix;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SeedingTest {
	@ParameterizedTest
	@ValueSource(classes = {ai.bp.matrix.FunctionMatrix.class, ai.bp.matrix.BPMatrix.class, ai.matrix.FunctionMatrix.class, ai.matrix.BPMatrix.class})
	void seedParamsFillsTheGroupsAndNextParamsWalksTheCells(Class<?> type) {
		Object fm = Both.make(type);
		ParametersMatrix pm = new ParametersMatrix(0, 0);
		for (int k = 0; k < 5; k++) {
			pm.setGroup(k, new int[4]);
		}
		assertEquals("mas1x2.0_gd2x1.5_egd32+12.0_grd16+8.0_grt176-8.0", Both.call(fm, "seedParams", pm, new int[5]));
		// The first group doubles from 1, and the second grows by a factor of 1.5 rounded down (4
		// × 1.5 = 6, but 3 × 1.5 = 4.5 gives 4). The third and fourth groups add 12 and 8, and the
		// fifth subtracts 8, as the returned tag names.
		assertArrayEquals(new int[][] {{1, 2, 4, 8}, {2, 3, 4, 6}, {32, 44, 56, 68}, {16, 24, 32, 40}, {176, 168, 160, 152}}, pm.getMatrix(ParametersMatrix.tINTEGER));

		int[][] matrix = {{0, 0}, {0}};
		for (int k = 0; k < 4; k++) {
			Both.call(fm, "nextParams", matrix, new int[] {1});
		}
		assertArrayEquals(new int[][] {{2, 1}, {1}}, matrix);
	}
}
