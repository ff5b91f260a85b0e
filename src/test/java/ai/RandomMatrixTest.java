/*
 * Checks both RandomMatrix classes: three draws of split rows and filter values, the sizes of
 * k-fold and batch splits, and that the class's background producer threads are daemons. WIDTH
 * holds the expected cell count of each of the 17 split rows.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class RandomMatrixTest {
	private static final int[] WIDTH = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 5};

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.matrix.RandomMatrix.class, ai.matrix.RandomMatrix.class})
	void drawsAreOrderedRowsAndFiltersWithinTheirTables(Class<?> type) {
		for (int k = 0; k < 3; k++) {
			int[][] m = (int[][]) Both.call(type, "getMatrix", k);
			assertEquals(17, m.length);
			for (int i = 0; i < m.length; i++) {
				assertEquals(WIDTH[i], m[i].length);
				for (int j = 1; j < m[i].length; j++) {
					// Rows 4 and 15 must fall from left to right, and every other row must rise;
					// equal neighbours pass in either case.
					assertTrue(i == 4 || i == 15 ? m[i][j - 1] >= m[i][j] : m[i][j - 1] <= m[i][j], Arrays.toString(m[i]));
				}
			}
			double[][] f = (double[][]) Both.call(type, "getFilterMatrix", k);
			double[][] mins = (double[][]) Both.call(type, "getFilterMins");
			double[][] maxs = (double[][]) Both.call(type, "getFilterMaxs");
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 2; j++) {
					// Each filter value must lie within its cell's range, with the min included
					// and the max excluded.
					assertTrue(mins[i][j] <= f[i][j] && f[i][j] < maxs[i][j]);
				}
			}
		}
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.matrix.RandomMatrix.class, ai.matrix.RandomMatrix.class})
	void foldsDropTheRemainderAndBatchesKeepItWhileTheDrawsLetTheJvmExit(Class<?> type) {
		int[][] folds = (int[][]) Both.call(type, "kFlodGenerate", 10, 3);
		// Ten items split into three folds give three folds of three with 9 distinct indices, so
		// one item is left out.
		assertArrayEquals(new int[] {3, 3, 3}, Arrays.stream(folds).mapToInt(f -> f.length).toArray());
		assertEquals(9, Arrays.stream(folds).flatMapToInt(Arrays::stream).distinct().count());

		int[][] batches = (int[][]) Both.call(type, "batchGenerate", 10, 4);
		// Batches of four over ten items have sizes 4, 4 and 2, and together cover 0 to 9 exactly
		// once. Three items in batches of four give one batch of 3.
		assertArrayEquals(new int[] {4, 4, 2}, Arrays.stream(batches).mapToInt(b -> b.length).toArray());
		assertArrayEquals(IntStream.range(0, 10).toArray(), Arrays.stream(batches).flatMapToInt(Arrays::stream).sorted().toArray());
		assertEquals(3, ((int[][]) Both.call(type, "batchGenerate", 3, 4))[0].length);

		// the class's background producer runs for minutes
		List<Thread> producers = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(type.getName() + "$")))
				.collect(Collectors.toList());
		// The producers are found as threads whose stack frames belong to a class named after the
		// tested type followed by "$". They must exist and all be daemons, so that the JVM can
		// exit while they are still running.
		assertFalse(producers.isEmpty());
		assertTrue(producers.stream().allMatch(Thread::isDaemon));
	}
}
