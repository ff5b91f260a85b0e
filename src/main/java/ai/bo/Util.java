/*
 * Dense-matrix helpers built on Jama: a Sherman-Morrison rank-one update of a known inverse, a
 * bordered inverse that grows an n-by-n inverse to n+1 by n+1, plus argmax, sum and diagonal
 * helpers.
 */
package ai.bo;

import Jama.Matrix;

public class Util {

	public static void main(String[] args) {
		double[][] A = {{2, 0, -1},{2,1,-2},{-1,0,1}};
		double[][] A2 = {{2, 0, -1, 0},{2,1,-2,1},{-1,0,1,0}, {1,0,1,1}};
		// Checks quickInv against a direct inverse: A2 is A bordered by column {0,1,0}, row
		// {1,0,1} and corner 1, so both printouts should match.
		new Matrix(quickInv(new Matrix(A).inverse().getArray(), new double[] {0,1,0}, new double[] {1,0,1}, 1)).print(2, 2);
		new Matrix(A2).inverse().print(2, 2);
	}

	public static double[][] shermanMorrison (double[][] Ainv, double[] u, double[] v, double alpha) {
		Matrix U = new Matrix(new double[][] {u}).transpose();
		Matrix VT = new Matrix(new double[][] {v});
		Matrix Ai = new Matrix(Ainv);

		// The result equals the inverse of A + alpha·u·vᵀ; when deter is zero, the division gives
		// infinities or NaN rather than an exception.
		double deter = 1 + alpha * VT.times(Ai).times(U).get(0, 0);
		Matrix tmp = Ai.times(U).times(VT).times(Ai).times((alpha / deter));
		double[][] c = Ai.minus(tmp).getArray();
		return c;
	}

	//                   |A B|^-1
	//           label:  |C D|
	public static double[][] quickInv (double[][] Ainv, double[] B, double[] C, double D) {
		// Mi is the inverse of the Schur complement A − B·Cᵀ/D, found from Ainv without a fresh
		// inversion; D must be nonzero.
		Matrix Mi = new Matrix(Util.shermanMorrison(Ainv, B, C, -(1/D)));
		Matrix MiBDi = Mi.times(new Matrix(new double[][] {B}).transpose()).times(-(1/D));
		Matrix DiCMi = new Matrix(new double[][] {C}).times(Mi).times(-(1/D));
		Matrix DiCMiBDi = new Matrix(new double[][] {C}).times(Mi).times(new Matrix(new double[][] {B}).transpose()).times((1/D)/D);
		int M = Ainv.length + 1;
		int N = Ainv[0].length + 1;
		double[][] result = new double[M][N];
		for (int i=0; i<M-1; i++) {
			for (int j=0; j<N-1; j++) {
				result[i][j] = Mi.getArray()[i][j];
			}
		}
		for (int i=0; i<M-1; i++) {
			result[i][N-1] = MiBDi.getArray()[i][0];
		}
		for (int i=0; i<N-1; i++) {
			result[M-1][i] = DiCMi.getArray()[0][i];
		}
		// The corner block is 1/D + Cᵀ·Mi·B/D².
		result[M-1][N-1] = 1/D + DiCMiBDi.getArray()[0][0];
		return result;
	}

	public static double sum(double[] a) {
		double tmp = 0.0;
		for (double num : a) {
			tmp += num;
		}
		return tmp;
	}

	public static int maxIdx(double[] array) {
		int maxAt = 0;
		for (int i = 0; i < array.length; i++) {
		    // A strict comparison keeps the first maximum; an empty array returns 0.
		    maxAt = array[i] > array[maxAt] ? i : maxAt;
		}
		return maxAt;
	}

	public static double[] diag(double[][] A) {
		double[] diag = new double[A.length];
		for (int i=0; i<A.length; i++) {
			diag[i]=A[i][i];
		}
		return diag;
	}

	public static double[] sqrtDiag(double[][] A) {
		double[] diag = new double[A.length];
		for (int i=0; i<A.length; i++) {
				// A negative diagonal entry yields NaN.
				diag[i] = Math.sqrt(A[i][i]);
		}
		return diag;
	}
}
