/*
 * Generates random integer parameter matrices of 17 rows, each cell drawn from its own seeded
 * generator within a per-cell range, plus random 6×2 matrices of doubles, and splits shuffled
 * index lists into folds or batches. Class loading wires the per-row tables into MAXS, MINS and
 * SEEDS, builds one Random per cell, then starts a daemon thread that pre-produces matrices into
 * two bounded queues. getMatrix and getFilterMatrix take the next queued entry and cache it at the
 * given depth slot. The generators are shared static state, so direct calls to randomParamsArray
 * or randomFilterParams advance the same sequences the background thread draws from.
 */
package ai.matrix;

import ai.bp.AiGlobalBP;
import ai.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;

public class RandomMatrix {
	/**
	 * Only the first MATRIX_WIDTH[i] entries of each seed, min and max table are read, so the
	 * 11-entry tables contribute 9 values per row and the ACT tables all 5.
	 */
	private static int MATRIX_HEIGHT = 17;
	private static int[] MATRIX_WIDTH = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 5 };
	/**
	 * Sets the queue capacity, the number of entries the producer thread makes, and the size of
	 * both depth-indexed cache arrays.
	 */
	private static final int _RANDOM_DEEPTH = 100000;
	/**
	 * Caps retries per row: a row is drawn at most 129 times, the first draw plus up to 128
	 * redraws.
	 */
	private static final int _REDO_TIMES = 128;
	/**
	 * Each value seeds the Random of one cell; initParams(int) also copies these values as fixed
	 * entries into rows it does not draw.
	 */
	private static final int[] AMS_SEED = { 15, 18, 18, 22, 33, 57, 70, 187, 342, 766, 1603 };
	private static final int[] AGD_SEED = { 4, 6, 7, 7, 7, 7, 7, 7, 7, 28, 38 };
	private static final int[] EGD_SEED = { 4, 8, 10, 10, 21, 21, 25, 25, 27, 39, 49 };
	private static final int[] NGD_SEED = { 28, 28, 28, 28, 48, 48, 48, 48, 48, 92, 128 };
	private static final int[] NGT_SEED = { 230, 214, 201, 183, 172, 169, 168, 151, 151, 139,
			131 };
	private static final int[] EMR_SEED = { 34, 34, 48, 120, 289, 402, 894, 1115, 2222, 10240,
			16384 };
	private static final int[] ERD_SEED = { 10, 21, 28, 33, 33, 40, 64, 76, 83, 84, 85 };
	private static final int[] AMN_SEED = { 2, 3, 6, 9, 11, 11, 15, 18, 20, 21, 22 };
	private static final int[] EMS_SEED = { 1, 2, 4, 8, 12, 12, 12, 12, 64, 128, 256 };
	private static final int[] EDD_SEED = { 2, 2, 4, 8, 9, 9, 9, 48, 64, 128, 256 };
	private static final int[] NDD_SEED = { 1, 2, 4, 6, 6, 24, 36, 48, 64, 128, 256 };
	private static final int[] NRD_SEED = { 25, 25, 25, 25, 25, 25, 25, 25, 32, 64, 64 };
	private static final int[] ASI_SEED = { 1, 2, 4, 8, 16, 24, 36, 48, 64, 128, 256 };
	private static final int[] ASE_SEED = { 2, 3, 4, 6, 6, 8, 8, 8, 8, 128, 256 };
	private static final int[] AXS_SEED = { 9, 81, 729, 6561, 59049, 531441, 4782969, 43046721, 387420489 };
	private static final int[] EGT_SEED = { 95, 95, 95, 70, 67, 64, 52, 36, 36, 24, 24 };
	private static final int[] ACT_SEED = { 5, 10, 20, 40, 60 };
	/**
	 * MIN and MAX rows give the inclusive range for the matching cell in randomParams.
	 */
	private static final int[] AMS_MIN = { 9, 11, 11, 14, 20, 35, 43, 116, 211, 473, 991 };
	private static final int[] AGD_MIN = { 2, 4, 4, 4, 4, 4, 4, 4, 4, 17, 23 };
	private static final int[] EGD_MIN = { 2, 5, 6, 6, 13, 13, 15, 15, 17, 24, 30 };
	private static final int[] NGD_MIN = { 17, 17, 17, 17, 30, 30, 30, 30, 30, 57, 79 };
	private static final int[] NGT_MIN = { 142, 132, 124, 113, 106, 104, 104, 93, 93, 86, 81 };
	private static final int[] EMR_MIN = { 21, 21, 30, 74, 179, 248, 552, 689, 1373, 6328,
			10125 };
	private static final int[] ERD_MIN = { 6, 13, 17, 20, 20, 25, 40, 47, 51, 52, 53 };
	private static final int[] AMN_MIN = { 1, 2, 4, 6, 7, 7, 9, 11, 12, 13, 14 };
	private static final int[] EMS_MIN = { 1, 1, 2, 5, 7, 7, 7, 7, 40, 79, 158 };
	private static final int[] EDD_MIN = { 1, 1, 2, 5, 6, 6, 6, 30, 40, 79, 158 };
	private static final int[] NDD_MIN = { 1, 1, 2, 4, 4, 15, 22, 30, 40, 79, 158 };
	private static final int[] NRD_MIN = { 15, 15, 15, 15, 15, 15, 15, 15, 20, 40, 40 };
	private static final int[] ASI_MIN = { 1, 1, 2, 5, 10, 15, 22, 30, 40, 79, 158 };
	private static final int[] ASE_MIN = { 1, 2, 2, 4, 4, 5, 5, 5, 5, 79, 158 };
	private static final int[] AXS_MIN = { 6, 50, 451, 4055, 36492, 328431, 2955875, 26602872,
			239425840 };
	private static final int[] EGT_MIN = { 59, 59, 59, 43, 41, 40, 32, 22, 22, 15, 15 };
	private static final int[] ACT_MIN = { 3, 6, 12, 25, 37 };
	private static final int[] AMS_MAX = { 24, 29, 29, 36, 53, 92, 113, 303, 553, 1239, 2594 };
	private static final int[] AGD_MAX = { 6, 10, 11, 11, 11, 11, 11, 11, 11, 45, 61 };
	private static final int[] EGD_MAX = { 6, 13, 16, 16, 34, 34, 40, 40, 44, 63, 79 };
	private static final int[] NGD_MAX = { 45, 45, 45, 45, 78, 78, 78, 78, 78, 149, 207 };
	private static final int[] NGT_MAX = { 372, 346, 325, 296, 278, 273, 272, 244, 244, 225, 212 };
	private static final int[] EMR_MAX = { 55, 55, 78, 194, 468, 650, 1446, 1804, 3595, 16568,
			26509 };
	private static final int[] ERD_MAX = { 16, 34, 45, 53, 53, 65, 104, 123, 134, 136, 138 };
	private static final int[] AMN_MAX = { 3, 5, 10, 15, 18, 18, 24, 29, 32, 34, 36 };
	private static final int[] EMS_MAX = { 2, 3, 6, 13, 19, 19, 19, 19, 104, 207, 414 };
	private static final int[] EDD_MAX = { 3, 3, 6, 13, 15, 15, 15, 78, 104, 207, 414 };
	private static final int[] NDD_MAX = { 2, 3, 6, 10, 10, 39, 58, 78, 104, 207, 414 };
	private static final int[] NRD_MAX = { 40, 40, 40, 40, 40, 40, 40, 40, 52, 104, 104 };
	private static final int[] ASI_MAX = { 2, 3, 6, 13, 26, 39, 58, 78, 104, 207, 414 };
	private static final int[] ASE_MAX = { 3, 5, 6, 10, 10, 13, 13, 13, 13, 207, 414 };
	private static final int[] AXS_MAX = { 15, 131, 1180, 10616, 95541, 859872, 7738844, 69649593,
			626846329 };
	private static final int[] EGT_MAX = { 154, 154, 154, 113, 108, 104, 84, 58, 58, 39, 39 };
	private static final int[] ACT_MAX = { 8, 16, 32, 65, 97 };

	/**
	 * Indexed [row][col]; the row order is set in the static block, not by the order the tables
	 * are declared.
	 */
	private static int[][] MAXS = new int[MATRIX_HEIGHT][];
	private static int[][] MINS = new int[MATRIX_HEIGHT][];
	private static int[][] SEEDS = new int[MATRIX_HEIGHT][];
	private static Random[][] random_matrix = new Random[MATRIX_HEIGHT][];

	/**
	 * The inner row arrays stay null until getMatrix stores a queued matrix at that depth.
	 */
	private static int[][][] random_params = new int[_RANDOM_DEEPTH][MATRIX_HEIGHT][];

	private static int FILTER_MATRIX_HEIGHT = 6;
	private static int[] FILTER_MATRIX_WIDTH = { 2, 2, 2, 2, 2, 2 };

	/**
	 * Every filter row uses seeds 1 and 2, so within one sample all six column-0 values come from
	 * the same uniform draw, each scaled to its own range; column 1 behaves the same way.
	 */
	private static final int[] OVAL_RATIO_MIN_SEED = { 1, 2 };
	private static final int[] OVAL_RATIO_MAX_SEED = { 1, 2 };
	private static final int[] WIDTH_RATIO_MIN_SEED = { 1, 2 };
	private static final int[] WIDTH_RATIO_MAX_SEED = { 1, 2 };
	private static final int[] HEIGHT_RATIO_MIN_SEED = { 1, 2 };
	private static final int[] HEIGHT_RATIO_MAX_SEED = { 1, 2 };

	/**
	 * Lower bounds are reached, upper bounds are not, since nextDouble lies in [0, 1).
	 */
	private static final double[] OVAL_RATIO_MIN_LOWER_BOUND = { 0.25, 0.25 };
	private static final double[] OVAL_RATIO_MAX_LOWER_BOUND = { 0.5, 0.5 };
	private static final double[] WIDTH_RATIO_MIN_LOWER_BOUND = { 0, 0 };
	private static final double[] WIDTH_RATIO_MAX_LOWER_BOUND = { 0.75, 2.0 / 3.0 };
	private static final double[] HEIGHT_RATIO_MIN_LOWER_BOUND = { 0, 0 };
	private static final double[] HEIGHT_RATIO_MAX_LOWER_BOUND = { 0.75, 0.5 };

	private static final double[] OVAL_RATIO_MIN_UPPER_BOUND = { 0.5, 2.0 / 3.0 };
	private static final double[] OVAL_RATIO_MAX_UPPER_BOUND = { 1, 1 };
	private static final double[] WIDTH_RATIO_MIN_UPPER_BOUND = { 0.125, 0.125 };
	private static final double[] WIDTH_RATIO_MAX_UPPER_BOUND = { 1, 1 };
	private static final double[] HEIGHT_RATIO_MIN_UPPER_BOUND = { 0.25, 0.25 };
	private static final double[] HEIGHT_RATIO_MAX_UPPER_BOUND = { 1, 1 };

	private static double[][] FILTER_MAXS = new double[FILTER_MATRIX_HEIGHT][];
	private static double[][] FILTER_MINS = new double[FILTER_MATRIX_HEIGHT][];
	private static int[][] FILTER_SEEDS = new int[FILTER_MATRIX_HEIGHT][];
	private static Random[][] filter_random_matrix = new Random[FILTER_MATRIX_HEIGHT][];
	private static double[][][] filter_random_params = new double[_RANDOM_DEEPTH][FILTER_MATRIX_HEIGHT][];

	/**
	 * Filled only by the producer thread and drained by getMatrix and getFilterMatrix; take blocks
	 * until the producer has added the next entry.
	 */
	private static ArrayBlockingQueue<int[][]> splitMatQueue = new ArrayBlockingQueue<int[][]>(_RANDOM_DEEPTH);
	private static ArrayBlockingQueue<double[][]> filterMatQueue = new ArrayBlockingQueue<double[][]>(_RANDOM_DEEPTH);

	static {
		// Static blocks run after the field initializers above, so the queues and tables already
		// exist when the producer thread starts. Row 8 holds NRD, placed ahead of ASI, ASE, EMS,
		// EDD and NDD.
		MAXS[0] = AMS_MAX;
		MAXS[1] = AGD_MAX;
		MAXS[2] = EGD_MAX;
		MAXS[3] = NGD_MAX;
		MAXS[4] = NGT_MAX;
		MAXS[5] = EMR_MAX;
		MAXS[6] = ERD_MAX;
		MAXS[7] = AMN_MAX;
		MAXS[8] = NRD_MAX;
		MAXS[9] = ASI_MAX;
		MAXS[10] = ASE_MAX;
		MAXS[11] = EMS_MAX;
		MAXS[12] = EDD_MAX;
		MAXS[13] = NDD_MAX;
		MAXS[14] = AXS_MAX;
		MAXS[15] = EGT_MAX;
		MAXS[16] = ACT_MAX;

		MINS[0] = AMS_MIN;
		MINS[1] = AGD_MIN;
		MINS[2] = EGD_MIN;
		MINS[3] = NGD_MIN;
		MINS[4] = NGT_MIN;
		MINS[5] = EMR_MIN;
		MINS[6] = ERD_MIN;
		MINS[7] = AMN_MIN;
		MINS[8] = NRD_MIN;
		MINS[9] = ASI_MIN;
		MINS[10] = ASE_MIN;
		MINS[11] = EMS_MIN;
		MINS[12] = EDD_MIN;
		MINS[13] = NDD_MIN;
		MINS[14] = AXS_MIN;
		MINS[15] = EGT_MIN;
		MINS[16] = ACT_MIN;

		SEEDS[0] = AMS_SEED;
		SEEDS[1] = AGD_SEED;
		SEEDS[2] = EGD_SEED;
		SEEDS[3] = NGD_SEED;
		SEEDS[4] = NGT_SEED;
		SEEDS[5] = EMR_SEED;
		SEEDS[6] = ERD_SEED;
		SEEDS[7] = AMN_SEED;
		SEEDS[8] = NRD_SEED;
		SEEDS[9] = ASI_SEED;
		SEEDS[10] = ASE_SEED;
		SEEDS[11] = EMS_SEED;
		SEEDS[12] = EDD_SEED;
		SEEDS[13] = NDD_SEED;
		SEEDS[14] = AXS_SEED;
		SEEDS[15] = EGT_SEED;
		SEEDS[16] = ACT_SEED;

		FILTER_MINS[0] = OVAL_RATIO_MIN_LOWER_BOUND;
		FILTER_MINS[1] = OVAL_RATIO_MAX_LOWER_BOUND;
		FILTER_MINS[2] = WIDTH_RATIO_MIN_LOWER_BOUND;
		FILTER_MINS[3] = WIDTH_RATIO_MAX_LOWER_BOUND;
		FILTER_MINS[4] = HEIGHT_RATIO_MIN_LOWER_BOUND;
		FILTER_MINS[5] = HEIGHT_RATIO_MAX_LOWER_BOUND;

		FILTER_MAXS[0] = OVAL_RATIO_MIN_UPPER_BOUND;
		FILTER_MAXS[1] = OVAL_RATIO_MAX_UPPER_BOUND;
		FILTER_MAXS[2] = WIDTH_RATIO_MIN_UPPER_BOUND;
		FILTER_MAXS[3] = WIDTH_RATIO_MAX_UPPER_BOUND;
		FILTER_MAXS[4] = HEIGHT_RATIO_MIN_UPPER_BOUND;
		FILTER_MAXS[5] = HEIGHT_RATIO_MAX_UPPER_BOUND;

		FILTER_SEEDS[0] = OVAL_RATIO_MIN_SEED;
		FILTER_SEEDS[1] = OVAL_RATIO_MAX_SEED;
		FILTER_SEEDS[2] = WIDTH_RATIO_MIN_SEED;
		FILTER_SEEDS[3] = WIDTH_RATIO_MAX_SEED;
		FILTER_SEEDS[4] = HEIGHT_RATIO_MIN_SEED;
		FILTER_SEEDS[5] = HEIGHT_RATIO_MAX_SEED;
		// Must come before initParams, because the producer thread starts drawing from
		// random_matrix at once.
		initRandomHandlers();
		initParams();
	}

	/**
	 * Gives each matrix cell and each filter cell its own Random, so a cell's sequence depends
	 * only on its seed and how often it has been drawn.
	 */
	private static void initRandomHandlers() {
		for (int i = 0; i < MATRIX_HEIGHT; i++) {
			random_matrix[i] = new Random[MATRIX_WIDTH[i]];
			for (int j = 0; j < MATRIX_WIDTH[i]; j++) {
				int seed = SEEDS[i][j];
				random_matrix[i][j] = new Random(seed);
			}
		}

		for (int i = 0; i < FILTER_MATRIX_HEIGHT; i++) {
			filter_random_matrix[i] = new Random[FILTER_MATRIX_WIDTH[i]];
			for (int j = 0; j < filter_random_matrix[i].length; j++) {
				filter_random_matrix[i][j] = new Random(FILTER_SEEDS[i][j]);
			}
		}
	}

	private static void initParams() {
		// A background thread fills both queues with exactly _RANDOM_DEEPTH entries each. That
		// matches the queue capacity, so add never finds a full queue. Once all entries are taken,
		// take blocks for good. It is a daemon, so it does not keep the JVM running.
		Thread t = new Thread() {
			@Override
			public void run() {
				for (int k = 0; k < _RANDOM_DEEPTH; k++) {
					splitMatQueue.add(randomParamsArray());
					filterMatQueue.add(randomFilterParams());
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/**
	 * 产生所有配置参数矩阵(随机化）
	 */
	public static int[][] randomParamsArray() {
		// Each row is drawn whole, scored by how far it is from the expected order, and redrawn
		// until an ordered draw appears or the retry cap is hit.
		int[][] params = new int[MATRIX_HEIGHT][];
		for (int i = 0; i < MATRIX_HEIGHT; i++) {
			// for row i
			params[i] = new int[MATRIX_WIDTH[i]];
			boolean redo = false;
			int redo_count = 0;
			int min_delta = Integer.MAX_VALUE;
			int tmparams[] = new int[MATRIX_WIDTH[i]];
			do {
				redo = false;
				for (int j = MATRIX_WIDTH[i] - 1; j >= 0; j--) {
					// for col j
					params[i][j] = randomParams(i, j);
				}
				/* 检查单调性差异 */
				int sum_delta = 0;
				// Sums every descent between neighbours, e.g. {5, 3, 4} gives 5-3 = 2 and 3-4 = -1
				// clamped to 0, so sum_delta is 2 and the row is redrawn.
				for (int j = 0; j < MATRIX_WIDTH[i] - 1; j++) {
					int delta = params[i][j] - params[i][j + 1];
					// These two rows are expected to fall, so the sign is flipped and a rise
					// between neighbours counts as disorder.
					if (i == AiGlobalBP.MATRIX_NGT || i == AiGlobalBP.MATRIX_EGT) {
						delta = -1 * delta;
					}
					if (delta < 0) {
						delta = 0;
					}
					sum_delta += delta;
					// Once redo_count reaches _REDO_TIMES no more redraws are asked for, and a
					// draw with no disorder ends the loop at once.
					if (delta > 0 && redo_count < _REDO_TIMES) {
						redo = true;
					}
				}
				if (redo) {
					redo_count++;
				}
				// The first draw always passes this test, since sum_delta cannot exceed
				// Integer.MAX_VALUE here; later draws replace it only when strictly less
				// disordered.
				if (sum_delta < min_delta) {
					min_delta = sum_delta;
					for (int j = 0; j < MATRIX_WIDTH[i]; j++) {
						tmparams[j] = params[i][j];
					}
				}
			} while (redo);
			for (int j = 0; j < MATRIX_WIDTH[i]; j++) {
				params[i][j] = tmparams[j];
			}
			// Sorting makes the row monotone regardless; the retry loop only decides which set of
			// values gets sorted.
			Arrays.sort(params[i]);

			// The NGT and EGT rows end up in falling order, matching the flipped check above.
			if (i == AiGlobalBP.MATRIX_NGT || i == AiGlobalBP.MATRIX_EGT) {
				ArrayUtils.reverse(params[i]);
			}
		}
		return params;
	}

	public static double[][] randomFilterParams() {
		double[][] sample = new double[FILTER_MATRIX_HEIGHT][];
		for (int i = 0; i < filter_random_matrix.length; i++) {
			sample[i] = new double[filter_random_matrix[i].length];
			for (int j = 0; j < filter_random_matrix[i].length; j++) {
				// Scales a uniform draw into the cell range, e.g. OVAL_RATIO_MIN column 0 with
				// draw 0.4 gives 0.4 × (0.5 − 0.25) + 0.25 = 0.35.
				sample[i][j] = filter_random_matrix[i][j].nextDouble()
						* (FILTER_MAXS[i][j] - FILTER_MINS[i][j]) + FILTER_MINS[i][j];
			}
		}
		return sample;
	}

	/**
	 * 产生行号为row的参数矩阵
	 */
	private static void initParams(int row) {

		/* 设置种子参数 */
		for (int k = 0; k < _RANDOM_DEEPTH; k++) {
			// Rows above the chosen row keep their seed values, so only one row varies across the
			// depth entries.
			for (int i = 0; i < row; i++) {
				for (int j = MATRIX_WIDTH[i] - 1; j >= 0; j--) {
					random_params[k][i][j] = SEEDS[i][j];
				}
			}
			// Runs once, for the chosen row only, with the same retry-and-keep-best scheme as
			// randomParamsArray; here the sign flip and reversal apply only to the MATRIX_NGT row.
			for (int i = row; i <= row; i++) {
				boolean redo = false;
				int redo_count = 0;
				int min_delta = Integer.MAX_VALUE;
				int tmparams[] = new int[MATRIX_WIDTH[i]];
				do {
					redo = false;
					for (int j = MATRIX_WIDTH[i] - 1; j >= 0; j--) {
						random_params[k][i][j] = randomParams(i, j);
					}
					int sum_delta = 0;
					for (int j = 0; j < MATRIX_WIDTH[i] - 1; j++) {
						int delta = random_params[k][i][j] - random_params[k][i][j + 1];
						if (i == AiGlobalBP.MATRIX_NGT) {
							delta = -1 * delta;
						}
						if (delta < 0) {
							delta = 0;
						}
						sum_delta += delta;
						if (delta > 0 && redo_count < _REDO_TIMES) {
							redo = true;
						}
					}
					if (redo) {
						redo_count++;
					}
					if (sum_delta < min_delta) {
						min_delta = sum_delta;
						for (int j = 0; j < MATRIX_WIDTH[i]; j++) {
							tmparams[j] = random_params[k][i][j];
						}
					}

				} while (redo);

				for (int j = 0; j < MATRIX_WIDTH[i]; j++) {
					random_params[k][i][j] = tmparams[j];
				}
				Arrays.sort(random_params[k][i]);

				if (i == AiGlobalBP.MATRIX_NGT) {
					ArrayUtils.reverse(random_params[k][i]);
				}
			}
			// Rows below the chosen row also keep their seed values.
			for (int i = row + 1; i < MATRIX_HEIGHT; i++) {
				for (int j = MATRIX_WIDTH[i] - 1; j >= 0; j--) {
					random_params[k][i][j] = SEEDS[i][j];
				}
			}
		}
	}

	/*
	 * Draws a value in [MINS[row][col], MAXS[row][col]] from the cell's own
	 * generator, advancing it a time-dependent number of steps.
	 */
	private static int randomParams(int row, int col) {
		int result = 0;
		int max = 0;
		int min = 0;
		result = SEEDS[row][col];
		max = MAXS[row][col];
		min = MINS[row][col];

		long curTime = System.currentTimeMillis();
		// The generator is advanced 1 to 99 times depending on the clock, e.g. a time ending in 37
		// ms gives 37 draws and the last one is returned; 0 is raised to 1 so at least one draw
		// always replaces the seed value.
		int count = (int) (curTime % 100);
		if (count == 0) {
			count = 1;
		}
		Random rand = random_matrix[row][col];
		for (int k = 0; k < count; k++) {
			// nextInt(max − min + 1) + min covers min to max inclusive, e.g. AMS column 0 gives
			// nextInt(16) + 9, a value from 9 to 24.
			result = rand.nextInt(max - min + 1) + min;
		}
		return result;
	}

	// 返回随机数组个数
	public static int getDepth() {
		return _RANDOM_DEEPTH;
	}

	public static int[][] getMatrix(int depth) {
		try {
			// Entries come out in production order whatever depth is passed; depth only picks the
			// cache slot, so it must lie in 0 to _RANDOM_DEEPTH − 1. If interrupted, the slot's
			// earlier content is returned, which is null if it was never filled.
			random_params[depth] = splitMatQueue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return random_params[depth];
	}

	public static double[][] getFilterMatrix(int depth) {
		try {
			// Same take-and-cache scheme as getMatrix, on the filter queue; both queues gain one
			// entry per producer step.
			filter_random_params[depth] = filterMatQueue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return filter_random_params[depth];
	}

	/**
	 * Rows that are null are skipped; each other row is printed in brackets, comma-separated, on
	 * its own line.
	 */
	public String toString(int[][] matrix) {
		String result = "";
		result += "-----------matrix StarT------------ \n";
		for (int i = 0; i < matrix.length; i++) {
			if (matrix[i] != null) {
				result += "[";
				for (int j = 0; j < matrix[i].length; j++) {
					result += matrix[i][j];
					if (j < matrix[i].length - 1)
						result += ",";
				}
				result += "]\n";
			}
		}
		result += "-----------matrix  StoP------------ \n";
		return result;
	}

	/**
	 * Returns the live table rather than a copy, so writes into it change the ranges used by later
	 * draws.
	 */
	public static int[][] getMins() {
		return MINS;
	}

	public static int[][] getMaxs() {
		return MAXS;
	}

	public static int[][] getSeeds() {
		return SEEDS;
	}

	public static double[][] getFilterMins() {
		return FILTER_MINS;
	}

	public static double[][] getFilterMaxs() {
		return FILTER_MAXS;
	}

	public static int[][] kFlodGenerate(int total, int k) {
		List<Integer> arr = new ArrayList<Integer>();
		int[] randArr = new int[total];
		for (int i = 0; i < total; i++) {
			arr.add(i);
		}
		// Uses the library's default random source, so folds differ between runs, unlike the
		// seeded matrix generators.
		Collections.shuffle(arr);
		for (int i = 0; i < total; i++) {
			randArr[i] = arr.get(i);
		}
		int[][] kf = new int[k][];
		// Each fold holds total / k indices and the last total % k shuffled indices are left out,
		// e.g. total 10 and k 3 give folds of 3 and one index unused.
		int interval = total / k;
		for (int i = 0; i < k; i++) {
			kf[i] = Arrays.copyOfRange(randArr, i * interval, (i + 1) * interval);
		}
		return kf;
	}

	public static int[][] batchGenerate(int total, int batch_size) {
		List<Integer> arr = new ArrayList<Integer>();
		int[] randArr = new int[total];
		for (int i = 0; i < total; i++) {
			arr.add(i);
		}
		Collections.shuffle(arr);
		for (int i = 0; i < total; i++) {
			randArr[i] = arr.get(i);
		}
		// Rounds up so a partial batch is kept, e.g. total 10 and batch_size 4 give k = 3.
		int k = total / batch_size;
		if (total % batch_size != 0) {
			k++;
		}
		int[][] kf = new int[k][];
		if (k == 1) {
			kf[0] = Arrays.copyOfRange(randArr, 0, total);
		} else {
			// Full batches of batch_size first; after the loop i equals k − 1, so the last batch
			// runs from there to total, 2 indices in the example above.
			int i = 0;
			for (i = 0; i < k - 1; i++) {
				kf[i] = Arrays.copyOfRange(randArr, i * batch_size, (i + 1) * batch_size);
			}
			// the last batch takes whatever remains
			kf[i] = Arrays.copyOfRange(randArr, i * batch_size, total);
		}
		return kf;
	}

	public static void main(String args[]) {
		// The instance is needed only for the non-static toString; each getMatrix call waits on
		// the producer thread until that entry exists.
		RandomMatrix rm = new RandomMatrix();
		for (int k = 0; k < getDepth(); k++) {
			System.out.print(rm.toString(getMatrix(k)));
		}
		System.out.println();
	}
}
