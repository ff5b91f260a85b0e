/*
 * Upper-confidence-bound scoring, mean plus kappa standard deviations, for one point or
 * element-wise over arrays.
 */
package ai.optimizer.bo;

import Jama.Matrix;

/**
 * Acqusition function
 */
public class AcqusitionFunction {
	public static double UCB(double mu, double std, double kappa) {
		return mu + std * kappa;
	}
	public static double[] UCB(double[] mu, double[] std, double kappa) {
		Matrix m_std = new Matrix(new double[][] {std}).times(kappa);
		Matrix m_mu = new Matrix(new double[][] {mu});
		// For example, mu 0.4, std 0.1 and kappa 5 give 0.9.
		double[] res =m_mu.plus(m_std).getArray()[0];
		return res;
	}

}
