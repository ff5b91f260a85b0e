/*
 * Shared constants for the BP code, added to those inherited from AiGlobalBP4City. Most groups are
 * small integer codes or array indices that only mean something within their own group; the rest
 * are string keys, separators and tuning numbers. Array constants are final references only: their
 * elements can still be changed at run time. Values derived from an array, such as _DEBUG_LEVEL,
 * are fixed when the interface is initialized.
 */
package ai.bp;

import java.util.concurrent.TimeUnit;

/**
 * Global constant definitions
 *
 *
 */
public interface AiGlobalBP extends AiGlobalBP4City {
	/**
	 * The seventeen MATRIX_ codes from AMS to NDD cover 0 through 16, each exactly once, so
	 * together they index a 17-slot array.
	 */
	public static final int MATRIX_AMS = 0;
	public static final int MATRIX_AGD = 1;
	public static final int MATRIX_AMN = 7;
	public static final int MATRIX_ASI = 9;
	public static final int MATRIX_ASE = 10;
	public static final int MATRIX_AXS = 14;
	public static final int MATRIX_ACT = 16;
	public static final int MATRIX_EMS = 11;
	public static final int MATRIX_EGD = 2;
	public static final int MATRIX_EMR = 5;
	public static final int MATRIX_ERD = 6;
	public static final int MATRIX_EDD = 12;
	public static final int MATRIX_EGT = 15;
	public static final int MATRIX_NGD = 3;
	public static final int MATRIX_NRD = 8;
	public static final int MATRIX_NGT = 4;
	public static final int MATRIX_NDD = 13;
	/**
	 * The min/max codes form a separate index space from 0 to 5 that reuses values of the group
	 * above.
	 */
	public static final int MATRIX_FOR_MIN = 0;
	public static final int MATRIX_FOR_MAX = 1;
	public static final int MATRIX_FWR_MIN = 2;
	public static final int MATRIX_FWR_MAX = 3;
	public static final int MATRIX_FHR_MIN = 4;
	public static final int MATRIX_FHR_MAX = 5;

	/**
	 * π·0.5 radians, which is 90 degrees.
	 */
	public static final double AREA_STRUCTURE_DEFAULT_DIR = Math.PI * 0.5;

	/**
	 * Twice the radians-to-degrees factor, about 114.59.
	 */
	public static final double DEGREE_TRANSFER_FACTOR = 180 / Math.PI * 2;

	public static final int AREA_DEEPTH = 3;

	public static final int RANDOM_SAMPLING_NUM = 1000;

	public static final int BATCH_LOOP_SIZE = 100;
	public static final int RANDOM_DEEPTH = 100000;
	public static final int REDO_TIMES = 128;

	public static final int UNIFIED_EIGEN_MAX = 8192;
	public static final double DEFAULT_EIGEN_SCALE = 1.0;
	public static final int EIGEN_THICK = 1;
	/**
	 * 0 and 255 are the two ends of the 8-bit range.
	 */
	public static final int FILTERS_MARK_BACKGROUND = 0;
	public static final int FILTERS_MARK_FRONTPOINT = 255;
	public static final int FILTERS_MARK_THRESHOLD = 0;
	/**
	 * Entry i holds 2^(i+1), from 2 up to 2^22 = 4194304, in 22 entries.
	 */
	public static final int[] POWER_2_SEQUENCE = {
		2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096,
		8192, 16384, 32768, 65536, 131072, 262144, 524288, 1048576,
		2097152, 4194304
	};

	public static final int AI_GRANULARITY = 13;
	public static final int AI_ENZYME_MATRIX_MAX = 64;
	public static final double SIMULARITY_DELTA = 0.03;

	/**
	 * The merge groups overlap: the value 3 is both MERGE_8_WAYS_FAST and MERGE_BY_ONE, so a code
	 * only has meaning in its own field.
	 */
	public static final int MERGE_4_WAYS = 1;
	public static final int MERGE_8_WAYS = 2;
	public static final int MERGE_8_WAYS_FAST = 3;

	public static final int MERGE_BY_ONE = 3;
	public static final int MERGE_BY_LIST = 4;
	public static final int MERGE_BY_MR = 5;

	public static final int MERGE_AS_NOISE = 6;
	public static final int MERGE_AS_MARK = 7;
	public static final int MERGE_AS_NARROW = 8;
	public static final int MERGE_AS_WIDTH = 9;
	public static final int MERGE_AS_DEPTH = 10;

	/**
	 * Resolves to 3.
	 */
	public static final int MERGE_WAYS_DEFAULT = MERGE_BY_ONE;

	public static final int MERGE_BY_DEFAULT = MERGE_BY_MR;
	public static final int MERGE_ITER_DEFAULT = 9;

