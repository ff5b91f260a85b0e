/*
 * Maximizes a black-box function by driving an inherited Gaussian-process model. Construction sets
 * up the prior points. They are either supplied, or found by evaluating the function at n_init
 * sampled points. Each round draws Config.RANDOM_SAMPLING_NUM candidates and has the model fill mu
 * and std for them. It then scores the candidates with UCB, evaluates the function at the best one
 * and feeds that point back through update. Candidates come from the SampleMethod when one is
 * given; otherwise they are drawn uniformly inside bounds.
 */
package ai.bo;

import ai.optimizer.Function;
import ai.optimizer.SampleMethod;
import ai.optimizer.bo.AcqusitionFunction;
import ai.optimizer.bo.Config;
import ai.optimizer.bo.GaussianProcess;
import ai.optimizer.bo.Util;

/**
 * Realization of Bayesian Optimization
 */
public class BayesianOptimization extends GaussianProcess{
	// dimension
	private int N;
	private double[][] bounds;
	private int n_init = 2;
	private int n_iter = 100;
	/**
	 * Best objective value seen by optimize and optimizeOneStep; values at seed or prior points
	 * are not counted here.
	 */
	private double maximum = Double.MIN_VALUE;
	private double optimum_threshold = 0.01;

	private Function fun;

	private SampleMethod sampleMethod;

	public BayesianOptimization(SampleMethod sample, Function fun) {
		this.sampleMethod = sample;
		this.fun = fun;
		// Both fields must be set before init, because init draws seed points through
		// sampleMethod.
		init();
	}

	public BayesianOptimization(double[][] bounds, Function fun) {
		this.bounds = bounds;
		// N is the number of rows in bounds, one [lower, upper] pair per dimension, and sampling
		// reads it.
		this.N = this.bounds.length;

		this.fun = fun;
		init();
	}

	public BayesianOptimization(double[][] X_prior, double[] y_prior, SampleMethod sample, Function function) {
		super(X_prior, y_prior);
		this.N = super.X_prior.length;

		this.sampleMethod = sample;
		this.fun = function;
		// Calls the inherited init directly, so the given prior data is used as it is and no seed
		// points are evaluated.
		super.init();
	}

	public BayesianOptimization(double[][] X_prior, double[] y_prior, double[][] bounds, Function function) {
		super(X_prior, y_prior);
		this.bounds = bounds;
		this.N = this.bounds.length;

		this.fun = function;
		super.init();
	}

	@Override
	public void init() {
		// Seeds the model only when no prior points exist: it evaluates the function at n_init (2)
		// sampled points, then builds the model through the inherited init.
		if (super.X_prior == null || super.X_prior.length == 0) {
			double[][] X_init = null;
			if (this.sampleMethod == null) {
				X_init = sampling(this.n_init, this.N, this.bounds);
			} else {
				X_init = this.sampleMethod.callback(this.n_init);
			}
			super.X_prior = X_init;
			super.y_prior = new double[this.n_init];
			for (int i=0; i<this.n_init; i++) {
				super.y_prior[i] = f(super.X_prior[i]);
			}
			super.init();
		}
	}

	/**
	 * Sampling a force point
	 * @param m, times of sampling
	 * @param n, dimension
	 * @param bounds, [[lower_1, upper_1], [lower_2, upper_2]……]
	 * @return m sampled points of dimension n
	 */
	public static double[][] sampling(int m, int n, double[][] bounds) {
		double[][] s = new double[m][n];
		for (int i=0; i<m; i++) {
			for (int j=0; j<n; j++) {
				// Scales Math.random() from [0, 1) into [lower, upper); for example, bounds {2, 6}
				// and a random value of 0.25 give 0.25 * 4 + 2 = 3.0.
				s[i][j] = Math.random() * (bounds[j][1] - bounds[j][0]) + bounds[j][0];
			}
		}
		return s;
	}

	/**
	 * Optimization
	 */
	public void optimize() {

		// Runs all n_iter (100) rounds, because terminate returns false.
		for (int i=0; i<this.n_iter; i++) {
			//sampling a point
			double[][] candidate = null;
			if (this.sampleMethod == null) {
				candidate = sampling(Config.RANDOM_SAMPLING_NUM, this.N, this.bounds);
			} else {
				candidate = this.sampleMethod.callback(Config.RANDOM_SAMPLING_NUM);
			}
			super.call(candidate);

			//score of acqusition function
			double[] scores = null;
			if (Config.ACFUN.equals(Config.UCB)) {
				scores = AcqusitionFunction.UCB(super.mu, super.std, Config.KAPPA);
			}
			// Takes the first candidate with the highest score, so ties go to the earlier
			// candidate.
			int maxAt = Util.maxIdx(scores);
			double[] x = candidate[maxAt];
			double y = this.f(x);
			//update
			super.update(x, y);

			if (y > this.maximum) {
				this.maximum = y;
			}
			if (this.terminate()) {
				break;
			}
		}
	}

	private double f(double[] x) {
		return this.fun.callback(x);
	}

	public boolean terminate() {
		return false;
	}

	/**
	 * Runs a single round of optimize without the termination check and returns the point it
	 * evaluated.
	 */
	public double[] optimizeOneStep() {
		//sampling a point

		double[] x = this.guess();
		double y = this.f(x);
		//update
		super.update(x, y);

		if (y > this.maximum) {
			this.maximum = y;
		}
		return x;
	}
	/**
	 * Proposes the next point without evaluating it or growing the model, but the call still
	 * overwrites the inherited mu and std.
	 */
	public double[] guess() {
		//sampling a point
		double[][] candidate = null;
		if (this.sampleMethod == null) {
			candidate = sampling(Config.RANDOM_SAMPLING_NUM, this.N, this.bounds);
		} else {
			candidate = this.sampleMethod.callback(Config.RANDOM_SAMPLING_NUM);
		}
		super.call(candidate);

		//score of acqusition function
		double[] scores = null;
		if (Config.ACFUN.equals(Config.UCB)) {
			scores = AcqusitionFunction.UCB(super.mu, super.std, Config.KAPPA);
		}
		int maxAt = Util.maxIdx(scores);
		double[] x = candidate[maxAt];
		return x;
	}
	public double[] exportBest() {
		// Returns the observed point with the largest y, counting seed and prior points.
		int maxAt = Util.maxIdx(super.y_prior);
		return super.X_prior[maxAt];
	}
	public static void main(String[] args) {

	}

}
