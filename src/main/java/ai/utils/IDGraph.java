/*
 * Thin static facade that forwards both idlize overloads unchanged to SequenceMatrix and returns
 * its integer result.
 */
package ai.utils;

import ai.matrix.SequenceMatrix;

public class IDGraph {

    public static int idlize(double result) {
        return SequenceMatrix.idlize(result);
    }

    public static int idlize(double result, int[] compares) {
        return SequenceMatrix.idlize(result, compares);
    }
}
