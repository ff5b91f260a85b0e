/*
 * Produces randomized integer parameter matrices of 17 rows and 6-by-2 double filter matrices for
 * training augmentation, plus shuffled index splits for k-fold and batch training. Each matrix
 * cell has its own java.util.Random, seeded from a fixed table, that draws within that cell's
 * bounds. At class load a daemon thread fills two bounded queues with _RANDOM_DEEPTH matrices of
 * each kind. getMatrix and getFilterMatrix take from these queues and wait whenever the producer
 * is behind. The bound and seed tables are static and shared, and their getters hand out the live
 * arrays.
 */
package ai.bp.matrix;

import ai.bp.AiGlobalBP;
import ai.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;

//随机参数矩阵构造器
public class RandomMatrix {

    //=================================================================================================
    // Train Data Augmentation Params 
    //=================================================================================================
    private static int MATRIX_HEIGHT = 17;
    /**
     * Row lengths: sixteen rows of nine cells and a last row of five. Each row's SEED, MIN and MAX
     * tables must hold at least this many entries, or initialization and drawing index past their
     * end.
     */
    private static int[] MATRIX_WIDTH = {9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,5};
    /**
     * Number of matrices of each kind the producer makes and the capacity of both queues. It is
     * also the first dimension of random_params and filter_random_params, so valid depth arguments
     * run from 0 to 99999.
     */
    private static final int _RANDOM_DEEPTH = 100000;                                   //随机历史深度
    /**
     * Caps the redraw passes per row in randomParamsArray and initParams(int). Once 128 redraws
     * have happened, the next pass is the last, so a row gets at most 129 passes.
     */
    private static final int _REDO_TIMES = 128;
    
    /**
     * Seed for each cell's Random in this row: cell j is seeded with AMS_SEED[j]. randomParams
     * starts from the seed value but always replaces it with at least one draw.
     */
    private static final int[] AMS_SEED = {15,18,18,22,33,57,70,187,342,766,1603};                 //area_min_size 区域最小面积
    private static final int[] AGD_SEED = {4,6,7,7,7,7,7,7,7,28,38};                              //area_granularity_degree 区域颗粒度
    private static final int[] EGD_SEED = {4,8,10,10,21,21,25,25,27,39,49};                       //expect_granularity_degree 细分粒度

    private static final int[] NGD_SEED = {28,28,28,28,48,48,48,48,48,92,128};                 //noise_granularity_degree  噪音粒度
    private static final int[] NGT_SEED = {230,214,201,183,172,169,168,151,151,139,131};
    private static final int[] EMR_SEED = {34,34,48,120,289,402,894,1115,2222,10240,16384};                   //expect_max_radius 扩张最大半径
    private static final int[] ERD_SEED = {10,21,28,33,33,40,64,76,83,84,85};                          //expect_right_degree 预期正向角度
    
    private static final int[] AMN_SEED = {2,3,6,9,11,11,15,18,20,21,22};                         //area_max_number  区域最大数量
    private static final int[] EMS_SEED = {1,2,4,8,12,12,12,12,64,128,256};                      //expect_min_size 最小尺寸
    private static final int[] EDD_SEED = {2,2,4,8,9,9,9,48,64,128,256};                           //expect_distribute_degree 散列度
    private static final int[] NDD_SEED = {1,2,4,6,6,24,36,48,64,128,256};                                //noise_distribute_degree 噪音散列度

    private static final int[] NRD_SEED = {25,25,25,25,25,25,25,25,32,64,64};                          //noise_max_radius 噪音最大半径
    private static final int[] ASI_SEED = {1,2,4,8,16,24,36,48,64,128,256};                         //area_shape_index 形状指数
    private static final int[] ASE_SEED = {2,3,4,6,6,8,8,8,8,128,256};                              //area_shape_exchange 交换角度
    
