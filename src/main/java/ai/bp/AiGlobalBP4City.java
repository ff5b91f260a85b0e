/*
 * Declares constant tuning tables and on/off switches and computes nothing itself. As interface
 * fields, every member is implicitly public static final, so implementing classes read them by
 * bare name. Only the array references are fixed; the array contents stay writable. The AREA_,
 * EDGE_ and NODE_ arrays, apart from the two contour arrays, hold nine entries that line up by
 * index. The remedy coefficient arrays hold two entries each, and the three centroid tables are
 * jagged two-dimensional arrays.
 */
package ai.bp;

/**
 * 整个图片分解流程中所用到的一些经验数据集合
 * 这些数据通过BP反向传播得到初始参数
 * 这些全局数据几乎是不修改的:-)
 */
public interface AiGlobalBP4City
{
	/**
	 * Nine entries, indices 0 to 8, the same length as the other per-index AREA_, EDGE_ and NODE_
	 * arrays.
	 */
	int[] AREA_MIN_SIZE = new int[] {180, 180, 180, 220, 330, 330, 330, 330, 342 };
	int[] AREA_GREY_DELTA = new int[]{256, 256, 256, 256, 256, 256, 256, 256, 256 };
	int[] AREA_MIN_NARROW = new int[]{  2,   3,   6,   9,  11,  11,  15,  18,  20 };
	int[] AREA_STRUCTURE_DIRECT_DELTA = new int[]{  1,   2,   4,   8,  16,  24,  36,  48,  64 };
	int[] AREA_STRUCTURE_DENSITY_DELTA = new int[]{  2,   3,   4,   6,   6,   8,   8,   8,   8 };

	int[] EDGE_MIN_SIZE = new int[]{  0,  0,  0,  0,  0,  0,  0,  0,  0 };
	int[] EDGE_GREY_DELTA = new int[]{256,256,256,256,256,256,256,256,256 };
	int[] EDGE_MAXSIZE_RATIO = new int[]{ 34, 34, 48,120,289,402,894,1115,2222 };
	int[] EDGE_GRADIENT_DELTA = new int[]{256,256,256,256,256,256,256,256,256 };
	int[] EDGE_GRIDENT_THRESHOLD = new int[]{256,256,256,256,256,256,256,256,256 };
	int[] EDGE_GRADIENT_DIRECT_DELTA = new int[]{  2,  2,  4,  8,  9,  9,  9, 48, 64 };

	int[] NODE_GREY_DELTA = new int[]{256,256,256,256,256,256,256,256,256 };
	int[] NODE_GRADIENT_DELTA = new int[]{256,256,256,256,256,256,256,256,256 };
	int[] NODE_GRIDENT_THRESHOLD = new int[]{256,256,256,256,256,256,256,256,256 };
	int[] NODE_GRADIENT_DIRECT_DELTA = new int[]{  1,  2,  4,  6,  6, 24, 36, 48, 64 };

	/**
	 * Each entry is a power of nine: index k holds 9 to the power k+1, so index 2 is 729 and index
	 * 8 is 387420489. That last value still fits in an int, but one more power would overflow.
	 */
	int[] AREA_MAX_SIZE = new int[] {9,81,729,6561, 59049, 531441, 4782969, 43046721, 387420489 };
	/**
	 * Five thresholds, paired by index with the five kernel weights on the next line, all of which
	 * are 1.0.
	 */
	int[] AREA_CONTOUR_THRESHOLDS = new int[]{5,10,20,40,60};
	double[] AREA_CONTOUR_NOISE_KERNEL = new double[]{1.0,1.0,1.0,1.0,1.0};
	int   AREA_CONTOUR_MIN_POINT_NUM = 100;
	int   AREA_RESPLIT_MIN_NARROW = 0; //会影响到区域合并的区域识别

	/* 过滤和二值化系数 */
	int FILTERS_GRIDENT_THRESHOLD = -1; //-1表示自动识别该值
	int FILTERS_MEDIAN_WINDOW_SIZE = 7;
	int FILTERS_WAND_THRESHOLD = 150;
	int FILTERS_WAND_SEEDY = 5;
	double FILTERS_WAND_SEEDX_FACTOR = 0.7;
	double FILTERS_HIGHPASS_RADIUS = 120.0;
	double FILTERS_GAUSSIAN_RADIUS = 25.00;
	double FILTERS_EXPOSURE_EXP = 4.5;
	double FILTERS_EXPOSURE_OFFSET = -0.75;
	double FILTERS_EXPOSURE_GAMMA = 0.2;

	/* 远程诊治系数 */
	int NOISE_FILTER_STEPS = 8;
	/**
	 * Each remedy array from here to SHAPE_COMPLEXITY_MAX holds two entries, and both indices
	 * currently carry the same value.
	 */
	int[] FRAME_COUNT_THRESHOLD	= new int[]{ 5, 5 };
	double[] OVAL_RATIO_MIN		= new double[]{ 0.2, 0.2 };
	double[] OVAL_RATIO_MAX		= new double[]{ 1.0, 1.0 };
	int[] OVAL_KEEP_MIN			= new int[]{ 5, 5 };
	double[] WIDTH_RATIO_MIN	= new double[]{ 0.09, 0.09 };
	double[] WIDTH_RATIO_MAX	= new double[]{ 1.0, 1.0 };
	double[] HEIGHT_RATIO_MIN	= new double[]{ 0.05, 0.05 };
	double[] HEIGHT_RATIO_MAX	= new double[]{ 1.0, 1.0 };
	int[] SIZE_KEEP_MIN			= new int[]{ 5, 5 };
	double[] SHAPE_COMPLEXITY_MAX = new double[]{ 0.4, 0.4 };
	/**
	 * Written as 2.0/3.0 so the division is done in floating point, giving about 0.6667, where
	 * integer 2/3 would give 0.
	 */
	double DIAGNOSE_RATIO_THRESHOLD	= 2.0/3.0;

