package ai.example;

import ai.bp.utils.GroundTruthUtils;
import ai.bp.utils.ModelBayesianGraph;
import ai.optimizer.Function;
import ai.optimizer.bo.BayesianOptimization;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Tunes the split and filter parameters with Bayesian optimisation, dumps the model and loads it
 * again. Run with the folder to write into as its argument.
 */
public class Example {
	public static void main(String[] args) throws IOException {
		String dir = args[0];
		Files.createDirectories(Paths.get(dir));

		// ground truth: id, extension, benign and vicious probability
		String truth = dir + "/truth.csv";
		Files.write(Paths.get(truth), Arrays.asList("img01,.jpg,1,0", "img02,.jpg,0,1", "img03,.tif,0.5,0.5"));
		GroundTruthUtils.init(truth);

		ModelBayesianGraph model = new ModelBayesianGraph();
		double[] current = model.getParas();
		double[][] bounds = model.getBounds();

		// Stands in for the analyser's run on the images: the closer the sampled parameters lie
		// to the model's current ones, measured in widths of their bounds, the higher the score.
		Function score = x -> {
			double distance = 0;
			for (int i = 0; i < x.length; i++) {
				distance += Math.abs(x[i] - current[i]) / (bounds[i][1] - bounds[i][0]);
			}
			return -distance / x.length;
		};
		BayesianOptimization bo = new BayesianOptimization(model::sample, score);
		for (int i = 0; i < 3; i++) {
			bo.optimizeOneStep();
		}
		double[] best = bo.exportBest();
		model.update(best);
		model.setLoss(-score.callback(best));

		Map<String, Object> results = new HashMap<String, Object>();
		results.put("img01", "POSITIVE,PERCENTAGE:80%");
		results.put("img02.jpg", "NEGATIVE,PERCENTAGE:60%");
		results.put("img03", "UNKNOW,PERCENTAGE:50%");
		model.dump(dir + "/model.txt", results);

		ModelBayesianGraph loaded = new ModelBayesianGraph();
		System.out.println("loaded: " + loaded.load(dir + "/model.txt"));
		System.out.println("loss: " + loaded.getLoss());
		System.out.println("correct percentage: " + loaded.getCorrectPercentage());
		System.out.println(loaded.stringParamsTag());
		// exec:java would otherwise wait for RandomMatrix's background thread, a daemon that runs
		// until its queue is full.
		System.exit(0);
	}
}
