/*
 * Checks that both FilterParametersGraph classes write their double matrix to a file and read it
 * back under a German default locale, where decimals are written with commas. It also checks that
 * reading a missing file leaves the matrix as it was. The matrix is shared, so the test restores
 * both the matrix and the locale in finally.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import ai.bp.matrix.ParametersMatrix;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class FilterParametersGraphTest {
	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.FilterParametersGraph.class, ai.utils.FilterParametersGraph.class})
	void theMatrixRoundTripsAtFiveDecimalsInACommaLocaleAndAMissingFileKeepsIt(Class<?> type) {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		Object graph = Both.make(type);
		ParametersMatrix pm = (ParametersMatrix) Both.call(graph, "getParamsMatrix");
		double[][] live = pm.getMatrix(ParametersMatrix.tDOUBLE);
		double[][] saved = copy(live);
		// The value 0.123456 has six decimals, and the tolerance of 5e-6 allows it to come back
		// rounded to five.
		live[0][0] = 0.123456;
		live[5][1] = 0.5;
		double[][] changed = copy(live);
		try {
			String file = dir.resolve("filter.csv").toString();
			Both.call(graph, "writeParamsMatrix", pm, file);
			// The saved values are put back before the file is read, so a read that did nothing
			// would fail the check below.
			pm.dumpMatrix(saved);
			Both.call(graph, "getParamsMatrix", file);
			Both.call(graph, "getParamsMatrix", dir.resolve("missing.csv").toString());
			for (int i = 0; i < changed.length; i++) {
				assertArrayEquals(changed[i], live[i], 5e-6);
			}
		} finally {
			pm.dumpMatrix(saved);
			Locale.setDefault(locale);
		}
	}

	private static double[][] copy(double[][] rows) {
		return Arrays.stream(rows).map(double[]::clone).toArray(double[][]::new);
	}
}
