/*
 * Gaussian-process regression over stored prior points. init inverts the kernel matrix of those
 * points, and call computes the posterior mean and standard deviation for a batch of query points.
 * update appends one observation and extends the inverse incrementally instead of inverting again.
 * init must run before call or update, since both read Ainv.
 */
package ai.optimizer.bo;

import Jama.Matrix;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The implementation of Gaussian Process
 */
public class GaussianProcess {
	private double[][] Ainv;
	protected double[] mu, std;
	protected double[][] X_prior;
	protected double[] y_prior;
	
	private static double l = 5;
	private String kernel = Config.KERNEL;
	
	private boolean init = false;
	
	public GaussianProcess() {
		this.kernel = Config.KERNEL;
	}
	
	public GaussianProcess(double[][] X_prior, double[] y_prior) {
		this.X_prior = X_prior;
		this.y_prior = y_prior;
		this.kernel = Config.KERNEL;
	}
	
	public void init() {
		this.init = true;
		Ainv = new Matrix(kernelCov(this.X_prior, this.X_prior)).inverse().getArray();
	}
	
	public void call(double[][] x) {
		if (!this.init)
			System.out.println("no prior points provided at gaussian process");
		double[][] kxpx = kernelCov(x, this.X_prior);
		double[][] kxx = kernelCov(x, x);
		// The posterior mean is K(x,Xp) times Ainv times y. The covariance is K(x,x) minus K(x,Xp)
		// times Ainv times K(x,Xp) transposed, and only its diagonal is kept, as standard
		// deviations.
		this.mu = new Matrix(kxpx).times(new Matrix(Ainv)).times(
				new Matrix(new double[][] {this.y_prior}).transpose()).transpose().getArray()[0];
		double[][] cov = new Matrix(kxx).minus(
				new Matrix(kxpx).times(new Matrix(Ainv)).times(new Matrix(kxpx).transpose())).getArray();
		this.std = Util.sqrtDiag(cov);
	}
	
	private double[][] kernelCov(double[][] a, double[][] b) {
		if (this.kernel.equals(Config.RBF)) 
			return Kernel.rbf(a, b, l);
		// Any kernel setting other than RBF yields null.
		return null;
	}
	
	public void update(double[] x_new, double y_new) {
		double[][] kc = kernelCov(X_prior, new double[][] {x_new});
		double[] pad = new Matrix(kc).transpose().getArray()[0];
		// Ainv is grown before X_prior, since kc is computed against the old points and must match
		// Ainv's size; 1.00001 becomes the new diagonal entry of the kernel matrix.
		Ainv = Util.quickInv(this.Ainv, pad, pad, 1.00001);
		double[][] tmp = new double[this.X_prior.length + 1][];
		for (int i = 0; i < this.X_prior.length; i++)
			tmp[i] = this.X_prior[i];
		tmp[this.X_prior.length] = x_new;
		this.X_prior = tmp;
		this.y_prior = ArrayUtils.addAll(this.y_prior, new double[] {y_new});
	}
}
