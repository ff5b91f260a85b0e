package ai.optimizer.bo;

/**
 * Kernels of the Gaussian Process
 */
public class Kernel {
	/**
	 * RBF (squared exponential) kernel: K[i][j] = exp(-|a_i - b_j|^2 / (2 l^2)), so K(x, x) = 1.
	 * @param l, length scale
	 */
	public static double[][] rbf(double[][] a, double[][] b, double l) {
		double[][] K = new double[a.length][b.length];
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < b.length; j++) {
				double dist = 0;
				for (int k = 0; k < a[i].length; k++) {
					dist += (a[i][k] - b[j][k]) * (a[i][k] - b[j][k]);
				}
				K[i][j] = Math.exp(-dist / (2 * l * l));
			}
		}
		return K;
	}
}
