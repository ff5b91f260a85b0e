package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.bp.EstimateGraph;
import ai.bp.matrix.ParametersMatrix;

import org.junit.jupiter.api.Test;

/**
 * Checks how EstimateGraph widens intervals, and the adjust, backup and reset cycle on a
 * ParametersMatrix bound to a caller's array.
 */
class EstimateGraphTest {
	@Test
	void intervalsExtendByTheGoldenRatioAndStopAtZero() {
		int[][] mins = {{10, 1}};
		int[][] maxs = {{20, 20}};
		// With min 10 and max 20, the left edge moves to 6 and the right edge to 26. With min 1
		// and max 20, the left edge stops at 0 and the right edge reaches 31.
		assertArrayEquals(new int[][] {{6, 0}}, EstimateGraph.extendLeftInterval(mins, maxs));
		assertArrayEquals(new int[][] {{26, 31}}, EstimateGraph.extendRightInterval(mins, maxs));
	}

	@Test
	void adjustingRaisesTheLaterCellsAndResetRestoresTheBackup() {
		int[][] rows = {{1, 2, 3, 9}};
		ParametersMatrix pm = new ParametersMatrix(0, 0);
		pm.bindMatrix(rows);
		EstimateGraph graph = new EstimateGraph();
		graph.initParams(pm);
		graph.backupParams();

		// Setting cell 1 of row 0 to 5 also raises cell 2 from 3 to 5. Cell 4 lies past the end of
		// the row, so that call is refused.
		assertTrue(graph.adjustParameter(0, 1, 5));
		assertFalse(graph.adjustParameter(0, 4, 5));
		assertArrayEquals(new int[] {1, 5, 5, 9}, rows[0]);

		graph.resetParams();
		assertArrayEquals(new int[] {1, 2, 3, 9}, rows[0]);
	}
}
