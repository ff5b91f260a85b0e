/*
 * Checks both ParametersMatrix classes: how addGroup and setAGroup place rows, where setParameter
 * refuses, and which rows a copy, a bound matrix and dumpMatrix share with the caller.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ParametersMatrixTest {
	@ParameterizedTest
	@ValueSource(classes = {ai.bp.matrix.ParametersMatrix.class, ai.matrix.ParametersMatrix.class})
	void addGroupInsertsInsideAndGrowsPastTheEnd(Class<?> type) {
		Object pm = Both.make(type, 0, 0);
		Both.call(pm, "addGroup", 0, new int[] {1});
		Both.call(pm, "addGroup", 1, new int[] {3});
		Both.call(pm, "addGroup", 1, new int[] {2});
		// Adding at 1 inserts before the row already there, so 2 ends up between 1 and 3. Adding
		// at 4, past the three existing rows, grows the matrix and leaves row 3 empty.
		Both.call(pm, "addGroup", 4, new int[] {9});
		assertArrayEquals(new int[][] {{1}, {2}, {3}, {}, {9}}, (int[][]) Both.call(pm, "getMatrix", 1));

		// Row 2 holds a cell 0 and accepts 7. Row 5 does not exist and row 3 is empty, so both of
		// the later calls return false.
		assertTrue((boolean) Both.call(pm, "setParameter", 2, 0, 7));
		assertFalse((boolean) Both.call(pm, "setParameter", 5, 0, 7));
		assertFalse((boolean) Both.call(pm, "setParameter", 3, 0, 7));
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.matrix.ParametersMatrix.class, ai.matrix.ParametersMatrix.class})
	void setAGroupCountsTheRowsThatAreThere(Class<?> type) {
		Object pm = Both.make(type, 2, 0);
		Both.call(pm, "setAGroup", 1, new int[] {5});
		// With two rows made up front, setAGroup replaces row 1 and row 0 stays null.
		assertArrayEquals(new int[][] {null, {5}}, (int[][]) Both.call(pm, "getMatrix", 1));

		pm = Both.make(type, 0, 0);
		Both.call(pm, "addGroup", 0, new int[] {1});
		Both.call(pm, "addGroup", 0, new int[] {0});
		Both.call(pm, "setAGroup", 1, new int[] {9});
		// Here setAGroup at 1 inserts its row between the two that addGroup placed rather than
		// overwriting one, which grows the matrix to three rows.
		assertArrayEquals(new int[][] {{0}, {9}, {1}}, (int[][]) Both.call(pm, "getMatrix", 1));
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.matrix.ParametersMatrix.class, ai.matrix.ParametersMatrix.class})
	void copiesOwnTheirRowsWhileBoundAndDumpedRowsAreTheCallers(Class<?> type) {
		int[][] rows = {{1, 2}, {3}};
		Object bound = Both.make(type, 0, 0);
		Both.call(bound, "bindMatrix", (Object) rows);
		Object copy = Both.make(type, bound);
		Both.call(bound, "setParameter", 0, 0, 7);
		Both.call(copy, "setParameter", 0, 1, 9);
		// A bound matrix writes through to the caller's array, while a copy made from it owns its
		// rows, so each change shows in only one of them.
		assertArrayEquals(new int[][] {{7, 2}, {3}}, rows);
		assertArrayEquals(new int[][] {{1, 9}, {3}}, (int[][]) Both.call(copy, "getMatrix", 1));

		int[] first = rows[0];
		Both.call(bound, "dumpMatrix", (Object) new int[][] {{4, 5}, {6}});
		// dumpMatrix writes into the rows already held, so the row the caller kept a reference to
		// now reads 4 and 5.
		assertArrayEquals(new int[] {4, 5}, first);
		assertEquals(6, rows[1][0]);
	}
}