    /**
     * Cells grow ninefold, from 9 up to 387420489. The largest AXS_MAX entry is 626846329, so
     * max-min+1 still fits in an int.
     */
    private static final int[] AXS_SEED = {9,81,729,6561,59049,531441,4782969,43046721,387420489};                          //area_shape_x 预期形状
    private static final int[] EGT_SEED = {95,95,95,70,67,64,52,36,36,24,24};                                //expect_granularity_threshold 细分阈值
    /**
     * The only five-cell row, matching MATRIX_WIDTH[16].
     */
    private static final int[] ACT_SEED = {5,10,20,40,60};                            //area_concentrate 区域集中度
    
    /**
     * Inclusive lower bounds, paired by index with the SEED and MAX tables. For example, AMS cell
     * 0 draws from AMS_MIN[0]=9 to AMS_MAX[0]=24.
     */
    private static final int[] AMS_MIN = {9,11,11,14,20,35,43,116,211,473,991};
    private static final int[] AGD_MIN = {2,4,4,4,4,4,4,4,4,17,23};
    private static final int[] EGD_MIN = {2,5,6,6,13,13,15,15,17,24,30};
    
    private static final int[] NGD_MIN = {17,17,17,17,30,30,30,30,30,57,79};
    private static final int[] NGT_MIN = {142,132,124,113,106,104,104,93,93,86,81};
    private static final int[] EMR_MIN = {21,21,30,74,179,248,552,689,1373,6328,10125};
    private static final int[] ERD_MIN = {6,13,17,20,20,25,40,47,51,52,53};
    
    private static final int[] AMN_MIN = {1,2,4,6,7,7,9,11,12,13,14};
    private static final int[] EMS_MIN = {1,1,2,5,7,7,7,7,40,79,158};
    private static final int[] EDD_MIN = {1,1,2,5,6,6,6,30,40,79,158};
    private static final int[] NDD_MIN = {1,1,2,4,4,15,22,30,40,79,158};
    
    private static final int[] NRD_MIN = {15,15,15,15,15,15,15,15,20,40,40};
    private static final int[] ASI_MIN = {1,1,2,5,10,15,22,30,40,79,158};
    private static final int[] ASE_MIN = {1,2,2,4,4,5,5,5,5,79,158};
    
    private static final int[] AXS_MIN = {6,50,451,4055,36492,328431,2955875,26602872,239425840};
    private static final int[] EGT_MIN = {59,59,59,43,41,40,32,22,22,15,15};
    private static final int[] ACT_MIN = {3,6,12,25,37};

    /**
     * Inclusive upper bounds. In every cell read, MAX must be at least MIN, because randomParams
     * passes max-min+1 to nextInt.
     */
    private static final int[] AMS_MAX = {24,29,29,36,53,92,113,303,553,1239,2594};
    private static final int[] AGD_MAX = {6,10,11,11,11,11,11,11,11,45,61};
    private static final int[] EGD_MAX = {6,13,16,16,34,34,40,40,44,63,79};
    
    private static final int[] NGD_MAX = {45,45,45,45,78,78,78,78,78,149,207};
    private static final int[] NGT_MAX = {372,346,325,296,278,273,272,244,244,225,212};
    private static final int[] EMR_MAX = {55,55,78,194,468,650,1446,1804,3595,16568,26509};
    private static final int[] ERD_MAX = {16,34,45,53,53,65,104,123,134,136,138};
    
    private static final int[] AMN_MAX = {3,5,10,15,18,18,24,29,32,34,36};
    private static final int[] EMS_MAX = {2,3,6,13,19,19,19,19,104,207,414};
    private static final int[] EDD_MAX = {3,3,6,13,15,15,15,78,104,207,414};
    private static final int[] NDD_MAX = {2,3,6,10,10,39,58,78,104,207,414};
    
    private static final int[] NRD_MAX = {40,40,40,40,40,40,40,40,52,104,104};
    private static final int[] ASI_MAX = {2,3,6,13,26,39,58,78,104,207,414};
    private static final int[] ASE_MAX = {3,5,6,10,10,13,13,13,13,207,414};
    
