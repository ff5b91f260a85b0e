package ai.bp.utils;

import Jama.Matrix;

import ai.bp.AiGlobalBP;
import ai.bp.matrix.ParametersMatrix;
import ai.bp.matrix.RandomMatrix;
import ai.model.IModel;
import ai.utils.ArrayUtils;
import ai.utils.FileUtils;
import ai.utils.format.FormatUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Model Lander corresponding to Bayesian Graph.
 * 
 * all parameters are stored in one-dim vector or matrix
 * 
 * 
 */

public class ModelBayesianGraph implements IModel {

	private static boolean _DEBUG_1   = false;
	private static boolean _DEBUG_2   = false;
	private static boolean _DEBUG_3   = false;
	private static boolean _DEBUG_4   = false;
	private static boolean _DEBUG_5   = false;
	static{
		if(AiGlobalBP._DEBUG_LEVEL >= 5){
			_DEBUG_5 = true;}
		if(AiGlobalBP._DEBUG_LEVEL >= 4){
			_DEBUG_4 = true;}
		if(AiGlobalBP._DEBUG_LEVEL >= 3){
			_DEBUG_3 = true;}
		if(AiGlobalBP._DEBUG_LEVEL >= 2){
			_DEBUG_2 = true;}
		if(AiGlobalBP._DEBUG_LEVEL >= 1){
			_DEBUG_1 = true;}
	}

	/**
	 *      col
	 *     | ...    |
	 *     | ...    |
	 * row | ...   n|
	 *     | 1-n    |
	 */
	private int N;
	/**
	 * bounds, paras, constant, manual_bounds, category and datatype are parallel, one entry per
	 * parameter, with N entries each. Split parameters come first, then filter parameters.
	 */
	private double[][] bounds = new double[0][];
	private double[] paras = new double[0];
	/**
	 * 0-unconstant, 1-constant
	 */
	private int[] constant = new int[0];
	/**
	 * 0-manual min-max-step , 1-read from matrix
	 */
	private int[] manual_bounds = new int[0];
	/**
	 * category 0-DIM0_SPLIT 1-DIM1_FILTER
	 */
	private int[] category = new int[0];
	/**
	 * datatype 0-Double 1-Int
	 */
	private int[] datatype = new int[0];
	
	public final static int TYPE_INT   = 1;
	public final static int TYPE_DOUBLE = 0;
	
	public final static int CTGY_SPLIT = 0;
	public final static int CTGY_FILTER = 1;
	
	public static int GAUSSIAN_PROCESS = 0;
	
	/**
	 * Loss
	 */
	private double loss = 0.0d;
	
	/**
	 * For tester only: percentage of correct
	 */
	private double correctPercentage = 0.0d;
	
	public double getLoss() {
		return loss;
	}

	public void setLoss(double loss) {
		this.loss = loss;
	}
	
	public double getCorrectPercentage() {
		return correctPercentage;
	}

	public void setCorrectPercentage(double correctPercentage) {
		this.correctPercentage = correctPercentage;
	}

	/**
	 * Add constrains to bounds
	 */
	public double[][] getBounds() {
		// A constant parameter's bounds collapse to {value, value}, so any search within them
		// keeps it fixed.
		double[][] constrains_bounds = new double[N][];
		for(int i=0; i< N; i++){
			if(constant[i] == 1){
				constrains_bounds[i] = new double[]{paras[i], paras[i]};}
			else{
				constrains_bounds[i] = bounds[i];}
		}
		return constrains_bounds;
	}

	public void setBounds(double[][] bounds) {
		this.bounds = bounds;
	}
	
	public double[] getParas() {
		return paras;
	}

	public void setParas(double[] paras) {
		this.paras = paras;
	}
	
	/**
	 * init() appends to every array. A second call would double N and all the parallel arrays.
	 */
	public ModelBayesianGraph(){
		init();
	}
	
	/**
	 * Collect split and filter parameters together with their bounds
	 */
	public void init(){
		//--------------------
		// Split parameters
		//--------------------
		SplitParametersGraph spg = new SplitParametersGraph();
		ParametersMatrix pm1 = spg.getParamsMatrix();

		// The argument type picks the overload: tINTEGER yields int[][] and tDOUBLE yields
		// double[][].
		int[][] splitParam = pm1.getMatrix(ParametersMatrix.tINTEGER);
		
		int[][] mins = RandomMatrix.getMins();
		int[][] maxs = RandomMatrix.getMaxs();
		archive(CTGY_SPLIT, ArrayUtils.toDouble(splitParam), 0, TYPE_INT, 1, ArrayUtils.toDouble(mins), ArrayUtils.toDouble(maxs));
		
		//--------------------
		// Filter Parameters
		//--------------------
		FilterParametersGraph fpg = new FilterParametersGraph();
		ParametersMatrix pm2 = fpg.getParamsMatrix();

		double[][] filterParam = pm2.getMatrix(ParametersMatrix.tDOUBLE);
		double[][] filterMins = RandomMatrix.getFilterMins();
		double[][] filterMaxs = RandomMatrix.getFilterMaxs();
		archive(CTGY_FILTER, filterParam, 0, TYPE_DOUBLE,1, filterMins, filterMaxs);	
	}

