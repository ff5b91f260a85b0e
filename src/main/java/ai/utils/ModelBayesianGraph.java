/*
 * Flattens the integer split parameters and double filter parameters of the shared graphs into one
 * vector, and keeps each entry's category, type, constant flag and [lower, upper] bounds alongside
 * it. The constructor archives the split block before the filter block, and sample, update and
 * load all assume that same order when they concatenate or scatter values. sample draws the next
 * pair of random matrices through a static counter shared by every instance, then keeps constant
 * entries at their current value. update and load push a flat vector back into the shared
 * ParametersMatrix objects and rebuild paras from them, while dump writes the parameters, the loss
 * and a hit ratio to a key:value file.
 */
package ai.utils;

import Jama.Matrix;

import ai.bp.AiGlobalBP;
import ai.bp.matrix.ParametersMatrix;
import ai.bp.matrix.RandomMatrix;
import ai.model.IModel;
import ai.utils.format.FormatUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModelBayesianGraph implements IModel {

    private static boolean _DEBUG_1 = false, _DEBUG_2 = false, _DEBUG_3 = false, _DEBUG_4 = false,
            _DEBUG_5 = false;

    static {
        // Each flag is on when AiGlobalBP._DEBUG_LEVEL is at least its number, so level 3 turns on
        // flags 1 through 3.
        if (AiGlobalBP._DEBUG_LEVEL >= 5) {
            _DEBUG_5 = true;
        }
        if (AiGlobalBP._DEBUG_LEVEL >= 4) {
            _DEBUG_4 = true;
        }
        if (AiGlobalBP._DEBUG_LEVEL >= 3) {
            _DEBUG_3 = true;
        }
        if (AiGlobalBP._DEBUG_LEVEL >= 2) {
            _DEBUG_2 = true;
        }
        if (AiGlobalBP._DEBUG_LEVEL >= 1) {
            _DEBUG_1 = true;
        }
    }

    /**
     * N counts archived values; once archive has run, each per-parameter array below has N entries
     * indexed by the same flat position.
     */
    private int N;
    /**
     * Rows are [lower, upper] pairs, as getBounds shows by pinning constant rows to {value,
     * value}.
     */
    private double[][] bounds = new double[0][];
    private double[] paras = new double[0];
    private int[] constant = new int[0];
    private int[] manual_bounds = new int[0];
    private int[] category = new int[0];
    private int[] datatype = new int[0];
    public final static int TYPE_INT = 1, TYPE_DOUBLE = 0, CTGY_SPLIT = 0, CTGY_FILTER = 1;

    public static int GAUSSIAN_PROCESS = 0;
    private static int RANDOM_MATRIX_INDEX = 0;
    private double loss = 0, correctPercentage = 0;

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
     * Builds a fresh outer array in which constant entries collapse to a zero-width interval, e.g.
     * paras[i]=4 gives {4, 4}; non-constant rows are the stored arrays themselves, not copies.
     */
    public double[][] getBounds() {
        double[][] constrains_bounds = new double[N][];
        for (int i = 0; i < N; i++) {
            if (constant[i] == 1) {
                constrains_bounds[i] = new double[]{paras[i], paras[i]};
            } else {
                constrains_bounds[i] = bounds[i];
            }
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

    public ModelBayesianGraph() {
        init();
    }

    /**
     * Split must be archived before filter, because sample and update concatenate split values
     * first; swapping the blocks would misalign paras with its metadata. Both blocks are
     * non-constant (0) and flagged with manual bounds (1).
     */
    public void init() {
        ai.bp.utils.SplitParametersGraph spg = new ai.bp.utils.SplitParametersGraph();
        ParametersMatrix pm1 = spg.getParamsMatrix();
        int[][] splitParam = pm1.getMatrix(ParametersMatrix.tINTEGER);
        int[][] mins = RandomMatrix.getMins();
        int[][] maxs = RandomMatrix.getMaxs();
        this.archive(CTGY_SPLIT, ArrayUtils.toDouble(splitParam), 0, TYPE_INT, 1,
                ArrayUtils.toDouble(mins), ArrayUtils.toDouble(maxs));

        ai.bp.utils.FilterParametersGraph fpg = new ai.bp.utils.FilterParametersGraph();
        ParametersMatrix pm2 = fpg.getParamsMatrix();
        double[][] filterParam = pm2.getMatrix(ParametersMatrix.tDOUBLE);
        double[][] filterMins = RandomMatrix.getFilterMins();
        double[][] filterMaxs = RandomMatrix.getFilterMaxs();
        this.archive(CTGY_FILTER, filterParam, 0, TYPE_DOUBLE, 1, filterMins, filterMaxs);
    }

    public void archive(int ctgy, double[][] paras, int isConstant, int datatype, int manual_bounds,
            double[][] min, double[][] max) {
        // Only the first paras[r].length entries of row r of min and max belong to row r.
        double[][] lower = new double[paras.length][], upper = new double[paras.length][];
        for (int r = 0; r < paras.length; r++) {
            // Arrays.copyOf pads with zeros when min[r] or max[r] is shorter than paras[r].
            lower[r] = Arrays.copyOf(min[r], paras[r].length);
            upper[r] = Arrays.copyOf(max[r], paras[r].length);
        }
        // Flattens every row's lower and upper bounds into two rows; the Jama transpose turns them
        // into one [lower, upper] row per parameter, which is appended after the bounds of earlier
        // blocks.
        double[][] tmp = ArrayUtils.contanenate(new double[][]{ArrayUtils.plain(lower)},
                new double[][]{ArrayUtils.plain(upper)}, 1);
        double[][] bounds = new Matrix(tmp).transpose().getArray();
        this.bounds = ArrayUtils.contanenate(this.bounds, bounds, 1);
        this.archiveCommon(ctgy, ArrayUtils.plain(paras), isConstant, datatype, manual_bounds);
    }

    /**
     * Appends one metadata entry per value, so N and all per-parameter arrays grow together;
     * archiving the same block twice duplicates its entries rather than replacing them.
     */
    public void archiveCommon(int ctgy, double[] paras, int isConstant, int datatype,
            int manual_bounds) {
        this.N += paras.length;
        this.category = ArrayUtils.contanenate(this.category, ArrayUtils.repmat(ctgy, paras.length));
        this.paras = ArrayUtils.contanenate(this.paras, paras);
        this.constant = ArrayUtils.contanenate(this.constant,
                ArrayUtils.repmat(isConstant, paras.length));
        this.datatype = ArrayUtils.contanenate(this.datatype,
                ArrayUtils.repmat(datatype, paras.length));
        this.manual_bounds = ArrayUtils.contanenate(this.manual_bounds,
                ArrayUtils.repmat(manual_bounds, paras.length));
    }

    public String stringParamsTag() {
        String tmp = "";
        ai.bp.utils.SplitParametersGraph spg = new ai.bp.utils.SplitParametersGraph();
        tmp += spg.stringParamsTag();
        tmp += "\n";
        ai.bp.utils.FilterParametersGraph fpg = new ai.bp.utils.FilterParametersGraph();
        tmp += fpg.stringParamsTag();

        return tmp;
    }

    /**
     * Chooses per index: constant[i]==1 keeps origin and any other value takes sample, e.g. origin
     * [3,5], sample [7,9], constant [1,0] gives [3,9]. sample and constant must be at least as
     * long as origin.
     */
    public double[] constrain(double[] origin, double[] sample, int[] constant) {
        double[] param = new double[origin.length];
        for (int i = 0; i < origin.length; i++) {
            if (constant[i] == 1) {
                param[i] = origin[i];
            } else {
                param[i] = sample[i];
            }
        }
        return param;
    }

    /**
     * RANDOM_MATRIX_INDEX is static, so successive calls from any instance step through
     * RandomMatrix's matrices in turn; split values come first to match the layout built by init.
     */
    public double[] sample() {
        int[][] splitMat = RandomMatrix.getMatrix(RANDOM_MATRIX_INDEX);
        double[][] filterMat = RandomMatrix.getFilterMatrix(RANDOM_MATRIX_INDEX);
        RANDOM_MATRIX_INDEX++;

        double[] splitParam = ArrayUtils.plain(ArrayUtils.toDouble(splitMat));
        double[] filterParam = ArrayUtils.plain(filterMat);
        double[] param = ArrayUtils.contanenate(splitParam, filterParam);

        double[] constrainedParam = this.constrain(this.paras, param, this.constant);
        return constrainedParam;
    }

    /**
     * Draws size consecutive samples, each advancing the shared counter; size 0 gives an empty
     * array.
     */
    public double[][] sample(int size) {
        double[][] samples = new double[size][];
        for (int i = 0; i < size; i++) {
            samples[i] = this.sample();
        }
        return samples;
    }

    /**
     * Only the length is checked here; the values are scattered into the shared split and filter
     * matrices, and paras is rebuilt by reading those matrices back, so split entries end up as
     * their int-cast values.
     */
    public boolean update(double[] params) {
        if (params.length != this.paras.length) {
            System.out.println("parameters size not equal");
            return false;
        }

        ai.bp.utils.SplitParametersGraph spg = new ai.bp.utils.SplitParametersGraph();
        ParametersMatrix pm1 = spg.getParamsMatrix();
        this.updateParametersMatrix(params, pm1, ParametersMatrix.tINTEGER);

        ai.bp.utils.FilterParametersGraph fpg = new ai.bp.utils.FilterParametersGraph();
        ParametersMatrix pm2 = fpg.getParamsMatrix();
        this.updateParametersMatrix(params, pm2, ParametersMatrix.tDOUBLE);

        int[][] splitParam = pm1.getMatrix(ParametersMatrix.tINTEGER);
        double[] newParas = new double[0];
        newParas = ArrayUtils.contanenate(newParas, ArrayUtils.plain(ArrayUtils.toDouble(splitParam)));
        double[][] filterParam = pm2.getMatrix(ParametersMatrix.tDOUBLE);
        newParas = ArrayUtils.contanenate(newParas, ArrayUtils.plain(filterParam));

        this.setParas(newParas);
        return true;
    }

    /**
     * Walks all N entries and writes the k-th split integer entry to the position
     * ArrayUtils.atWhichInterval gives for k and the row lengths in cols. A count that differs
     * from the total of cols is only printed, and entries already written stay.
     */
    public void updateParametersMatrix(double[] params, ParametersMatrix pm, int identity) {
        int[] cols = pm.getCols(ParametersMatrix.tINTEGER);
        int size = 0;
        for (int col : cols) {
            size += col;
        }
        int idx = 0;
        for (int i = 0; i < this.N; i++) {
            if (this.category[i] == CTGY_SPLIT && this.datatype[i] == TYPE_INT) {
                int[] pos = ArrayUtils.atWhichInterval(idx, cols);
                // The cast truncates toward zero, e.g. 2.9 becomes 2 and -2.9 becomes -2.
                pm.setParameter(pos[0], pos[1], (int) params[i]);
                idx++;
            }
        }
        if (size != idx) {
            System.out.println("parameter matrix update failure");
        }
    }

    /**
     * Same walk as the integer overload, but over filter double entries and the double matrix's
     * row lengths, with values stored unrounded.
     */
    public void updateParametersMatrix(double[] params, ParametersMatrix pm, double identity) {
        int[] cols = pm.getCols(ParametersMatrix.tDOUBLE);
        int size = 0;
        for (int col : cols) {
            size += col;
        }
        int idx = 0;
        for (int i = 0; i < this.N; i++) {
            if (this.category[i] == CTGY_FILTER && this.datatype[i] == TYPE_DOUBLE) {
                int[] pos = ArrayUtils.atWhichInterval(idx, cols);
                pm.setParameter(pos[0], pos[1], params[i]);
                idx++;
            }
        }
        if (size != idx) {
            System.out.println("parameter matrix update failure");
        }
    }

    /**
     * Filter keys overwrite split keys on a clash because map2 is merged into map1 last; loss and
     * the hit ratio are then added and everything goes out through writeParameterFile.
     */
    public void dump(String path, Map<String, Object> results) {
        Map<String, String> map1 = new ai.bp.utils.SplitParametersGraph().getMap();
        Map<String, String> map2 = new ai.bp.utils.FilterParametersGraph().getMap();
        map1.putAll(map2);
        map1.put("loss", "" + loss);
        int correctCount = 0;

        for (Map.Entry<String, Object> result : results.entrySet()) {
            // Values must be Strings or null; a null or unparseable diagnosis is skipped but still
            // counts in the denominator below.
            String diagnose = (String) result.getValue();
            if (diagnose == null) {
                continue;
            }
            double[] p = ai.bp.utils.ComprehenseUtils.comprehense(diagnose);
            if (p == null || p.length == 0) {
                continue;
            }
            double[] t = ai.bp.utils.GroundTruthUtils.getCategropy(result.getKey());
            // images without ground truth are skipped
            if (t.length == 0) {
                continue;
            }
            // One result can add up to 2 to correctCount.
            for (int i = 0; i < 2; i++) {
                // t and p need at least two entries; a hit is a ground-truth 1 paired with a
                // positive prediction in slot 0 or 1.
                if (t[i] == 1 && p[i] > 0) {
                    correctCount++;
                }
            }
        }
        // Divides by every result, skipped ones included, and each result can add 2: three results
        // where only one has t=[1,1], p=[0.7,0.2] give 2/3 ≈ 0.667. An empty map gives 0/0, which
        // is NaN.
        map1.put("correct_percentage", Double.toString((double) correctCount / results.size()));

        ai.bp.utils.ParametersGraph.writeParameterFile(map1, path);
    }

    /**
     * Returns false if the file is missing, any key is unrecognised, or update rejects the vector
     * length; a missing loss only prints a message and still returns true.
     */
    public boolean load(String path) {
        if (_DEBUG_1) {
            System.out.println("[DEBUG-1]Incoming file@ModelBayesianGraph:load() : " + path);
        }
        if (!new File(path).exists()) {
            return false;
        }
        Map<String, String> map = ai.bp.utils.ParametersGraph.readParameterFile(path);
        if (_DEBUG_1) {
            System.out.println("[DEBUG-1]Map size@ModelBayesianGraph:load() : " + map.size());
        }
        // pattern1 accepts a bracketed comma list of plain decimals with no spaces or exponents,
        // e.g. [1,-0.5,3]; pattern2 then pulls out each number and also accepts an exponent, which
        // the loss value may carry.
        String pattern1 = "\\[(-?(0|([1-9]\\d*))(\\.\\d+)?,)*(-?(0|([1-9]\\d*))(\\.\\d+)?)\\]";
        String pattern2 = "-?(0|([1-9]\\d*))(\\.\\d+)?([eE]-?\\d+)?";
        Pattern p1 = Pattern.compile(pattern1);
        Pattern p2 = Pattern.compile(pattern2);
        double[] para = new double[0];
        double loss = Double.NaN;
        // readParameterFile keeps file order, so list values join para in the order their keys
        // appear in the file, and that order must match the split-then-filter layout.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String arr = entry.getValue();
            Matcher match1 = p1.matcher(arr);
            Matcher match2 = p2.matcher(arr);
            if (match1.matches()) {
                while (match2.find()) {
                    para = ArrayUtils.contanenate(para, new double[]{Double.valueOf(match2.group())});
                }
            } else if (match2.matches() && key.equals("loss")) {
                loss = Double.valueOf(match2.group());
            } else if (key.equals("correct_percentage")) {
                this.setCorrectPercentage(Double.valueOf(arr));
            } else {
                return false;
            }
        }
        if (_DEBUG_1) {
            FormatUtils.printArray("[DEBUG-1]para @ModelBayesianGraph:load()", para);
        }
        if (!this.update(para)) {
            return false;
        }
        if (Double.isNaN(loss)) {
            System.out.println("loading loss incorrect");
        } else {
            this.loss = loss;
        }
        return true;
    }

    /**
     * Writes the model parameter string first, then one "key, value" line per result in the map's
     * iteration order, each through FileUtils.write.
     */
    public void predictlog(String path, String modelParam, ConcurrentMap<String, Object> results) {
        FileUtils.write(path, modelParam);
        for (Map.Entry<String, Object> result : results.entrySet()) {
            FileUtils.write(path, result.getKey() + ", " + result.getValue());
        }
    }

    /**
     * If no file exists at the timestamped path, load returns false and the printed loss stays at
     * 1 from setLoss.
     */
    public static void main(String[] args) {
        String dir = "/model/history/";
        String name = "model_" + System.currentTimeMillis() + ".txt";
        String file = dir + name;
        ModelBayesianGraph mp = new ModelBayesianGraph();
        mp.setLoss(1);
        mp.load(file);
        System.out.println(mp.stringParamsTag());
        System.out.println(mp.getLoss());
    }

}
