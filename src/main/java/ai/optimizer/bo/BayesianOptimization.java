/*
 * Maximizes a black-box function by Bayesian optimization on top of the Gaussian process it
 * extends. Construction seeds the process either with given prior points or, through init, with
 * two evaluated random points. Each optimize iteration or optimizeOneStep then samples candidates
 * from bounds or the SampleMethod, asks the process for their posterior mean and deviation, scores
 * them and evaluates the top candidate. That candidate is folded back with update, so the prior
 * points grow with every evaluation, and exportBest reads the best of them.
 */
package ai.optimizer.bo;

import ai.optimizer.Function;
import ai.optimizer.SampleMethod;

public class BayesianOptimization extends GaussianProcess{
	private int N; // the dimensions of a sample.
	private double[][] bounds;
	private int n_init = 2;
	private int n_iter = 100;
	private double maximum = Double.MIN_VALUE;
	private double optimum_threshold = 0.01;
	private Function fun;
	private SampleMethod sampleMethod;
	
	public BayesianOptimization(SampleMethod sample, Function fun) {
		this.sampleMethod = sample;
		this.fun = fun;
		init();
	}
	
	public BayesianOptimization(double[][] bounds, Function fun) {
		this.bounds = bounds;
		this.N = this.bounds.length;
		this.fun = fun;
		init();
	}
	public BayesianOptimization(
			double[][] X_prior, 
			double[] y_prior, 
			SampleMethod sample, 
			Function function) {
		super(X_prior, y_prior);
		this.N = this.X_prior.length;
		this.sampleMethod = sample;
		this.fun = function;
		// Prior points are supplied here, so the sampling in this class's init is bypassed and
		// only the inverse kernel matrix is built.
		super.init();
	}
	
	public BayesianOptimization(
			double[][] X_prior, 
			double[] y_prior, 
			double[][] bounds, 
			Function function) {
		super(X_prior, y_prior);
		this.bounds = bounds;
		this.N = this.bounds.length;
		this.fun = function;
		super.init();
	}
	
	@Override
	public void init() {
		// Runs only when there are no prior points: it draws n_init starting points and evaluates
		// each with the objective before super.init, which needs X_prior and y_prior filled.
		if (this.X_prior == null || this.X_prior.length == 0) {
			double[][] X_init = null;
			if (this.sampleMethod == null)
				X_init = this.sampling(this.n_init, this.N, this.bounds);
			else
				X_init = this.sampleMethod.callback(n_init);
			this.X_prior = X_init;
			this.y_prior = new double[n_init];
			for (int i = 0; i < n_init; i++) 
				this.y_prior[i] = f(this.X_prior[i]);
			super.init();
		}
	}
	
	/**
	 * Draws m points uniformly inside per-dimension [low, high] bounds; for example, bounds {2, 6}
	 * map a Math.random() value of 0.25 to 3.
	 */
	public static double[][] sampling(int m, int n, double[][] bounds){
		double[][] s = new double[m][n];
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++)
				s[i][j] = Math.random() * (bounds[j][1] - bounds[j][0]) + bounds[j][0];
		}
		return s;
	}
	
	public void optimize() {
		for (int i = 0; i < this.n_iter; i++) {
			double[][] candidate = null;
			if (this.sampleMethod == null)
				candidate = this.sampling(Config.RANDOM_SAMPLING_NUM, N, bounds);
			else
				candidate = this.sampleMethod.callback(Config.RANDOM_SAMPLING_NUM);
			call(candidate);
			// get the acquisition function values
			double[] scores = null;
			// The candidates are scored from the posterior mean and standard deviation that call
			// just stored, weighted by Config.KAPPA.
			if (Config.ACFUN.equals(Config.UCB))
				scores = AcqusitionFunction.UCB(this.mu, this.std, Config.KAPPA);
			// get the next sample
			int maxAt = Util.maxIdx(scores);
			// maxIdx returns the first highest score, so ties keep the lower candidate index.
			double[] x = candidate[maxAt];
			double y = f(x);
			update(x, y);
			if (y > this.maximum)
				this.maximum = y;
			// terminate returns false, so the loop runs all n_iter iterations.
			if (terminate()) 
				break;
		}
	}
	
	private double f(double[] x) {
		return this.fun.callback(x);
	}
	
	public boolean terminate() {
		return false;
	}
	
	/**
	 * Runs one optimize iteration at the caller's pace: guess, evaluate, then update, so that the
	 * next guess sees this point.
	 */
	public double[] optimizeOneStep() {
		double[] x = guess();
		double y = f(x);
		update(x, y);
		if (y > this.maximum)
			this.maximum = y;
		return x;
	}
	
	public double[] guess() {
		double[][] candidate = null;
		if (this.sampleMethod == null)
			candidate = this.sampling(Config.RANDOM_SAMPLING_NUM, this.N, this.bounds);
		else
			candidate = this.sampleMethod.callback(Config.RANDOM_SAMPLING_NUM);
		call(candidate);
		// get the acquisition function values
		double[] scores = null;
		if (Config.ACFUN.equals(Config.UCB))
			scores = AcqusitionFunction.UCB(this.mu, this.std, Config.KAPPA);
		// get the next sample
		int maxAt = Util.maxIdx(scores);
		double[] x = candidate[maxAt];
		return x;
	}
	
	/**
	 * Returns the prior point with the largest observed value, starting points included; the first
	 * such point wins ties.
	 */
	public double[] exportBest() {
		int maxAt = Util.maxIdx(y_prior);
		return this.X_prior[maxAt];
	}
	public static void main(String[] args) {
	}

}
