package ai.optimizer;

/**
 * The function a BayesianOptimization maximises, handed in by its caller.
 */
public interface Function {
	/**
	 * @param x, a point of the search space
	 * @return the value to maximise at x
	 */
	double callback(double[] x);
}