    private static final int[] AXS_MAX = {15,131,1180,10616,95541,859872,7738844,69649593,626846329};
    private static final int[] EGT_MAX = {154,154,154,113,108,104,84,58,58,39,39};
    private static final int[] ACT_MAX = {8,16,32,65,97};
    /**
     * Tables indexed [row][col]. The static block below sets a row order that differs from the
     * declaration order: row 8 is NRD and rows 11 to 13 are EMS, EDD and NDD.
     * AiGlobalBP.MATRIX_NGT and MATRIX_EGT are compared against these row indices.
     */
    private static int[][] MAXS = new int[MATRIX_HEIGHT][];
    private static int[][] MINS = new int[MATRIX_HEIGHT][];
    private static int[][] SEEDS = new int[MATRIX_HEIGHT][];
    static{
        // Java runs static initializers in text order, so this block runs before the one that
        // calls initRandomHandlers, which reads SEEDS.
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
    }
    /**
     * One Random per parameter cell, shaped like MATRIX_WIDTH. Every draw for a cell advances only
     * that cell's own sequence.
     */
    private static Random[][] random_matrix = new Random[MATRIX_HEIGHT][];
    /**
     * Starts as 100000 slots of 17 null rows. getMatrix replaces a whole slot with a queued
     * matrix.
     */
    private static int[][][] random_params = new int[_RANDOM_DEEPTH][MATRIX_HEIGHT][];
    //=================================================================================================
				
    //=================================================================================================
        // Train Filter Augmentation Params
        //=================================================================================================
    private static int FILTER_MATRIX_HEIGHT = 6;
    /**
     * Each filter row has two cells, and the filter SEED and bound tables hold two entries per row
     * to match.
     */
    private static int[] FILTER_MATRIX_WIDTH = {2,2,2,2,2,2};
    
    /**
     * All six filter rows use the seeds 1 and 2. Column j of every row therefore runs the same
     * nextDouble sequence, scaled into that row's own range.
     */
    private static final int[] OVAL_RATIO_MIN_SEED = {0x1,0x2};                                             //椭圆率
    private static final int[] OVAL_RATIO_MAX_SEED = {0x1,0x2};
    private static final int[] WIDTH_RATIO_MIN_SEED = {0x1,0x2};                                                //宽度缩放率
    private static final int[] WIDTH_RATIO_MAX_SEED = {0x1,0x2};
    private static final int[] HEIGHT_RATIO_MIN_SEED = {0x1,0x2};                                               //高度缩放率
    private static final int[] HEIGHT_RATIO_MAX_SEED = {0x1,0x2};

    /**
     * Lower bounds per filter cell, paired by [row][col] with the UPPER_BOUND tables. A cell's
     * value lies in [lower, upper); for example, WIDTH_RATIO_MAX column 1 falls between about
     * 0.6667 and 1.
     */
    private static final double[] OVAL_RATIO_MIN_LOWER_BOUND = {0.250,0.250};
    private static final double[] OVAL_RATIO_MAX_LOWER_BOUND = {0.500,0.500};
    private static final double[] WIDTH_RATIO_MIN_LOWER_BOUND = {0.0000,0.0000};
    private static final double[] WIDTH_RATIO_MAX_LOWER_BOUND = {0.7500,0.6666666666666666};
    private static final double[] HEIGHT_RATIO_MIN_LOWER_BOUND = {0,0};
    private static final double[] HEIGHT_RATIO_MAX_LOWER_BOUND = {0.75,0.50};
    
    private static final double[] OVAL_RATIO_MIN_UPPER_BOUND = {0.500,0.6666666666666666};
    private static final double[] OVAL_RATIO_MAX_UPPER_BOUND = {1,1};
    private static final double[] WIDTH_RATIO_MIN_UPPER_BOUND = {0.1250,0.1250};
    private static final double[] WIDTH_RATIO_MAX_UPPER_BOUND = {1,1};
    private static final double[] HEIGHT_RATIO_MIN_UPPER_BOUND = {0.250,0.250};
    private static final double[] HEIGHT_RATIO_MAX_UPPER_BOUND = {1.00,1.00};
    
