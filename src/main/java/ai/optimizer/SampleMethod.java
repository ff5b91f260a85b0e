package ai.optimizer;

/**
 * Draws the candidate points of a BayesianOptimization in place of its bounds, handed in by its
 * caller.
 */
public interface SampleMethod {
	/**
	 * @param n, number of points
	 * @return n sampled points
	 */
	double[][] callback(int n);
}
