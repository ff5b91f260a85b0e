/*
 * Checks both SplitParametersGraph classes and both ParametersGraph classes. The split matrix must
 * round trip through a file and through a comma string, getMap must list the 17 groups in a fixed
 * order, and recordParameter must write a parameter file and append to a log. Averages and
 * setParameters are checked at their edges. KEYS holds the expected order, and its last key, ACT,
 * names the 5-cell row.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ai.bp.matrix.ParametersMatrix;
import ai.bp.utils.ParametersGraph;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The split graphs share one matrix, bound to AiGlobalBP's arrays; each test restores it.
 */
class SplitParametersGraphTest {
	private static final List<String> KEYS = Arrays.asList("AMS", "AGD", "EGD", "NGD", "NGT", "EMR", "ERD", "AMN", "NRD", "ASI", "ASE", "EMS", "EDD", "NDD", "AXS", "EGT", "ACT");

	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.SplitParametersGraph.class, ai.utils.SplitParametersGraph.class})
	void theMatrixWithItsShortActRowRoundTripsThroughItsFileAndString(Class<?> type) {
		Object graph = Both.make(type);
		ParametersMatrix pm = (ParametersMatrix) Both.call(graph, "getParamsMatrix");
		int[][] live = pm.getMatrix(ParametersMatrix.tINTEGER);
		int[][] saved = copy(live);
		live[0][0] = 181;
		// Row 16 is the short ACT row, so cell 4 is its last cell; changing it checks that the
		// short row round trips too.
		live[16][4] = 61;
		int[][] changed = copy(live);
		try {
			String file = dir.resolve("split.csv").toString();
			Both.call(graph, "writeParamsMatrix", pm, file);
			// The saved values are put back before each read, so only a read that really loads can
			// bring the changes back.
			pm.dumpMatrix(saved);
			Both.call(graph, "getParamsMatrix", file);
			assertArrayEquals(changed, live);

			String params = (String) Both.call(graph, "stringParams");
			// The string holds 17 × 9 = 153 comma-separated values even though the ACT row has
			// only 5 cells, and updateParameter must still restore the matrix from it.
			assertEquals(17 * 9, params.split(",").length);
			pm.dumpMatrix(saved);
			Both.call(graph, "updateParameter", params);
			assertArrayEquals(changed, live);
		} finally {
			pm.dumpMatrix(saved);
		}
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.SplitParametersGraph.class, ai.utils.SplitParametersGraph.class})
	void mapsHoldEveryGroupAndRecordsWriteTheFileAndAppendTheLog(Class<?> type) throws IOException {
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) Both.call(Both.make(type), "getMap");
		assertEquals(KEYS, new ArrayList<>(map.keySet()));
		// Each map value is its row in brackets without spaces: AMS has 9 values and ACT has 5.
		assertEquals("[180,180,180,220,330,330,330,330,342]", map.get("AMS"));
		assertEquals("[5,10,20,40,60]", map.get("ACT"));

		Both.call(type, "recordParameter", dir.toString(), ParametersGraph.unifyMap(map));
		Both.call(type, "recordParameter", dir.toString(), ParametersGraph.unifyMap(map));
		Map<String, String> file = ParametersGraph.readParameterFile(dir.resolve("ParameterMatrix.txt").toString());
		assertEquals(17, file.size());
		assertEquals(map.get("ACT"), file.get("ACT"));
		List<String> log = Files.readAllLines(dir.resolve("ParameterBP.log"));
		// Each recordParameter call appends 19 lines to the log, while the parameter file still
		// reads back as 17 entries after two calls. EGT, at index 15 in KEYS, sits at offset 16 of
		// the second block, so one line comes before the groups in each block.
		assertEquals(2 * 19, log.size());
		assertEquals("EGT:" + map.get("EGT"), log.get(19 + 16));
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.ParametersGraph.class, ai.utils.ParametersGraph.class})
	void averagesRoundHalfUpAndSetParametersKeepsTheRowsOrder(Class<?> type) {
		// Averages round half up: (1 + 2) / 2 = 1.5 gives 2, and (2 + 4) / 2 gives 3.
		assertEquals("2,3", Both.call(type, "getAverageParameters", new ArrayList<>(Arrays.asList("1,2", "2,4"))));

		ParametersMatrix pm = new ParametersMatrix(0, 0);
		for (int k = 0; k < 5; k++) {
			pm.setGroup(k, k == 4 ? new int[] {7, 5, 3, 1} : new int[] {1, 3, 5, 7});
		}
		Both.call(type, "setParameters", pm, new int[] {1, 3, 5, 7}, 0, 2, 2);
		Both.call(type, "setParameters", pm, new int[] {7, 5, 3, 1}, 4, 1, 2);
		Both.call(type, "setParameters", pm, new int[] {1, 3, 5, 7}, 1, 1, 6);
		// In each case the two middle cells take the new value while the end cells keep their own,
		// so the rising row becomes 1,2,2,7 and the falling row becomes 7,2,2,1.
		assertArrayEquals(new int[] {1, 2, 2, 7}, pm.getGroup(0, ParametersMatrix.tINTEGER));
		assertArrayEquals(new int[] {7, 2, 2, 1}, pm.getGroup(4, ParametersMatrix.tINTEGER));
		assertArrayEquals(new int[] {1, 6, 6, 7}, pm.getGroup(1, ParametersMatrix.tINTEGER));
	}

	private static int[][] copy(int[][] rows) {
		return Arrays.stream(rows).map(int[]::clone).toArray(int[][]::new);
	}
}
