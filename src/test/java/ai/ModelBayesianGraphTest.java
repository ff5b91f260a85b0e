/*
 * Checks both ModelBayesianGraph classes: the bounds of their parameters, a dump and load round
 * trip with loss and correct percentage, and the cases where load refuses and predictlog appends.
 * In the bounds, the split rows come first and the filter rows follow, each paired with
 * RandomMatrix's min and max tables. Every model shares one matrix, so a load is checked against a
 * copy taken at dump time.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.bp.matrix.RandomMatrix;
import ai.bp.utils.GroundTruthUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Every model shares the split and filter graphs' one matrix.
 */
class ModelBayesianGraphTest {
	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.ModelBayesianGraph.class, ai.utils.ModelBayesianGraph.class})
	void eachParameterHasItsOwnBounds(Class<?> type) {
		double[][] bounds = (double[][]) Both.call(Both.make(type), "getBounds");
		// Seventeen split rows of 9 cells, with the last row holding only 5, give 149 values, and
		// 6 filter rows of 2 give 12 more.
		assertEquals(149 + 12, bounds.length);
		int k = 0;
		for (int r = 0; r < 17; r++) {
			for (int c = 0; c < (r == 16 ? 5 : 9); c++) {
				assertArrayEquals(new double[] {RandomMatrix.getMins()[r][c], RandomMatrix.getMaxs()[r][c]}, bounds[k++]);
			}
		}
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 2; c++) {
				assertArrayEquals(new double[] {RandomMatrix.getFilterMins()[r][c], RandomMatrix.getFilterMaxs()[r][c]}, bounds[k++]);
			}
		}
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.ModelBayesianGraph.class, ai.utils.ModelBayesianGraph.class})
	void aDumpedModelLoadsIntoANewOne(Class<?> type) {
		Object model = Both.make(type);
		int n = ((double[]) Both.call(model, "getParas")).length;
		double[][] samples = (double[][]) Both.call(model, "sample", 2);
		assertEquals(2, samples.length);
		assertEquals(n, samples[1].length);
		// Update refuses a vector of the wrong length, here 3.
		assertFalse((boolean) Both.call(model, "update", new double[3]));
		// small enough for Double.toString's exponent form, which load does not read in a list
		samples[0][n - 1] = 1e-4;
		assertTrue((boolean) Both.call(model, "update", samples[0]));
		// The copy is needed because the next update changes the shared values.
		double[] dumped = ((double[]) Both.call(model, "getParas")).clone();

		// Registers the ground truth of img01 from a single line instead of a file, so that the
		// dump can score the results.
		GroundTruthUtils.recognize("img01,.jpg,1,0");
		Map<String, Object> results = new HashMap<>();
		results.put("img01.jpg", "POSITIVE,PERCENTAGE:80%");
		results.put("img02", "UNKNOW,PERCENTAGE:80%");
		results.put("img04", "POSITIVE,PERCENTAGE:80%");
		Both.call(model, "setLoss", 0.25);
		String file = dir.resolve("model.txt").toString();
		Both.call(model, "dump", file, results);

		// Changing the parameters after the dump makes the later load's equality check meaningful.
		assertTrue((boolean) Both.call(model, "update", samples[1]));
		assertNotEquals(Arrays.toString(dumped), Arrays.toString((double[]) Both.call(model, "getParas")));
		Object loaded = Both.make(type);
		assertTrue((boolean) Both.call(loaded, "load", file));
		assertArrayEquals(dumped, (double[]) Both.call(loaded, "getParas"));
		assertEquals(0.25, Both.call(loaded, "getLoss"));
		// Of the three results, only img01.jpg, matched through its id, is right. img02 is unknown
		// and img04 has no ground truth, so the correct percentage is 1/3.
		assertEquals(1.0 / 3, Both.call(loaded, "getCorrectPercentage"));

		// a loss that Double.toString writes in exponent form
		Both.call(loaded, "setLoss", 2.5e-5);
		Both.call(loaded, "dump", file, results);
		Object small = Both.make(type);
		assertTrue((boolean) Both.call(small, "load", file));
		// The loss 2.5e-5 must survive a dump in which it is written in exponent form.
		assertEquals(2.5e-5, Both.call(small, "getLoss"));
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.ModelBayesianGraph.class, ai.utils.ModelBayesianGraph.class})
	void loadRefusesUnknownKeysAndPredictlogAppends(Class<?> type) throws IOException {
		Object model = Both.make(type);
		Path file = dir.resolve("unknown.txt");
		Files.write(file, Arrays.asList("AMS:[1,2]", "colour:blue"));
		// A key outside the known parameter names makes load return false, and so does a missing
		// file.
		assertFalse((boolean) Both.call(model, "load", file.toString()));
		assertFalse((boolean) Both.call(model, "load", dir.resolve("missing.txt").toString()));

		ConcurrentMap<String, Object> results = new ConcurrentHashMap<>();
		results.put("img01", "POSITIVE,PERCENTAGE:80%");
		results.put("img02", "NEGATIVE,PERCENTAGE:60%");
		String log = dir.resolve("predict.log").toString();
		Both.call(model, "predictlog", log, "model-1", results);
		Both.call(model, "predictlog", log, "model-2", results);
		List<String> lines = Files.readAllLines(dir.resolve("predict.log"));
		// Each call writes three lines, the model name followed by one line per result, so two
		// calls give six lines and the second name sits at index 3. A result line is the id, a
		// comma and a space, then the diagnosis.
		assertEquals(6, lines.size());
		assertEquals("model-2", lines.get(3));
		assertTrue(lines.contains("img02, NEGATIVE,PERCENTAGE:60%"));
	}
}
