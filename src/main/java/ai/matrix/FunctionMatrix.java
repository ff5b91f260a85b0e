package ai.matrix;

import ai.bp.matrix.ParametersMatrix;

public class FunctionMatrix
{

	//Mas [1 ... ] multiply seed 1 step 2  
	//Gd [2 ...] multiply seed 2 step 1.5
	//Egd [32 ...] add seed 32 step 12
	//Grd [16 ...] add seed 16 step 8
	//Grt [176 ...] minus seed 176 step 8

	int mas_seed = 1;
	int gd_seed = 2;
	int egd_seed = 32;
	int grd_seed = 16;
	int grt_seed = 176;

	String mas_oper = "x";
	String gd_oper = "x";
	String egd_oper = "+";
	String grd_oper = "+";
	String grt_oper = "-";

	double mas_step = 2;
	double gd_step = 1.5;
	double egd_step = 12; 
	double grd_step = 8;
	double grt_step = 8;

	private static int times = 0;
	private int pos_R = 0;
	private int pos_C = 0;
	private int curValue = 0;
	private int lastValue = 0;

	/**
	 * hops must be at least 1 because index 0 is always written. Unknown operators leave later
	 * entries at 0. Truncation happens at each step, so 2 with "x" and 1.5 runs 2, 3, 4, 6, 9, 13.
	 */
	private int[] generateArray(int start, String opr, double step, int hops) {
		int[] result = new int[hops];
		result[0] = start;
		for(int k=1;k<hops;k++) {
			if(opr.equals("x")) {
				result[k] = (int)(result[k-1] * step);
			} else if(opr.equals("+")) {
				result[k] = (int)(result[k-1] + step);
			} else if(opr.equals("-")) {
				result[k] = (int)(result[k-1] - step);
			}

		}

		return result;
	}	

	// Fills the five parameter groups with generated sequences and returns a label of the seeds used
	public String seedParams(ParametersMatrix pm, int[] steps) { 
		String result = "";

		// steps must hold five offsets. Each group must be an int[] of length 12 or less,
		// otherwise arraycopy throws.
		int[] mas = generateArray(mas_seed + steps[0], mas_oper, mas_step, 12);
		System.arraycopy(mas, 0, pm.getGroup(0, ParametersMatrix.tINTEGER), 0, pm.getGroup(0, ParametersMatrix.tINTEGER).length);
		// Doubles print with a fraction, so zero offsets label as
		// "mas1x2.0_gd2x1.5_egd32+12.0_grd16+8.0_grt176-8.0".
		result += "mas"+(mas_seed + steps[0]) + mas_oper + mas_step + "_";

		int[] gd = generateArray(gd_seed + steps[1], gd_oper, gd_step, 12);
		System.arraycopy(gd, 0, pm.getGroup(1, ParametersMatrix.tINTEGER), 0, pm.getGroup(1, ParametersMatrix.tINTEGER).length);
		result += "gd"+(gd_seed + steps[1]) + gd_oper + gd_step + "_";

		int[] egd = generateArray(egd_seed + steps[2], egd_oper, egd_step, 12);
		System.arraycopy(egd, 0, pm.getGroup(2, ParametersMatrix.tINTEGER), 0, pm.getGroup(2, ParametersMatrix.tINTEGER).length);
		result += "egd"+(egd_seed + steps[2]) + egd_oper + egd_step + "_";

		int[] grd = generateArray(grd_seed + steps[3], grd_oper, grd_step, 12);
		System.arraycopy(grd, 0, pm.getGroup(3, ParametersMatrix.tINTEGER), 0, pm.getGroup(3, ParametersMatrix.tINTEGER).length);
		result += "grd"+(grd_seed + steps[3]) + grd_oper + grd_step + "_";

		int[] grt = generateArray(grt_seed + steps[4], grt_oper, grt_step, 12);
		System.arraycopy(grt, 0, pm.getGroup(4, ParametersMatrix.tINTEGER), 0, pm.getGroup(4, ParametersMatrix.tINTEGER).length);
		result += "grt"+(grt_seed + steps[4]) + grt_oper + grt_step;

		return result;
	}

	/*
	********************
	*0(0,0)1(0,1)2(0,2)* [][][]
	*3(1,0)4(1,1)5(1,2)* [][]
	*6(2,0)7(2,1)8(2,2)* [][][]
	********************

	@func
	Used to iterate a multi-dimesional array step by step.

	This method uses a 1D index to iterate a multi-dimension array,
	wrapping back to the first element after the last one.

	*/
	public int nextParams(int[][] matrix, int[] steps) {
		int result = 0;

		// Position is kept per instance and presumes the same matrix shape each call. A smaller
		// matrix or an empty row throws here. Only steps[0] is read.
		lastValue = matrix[pos_R][pos_C];
		curValue = lastValue + steps[0];
		matrix[pos_R][pos_C] = curValue;

		// Static counter, shared by all instances, so the result counts every call.
		times++;
		pos_C++;
		if(pos_C >= matrix[pos_R].length) {
			pos_C = 0;
			pos_R++;
			if(pos_R >= matrix.length) {
				pos_R = 0;
			}
		}

		result = times;  
		return result;
	}


}