    private static double[][] FILTER_MAXS = new double[FILTER_MATRIX_HEIGHT][];
    private static double[][] FILTER_MINS = new double[FILTER_MATRIX_HEIGHT][];
    private static int[][] FILTER_SEEDS = new int[FILTER_MATRIX_HEIGHT][];
    static{
        FILTER_MINS[0] = OVAL_RATIO_MIN_LOWER_BOUND;                //椭圆率
        FILTER_MINS[1] = OVAL_RATIO_MAX_LOWER_BOUND;
        FILTER_MINS[2] = WIDTH_RATIO_MIN_LOWER_BOUND;                //宽度缩放率
        FILTER_MINS[3] = WIDTH_RATIO_MAX_LOWER_BOUND;
        FILTER_MINS[4] = HEIGHT_RATIO_MIN_LOWER_BOUND;             //高度缩放率
        FILTER_MINS[5] = HEIGHT_RATIO_MAX_LOWER_BOUND;

        FILTER_MAXS[0] = OVAL_RATIO_MIN_UPPER_BOUND;
        FILTER_MAXS[1] = OVAL_RATIO_MAX_UPPER_BOUND;
        FILTER_MAXS[2] = WIDTH_RATIO_MIN_UPPER_BOUND;
        FILTER_MAXS[3] = WIDTH_RATIO_MAX_UPPER_BOUND;
        FILTER_MAXS[4] = HEIGHT_RATIO_MIN_UPPER_BOUND;
        FILTER_MAXS[5] = HEIGHT_RATIO_MAX_UPPER_BOUND;
        
        FILTER_SEEDS[0] = OVAL_RATIO_MIN_SEED;     //椭圆率
        FILTER_SEEDS[1] = OVAL_RATIO_MAX_SEED;
        FILTER_SEEDS[2] = WIDTH_RATIO_MIN_SEED;     //宽度缩放率
        FILTER_SEEDS[3] = WIDTH_RATIO_MAX_SEED;
        FILTER_SEEDS[4] = HEIGHT_RATIO_MIN_SEED;    //高度缩放率
        FILTER_SEEDS[5] = HEIGHT_RATIO_MAX_SEED;
    }
    /**
     * One Random per filter cell, advanced only by randomFilterParams.
     */
    private static Random[][] filter_random_matrix = new Random[FILTER_MATRIX_HEIGHT][];
    /**
     * Per-depth slot holding the filter matrix that getFilterMatrix last returned for that depth.
     */
    private static double[][][] filter_random_params = new double[_RANDOM_DEEPTH][FILTER_MATRIX_HEIGHT][];

    //参数矩阵集合
    private static ArrayBlockingQueue<int[][]> splitMatQueue  = new ArrayBlockingQueue<int[][]>(_RANDOM_DEEPTH);
    
    //过滤矩阵集合
    private static ArrayBlockingQueue<double[][]> filterMatQueue  = new ArrayBlockingQueue<double[][]>(_RANDOM_DEEPTH);

    static{
        // The queues are already created by this point, so the producer can add to them.
        // initRandomHandlers must come first because the producer's draws use random_matrix and
        // filter_random_matrix.
        initRandomHandlers();
        initParams();
    }
    
    /**
     * Builds the Randoms from the fixed seed tables. The sequences themselves repeat between runs,
     * but randomParams varies how many draws it takes according to the clock.
     */
    private static void initRandomHandlers() {
        for(int i=0;i<MATRIX_HEIGHT;i++){
            random_matrix[i]=new Random[MATRIX_WIDTH[i]];
            for(int j=0;j<MATRIX_WIDTH[i];j++){
                int seed = SEEDS[i][j];
                random_matrix[i][j] = new Random( seed );
            }
        }
        
        for(int i=0;i<FILTER_MATRIX_HEIGHT;i++){
            filter_random_matrix[i] = new Random[FILTER_MATRIX_WIDTH[i]];
            for(int j=0;j<filter_random_matrix[i].length;j++){
                filter_random_matrix[i][j] = new Random( FILTER_SEEDS[i][j]  );
            }
        }
    }
    
