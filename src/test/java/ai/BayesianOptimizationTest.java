/*
 * Runs the same checks on the BayesianOptimization and GaussianProcess classes of both the ai.bo
 * and ai.optimizer.bo packages, building and calling each one through Both by member name. One
 * test maximises a parabola whose peak lies at 3, first over fixed bounds and then over a sampler.
 * The other test checks that a Gaussian process gives back the values of its training points.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ai.optimizer.Function;
import ai.optimizer.SampleMethod;

import java.lang.reflect.Field;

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
		// Each pass builds a fresh optimiser, first from the bounds {{0,10}} and then from the
		// sampler that draws uniformly in [0,10), so that both constructors are exercised against
		// the same function.
		for (Object space : new Object[] {new double[][] {{0, 10}}, sample}) {
			Object bo = Both.make(type, space, f);
			for (int i = 0; i < 10; i++) {
				Both.call(bo, "optimizeOneStep");
			}
			assertEquals(3, ((double[]) Both.call(bo, "exportBest"))[0], 0.5);
		}
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bo.GaussianProcess.class, ai.optimizer.bo.GaussianProcess.class})
	void gaussianProcessesGiveBackTheirPointsAfterAnUpdate(Class<?> type) throws ReflectiveOperationException {
		Object gp = Both.make(type, new double[][] {{0}, {4}}, new double[] {1, 2});
		Both.call(gp, "init");
		// After init on the points 0 and 4, update adds the point 8 with the value 3. The field
		// mu, read by reflection after call, must then match 1, 2 and 3 at the three training
		// points to within 1e-3.
		Both.call(gp, "update", new double[] {8}, 3.0);
		Both.call(gp, "call", (Object) new double[][] {{0}, {4}, {8}});
		Field mu = type.getDeclaredField("mu");
		mu.setAccessible(true);
		assertArrayEquals(new double[] {1, 2, 3}, (double[]) mu.get(gp), 1e-3);
	}
}
