package ai.bp;

import ai.bp.matrix.ParametersMatrix;
import ai.bp.matrix.RandomMatrix;

/**
 * 计算可能在某边界、某区间取值范围的最佳概率值
 */
public class EstimateGraph
{
	public static final double goldenRatio = 0.618033988749894848; // 黄金比例

	/**
	 * The counter is static, so every instance draws from one shared counter. Once
	 * RandomMatrix.getDepth() sets are used, nextParams returns false for all instances, and
	 * nothing here resets it.
	 */
	protected static int times = 0;
	protected ParametersMatrix p_matrix = null; // 参数矩阵 保留最终或当前值
	protected ParametersMatrix bak_matrix = null; // 参数矩阵保留上一个值

	public EstimateGraph()
	{
	}

	/**
	 * 以黄金比例往左延伸区间
	 * @param	mins		原区域最小值(第1个矩阵)
	 * @param	maxs		原区域最大值(第2个矩阵)
	 * @return	最小值向左移动后的二维矩阵(不小于0)
	 */
	public static int[][] extendLeftInterval( int[][] mins, int[][] maxs )
	{
		// Every row is sized from mins[0], so mins and maxs must be rectangular and of the same
		// shape.
		int[][] leftMins = new int[ mins.length ][ mins[0].length ];

		for( int i = 0; i < mins.length; i++ )
		{
			for( int j = 0; j < mins[i].length; j++ )
			{
				// Example: min 10 and max 20 give 10 - 3.82 = 6.18, truncated to 6. Results below 0
				// are clamped to 0.
				leftMins[i][j] = (int)(mins[i][j] - (1 - goldenRatio) * (maxs[i][j] - mins[i][j]) ); //最小值左移
				if( leftMins[i][j] < 0 )
					leftMins[i][j] = 0;
			}
		}
		return leftMins;
	}

	/**
	 * 以黄金比例往右延伸区间
	 * @param	mins		原区域最小值(第1个矩阵)
	 * @param	maxs		原区域最大值(第2个矩阵)
	 * @return	最大值在右侧移动后的同一个二维矩阵
	 */
	public static int[][] extendRightInterval( int[][] mins, int[][] maxs )
	{
		int[][] rightMaxs = new int[ maxs.length ][ maxs[0].length ];

		for( int i = 0; i < maxs.length; i++ )
		{
			for( int j = 0; j < maxs[i].length; j++ )
			{
				// Example: min 10 and max 20 give 20 + 6.18 = 26.18, truncated to 26. There is no
				// upper clamp.
				rightMaxs[i][j] = (int)(maxs[i][j] + goldenRatio * (maxs[i][j] - mins[i][j]) ); //最大值右移
			}
		}
		return rightMaxs;
	}

	/**
	 * 取下一组随机参数填入参数矩阵
	 * @return 是否还有可用的参数组
	 */
	public boolean nextParams()
	{
		boolean result = true;
		if( times >= RandomMatrix.getDepth() )
			result = false;
		else
		{
			int[][] random = RandomMatrix.getMatrix( times++ );
			p_matrix.dumpMatrix( random );
		}
		return result;
	}

	/**
	 * 调节其中一个参数值,并使同组后续参数不小于该值
	 * @param	row		参数组号
	 * @param	col		参数内部下标索引值
	 * @param	value	最新的参数值
	 * @return	参数是否设置成功
	 */
	public boolean adjustParameter( int row, int col, int value )
	{
		boolean result = false;
		if( p_matrix.setParameter( row, col, value ) )
		{
			// Only the int matrix is raised, so entries after col in that row never stay below value.
			int[][] mtx = p_matrix.getMatrix(ParametersMatrix.tINTEGER);
			for( int k = col + 1; k < mtx[row].length; k++ )
			{
				if( mtx[row][k] < value )
					mtx[row][k] = value;
			}
			result = true;
		}
		return result;
	}

	/**
	 * 备份当前参数
	 * @return 上一次备份的参数副本,没有则为null
	 */
	public ParametersMatrix backupParams()
	{
		// The first call returns null. Later calls return the copy taken by the previous call.
		ParametersMatrix result = null;
		if( bak_matrix != null )
			result = new ParametersMatrix( bak_matrix );

		bak_matrix = new ParametersMatrix( p_matrix );
		return result;
	}

	public ParametersMatrix resetParams()
	{
		// A backupParams call must come first. This restores the latest backup, not the copy that
		// backupParams returned.
		p_matrix.dumpMatrix( bak_matrix );
		return p_matrix;
	}

	public ParametersMatrix getParams()
	{
		return p_matrix;
	}

	public ParametersMatrix initParams( ParametersMatrix pm )
	{
		p_matrix = pm;
		return pm;
	}
}
