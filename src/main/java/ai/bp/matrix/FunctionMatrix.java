/*
 * Does two independent jobs over integer parameters. seedParams writes five twelve-term sequences,
 * each a seed plus a caller offset grown by its operator and step, into integer groups 0 to 4 of a
 * ParametersMatrix, and returns a label. nextParams raises one cell of an int[][] by steps[0] per
 * call, moving a row-major cursor held in the instance. The counter times is static, so its count
 * spans every instance.
 */
package ai.bp.matrix;

public class FunctionMatrix
{
	//矩阵运算必须大量参数:-(
	int mas_seed = 0x1;	// 面积集中度
	String mas_oper = "x";
	double mas_step = 2.0;
	int gd_seed = 0x2;	// 线条集中度
	String gd_oper = "x";
	double gd_step = 1.5;
	int egd_seed = 0x20;	// 边集中度
	String egd_oper = "+";
	double egd_step = 12.0;
	int grd_seed = 0x10;	// 节集中度
	String grd_oper = "+";
	double grd_step = 8.0;
	int grt_seed = 0xB0;	// 节集中度阀值
	String grt_oper = "-";
	double grt_step = 8.0;

	private static int times = 0;
	private int pos_R = 0;
	private int pos_C = 0;
	private int curValue = 0;
	private int lastValue = 0;

	private int[] generateArray( int start, String opr, double step, int hops )
	{
		int[] result = new int[ hops ];
		result[0] = start;
		for( int k = 1; k < hops; k++ )
		{
			if( opr.equals("x") )
				result[k] = (int)(result[k-1] * step);
			else if( opr.equals("+") )
				result[k] = (int)(result[k-1] + step);
			else if( opr.equals("-") )
				result[k] = (int)(result[k-1] - step);
		}
		return result;
	}

	public String seedParams( ParametersMatrix pm, int[] steps )
	{
		String result = "";
		int[] mas = generateArray( mas_seed+steps[0], mas_oper, mas_step, 12 ); // 面积集中度
		// The copy length is taken from the target group, so each group k must hold no more
		// than the 12 generated values.
		System.arraycopy( mas, 0, pm.getGroup(0, ParametersMatrix.tINTEGER), 0, pm.getGroup(0, ParametersMatrix.tINTEGER).length ); //获得地址空间(二维)
		// Builds a label such as mas1x2.0_ for offset 0, because a double is concatenated with its
		// decimal point.
		result += "mas"+(mas_seed+steps[0]) + mas_oper+mas_step + "_";

		int[] gd = generateArray( gd_seed+steps[1], gd_oper, gd_step, 12 ); // 线条集中度
		System.arraycopy( gd, 0, pm.getGroup(1, ParametersMatrix.tINTEGER), 0, pm.getGroup(1, ParametersMatrix.tINTEGER).length ); //获得地址空间(二维)
		result += "gd"+(gd_seed+steps[1]) + gd_oper+gd_step + "_";

		int[] egd = generateArray( egd_seed+steps[2], egd_oper, egd_step, 12 ); // 边集中度
		System.arraycopy( egd, 0, pm.getGroup(2, ParametersMatrix.tINTEGER), 0, pm.getGroup(2, ParametersMatrix.tINTEGER).length ); //获得地址空间(二维)
		result += "egd"+(egd_seed+steps[2]) + egd_oper+egd_step + "_";

		int[] grd = generateArray( grd_seed+steps[3], grd_oper, grd_step, 12 ); // 节集中度
		System.arraycopy( grd, 0, pm.getGroup(3, ParametersMatrix.tINTEGER), 0, pm.getGroup(3, ParametersMatrix.tINTEGER).length ); //获得地址空间(二维)
		result += "grd"+(grd_seed+steps[3]) + grd_oper+grd_step + "_";

		// With offset 0 this series starts at 0xB0, which is 176, and drops by 8 per term to 88 at
		// the twelfth.
		int[] grt = generateArray( grt_seed+steps[4], grt_oper, grt_step, 12 ); // 节集中度阀值
		System.arraycopy( grt, 0, pm.getGroup(4, ParametersMatrix.tINTEGER), 0, pm.getGroup(4, ParametersMatrix.tINTEGER).length ); //获得地址空间(二维)
		result += "grt"+(grt_seed+steps[4]) + grt_oper+grt_step;

		return result;
	}

	/**
	 * 依次调节矩阵中的一个参数值,逐行逐列循环
	 * @param	matrix	参数矩阵
	 * @param	steps	调节步长(使用第一个值)
	 * @return	累计调节次数
	 */
	public int nextParams( int[][] matrix, int[] steps )
	{
		int result = 0;

		lastValue = matrix[pos_R][pos_C];
		curValue = lastValue + steps[0];
		matrix[pos_R][pos_C] = curValue;	// 尝试一个新的参数
		times++;

		if( ++pos_C >= (matrix[pos_R]).length )
		{
			pos_C = 0;
			// pos_R wraps to 0 after the last row, so repeated calls cycle over every cell and
			// keep adding steps[0] to each.
			if( ++pos_R >= matrix.length )
				pos_R = 0;
		}
		// Returns the static count, which includes calls made through any other FunctionMatrix.
		result = times;

		return result;
	}
}
