/*
 * Turns a textual diagnosis of the exact form LABEL,PERCENTAGE:n% into a probability triple. Debug
 * flags are set once from the global debug level. comprehense tries the unknown, positive and
 * negative forms in turn against the whole string, then reads the number out of the matched text.
 */
package ai.utils;

import ai.bp.AiGlobalBP;

import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComprehenseUtils {
	private static boolean _DEBUG_1 = false, _DEBUG_2 = false, _DEBUG_3 = false;
	private static final String 
			_PROMPT_GOOD = "POSITIVE", _PROMPT_BAD = "NEGATIVE", _PROMPT_UNKOWN = "UNKNOW", 
			_PROMPT_PCTT = "PERCENTAGE", _PROMPT_PCTP = "%", 
			_PROMPT_SEPR1 = ",", _PROMPT_SEPR2 = ":";
	static {
		// Each level enables its own flag and all lower ones; for example, level 2 sets _DEBUG_2
		// and _DEBUG_1.
		if (AiGlobalBP._DEBUG_LEVEL >= 3)
			_DEBUG_3 = true;
		if (AiGlobalBP._DEBUG_LEVEL >= 2)
			_DEBUG_2 = true;
		if (AiGlobalBP._DEBUG_LEVEL >= 1)
			_DEBUG_1 = true;
	}
	
	/**
	 * Comprehense a diagnose of the form LABEL,PERCENTAGE:n% into probabilities.
	 * 
	 * @param diagnose
	 * @return {p, 0, 1 - p} for positive, {0, p, 1 - p} for negative,
	 * an empty array for unknown or unrecognized input
	 */
	public static double[] comprehense(String diagnose) {
		double[] result = new double[] {};
		if (diagnose == null || diagnose.length() == 0)
			return result;
		// Matches a signed number without leading zeros and with an optional fraction, so 85, 0.5
		// and -3 match but 085 and .5 do not. The full patterns allow no spaces.
		String numberPattern = "-?(0|([1-9]\\d*))(\\.\\d+)?";
		String pattern1 = _PROMPT_UNKOWN + _PROMPT_SEPR1 + _PROMPT_PCTT + _PROMPT_SEPR2 
				+ numberPattern + _PROMPT_PCTP;
		String pattern2 = _PROMPT_GOOD + _PROMPT_SEPR1 + _PROMPT_PCTT + _PROMPT_SEPR2 
				+ numberPattern + _PROMPT_PCTP;
		String pattern3 = _PROMPT_BAD + _PROMPT_SEPR1 + _PROMPT_PCTT + _PROMPT_SEPR2 
				+ numberPattern + _PROMPT_PCTP;
		Pattern p1 = Pattern.compile(pattern1);
		Pattern p2 = Pattern.compile(pattern2);
		Pattern p3 = Pattern.compile(pattern3);
		Pattern np = Pattern.compile(numberPattern);
		Matcher match = p1.matcher(diagnose);
		if (match.matches())
			return result;
		match = p2.matcher(diagnose);
		if (match.matches()) {
			// The labels hold no digits, so the first number found is the percentage:
			// POSITIVE,PERCENTAGE:85% gives p = 0.85 and returns {0.85, 0, 0.15}. The value is not
			// clamped, so -10% yields {-0.1, 0, 1.1}.
			match = np.matcher(diagnose);
			if (match.find()) {
				double p = Double.valueOf(match.group()) * 0.01;
				return new double[] {p, 0, 1 - p};
			}
		}
		match = p3.matcher(diagnose);
		if (match.matches()) {
			match = np.matcher(diagnose);
			if (match.find()) {
				double p = Double.valueOf(match.group()) * 0.01;
				return new double[] {0, p, 1 - p};
			}
		}
		return result;
	}
	
	/**
	 * Generate the dummy diagnose
	 * 
	 */
	@Deprecated
	public String dummyDiagnose() {
		// Picks one of the two labels with equal chance and adds no percentage part, so
		// comprehense returns an empty array for the result.
		String[] strings = {_PROMPT_GOOD, _PROMPT_BAD};
		Random random = new Random();
		int i = random.nextInt(2);
		return strings[i];
	}
	
	public static void main(String[] args) {
		String test  = "\u03b4\u05aa, \ufffd\ufffd\ufffd\ufffd: 0.0 %";
		String test1 = "\ufffd\ufffd\ufffd\ufffd, \ufffd\ufffd\ufffd\ufffd: 0.0 %";
		String test2 = "\ufffd\ufffd\ufffd\ufffd, \ufffd\ufffd\ufffd\ufffd: 0.0 %";
		System.out.println(comprehense(test));
		System.out.println(Arrays.toString(comprehense(test1)));
		System.out.println(Arrays.toString(comprehense(test2)));
	}
}