    //后台线程预生成随机参数矩阵与过滤矩阵
    private static void initParams() {
        // This thread fills both queues exactly _RANDOM_DEEPTH times and then ends. Since the
        // capacity equals that count and consumers only remove, add never finds a queue full. Once
        // all entries are taken, later take calls wait forever. It is a daemon, so it does not keep
        // the JVM running.
        Thread t = new Thread(){
            @Override
            public void run(){
                // The two queues are filled in lockstep, one matrix of each kind per pass, but
                // consumers take from each queue independently.
                for(int k=0;k<_RANDOM_DEEPTH;k++){
                    splitMatQueue.add( randomParamsArray() );
                    filterMatQueue.add( randomFilterParams() );
                }
            }
        };
        t.setDaemon(true);
        // start returns at once, so class loading does not wait for all the matrices to be built.
        // An early getMatrix call waits inside take until the first add.
        t.start();
    }
    
    //随机产生参数值
    public static int[][] randomParamsArray() {
        // Builds a fresh matrix row by row. Each row is redrawn until its draws come out already
        // ordered or the pass cap is hit, the least disordered draw is kept, and that row is then
        // sorted ascending. The MATRIX_NGT and MATRIX_EGT rows are also handed to
        // ArrayUtils.reverse after sorting. The method is public, so calls outside the producer
        // also advance the shared per-cell Randoms.
        int[][] params = new int[MATRIX_HEIGHT][]; 
        for(int i=0;i<MATRIX_HEIGHT;i++){
            params[i] = new int[MATRIX_WIDTH[i]];
            boolean redo=false;
            int redo_count=0;
            // min_delta and tmparams remember the pass with the smallest total disorder seen so
            // far for this row.
            int min_delta = Integer.MAX_VALUE;
            int[] tmparams = new int[MATRIX_WIDTH[i]];
            do{
                redo = false;
                for(int j=MATRIX_WIDTH[i]-1;j>=0;j--){
                	params[i][j] = randomParams(i,j);
                }
                int sum_delta = 0;
                for(int j=0;j<MATRIX_WIDTH[i]-1;j++){
                    // delta is the size of a drop from column j to j+1, and rises count as 0. For
                    // example, a row starting [12,10,15] gives 2 at j=0 and 0 at j=1. For the
                    // MATRIX_NGT and MATRIX_EGT rows the sign is flipped, so rises count as
                    // disorder instead.
                    int delta = (params[i][j] - params[i][j+1]);
                    if(i == AiGlobalBP.MATRIX_NGT || i == AiGlobalBP.MATRIX_EGT) delta = -1 * delta;
                    if(delta < 0 ) delta = 0;
                    sum_delta+=delta;
                    // Any positive step asks for another pass until redo_count reaches
                    // _REDO_TIMES. After that, the loop ends on the current pass even if it is
                    // disordered.
                    if(delta>0 
                            && redo_count<_REDO_TIMES
                            ) redo=true;
                }
                if(redo) redo_count++;
                // Strict less-than keeps the earliest pass among ties.
                if(sum_delta < min_delta){
                    min_delta = sum_delta;
                    for(int j=0;j<MATRIX_WIDTH[i];j++){
                        tmparams[j] = params[i][j];
                    }
                }
            }while(redo);
            for(int j=0;j<MATRIX_WIDTH[i];j++){
                params[i][j] = tmparams[j];
            }
            // The sort orders the row whatever draw was kept. The retries only decide which set of
            // values gets sorted, favoring draws that were nearly ordered already.
            Arrays.sort(params[i]);
            if(i == AiGlobalBP.MATRIX_NGT || i == AiGlobalBP.MATRIX_EGT) ArrayUtils.reverse(params[i]);
        }
        return params;
    }

    //随机产生过滤参数值
    public static double[][] randomFilterParams() {
        // Draws one double per filter cell as nextDouble scaled into [min, max), with no retries
        // or sorting. For example, OVAL_RATIO_MIN column 1 with nextDouble 0.5 gives 0.25 + 0.5 ×
        // 0.4167 ≈ 0.458.
        double[][] sample = new double[FILTER_MATRIX_HEIGHT][];
    	for(int i=0;i<filter_random_matrix.length;i++){
            sample[i]=new double[ filter_random_matrix[i].length ];
            for(int j=0;j<filter_random_matrix[i].length;j++){
                sample[i][j]= filter_random_matrix[i][j].nextDouble()*(FILTER_MAXS[i][j]-FILTER_MINS[i][j])+FILTER_MINS[i][j];
            }
    	}
        return sample;
    }

