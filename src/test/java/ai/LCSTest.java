/*
 * Checks the overloads of LCS.lcs: a plain length, runs of tokens split by a separator, runs of
 * list elements, and runs above a threshold that may wrap around.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ai.matrix.LCS;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LCSTest {
	@Test
	void lengthCountsCommonCharacters() {
		// The length counts common characters in order, not one unbroken run: the a and c of abc
		// both match ac, giving 2.
		assertEquals(2, LCS.lcs("abc", "ac"));
		assertEquals(0, LCS.lcs("abc", ""));
	}

	@Test
	void separatedRunsOfTheLongestLengthWithAndWithoutRepeats() {
		assertArrayEquals(new String[] {"quick brown fox"}, LCS.lcs("the quick brown fox jumped over the grey dog", "quick brown fox grey dog", " ", true));
		// The runs "1 2" and "4 5" both have the longest length, 2, and both are kept, with "3"
		// breaking them apart.
		assertArrayEquals(new String[] {"1 2", "4 5"}, LCS.lcs("1 2 3 4 5", "1 2 4 5 6", " ", false));
		assertArrayEquals(new String[] {"aab"}, LCS.lcs("aabb bba aab bcb", "aab", " ", false));
		// When repeats are kept, "a b" occurs twice in the first string and is returned twice.
		// Passing true returns it only once.
		assertArrayEquals(new String[] {"a b", "a b"}, LCS.lcs("a b x a b", "a b y", " ", false));
		assertArrayEquals(new String[] {"a b"}, LCS.lcs("a b x a b", "a b y", " ", true));
	}

	@Test
	void listRunsDropRepeatsOnlyWhenAsked() {
		assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(4, 5)), LCS.lcs(Arrays.asList(1, 2, 3, 4, 5), Arrays.asList(1, 2, 4, 5, 6), false));
		assertEquals(Arrays.asList(Arrays.asList(1, 2)), LCS.lcs(Arrays.asList(1, 2, 9, 1, 2), Arrays.asList(1, 2, 7), true));
	}

	@Test
	void thresholdRunsWrapAroundOnlyInACycle() {
		assertArrayEquals(new String[] {"2", "3", "5", "6"}, LCS.lcs("1,2,3,5,6,7,8,9", "7,8,2,3,5,6", ",", 2, false));
		assertArrayEquals(new String[] {"1", "2", "3"}, LCS.lcs("1,2,3,4,5,6,7,8,9", "7,8,1,2,3,6", ",", 2, true));
		// With threshold 3 and no cycle, the runs 4,5 and 1,2,3 both stay at or below the
		// threshold, so nothing is returned. In a cycle, the second string's 1,2,3 continues into
		// its leading 4,5, making a run of five.
		assertArrayEquals(new String[] {}, LCS.lcs("0,1,2,3,4,5", "4,5,8,1,2,3", ",", 3, false));
		assertArrayEquals(new String[] {"1", "2", "3", "4", "5"}, LCS.lcs("0,1,2,3,4,5", "4,5,8,1,2,3", ",", 3, true));
		// A string that contains no separator forms one token, and threshold 0 still yields
		// nothing.
		assertArrayEquals(new String[] {}, LCS.lcs("12345", "1,2", ",", 0, true));
	}
}