	/**
	 * Archive a list of parameters, may be one or more independent parameters
	 * or a bundled of matrix
	 */
	public void archive(int ctgy, double[][] paras, int isConstant, int datatype, int manual_bounds, double[][] min, double[][] max) {
		//bounds matrix: row r of min and max may be longer than paras[r]; only its first
		// paras[r].length entries belong to the parameters of row r
		double[][] lower = new double[paras.length][], upper = new double[paras.length][];
		for(int r=0; r< paras.length; r++){
			lower[r] = Arrays.copyOf(min[r], paras[r].length);
			upper[r] = Arrays.copyOf(max[r], paras[r].length);}
		double[][] tmp = ArrayUtils.contanenate(new double[][]{ArrayUtils.plain(lower)}, new double[][]{ArrayUtils.plain(upper)}, 1);
		// lower and upper are flattened, stacked as two rows and transposed, so each row holds {min,
		// max} for one parameter. Mins {{1,2}} and maxs {{5,6}} give {{1,5},{2,6}}.
		double[][] bounds = new Matrix(tmp).transpose().getArray();
		
		// Rows are appended, so the bounds keep the same parameter order as paras.
		this.bounds = ArrayUtils.contanenate(this.bounds, bounds, 1);
		this.archiveCommon(ctgy, ArrayUtils.plain(paras), isConstant, datatype, manual_bounds);
	}
	
	/**
	 * Archive Common part: 
	 * -----------------------------
	 *  paras   manual_bounds  category
	 *  cont    cont			 cont
	 * -----------------------------
	 * 
	 * @param ctgy
	 * @param paras
	 * @param isConstant
	 * @param datatype
	 * @param manual_bounds
	 */
	public void archiveCommon(int ctgy, double[] paras, int isConstant, int datatype, int manual_bounds){
		// N counts every archived parameter and must equal the length of each parallel array.
		N += paras.length;
		this.category = ArrayUtils.contanenate(this.category, ArrayUtils.repmat(ctgy, paras.length));
		this.paras = ArrayUtils.contanenate(this.paras, paras);
		this.constant = ArrayUtils.contanenate(this.constant, ArrayUtils.repmat(isConstant, paras.length));
		this.datatype = ArrayUtils.contanenate(this.datatype, ArrayUtils.repmat(datatype, paras.length));
		this.manual_bounds = ArrayUtils.contanenate(this.manual_bounds, ArrayUtils.repmat(manual_bounds, paras.length));
	}
	
	/**
	 * Return Total Matrix String Tag
	 */
	public String stringParamsTag() {
		String tmp = "";
		
		SplitParametersGraph spg = new SplitParametersGraph();
		tmp += spg.stringParamsTag();
		
		tmp += "\n";
		
		FilterParametersGraph fpg = new FilterParametersGraph();
		tmp += fpg.stringParamsTag();

		return tmp;
	}	
	
	/**
	 * Constrains by sample
	 * 
	 * @param origin
	 * @param sample
	 * @param constant
	 * @return
	 */
	public double[] constrain(double[] origin, double[] sample, int[] constant) {
		// constant and sample must be at least as long as origin.
		double[] param = new double[origin.length];
		for (int i = 0; i < origin.length; i++) {
			if (constant[i] == 1) {
				param[i] = origin[i]; // same as origin if constant
			} else {
				param[i] = sample[i];
			}
		}
		return param;
	}
	
	/**
	 * This is static, so all instances share it. Each sample() uses the next random matrix and
	 * nothing here resets it.
	 */
	private static int RANDOM_MATRIX_INDEX = 0;
	/**
	 * Random Generator, return 1 * N random parameters
	 * all based on random matrix
	 * 
	 * @return
	 */
	public double[] sample() {
		// Split and filter matrices are taken at the same index, and joined split first to match
		// the layout of paras.
		int[][] splitMat = RandomMatrix.getMatrix(RANDOM_MATRIX_INDEX);
		
		double[][] filterMat = RandomMatrix.getFilterMatrix(RANDOM_MATRIX_INDEX);

		RANDOM_MATRIX_INDEX++;
		
		double[] splitParam = ArrayUtils.plain(ArrayUtils.toDouble(splitMat));
		double[] filterParam = ArrayUtils.plain(filterMat);
		
		double[] param =  ArrayUtils.contanenate(splitParam, filterParam);
		
		// Constant parameters keep their current value, and only the others take the random draw.
		double[] constrainedParam = constrain(this.paras, param, this.constant);
		
		return constrainedParam;
	}
	
