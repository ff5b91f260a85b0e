/*
 * Loads per-image ground-truth probabilities from a text file into two shared static maps and
 * serves them back as three-value distributions. init reads the lines through readLine and hands
 * each to recognize, which parses an id, an extension and two probabilities into the maps.
 * getCategropy and exists only read the maps. Because the maps are static and never cleared,
 * repeated init calls add to or overwrite earlier entries for every caller.
 */
package ai.bp.utils;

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

/**
 * Ground truth probabilities per image, read from a comma separated file.
 */
public class GroundTruthUtils {

	private static final String pattern1 = "(\\W|\\w)+,(.?jpg|.?tif),-?(0|([1-9]\\d*))(\\.\\d+)?,-?(0|([1-9]\\d*))(\\.\\d+)?";
	private static final String pattern2 = ",-?(0|([1-9]\\d*))(\\.\\d+)?";

	/**
	 * <id, prob>
	 */
	public static Map<String, Double> viciousProb = new HashMap<String, Double>();  
	public static Map<String, Double> benighProb  = new HashMap<String, Double>();
	
	public static boolean isInit = false;
	
	public static boolean exists(String image){
		return viciousProb.containsKey(image) && benighProb.containsKey(image);
	}
	
	/**
	 * Presence is checked only in viciousProb, which recognize fills together with benighProb. A
	 * line "img1,.tif,0.2,0.7" gives {0.2, 0.7, 0.1}, where the third value is what remains after
	 * benign and vicious; an unknown image gives an empty array.
	 */
	public static double[] getCategropy(String image){
		if(viciousProb.isEmpty()){System.out.println("truth may not be initialized");}
		
		if (viciousProb.containsKey(image)){
			return new double[] {benighProb.get(image), viciousProb.get(image), 1- benighProb.get(image) - viciousProb.get(image)};}
		return new double[] {};
	}
	
	public static void init(String path){
		// A file that cannot be read leaves isInit as it was.
		List<String> lines = readLine(path);
		if(lines == null){return;}
		for(String line: lines){
			recognize(line);
		}
		
		isInit = true;
	}
	
	public static void checkInit(){
		if(! isInit){ System.out.println("ground truth not initliaized");}
	}
	
	public static void recognize(String line){
		// <id>,<ext>,<benign prob>,<vicious prob>
		Pattern p1 = Pattern.compile(pattern1);
		Pattern p2 = Pattern.compile(pattern2);
		
		String id = null;
		String ext = null; //.tif
		double proba1 = Double.NaN;
		double proba2 = Double.NaN;
		
		Matcher match = p1.matcher(line);
		if(match.matches()){
			id = line.split(",")[0];
			ext = line.split(",")[1];
			
			Matcher match2 = p2.matcher(line);
			// Matches of a comma followed by a number are taken in order: the first gives the
			// benign value and the second the vicious value, and substring(1) drops the comma.
			match2.find();
			proba1 = Double.valueOf(match2.group().substring(1));
			match2.find();
			proba2 = Double.valueOf(match2.group().substring(1));
			
			benighProb.put(id	, proba1);
			// Each record is stored under the bare id and under id plus extension, so both "img1"
			// and "img1.tif" resolve.
			benighProb.put(id+ext	, proba1);
			
			viciousProb.put(id	, proba2) ;
			viciousProb.put(id+ext, proba2) ;
		}
		else{
			System.out.println(line + " does not match pattern, cannot be read");
		}
		
	}
	
    private static List<String> readLine(String path){
    	List<String> data = new ArrayList<String>();
			try (BufferedReader input = new BufferedReader(new FileReader(path))) {
				String line = null;
				while ((line = input.readLine()) != null) {
					data.add(line);
				}
				
			} catch (FileNotFoundException e) {
				System.out.println("ground truth file cannot be loaded");
				e.printStackTrace();
				// null rather than an empty list tells init that the file could not be read.
				return null;
			} catch (IOException e) {
				System.out.println("ground truth file cannot be loaded");
				e.printStackTrace();
				return null;
			}

    		return data;
    		
    }
    
    /**
     * Test
     */
	public static void main(String[] args){
		GroundTruthUtils.getCategropy("");
	}	

}
