/*
 * Keeps a Gaussian-process regression over observed points. init inverts the kernel matrix of the
 * prior points. call uses that inverse to predict a posterior mean and standard deviation for each
 * candidate. update grows the inverse and the data by one point without inverting again. init must
 * run first, because call and update both read Ainv.
 */
package ai.bo;

import Jama.Matrix;

import ai.optimizer.bo.Config;
import ai.optimizer.bo.Kernel;
import ai.optimizer.bo.Util;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Realization of Gaussian Process
 *
 */
public class GaussianProcess {
	private double[][] Ainv; //(k(Xp,Xp))^-1, Xp represents X_prior
	protected double[] mu; //mean of gaussian distribution
	protected double[] std; //sqrt of covariance matrix of gaussian distribution

	protected double[][] X_prior;
	protected double[] y_prior;
	/**
	 * Static RBF length scale shared by every instance.
	 */
	private static double l = 5.0; //hyperparameter
	private String kernel = Config.KERNEL;
	private boolean init = false;
	/**
	 * Construction funtion
	 */
	public GaussianProcess() {
		this.kernel = Config.KERNEL;
	}
	/**
	 * Construction funtion
	 */
	public GaussianProcess(double[][] X_prior, double[] y_prior) {
		this.X_prior = X_prior;
		this.y_prior = y_prior;
		this.kernel = Config.KERNEL;
	}
	/**
	 * Initialization, compulsory
	 */
	public void init() {
		this.init = true;
		this.Ainv = new Matrix(kernelCov(X_prior, X_prior)).inverse().getArray();
	}

	/**
	 * get mu and std
	 * @param x, candidate points
	 */
	public void call (double[][] x) {
		// Only prints a warning; the method carries on with whatever Ainv holds.
		if (!this.init) {
			System.out.println("no prior points provided at gaussian process");
		}
		double[][] kxpx = kernelCov(x, X_prior);
		double[][] kxx = kernelCov(x, x);
		// Posterior mean: K(x, Xp) · Ainv · y, flattened to one value per candidate row.
		this.mu = new Matrix(kxpx).times(new Matrix(Ainv)).times(new Matrix(new double[][] {this.y_prior}).transpose()).transpose().getArray()[0];
		// Posterior covariance K(x, x) − K(x, Xp) · Ainv · K(x, Xp)ᵀ; only its diagonal is used,
		// as variances.
		double[][] cov = new Matrix(kxx).minus(new Matrix(kxpx).times(new Matrix(Ainv)).times(new Matrix(kxpx).transpose())).getArray();
		this.std = Util.sqrtDiag(cov);


	}


	private double[][] kernelCov(double[][] a, double[][] b) {
		if (this.kernel.equals(Config.RBF)) {
			return Kernel.rbf(a, b, GaussianProcess.l);
		}
		// Returns null for any kernel name other than RBF.
		return null;
	}

	public void update(double[] x_new, double y_new) {
		double[][] kc = kernelCov(this.X_prior, new double[][] {x_new});
		double[] pad = new Matrix(kc).transpose().getArray()[0];
		// Borders the inverse with the new point's kernel column on both sides and uses 1.00001 as
		// its diagonal entry.
		this.Ainv = Util.quickInv(Ainv, pad, pad, 1.00001);
		//update X_prior and y_prior
		double[][] tmp = new double[X_prior.length + 1][];
		for (int i=0; i<X_prior.length; i++) {
			tmp[i] = this.X_prior[i];
		}
		tmp[X_prior.length] = x_new;
		this.X_prior = tmp;
		this.y_prior = ArrayUtils.addAll(this.y_prior, new double[] {y_new});
	}


}
