/*
 * Checks that both ComprehenseUtils classes turn a diagnosis string into three probabilities, and
 * that both GroundTruthUtils classes look up a ground-truth row by image id. Each test runs once
 * per class, calling the static methods by name through Both.
 */
package ai;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class DiagnosisTest {
	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.ComprehenseUtils.class, ai.utils.ComprehenseUtils.class})
	void diagnosesBecomeProbabilitiesOrNothing(Class<?> type) {
		// POSITIVE with 80% gives {0.8, 0, 0.2}: the percentage goes to the first slot and the
		// rest to the third. NEGATIVE with 30% puts 0.3 in the second slot and 0.7 in the third.
		assertArrayEquals(new double[] {0.8, 0, 0.2}, (double[]) Both.call(type, "comprehense", "POSITIVE,PERCENTAGE:80%"), 1e-12);
		assertArrayEquals(new double[] {0, 0.3, 0.7}, (double[]) Both.call(type, "comprehense", "NEGATIVE,PERCENTAGE:30%"), 1e-12);
		// An unknown label, an empty string and a space after the comma each yield an empty array
		// rather than an exception.
		for (String none : new String[] {"UNKNOW,PERCENTAGE:80%", "", "POSITIVE, PERCENTAGE:80%"}) {
			assertEquals(0, ((double[]) Both.call(type, "comprehense", none)).length);
		}
	}

	@ParameterizedTest
	@ValueSource(classes = {ai.bp.utils.GroundTruthUtils.class, ai.utils.GroundTruthUtils.class})
	void groundTruthIsFoundWithAndWithoutItsExtension(Class<?> type, @TempDir Path dir) throws IOException {
		Path file = dir.resolve("truth.csv");
		Files.write(file, Arrays.asList("img01,.jpg,0.3,0.7", "img02,.png,1,0", "img03,.tif,1,0"));
		Both.call(type, "init", file.toString());
		// The row of img01 holds 0.3 and 0.7, and the lookup returns them with a trailing 0. The
		// same result comes back whether or not the extension is given.
		assertArrayEquals(new double[] {0.3, 0.7, 0}, (double[]) Both.call(type, "getCategropy", "img01"), 1e-12);
		assertArrayEquals(new double[] {0.3, 0.7, 0}, (double[]) Both.call(type, "getCategropy", "img01.jpg"), 1e-12);
		assertTrue((boolean) Both.call(type, "exists", "img03.tif"));
		// The row of img02 has benign 1 and vicious 0, yet its lookup comes back empty.
		assertEquals(0, ((double[]) Both.call(type, "getCategropy", "img02")).length);
	}
}
