package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ai.optimizer.Function;
import ai.optimizer.SampleMethod;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class BayesianOptimizationTest {
	@ParameterizedTest
	@ValueSource(classes = {ai.bo.BayesianOptimization.class, ai.optimizer.bo.BayesianOptimization.class})
	void stepsBringTheBestNearTheMaximum(Class<?> type) {
		Function f = x -> -(x[0] - 3) * (x[0] - 3);
		SampleMethod sample = n -> {
			double[][] points = new double[n][];
			for (int i = 0; i < n; i++) {
				points[i] = new double[] {10 * Math.random()};
			}
			return points;
		};
		for (Object space : new Object[] {new double[][] {{0, 10}}, sample}) {
			Object bo = Both.make(type, space, f);
			for (int i = 0; i < 10; i++) {
				Both.call(bo, "optimizeOneStep");
			}
			assertEquals(3, ((double[]) Both.call(bo, "exportBest"))[0], 0.5);
		}
	}

	@Test
	void gaussianProcessesGiveBackTheirPointsAfterAnUpdate() {
		double[][] x = {{0}, {4}};
		double[] y = {1, 2};
		double[][] at = {{0}, {4}, {8}};
		double[] first = new ai.bo.GaussianProcess(x, y) {
			double[] mean() {
				init();
				update(new double[] {8}, 3);
				call(at);
				return mu;
			}
		}.mean();
		double[] second = new ai.optimizer.bo.GaussianProcess(x, y) {
			double[] mean() {
				init();
				update(new double[] {8}, 3);
				call(at);
				return mu;
			}
		}.mean();
		assertArrayEquals(new double[] {1, 2, 3}, first, 1e-3);
		assertArrayEquals(new double[] {1, 2, 3}, second, 1e-3);
	}
}
