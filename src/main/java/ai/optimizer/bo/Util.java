/*
 * Linear-algebra helpers for the Gaussian process: a rank-one inverse update, a block inverse that
 * grows a known inverse by one row and one column, and small array reductions. main checks
 * quickInv against a direct inverse of the same enlarged matrix, whose last column is B followed
 * by 1 and whose last row is C followed by 1.
 */
package ai.optimizer.bo;

import Jama.Matrix;

public class Util {
	public static void main(String[] args) {
		double[][] A = new double[][] {{2, 0, -1}, {2, 1, -2}, {-1, 0, 1}};
		double[][] A2 = new double[][] {{2, 0, -1, 0}, {2, 1, -2, 1}, {-1, 0, 1, 0}, {1, 0, 1, 1}};
		double[] 
				B = new double[] {0, 1, 0}, 
				C = new double[] {1, 0, 1};
		new Matrix(quickInv(new Matrix(A).inverse().getArray(), B, C, 1)).print(2, 2);
		new Matrix(A2).inverse().print(2, 2);
	}
	
	/**
	 * Returns the inverse of A + alpha*u*v-transpose from Ainv without a new inversion, using the
	 * Sherman-Morrison identity. deter is the scalar 1 + alpha*v-transpose*Ainv*u, so a zero there
	 * divides by zero.
	 */
	public static double[][] shermanMorrison(double[][] Ainv, double[] u, double[] v, double alpha) {
		Matrix 
			U = new Matrix(new double[][] {u}).transpose(),
			VT = new Matrix(new double[][] {v}),
			Ai = new Matrix(Ainv);
		double deter = 1 + alpha * VT.times(Ai).times(U).get(0, 0);
		Matrix tmp = Ai.times(U).times(VT).times(Ai).times(alpha / deter);
		double[][] c = Ai.minus(tmp).getArray();
		return c;
	}
	public static double[][] quickInv(double[][] Ainv, double[] B, double[] C, double D1) {
		// Inverts the block matrix [[A, B], [C-transpose, D1]] given Ainv. Mi is the inverse of
		// the Schur complement A - B*C-transpose/D1, obtained by Sherman-Morrison with alpha
		// -1/D1. The other three blocks follow from Mi; for example, the corner is 1/D1 +
		// C-transpose*Mi*B/D1 squared.
		Matrix Mi = new Matrix(shermanMorrison(Ainv, B, C, -1 / D1));
		Matrix
			MiBDi = Mi.times(new Matrix(new double[][] {B}).transpose()).times(-1 / D1),
			DiCMi = new Matrix(new double[][] {C}).times(Mi).times(-1 / D1),
			DiCMiBDi = new Matrix(new double[][] {C}).times(Mi)
				.times(new Matrix(new double[][] {B}).transpose()).times(1.0 / D1 / D1);
		int M = Ainv.length + 1, N = Ainv[0].length + 1;
		double[][] result = new double[M][N];
		for (int i = 0; i < M - 1; i++)
			for (int j = 0; j < N - 1; j++)
				result[i][j] = Mi.getArray()[i][j];
		for (int i = 0; i < M - 1; i++)
			result[i][N - 1] = MiBDi.getArray()[i][0];
		for (int i = 0; i < N - 1; i++)
			result[M - 1][i] = DiCMi.getArray()[0][i];
		result[M - 1][N - 1] = 1 / D1 + DiCMiBDi.getArray()[0][0];
		return result;
	}
	
	public static double sum(double[] a) {
		double tmp = 0;
		for (double num: a) 
			tmp += num;
		return tmp;
	}
	
	/**
	 * Returns the index of the first maximum; an empty array yields 0.
	 */
	public static int maxIdx(double[] array) {
		int maxAt = 0;
		for (int i = 0; i < array.length; i++) 
			maxAt = array[i] > array[maxAt] ? i : maxAt;
		return maxAt;
	}
	
	public static double[] diag(double[][] A) {
		double[] diag = new double[A.length];
		for (int i = 0; i < A.length; i++)
			diag[i] = A[i][i];
		return diag;
	}
	
	/**
	 * A negative diagonal entry yields NaN from Math.sqrt.
	 */
	public static double[] sqrtDiag(double[][] A) {
		double[] diag = new double[A.length];
		for (int i = 0; i < A.length; i++)
			diag[i] = Math.sqrt(A[i][i]);
		return diag;
	}
}
