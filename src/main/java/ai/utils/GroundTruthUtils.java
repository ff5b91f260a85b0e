/*
 * Loads a ground-truth file of lines holding id, extension, benign value and vicious value into
 * two static maps keyed by image name, and answers per-image probability triples from them. init
 * reads every line and hands each one to recognize, which parses both values and stores them.
 * getCategropy and exists only read the maps, so they return data only after init has run.
 */
package ai.utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroundTruthUtils {
	/**
	 * pattern1 accepts lines such as img01,.jpg,0.2,0.7: any leading text, then jpg or tif after
	 * at most one character, then two signed numbers. pattern2 picks out a comma followed by one
	 * such number.
	 */
	private final static String 
		pattern1 = "(\\W|\\w)+,(.?jpg|.?tif)," + 
				"-?(0|([1-9]\\d*))(\\.\\d+)?," + 
				"-?(0|([1-9]\\d*))(\\.\\d+)?",
		pattern2 = ",-?(0|([1-9]\\d*))(\\.\\d+)?";
	public static Map<String, Double> viciousProb = new HashMap<String, Double>(),
			benighProb = new HashMap<String, Double>();
	public static boolean isInit = false;
	public static boolean exists(String image) {
		return viciousProb.containsKey(image) && benighProb.containsKey(image);
	}
	/**
	 * Get the category of probability for an image
	 */
	public static double[] getCategropy(String image) {
		double[] result = new double[] {};
		if (viciousProb.isEmpty())
			System.out.println("truth may not be initialized");
		// recognize always fills both maps together, so a key in viciousProb also has a benign
		// value. The third entry is the remainder; for example, 0.2 and 0.7 give {0.2, 0.7, 0.1}.
		if (viciousProb.containsKey(image)) {
			return new double[] {
					benighProb.get(image),
					viciousProb.get(image),
					1 - benighProb.get(image) - viciousProb.get(image)};
		}
		return result;
	}
	public static void init(String path) {
		// Entries accumulate in the static maps, and a second init adds or overwrites but never
		// clears. A file that cannot be read leaves isInit as it was.
		List<String> lines = readLine(path);
		if (lines == null)
			return;
		for (String line: lines) 
			recognize(line);
		isInit = true;
	}
	public static void checkInit() {
		if (!isInit)
			System.out.println("ground truth not initliaized");
	}
	public static void recognize(String line) {
		Pattern p1 = Pattern.compile(pattern1);
		Pattern p2 = Pattern.compile(pattern2);
		String id = null, ext = null;
		double proba1 = Double.NaN, proba2 = Double.NaN;
		Matcher match = p1.matcher(line);
		if (match.matches()) {
			id = line.split(",")[0];
			ext = line.split(",")[1];
			match = p2.matcher(line);
			match.find();
			// For img01,.jpg,0.2,0.7, the two finds return ,0.2 and then ,0.7, and substring(1)
			// drops the leading comma.
			proba1 = Double.valueOf(match.group().substring(1));
			match.find();
			proba2 = Double.valueOf(match.group().substring(1));
			benighProb.put(id, proba1);
			// Each value is stored under both the bare id and the id plus extension, such as img01
			// and img01.jpg, so lookups work with either name.
			benighProb.put(id + ext, proba1);
			viciousProb.put(id, proba2);
			viciousProb.put(id + ext, proba2);
		} else
			System.out.println(line + " does not match pattern, cannot be read");
	}
	private static List<String> readLine(String path) {
		List<String> data = new ArrayList<String>();
		try (BufferedReader input = new BufferedReader(new FileReader(path))) {
			String line = null;
			while ((line = input.readLine()) != null)
				data.add(line);
		} catch (FileNotFoundException e) {
			System.out.println("ground truth file cannot be loaded");
			e.printStackTrace();
			// Returning null rather than a partial list tells init that the read failed.
			return null;
		} catch (IOException e) {
			System.out.println("ground truth file cannot be loaded");
			e.printStackTrace();
			return null;
		}
		return data;
	}
	public static void main(String[] args) {
		// The maps are empty here, so this call prints the warning and gets an empty array back.
		getCategropy("");
	}
}