	public static final double ZERO_PERTURBATION = 1e-7;
	/**
	 * 1 − 1e-8 = 0.99999999.
	 */
	public static final double DISTANCE_PERCENT_LEVEL = 1 - ZERO_PERTURBATION / 10;
	public static final double DISTANCE_PERCENT_FACTOR = 3.3;
	/**
	 * Equals 256 × DISTANCE_PERCENT_LEVEL.
	 */
	public static final double DISTANCE_DEFAULT = 255.99999744;
	public static final double DISTANCE_NEARBY = 0.0;
	/**
	 * −1 lies outside the range spanned by the other distance constants.
	 */
	public static final double DISTANCE_NOT_AVAILABLE = -1;
	/**
	 * Equals 1024 × DISTANCE_PERCENT_LEVEL.
	 */
	public static final double DISTANCE_FARAWAY = 1023.99998976;

	public static final int TRESHOLD_LCS = 3;
	/**
	 * Integer.MAX_VALUE widened to the double 2147483647.0.
	 */
	public static final double TRESHOLD_NEARBY = Integer.MAX_VALUE;
	/**
	 * Equals (1/1024) × DISTANCE_PERCENT_LEVEL.
	 */
	public static final double TRESHOLD_FARAWAY = 0.000976562490234375;


	/**
	 * Number pattern with five digits after the point.
	 */
	public static final String FORMAT_EIGENS = "#####0.00000";
	public static final int BP_TARGET_AREA_COUNT = 0;
	public static final int BP_TARGET_MAX_AREA_SIZE = 1;
	public static final int BP_TARGET_AREA_RATIO = 2;
	public static final int BP_TARGET_FOR_SINGLE = 3;
	public static final int BP_TARGET_LOST_FUNCTION = 4;
	/**
	 * Resolves to BP_TARGET_LOST_FUNCTION, which is 4.
	 */
	public static final int BP_TARGET_DEFALT = BP_TARGET_LOST_FUNCTION;

	public static final int PURED_MINI = 0;
	public static final int PURED_LOWER = 1;
	public static final int PURED_TRIM = 2;
	public static final int PURED_PUNCT = 3;
	public static final int PURED_DUMMY = 4;
	public static final int PURED_STOPC = 5;
	public static final int PURED_WILDC = 6;
	public static final int BATCH_SIZE = 100;
	public static final int ECHO_SIZE = 1;
	public static final int K_FLOD = 5;
	public static final boolean AUTO_LOAD_PRIOR_PARAMETERS = true;
	public static final double PREDICTABLE_RESULT_RATIO = 0.10;
	public static final int CURVE_BASE_HIGH = 1;
	public static final int CURVE_BASE_LOW = 0;
	/**
	 * String keys that name entries in shared result or parameter maps.
	 */
	public static final String RESULT = "RESULT";
	public static final String NODE_LIST = "NODE_LIST";
	public static final String LEVEL = "LEVEL";
	public static final String AREA = "AREA";
	public static final String AREA_LIST = "AREA_LIST";
	public static final String AREA_FILTER = "AREA_FILTER";
	public static final String INDEX_I = "INDEX_I";
	public static final String INDEX_J = "INDEX_J";
	public static final String MATRIX = "MATRIX";
	public static final String MATRIX_LIST = "MATRIX_LIST";
	public static final String DUMPING_FACTOR_MATRIX = "DUMPING_FACTOR_MATRIX";
	public static final String DUMPING_FACTOR_BETA = "DUMPING_FACTOR_BETA";
	public static final String SEPERATOR_EIGENS = ",";
	public static final String SEPERATOR_WEIGHT = ":";
	public static final String SEPERATOR_BLANK = " ";
	public static final TimeUnit POOL_WAIT_UNIT = TimeUnit.SECONDS;
	public static final int PIPELINE_WAIT = 2;
	public static final int POOL_MIN_WAIT = 8;
	/**
	 * 8 × 8 = 64 units of POOL_WAIT_UNIT, which is 64 seconds.
	 */
	public static final int POOL_MAX_WAIT = POOL_MIN_WAIT * POOL_MIN_WAIT;
	public static final String PROMPT_DIAG_GOOD = "POSITIVE";
	public static final String PROMPT_DIAG_BAD = "NEGATIVE";
	public static final String PROMPT_DIAG_UNKOWN = "UNKNOW";
	public static final String PROMPT_DIAG_PCTT = "PERCENTAGE";
	public static final String PROMPT_DIAG_PCTP = "%";


	public static final int FINDER_BY_WORDS = 1;
	public static final int FINDER_BY_NODES = 2;
	public static final int FINDER_BY_COMBO = 3;
	public static final int FINDER_BY_RIVET = 4;

	public static final String TEMP_MONTE_EXT_WEIGHT_KEY = "extensionWeight";
	public static final int TEMP_DUMMY_EXT_WEIGHT = 1;
	public static final int TEMP_MONTE_EXT_WEIGHT = 512;
	/**
	 * 2·2·5·512 = 10240.
	 */
	public static final int TEMP_STRUCT_EXT_WEIGHT = 2 * 2 * 5 * TEMP_MONTE_EXT_WEIGHT;