    //随机产生参数值
    private static void initParams(int row) {
    // For each depth slot, rows before row are assigned their SEED values. Row row gets the same
    // retry-and-sort scheme as randomParamsArray, except that only the MATRIX_NGT row has its
    // delta sign flipped and is handed to ArrayUtils.reverse.
    for(int k=0;k<_RANDOM_DEEPTH;k++){
        for(int i=0;i<row;i++){
            for(int j=MATRIX_WIDTH[i]-1;j>=0;j--){
                random_params[k][i][j] = SEEDS[i][j];
            }
        }
        // Runs once, with i equal to row.
        for(int i=row;i<=row;i++){
            boolean redo=false;
            int redo_count=0;
            int min_delta = Integer.MAX_VALUE;
            int[] tmparams = new int[MATRIX_WIDTH[i]];
            do{
                redo = false;
                for(int j=MATRIX_WIDTH[i]-1;j>=0;j--){
                    random_params[k][i][j] = randomParams(i,j);
                }
                int sum_delta = 0;
                for(int j=0;j<MATRIX_WIDTH[i]-1;j++){
                    int delta = (random_params[k][i][j] - random_params[k][i][j+1]);
                    if(i == AiGlobalBP.MATRIX_NGT) delta = -1 * delta;
                    if(delta < 0 ) delta = 0;
                    sum_delta+=delta;
                    if(delta>0 
                            && redo_count<_REDO_TIMES
                            ) redo=true;
                }
                if(redo) redo_count++;
                if(sum_delta < min_delta){
                    min_delta = sum_delta;
                    for(int j=0;j<MATRIX_WIDTH[i];j++){
                        tmparams[j] = random_params[k][i][j];
                    }
                }
            }while(redo);
            for(int j=0;j<MATRIX_WIDTH[i];j++){
                random_params[k][i][j] = tmparams[j];
            }
            Arrays.sort(random_params[k][i]);
            if(i == AiGlobalBP.MATRIX_NGT) ArrayUtils.reverse(random_params[k][i]);
        }
        // Rows after row are assigned their SEED values, like the rows before it.
        for(int i=row+1;i<MATRIX_HEIGHT;i++){
            for(int j=MATRIX_WIDTH[i]-1;j>=0;j--){
                random_params[k][i][j] = SEEDS[i][j];
            }
        }
    }
    }

    //单个参数值
    private static int randomParams(int row, int col) {
    	// Returns one value from MINS[row][col] to MAXS[row][col], inclusive. The draw count is
    	// the clock's milliseconds mod 100, with 0 raised to 1, and only the last draw is kept.
    	// For example, a time ending in 37 advances the cell's Random 37 times. So despite the
    	// fixed seeds, results depend on when the call happens.
    	int result = SEEDS[row][col];
    	int max=MAXS[row][col];
    	int min=MINS[row][col];
    	long curTime = System.currentTimeMillis();
    	int count = (int)(curTime%100);
    	if(count==0) count=1;
    	Random rand = random_matrix[row][col];
    	for(int k=0;k<count;k++){
            // For AMS cell 0 (min 9, max 24) this is nextInt(16)+9, which yields 9 to 24.
            result = rand.nextInt(max-min+1)+min;
    	}
    	return result;
}

    /**
     * Number of matrices of each kind ever queued, which is one more than the largest valid depth.
     */
    public static int getDepth(){
        return _RANDOM_DEEPTH;
    }

