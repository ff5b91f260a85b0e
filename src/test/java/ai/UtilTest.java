/*
 * Checks that both Util classes' quickInv and shermanMorrison, starting from A's inverse, match
 * Jama's direct inversion of the enlarged or updated matrix.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import Jama.Matrix;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class UtilTest {
	private static final double[][] A = {{2, 0, -1}, {2, 1, -2}, {-1, 0, 1}};

	@ParameterizedTest
	@ValueSource(classes = {ai.bo.Util.class, ai.optimizer.bo.Util.class})
	void borderedAndRankOneInversesEqualTheDirectOnes(Class<?> util) {
		double[][] Ainv = new Matrix(A).inverse().getArray();
		double[][] bordered = (double[][]) Both.call(util, "quickInv", Ainv, new double[] {0, 1, 0}, new double[] {1, 0, 1}, 1.0);
		// A with column {0,1,0} appended, row {1,0,1} added below and corner 1.0, matching the
		// arguments passed to quickInv.
		double[][] A2 = {{2, 0, -1, 0}, {2, 1, -2, 1}, {-1, 0, 1, 0}, {1, 0, 1, 1}};
		assertClose(new Matrix(A2).inverse().getArray(), bordered);

		double[] u = {1, 2, 0};
		double[] v = {0, 1, 1};
		double[][] updated = (double[][]) Both.call(util, "shermanMorrison", Ainv, u, v, 0.5);
		// A + 0.5·u·vᵀ, where u as a 3×1 column times v as a 1×3 row forms the rank-one term.
		Matrix direct = new Matrix(A).plus(new Matrix(new double[][] {u}).transpose().times(new Matrix(new double[][] {v})).times(0.5));
		assertClose(direct.inverse().getArray(), updated);
	}

	private static void assertClose(double[][] expected, double[][] actual) {
		for (int i = 0; i < expected.length; i++) {
			// The 1e-9 tolerance absorbs rounding differences between the update formulas and full
			// inversion.
			assertArrayEquals(expected[i], actual[i], 1e-9);
		}
	}
}