	public static final String[] AI_DIRS = new String[] {
		"D:/Database/Map",
		"D:/Test/debug",
		"D://Tools/hadoop2.6",
		"D:/Temp/Exchange"
	};

	/**
	 * Indices into AI_DIRS, in the same order as its entries.
	 */
	public static final int _MAP_FILE_DIR = 0;
	public static final int _DEBUG_OUT_DIR = 1;
	public static final int _HADOOP_HONE_DIR = 2;
	public static final int _EXG_BASE_DIR = 3;
	public static final String MAP_FILE_SUFFIX = ".txt";

	public static final String[] _CATEGORIES = new String[] {
		"all", "smarthc", "smartqa", "smartmp", "smartrw", "smartln"
	};

	/**
	 * Prefix shared by every entry of _CATEGORIES except index 0.
	 */
	public static final String _CATEGORY_DEF_PREFIX = "smart";

	/**
	 * Indices into _CATEGORIES, 0 through 5 in array order.
	 */
	public static final int _CAT_ALL = 0;
	public static final int _CAT_SMARTHC = 1;
	public static final int _CAT_SMARTQA = 2;
	public static final int _CAT_SMARTMP = 3;
	public static final int _CAT_SMARTRW = 4;
	public static final int _CAT_SMARTLN = 5;

	/**
	 * Resolves to "smartqa".
	 */
	public static final String CATEGORY_DEFAULT = _CATEGORIES[_CAT_SMARTQA];

	/**
	 * Four learning groups; the last one pairs two categories.
	 */
	public static final String[][] CATEGORY_TO_LEARN = new String[][] {
		new String[] {_CATEGORIES[_CAT_SMARTHC]},
		new String[] {_CATEGORIES[_CAT_SMARTQA]},
		new String[] {_CATEGORIES[_CAT_SMARTLN]},
		new String[] {_CATEGORIES[_CAT_SMARTRW], _CATEGORIES[_CAT_SMARTMP]}
	};
	public static final int CATEGORY_MATRIX_CALC = 1;
	public static final int CATEGORY_MATRIX_LINK = 2;

	public static final int JUNC_CAT_SAMPLE = 5;

	public static final double[] _RESOURCE_LEVELS = new double[] {
		3.8, 2.3, 0.4, 2.0, 0.8, 1.0, 1.0, 1.0, 0.5
	};


	/**
	 * Twelve flags indexed by the _TRIGGER_ codes 0–11; only MATRIX, PAIRED, AEDGES and CATEGORY
	 * (5–8) are on.
	 */
	public static final boolean[] _TRIGGER_LEVELS = new boolean[] {
		false, false, false, false, false, true, true, true, true, false, false, false
	};
	public static final int _TRIGGER_SENTCE = 0;
	public static final int _TRIGGER_FACTOR = 1;
	public static final int _TRIGGER_ANODES = 2;
	public static final int _TRIGGER_STRUCTS = 3;
	public static final int _TRIGGER_ARTICLE = 4;

	public static final int _TRIGGER_MATRIX = 5;
	public static final int _TRIGGER_PAIRED = 6;
	public static final int _TRIGGER_AEDGES = 7;
	public static final int _TRIGGER_CATEGORY = 8;

	public static final int _TRIGGER_QABUCKET = 9;
	public static final int _TRIGGER_CLTRANK = 10;
	public static final int _TRIGGER_CONTEXT = 11;

	/**
	 * Eighteen levels indexed by the _DEBUG_ codes 0–17, all set to 1.
	 */
	public static final int[] _DEBUG_LEVELS = new int[] {
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1
	};
	public static final int _DEBUG_BP = 0;
	public static final int _DEBUG_GRID = 1;
	public static final int _DEBUG_FILTER = 2;
	public static final int _DEBUG_GRAPH = 3;
	public static final int _DEBUG_EIGEN = 4;
	public static final int _DEBUG_SEQ = 5;
	public static final int _DEBUG_MR = 6;
	public static final int _DEBUG_SECU = 7;
	public static final int _DEBUG_CLFY = 8;
	public static final int _DEBUG_CLST = 9;
	public static final int _DEBUG_CORE = 10;
	public static final int _DEBUG_GUI = 11;
	public static final int _DEBUG_SNF = 12;
	public static final int _DEBUG_IDX = 13;
	public static final int _DEBUG_SIM = 14;
	public static final int _DEBUG_CUDA = 15;
	public static final int _DEBUG_MODEL = 16;
	public static final int _DEBUG_LRN = 17;
	/**
	 * Reads index 0 once at initialization, so it stays 1 even if the array is changed later.
	 */
	public static final int _DEBUG_LEVEL = _DEBUG_LEVELS[_DEBUG_BP];
}