    /**
     * Waits for the next queued parameter matrix, stores it in slot depth and returns it. The
     * caller chooses the slot, which has no link to queue order. If interrupted, the stack trace
     * is printed and the slot's previous content, null at first, is returned. A depth outside 0 to
     * 99999 throws ArrayIndexOutOfBoundsException.
     */
    public static int[][] getMatrix(int depth) {
        try {
            random_params[depth] = splitMatQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return random_params[depth];
    }

    /**
     * Same take-store-return as getMatrix, but for filter matrices. Because the queues are
     * independent, getMatrix(d) and getFilterMatrix(d) need not return matrices from the same
     * producer pass.
     */
    public static double[][] getFilterMatrix(int depth) {
        try {
            filter_random_params[depth] = filterMatQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return filter_random_params[depth];
    }
    
    
    
    /**
     * Renders each non-null row as comma-separated values in brackets, one per line, between two
     * marker lines. For example, {{1,2},null,{3}} gives [1,2] and [3]. It takes the matrix as an
     * argument, so it does not override Object.toString.
     */
    public String toString(int[][] matrix){
        String result ="";
        result+="-----------matrix StarT------------ \n";
        for(int i=0;i<matrix.length;i++){
        	if(matrix[i]==null){
                continue;	
        	}
        	result+="[";
            for(int j=0;j<matrix[i].length;j++){
            	result+=matrix[i][j];
            	if(j<matrix[i].length-1){
            		result+=",";
				}
            }
            result+="]\n";
        }
        result+="-----------matrix  StoP------------ \n";
        return result;
    }
    
    /**
     * Returns the live MINS table, not a copy, so writes through it change the ranges that later
     * draws use; the other table getters below behave the same way.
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
	
    //k折交叉生成器
    public static int[][] kFlodGenerate(int total,int k){
        // Shuffles indices 0 to total-1 and cuts them into k folds of total/k indices each. The
        // last total%k shuffled positions go into no fold; for example, total 10 and k 3 gives
        // three folds from positions 0 to 8. A k of 0 throws ArithmeticException, and a total
        // smaller than k gives k empty folds.
        List<Integer> arr = new ArrayList<Integer>();
        int[] randArr = new int[total];
        for(int i=0;i<total;i++) arr.add(i);
        Collections.shuffle(arr);
        for(int i=0;i<total;i++){
            randArr[i] = arr.get(i);
        }
        int kf[][] = new int[k][];
        int interval=total/k;
        for(int i=0;i<k;i++){
            kf[i]=Arrays.copyOfRange(randArr, i*interval, (i+1)*interval);
        }
        return kf;
    }
    
    /**
     * Shuffles indices 0 to total-1 and splits them into ceil(total/batch_size) batches: full
     * batches of batch_size, then whatever remains. For example, total 10 and batch_size 4 gives
     * k=3 with ranges [0,4), [4,8) and [8,10). batch_size must be positive.
     */
    public static int[][] batchGenerate(int total,int batch_size){
        List<Integer> arr = new ArrayList<Integer>();
        int[] randArr = new int[total];
        for(int i=0;i<total;i++) arr.add(i);
        Collections.shuffle(arr);
        for(int i=0;i<total;i++){
            randArr[i] = arr.get(i);
        }
        int k=(total/batch_size);
        if(total%batch_size!=0) k++;
        int kf[][] = new int[k][];
        // With one batch the whole shuffled array is copied, which also covers a total smaller
        // than batch_size.
        if(k==1){
            kf[0] = Arrays.copyOfRange(randArr, 0, total);
        }else{
            int i;
            for(i=0;i<k-1;i++){
                kf[i]=Arrays.copyOfRange(randArr, i*batch_size, (i+1)*batch_size);
            }
            // i equals k-1 here, so the last batch runs from its start to total and may be shorter
            // than batch_size.
            kf[i]=Arrays.copyOfRange(randArr, i*batch_size, total);
        }
        return kf;
    }
    
    public static void main(String[] args) {
    	RandomMatrix rm=new RandomMatrix();
			// Prints all 100000 queued matrices in depth order, calling the static methods through
			// an instance. Each getMatrix waits whenever the producer thread is behind.
			for(int k=0;k<rm.getDepth();k++){
                System.out.print( rm.toString( rm.getMatrix(k) ) );
			}
		System.out.println();
	}
}
