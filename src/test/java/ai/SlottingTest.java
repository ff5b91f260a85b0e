package ai;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ai.matrix.SequenceMatrix;
import ai.utils.IDGraph;

import org.junit.jupiter.api.Test;

/**
 * Checks that idlize in SequenceMatrix and IDGraph maps a value to the largest slot not above it,
 * or to the first slot when the value lies below all of them.
 */
class SlottingTest {
	@Test
	void valuesFallToTheLargestSlotNotAboveThemOrTheFirst() {
		assertEquals(10, SequenceMatrix.idlize(10));
		assertEquals(33, SequenceMatrix.idlize(34));
		assertEquals(1, SequenceMatrix.idlize(0));
		assertEquals(8658, SequenceMatrix.idlize(8800));
		assertEquals(33, IDGraph.idlize(34.9));

		int[] slots = {2, 4, 8};
		assertEquals(4, IDGraph.idlize(4.0, slots));
		// 6.5 lies between 4 and 8, so it drops to 4.
		assertEquals(4, IDGraph.idlize(6.5, slots));
		assertEquals(2, IDGraph.idlize(1.0, slots));
		assertEquals(8, SequenceMatrix.idlize(9, slots));
	}
}