	/**
	 * Get multiple-sample
	 * 
	 * @param size
	 * @return
	 */
	public double[][] sample(int size){
		double[][] samples = new double[size][];
		for(int i=0;i<size;i++){
			samples[i] = sample();}
		return samples;
	}
	
	/**
	 * Update Parameters list to multiple slots
	 */
	public boolean update(double[] params){
		// check N with complete parameters
		if(params.length != paras.length){
			// params must be laid out exactly like paras: split values first, then filter values.
			System.out.println("parameters size not equal");
			return false;
		}
		//-----------
		// Split parameters
		//-----------
		SplitParametersGraph spg = new SplitParametersGraph();
		ParametersMatrix pm1 = spg.getParamsMatrix();
		
		// tINTEGER selects the int overload, which writes only split parameters. tDOUBLE selects
		// the filter overload.
		updateParametersMatrix(params, pm1, ParametersMatrix.tINTEGER);
		
		//-----------
		// Filter parameters
		//-----------
		FilterParametersGraph fpg = new FilterParametersGraph();
		ParametersMatrix pm2 = fpg.getParamsMatrix();
		
		updateParametersMatrix(params, pm2, ParametersMatrix.tDOUBLE);
		
		/**
		 * Int[][] spg to atomic double[] paras
		 */
		int[][] splitParam = pm1.getMatrix(ParametersMatrix.tINTEGER);
		
		// paras is rebuilt from the matrices rather than copied from params. Split values
		// therefore come back truncated to int.
		double[] newParas = new double[0];
		
		newParas = ArrayUtils.contanenate(newParas, ArrayUtils.plain(ArrayUtils.toDouble(splitParam)));
		
		double[][] filterParam = pm2.getMatrix(ParametersMatrix.tDOUBLE);
		
		newParas = ArrayUtils.contanenate(newParas, ArrayUtils.plain(filterParam));
		
		setParas(newParas);
		
		return true;
	}
	
	/**
	 * Summerized as a helper function
	 * 
	 * @param params
	 * @param pm
	 */
	public void updateParametersMatrix(double[] params, ParametersMatrix pm, int identity){
		// idx counts the matching parameters in order, and atWhichInterval maps it to a row and
		// column using the row widths in cols. size is their total.
		int[] cols = pm.getCols(ParametersMatrix.tINTEGER);
		int size = 0;
		for(int col: cols){size += col;}
		
		int idx = 0;
		for (int i = 0; i < N; i++) {
			if (this.category[i] == CTGY_SPLIT && this.datatype[i] == TYPE_INT) {
				int[] pos = ArrayUtils.atWhichInterval(idx, cols);
				// The cast truncates toward zero: 2.9 becomes 2 and -1.5 becomes -1.
				pm.setParameter(pos[0], pos[1], (int)params[i]);
				idx ++;
			} 
		}
		
		// A count mismatch is only printed; the cells already set stay changed.
		if(size != idx){
			System.out.println("parameter matrix update failure");}
	
	}
	
	public void updateParametersMatrix(double[] params, ParametersMatrix pm, double identity){
		int[] cols = pm.getCols(ParametersMatrix.tDOUBLE);
		int size = 0;
		for(int col: cols){size += col;}
		
		int idx = 0;
		for (int i = 0; i < N; i++) {
			if (this.category[i] == CTGY_FILTER && this.datatype[i] == TYPE_DOUBLE) {
				int[] pos = ArrayUtils.atWhichInterval(idx, cols);
				pm.setParameter(pos[0], pos[1], params[i]);
				idx ++;
			} 
		}
		if(size != idx){
			System.out.println("parameter matrix update failure");}
	
	}
		
