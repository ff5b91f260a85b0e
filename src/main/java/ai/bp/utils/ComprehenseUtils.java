package ai.bp.utils;

import ai.bp.AiGlobalBP;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * comprehense prediction result, accept one prediction case, return 0-3*1
 * matrix as probability distribution over GOOD, BAD and the remainder
 * 
 * example: "POSITIVE,PERCENTAGE:100%"
 * 
 */
public class ComprehenseUtils {

	/**
	 * Debug Flags
	 */
	private static boolean _DEBUG_1   = false;
	private static boolean _DEBUG_2   = false;
	private static boolean _DEBUG_3   = false;
	static{
		// Each check stands alone, so a level of 3 turns on all three flags and a level of 1 only
		// _DEBUG_1.
		if(AiGlobalBP._DEBUG_LEVEL >= 3){
			_DEBUG_3 = true;}
		if(AiGlobalBP._DEBUG_LEVEL >= 2){
			_DEBUG_2 = true;}
		if(AiGlobalBP._DEBUG_LEVEL >= 1){
			_DEBUG_1 = true;}
	}

	private final static String _PROMPT_GOOD  = "POSITIVE";
	private final static String _PROMPT_BAD   = "NEGATIVE";
	private final static String _PROMPT_UNKOWN = "UNKNOW";
	private final static String _PROMPT_PCTT = "PERCENTAGE";
	private final static String _PROMPT_PCTP = "%";
	private final static String _PROMPT_SEPR1 = ",";
	private final static String _PROMPT_SEPR2 = ":";

	/**
	 * Human lander diagnose the case with prompt. We comprehense such prompt
	 * into categorical variable. example: "POSITIVE,PERCENTAGE:100%"
	 * "UNKNOW,PERCENTAGE:80%"
	 * 
	 * POSITIVE, NEGATIVE, UNKOWN overlays PERCENTAGE. "UNKOWN" is based on
	 * "PERCENTAGE"
	 * 
	 * empty string, "UNKNOW" and other prompt casting will return empty array.
	 * 
	 * 
	 * @param diagnose
	 * @return 1*3 array regarding probability of positive(good), negative(bad) and the remainder
	 */
	public static double[] comprehense(String diagnose) {
		// An empty array, never null, means "no usable diagnosis", so callers check the length.
		double[] result = new double[] {};
		
		if(diagnose == null || diagnose.length() == 0){
			return result;
		}
		
		//###################################
		//-------------CATEGORICAL-----------
		//###################################
		
		String numberPattern = "-?(0|([1-9]\\d*))(\\.\\d+)?";
		// matches() needs the whole string to fit, with no spaces and upper case only.
		// "POSITIVE,PERCENTAGE:80%" fits; "POSITIVE, PERCENTAGE:80%" does not.
		String pattern1 = _PROMPT_UNKOWN + _PROMPT_SEPR1 + _PROMPT_PCTT + _PROMPT_SEPR2 
				+ numberPattern + _PROMPT_PCTP ;
		
		String pattern2 = _PROMPT_GOOD + _PROMPT_SEPR1 + _PROMPT_PCTT + _PROMPT_SEPR2 
				+ numberPattern + _PROMPT_PCTP;
		
		String pattern3 = _PROMPT_BAD + _PROMPT_SEPR1 + _PROMPT_PCTT + _PROMPT_SEPR2 
				+ numberPattern + _PROMPT_PCTP;
		
		Pattern p1 = Pattern.compile(pattern1);
		Pattern p2 = Pattern.compile(pattern2);
		Pattern p3 = Pattern.compile(pattern3);
		
		//###################################
		//-------numbers----EXTRACT %----------
		//###################################

		Pattern np = Pattern.compile(numberPattern);
		
		// ###################################
		// ----------MATCH & PROBA-----------
		// ###################################
		Matcher match = p1.matcher(diagnose);
		// UNKNOW with any percentage gives the same empty array as having no input.
		if (match.matches()) {return result;}

		Matcher match2 = p2.matcher(diagnose);
		if (match2.matches()) {
			// The prefix holds no digits, so the first number found is the percentage.
			Matcher m = np.matcher(diagnose); 
			if(m.find()){
			// "POSITIVE,PERCENTAGE:80%" gives {0.8, 0, 0.2}. Values outside 0-100 pass through
			// unchanged, so 150% gives {1.5, 0, -0.5}.
			double p =  Double.valueOf(m.group())*0.01;
			return new double[] {p, 0d, 1-p};
			}
		}
		
		Matcher match3 = p3.matcher(diagnose);
		if (match3.matches()) {
			Matcher m = np.matcher(diagnose); 
			if(m.find()){
			double p =  Double.valueOf(m.group())*0.01;
			// NEGATIVE puts p in the second slot: "NEGATIVE,PERCENTAGE:30%" gives {0, 0.3, 0.7}.
			return new double[] {0d, p, 1-p};
			}
		}

		return result;
	}

	@Deprecated
	public String dummyDiagnose() {
		String[] strings = {_PROMPT_GOOD, _PROMPT_BAD };
		Random random = new Random();
		int i = random.nextInt(2);
		return strings[i];
	}

	public static void main(String[] args) {}

}