	/*
	 * 远程诊治系数考虑了各种因素
	 * 而确定分解算法时，有非常具体的经验数据
	 * 所以，两处的系数有交叉但不能总存在
	 */
	//根据形状复杂度决定如何分解
	double[][] FILTERS_COMPLEXITY_THRESHOLD = new double[][]{
		new double[]{ 0.395, 0.395, 0.385, 0.375, 0.37, 0.36, 0.37, 0.38, 0.41 }, //一种策略
		new double[]{ 0.37,  0.37,  0.36,  0.365, 0.35, 0.34, 0.35, 0.36, 0.42 }  //另一种策略
	};
	//根据区域大小和复杂度决定如何针对长宽分解
	double[] FILTERS_AREA_SIZE	= new double[]{ 1000.0, 2000.0, 3000.0, 4000.0, 6000.0,  8000.0, 10000.0, 20000.0 };
	/**
	 * Nine ascending bounds against eight in FILTERS_AREA_SIZE above, so index 8 is valid here but
	 * not there.
	 */
	double[] FILTERS_SIZE =         new double[]{ 1000.0, 1500.0, 2000.0, 3500.0, 5000.0, 7000.0, 10000.0, 15000.0, 60000.0 };
	/**
	 * Seven ascending bounds, rising by 0.04 up to 0.36 and then by 0.02 up to 0.42.
	 */
	double[] FILTERS_COMPLEXITY =   new double[]{ 0.24, 0.28, 0.32, 0.36, 0.38, 0.40, 0.42 };

	/**
	 * Nine rows: the first two hold nine values and the other seven hold eight, so code reading a
	 * column should check each row's own length.
	 */
	double[][] CENTRIOD_MAX_THRSHOLD = new double[][]{ //同面积下的长宽比
		new double[]{0.29,  0.24,  0.235, 0.215, 0.210, 0.210, 0.210, 0.20, 0.20 },
		new double[]{0.25,  0.24,  0.235, 0.210, 0.210, 0.210, 0.210, 0.20, 0.20 },
		new double[]{0.25,  0.240, 0.240, 0.240, 0.240, 0.200, 0.200, 0.20 },
		new double[]{0.30,  0.280, 0.270, 0.265, 0.265, 0.265, 0.220, 0.20 },
		new double[]{0.320, 0.290, 0.280, 0.275, 0.275, 0.275, 0.220, 0.20 },
		new double[]{0.30,  0.270, 0.250, 0.250, 0.250, 0.250, 0.200, 0.15 },
		new double[]{0.40,  0.40,  0.40,  0.36,  0.36,  0.36,  0.30,  0.15 },
		new double[]{0.40,  0.40,  0.40,  0.36,  0.36,  0.36,  0.30,  0.23 },
		new double[]{0.40,  0.40,  0.40,  0.34,  0.26,  0.26,  0.26,  0.23  }
	};
	/**
	 * Rows 2 and 3 hold seven values and the rest hold eight; the trailing commas inside rows are
	 * legal Java and add no element.
	 */
	double[][] CENTRIOD_BACK_MIN_THRSHOLD = new double[][]{ //同面积下的长宽比
		new double[]{1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  },
		new double[]{1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  },
		new double[]{0.25, 0.25, 0.25, 0.25, 0.25, 1.1,  1.1,  },
		new double[]{0.33, 0.33, 0.33, 0.33, 0.33, 1.1,  1.1,  },
		new double[]{0.40, 0.40, 0.40, 0.40, 0.40, 0.4,  1.1,  1.1  },
		new double[]{0.40, 0.40, 0.40, 0.40, 0.40, 0.4,  1.1,  1.1  },
		new double[]{1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  }, 
		new double[]{1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  }, 
		new double[]{1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1,  1.1 }
	};
	double[][] CENTRIOD_MIN_THRSHOLD = new double[][]{ //同面积下的长宽比
		new double[]{1.1, 1.1, 1.1, 1.1, 1.1, 1.1, 1.1, 1.1 },
		new double[]{1.3, 1.3, 1.3, 1.1, 1.1, 1.1, 1.1, 1.1 },
		new double[]{1.0, 1.0, 1.3, 1.1, 1.1, 1.1, 1.1, 1.1 },
		new double[]{1.1, 1.1, 1.3, 1.1, 1.1, 1.1, 1.1, 1.1 },
		new double[]{1.1, 1.1, 1.3, 1.3, 1.3, 1.1, 1.1, 1.1 },
		new double[]{0.6, 0.6, 0.6, 1.3, 1.3, 1.1, 1.1, 1.1 },
		new double[]{0.5, 0.5, 0.5, 0.5, 1.1, 1.1, 1.1, 1.1 },
		new double[]{0.5, 0.5, 0.5, 0.5, 1.1, 1.1, 1.1, 1.1 },
		new double[]{0.6, 0.6, 0.6, 0.5, 1.1, 1.1, 1.1, 1.1 }
	};
	
	boolean IS_NOISE_SENSIBLE	= true;
	boolean IS_SIZE_SENSIBLE	= true;
	boolean IS_OVAL_SENSIBLE	= true;
	boolean IS_MARK_SENSIBLE	= true;
	boolean IS_NARROW_SENSIBLE	= true;
	boolean IS_FRAME_SENSIBLE	= true;
	/**
	 * The only one of these nine switches set to false.
	 */
	boolean IS_CENTROID_SENSIBLE  = false;
	boolean IS_MONITOR_SENSIBLE   = true;
	boolean IS_BACKGROUND_SENSIBLE = true;
}