	/**
	 * KEY-paramName VALUE-para(s)
	 */
	public void dump(String path, Map<String, Object> results){
		Map<String, String> map1 = new SplitParametersGraph().getMap();
		Map<String, String> map2 = new FilterParametersGraph().getMap();
		map1.putAll(map2);
		map1.put("loss", "" + this.loss);
		
		// calculate correct 
		int correctCount = 0;
		for(Map.Entry<String, Object> result : results.entrySet()){
			
			// Every value must be a String, or this cast throws ClassCastException.
			String diagnose = (String) result.getValue();
			if(diagnose != null){
				double[] p = ComprehenseUtils.comprehense(diagnose);
				if(p != null && p.length != 0){
					 double[] t = GroundTruthUtils.getCategropy(result.getKey());
					 // images without ground truth are skipped
					 if(t.length != 0){
						 // Only the good and bad slots are compared. A hit needs the truth to be
						 // exactly 1 and the prediction to be above 0, for example truth {1,0,0}
						 // with prediction {0.8,0,0.2}.
						 for(int i=0; i< 2; i++){
							 if(t[i] == 1 && p[i] >0){
								 correctCount ++;
							 }
						 }
					 }
				}
			}
		}
		
		// The count is divided by all results, including skipped ones. Empty results give 0.0/0,
		// which is NaN.
		map1.put("correct_percentage", Double.toString(((double)correctCount) / results.size()) );
		
		ParametersGraph.writeParameterFile(map1, path);
	}
	
	
	/**
	 * De-serialize
	 * 
	 * > matrix
	 * > loss
	 * 
	 */
	public boolean load(String path){
		if(_DEBUG_1){System.out.println("[DEBUG-1]Incoming file@ModelBayesianGraph:load() : " + path);}
		
		if(!(new File(path).exists())){return false;}
		
		Map<String, String> map = ParametersGraph.readParameterFile(path);
		if(_DEBUG_1){System.out.println("[DEBUG-1]Map size@ModelBayesianGraph:load() : " + map.size());}

		// An array value is a bracketed comma list without spaces, for example "[1,2.5,-3]". Its
		// numbers are appended in the map's iteration order, and update() receives them in that
		// order.
		String pattern1 = "\\[(-?(0|([1-9]\\d*))(\\.\\d+)?,)*(-?(0|([1-9]\\d*))(\\.\\d+)?)\\]";
		String pattern2 = "-?(0|([1-9]\\d*))(\\.\\d+)?([eE]-?\\d+)?";
		
		Pattern p1 = Pattern.compile(pattern1);
		Pattern p2 = Pattern.compile(pattern2);
		
		double[] para = new double[0];
		double loss = Double.NaN;
		for(Map.Entry<String, String> entry: map.entrySet()){
			String key = entry.getKey();
			String arr = entry.getValue();
			
			Matcher match1 = p1.matcher(arr);
			Matcher match2 = p2.matcher(arr);
			
			if(match1.matches()){
				while(match2.find()){
					para = ArrayUtils.contanenate(para, new double[]{Double.valueOf(match2.group())});
				}
				continue;
			}
			
			// loss is a decimal, with an exponent where Double.toString writes a very small or very
			// large value, such as "1.0E-4".
			if(match2.matches() && key.equals("loss")) {
				loss =  Double.valueOf(match2.group());
				continue;
			}
			
			// Double.valueOf accepts any Java double text here, including "NaN", and throws
			// NumberFormatException on anything else.
			if(key.equals("correct_percentage")){
				this.setCorrectPercentage(Double.valueOf(arr));
				continue;
			}
			
			// every values should be catched, or reutrn false
			return false;
		}

		if(_DEBUG_1){FormatUtils.printArray("[DEBUG-1]para @ModelBayesianGraph:load()", para);}
		
		// Any other key has already returned false, leaving the model unchanged. A wrong count of
		// array values is rejected here in the same way.
		if(!update(para)){return false;}
		if(Double.isNaN(loss)){
			System.out.println("loading loss incorrect");}
		else{
			this.loss = loss;}
		
		return true;
		
	}

	/**
	 * Get prediction result log, for historical record
	 * 
	 * @param results  <image-id, result>
	 */
    public void predictlog(String path, String modelParam, ConcurrentMap<String, Object> results){
    		// model params
    		FileUtils.write(path, modelParam);

    		// results
    		for(Map.Entry<String, Object> result : results.entrySet()){
    			// One line per result, after the model parameters, as "id, value".
    			FileUtils.write(path, result.getKey() + ", " + result.getValue());
    		}
    }
    
    /**
     * Test 
     * 
     * @param args
     */
    public static void main(String[] args) {
    		String dir = "/model/history/";
    		String name = "model_" + System.currentTimeMillis() + ".txt";
    		String file = dir + name;
    		
        ModelBayesianGraph mp = new ModelBayesianGraph();
        mp.setLoss(1.0);
        mp.load(file);
    		
    		System.out.println(mp.stringParamsTag());
    		
    		System.out.println(mp.getLoss());
	}

}
