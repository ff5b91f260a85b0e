/*
 * Mutable static settings for Bayesian optimization: kernel and acquisition names compared with
 * equals, the UCB weight KAPPA, and the number of candidates drawn per round.
 */
package ai.optimizer.bo;

/**
 * Configurations of Bayesian Optimization
 *
 *
 */
public class Config {
	public static String RBF = "rbf";
	public static String UCB = "UCB";
	public static String BFGS = "bfgs";
	public static String KERNEL = RBF;
	public static String ACFUN = UCB;
	public static String RANDOM_SAMPLING = "rd";
	public static String SAMPLING_STARTGY = Config.RANDOM_SAMPLING;
	public static double KAPPA = 5.0;
	public static double L = 1.0;
	public static int RANDOM_SAMPLING_NUM = 1000;
}
