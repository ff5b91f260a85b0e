/*
 * Holds two independent jagged matrices of analyzer parameters, one of int rows and one of double
 * rows, where each row is a group that may have its own length or be null. Every public operation
 * comes in an int and a double overload, and the constants tINTEGER and tDOUBLE only pick the
 * overload, as in getGroup(2, tDOUBLE). Groups are set, appended or inserted by index, single
 * cells are written in place, and whole matrices are deep-copied, bound by row reference, or
 * copied value by value into existing rows. Row counters can drift from the arrays' real lengths,
 * so getRows resyncs them before the setters choose between replacing and growing.
 */
package ai.matrix;

import ai.bp.AiGlobalBP;

import java.text.DecimalFormat;

/**
 * A class to handle parameters for analyzer.
 * it support matrix paramaters of array
 * 
 *
 */
public class ParametersMatrix {
    	/**
    	 * Debug switches, filled once by the static block below from AiGlobalBP._DEBUG_LEVEL; a
    	 * level of n turns on every flag from 1 through n, so level 3 enables _DEBUG_1 to
    	 * _DEBUG_3.
    	 */
    	private static boolean _DEBUG_1 = false;
    	private static boolean _DEBUG_2 = false;
    	private static boolean _DEBUG_3 = false;
    	private static boolean _DEBUG_4 = false;
    	private static boolean _DEBUG_5 = false;
	
	static{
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
     * Counters kept beside each array; apart from the constructor, the column count is set only
     * when a first group is placed into an empty matrix, and getRows resets the row count from the
     * array length.
     */
    private int int_rows = 0;
    private int int_cols = 0;
    /**
     * Start as zero-row arrays rather than null, so length checks in the getters work before any
     * group is added.
     */
    private int int_params[][] = new int[0][];
    
    private int double_rows = 0;
    private int double_cols = 0;
    private double dbl_params[][] = new double[0][];
    
	
    /**
     * Tag values passed only to choose the int or double overload of getRows, getGroup, getMatrix,
     * getCols and getParams; their value is never read.
     */
    public static final double tDOUBLE =1.0d;
    public static final int tINTEGER =1;

    /**
     * Records the requested size but allocates no rows, so the counters disagree with the empty
     * arrays until getRows resyncs them: new ParametersMatrix(3,4).getRows(tINTEGER) returns 0.
     */
    public ParametersMatrix(int rows,int cols){
    		this.int_rows = rows;
    		this.int_cols = cols;
    		this.double_rows = rows;
    		this.double_cols = cols;    		
    }
    
    public ParametersMatrix(int groups){
    		this(groups,0);
    }
    
    /**
     * Deep-copies both matrices of pm row by row; the column counters stay 0 because copyMatrix
     * updates only the row counters.
     */
    public ParametersMatrix(ParametersMatrix pm){
    		copyMatrix(pm.getMatrix(tINTEGER));
    		copyMatrix(pm.getMatrix(tDOUBLE));
    }
    
    /**
     * The double copy runs even when the int copy fails, because result sits after the call in the
     * && expression; false means at least one of the two copies threw.
     */
    public boolean dumpMatrix(ParametersMatrix pm){
    		boolean result = true;
    		try{
    			result = dumpMatrix(pm.getParams(tINTEGER));
    			result = dumpMatrix(pm.getParams(tDOUBLE)) && result;
    		}catch(Exception ex){
    			ex.printStackTrace();
    			result = false;
    		}
    		return result;
    }
    /**
     * Writes values into the rows this matrix already has, without reallocating; copyArrays
     * decides what each source row needs.
     */
    public boolean dumpMatrix(int[][] mat){
    		boolean result = true;
    		try{
    			copyArrays(this.int_params,mat);
    		}catch(Exception ex){
    			ex.printStackTrace();
    			result = false;
    		}
    		return result;
    }
    
    public boolean dumpMatrix(double[][] mat){
		boolean result = true;
		try{
			copyArrays(this.dbl_params,mat);
		}catch(Exception ex){
			ex.printStackTrace();
			result = false;
		}
		return result;
    }
    
    /**
     * Deep copy: a new outer array and a fresh array per row, so later changes to mat do not reach
     * this matrix, and null rows stay null. A null mat throws on mat.length before any field
     * changes, and false is returned.
     */
    public boolean copyMatrix(int[][] mat){
    		boolean result = true;
    		try{
    			int rows=mat.length;
    			this.int_rows = rows;
    			int_params = new int[rows][];
    			for(int i=0;i<rows;i++){
    				int[] group =mat[i];
    				if( group!=null){
    					int_params[i] = new int[group.length];
    					for(int j=0;j<group.length;j++){
    						int_params[i][j] = group[j];
    					}
    				}
    			}
    		}catch(Exception ex){
    			ex.printStackTrace();
    			result = false;
    		}
    		return result;
    }
    public boolean copyMatrix(double[][] mat){
    		boolean result = true;
    		try{
    			int rows=mat.length;
    			this.double_rows = rows;
    			dbl_params = new double[rows][];
    			for(int i=0;i<rows;i++){
    				double[] group =mat[i];
    				if( group!=null){
    					dbl_params[i] = new double[group.length];
    					for(int j=0;j<group.length;j++){
    						dbl_params[i][j] = group[j];
    					}
    				}
    			}
    		}catch(Exception ex){
    			ex.printStackTrace();
    			result = false;
    		}
    		return result;
    }
    
    /**
     * Unlike copyMatrix, only the outer array is new; each row is the caller's own array, so
     * writes through setParameter show up in mat and the other way round.
     */
    public boolean bindMatrix(int[][] mat){
		boolean result = true;
		try{
			int rows=mat.length;
			this.int_rows = rows;
			int_params = new int[rows][];
			for(int i=0;i<rows;i++){
				int[] group =mat[i];
				if( group!=null){
					int_params[i] = group;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			result = false;
		}
		return result;
}
	public boolean bindMatrix(double[][] mat){
		boolean result = true;
		try{
			int rows=mat.length;
			this.double_rows = rows;
			dbl_params = new double[rows][];
			for(int i=0;i<rows;i++){
				double[] group =mat[i];
				if( group!=null){
					dbl_params[i] = group;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * Replaces the group at index by reference when that row exists; an index at or past the
	 * current row count grows the matrix through appendGroup instead. A negative index only prints
	 * a message and leaves the matrix unchanged.
	 */
	public ParametersMatrix setGroup(int index,double[] group){
		// getRows resyncs double_rows from the array, which appendGroup relies on to pick its
		// case.
		int row = getRows(tDOUBLE);
		
		if(index<0){
			System.err.println("index should be positive number");
		}else{
			if(row<=index){
				appendGroup(index,group);
			}else{
				dbl_params[index]=group;
			}
		}
		return this;
	}

	public ParametersMatrix setGroup(int index,int[] group){
		int row = getRows(tINTEGER);
		if(index<0){
			System.err.println("index should be positive number");
		}else{
			if(row<=index){
				appendGroup(index,group);
			}else{
				int_params[index]=group;
			}
		}
		return this;
	}

	/**
	 * Inserts rather than replaces: with rows [a,b,c] and index 1, part1 is subArrays(0,0)=[a] and
	 * part2 is subArrays(1,3), clamped to [b,c], giving [a,x,b,c]. For index 0, part1 asks for
	 * 0..-1 and comes back empty. double_rows is left stale here and is corrected by the next
	 * getRows call.
	 */
	public ParametersMatrix addGroup(int index,double[] group){
		int row = getRows(tDOUBLE);
		if(index<0){
			System.err.println("index should be positive number");
		}else{
			if(row<=index){
				appendGroup(index,group);
			}else{
				row=dbl_params.length;
				double[][] part1 = subArrays(dbl_params,0,index-1);
				double[][] part2 = subArrays(dbl_params,index,row);
				double[][] inserted = concateArrays(part1,new double[][]{group},part2);
				dbl_params= inserted;
			}
		}
		return this;
	}
	

	
	
	/**
	 * Same insertion as the double version; int_rows is corrected on the next getRows(tINTEGER).
	 */
	public ParametersMatrix addGroup(int index,int[] group){
		int row = getRows(tINTEGER);
		if(index<0){
			System.err.println("index should be positive number");
		}else{
			if(row<=index){
				appendGroup(index,group);
			}else{
				int[][] part1 = subArrays(int_params,0,index-1);
				int[][] part2 = subArrays(int_params,index,row);
				int[][] inserted = concateArrays(part1,new int[][]{group},part2);
				int_params= inserted;
			}
		}
		return this;
	}
	
	
	
	/**
	 * Returns the stored row itself, not a copy, or null when the index is past the end; a row can
	 * also be null when it is a gap left by appendGroup on an empty matrix.
	 */
	public int[] getGroup(int index,int type){
		if(int_params==null){
			return null;
		}else if(int_params.length<=index){
			return null;
		}else{
			return int_params[index];
		}
	}
	
	public double[] getGroup(int index,double type){
		if(dbl_params==null){
			return null;
		}else if(dbl_params.length<=index){
			return null;
		}else{
			return dbl_params[index];
		}
	}
	
	/**
	 * Returns the internal array, so changes made through it alter this matrix.
	 */
	public int[][] getMatrix(int type){
		return getParams(type);
	}
	public double[][] getMatrix(double type){
		return getParams(type);
	}
	
	
	/**
	 * Writes one cell only when the row exists, is not null and is long enough; it never grows the
	 * matrix and returns false otherwise. Only upper bounds are checked.
	 */
	public boolean setParameter(int row,int col,int value){
		boolean result=false;
		if(row<int_params.length){			
			if((int_params[row] != null) && (col < int_params[row].length)){
				int_params[row][col] = value;
				result = true;
			}
		}
		return result;
	}
	public boolean setParameter(int row,int col,double value){
		boolean result=false;
		if(row<dbl_params.length){
			
			if((dbl_params[row] != null) && (col < dbl_params[row].length)){
				dbl_params[row][col] = value;
				result = true;
			}
		}
		return result;
	}
	
	

	/**
	 * Length of each int row; a null row reports 0, the same as an empty one.
	 */
	public int[] getCols(int type){
		int rows = int_params.length;
		int cols[] = new int[rows];
		for(int i=0;i<rows;i++){
			if(int_params[i] !=null){
				cols[i] = int_params[i].length;			
			}
		}
		return cols;
	}
	public int[] getCols(double type){
		int rows = dbl_params.length;
		int cols[] = new int[rows];
		for(int i=0;i<rows;i++){
			if(dbl_params[i] !=null){
				cols[i] = dbl_params[i].length;			
			}
		}
		return cols;
	}

	/**
	 * Prints int rows, a split line, then double rows with the pattern 0.00 (1.5 prints as 1.50);
	 * null rows are skipped while empty rows print as [].
	 */
	public String toString(){
		String result="";
		result += "-----------matrix StarT------------ \n";
		for(int i=0;i<int_params.length;i++){
			if(int_params[i] !=null){
				result += "[";
				for(int j=0;j<int_params[i].length;j++){
					result += int_params[i][j];
					if(j<int_params[i].length-1 ){
						result +=",";
					}
				}
				result += "]\n";
			}
		}
		result += "-----------matrix Split------------ \n";
		DecimalFormat df = new DecimalFormat("0.00");
		for(int i=0;i<dbl_params.length;i++){
			if(dbl_params[i] !=null){
				result += "[";
				for(int j=0;j<dbl_params[i].length;j++){
					result += df.format(dbl_params[i][j]);
					if(j<dbl_params[i].length-1 ){
						result +=",";
					}
				}
				result += "]\n";
			}
		}
		result += "-----------matrix  StoP------------ \n";
		return result;
	}

	
	/**
	 * Resets the counter to the real array length on every call, so drift left by the constructor,
	 * setParams or addGroup disappears here.
	 */
	public int getRows(int type){		
		int_rows  = int_params.length;
		return int_rows;
	}
	public int getRows(double type){
		// Same resync as the int version, but a mismatch is also reported when _DEBUG_1 is on, for
		// instance after addGroup has inserted a row.
		if(double_rows != dbl_params.length){
			if(_DEBUG_1) System.out.println("[DEBUG-1Something wrong with double_rows");
			double_rows = dbl_params.length;
		}
		return double_rows;
	}
	
	/**
	 * Shallow join in order first, second, third: rows are shared with the inputs, and each input
	 * must be non-null.
	 */
	private double[][] concateArrays(double[][] first,double[][] second,double[][] third){

		double[][] result = new double[first.length+second.length+third.length][];
		int idx = 0;
		for(int i=0;i<first.length;i++){
			result[idx++]=first[i];
		}
		for(int i=0;i<second.length;i++){
			 result[idx++]=second[i];
		}
		for(int i=0;i<third.length;i++){
			result[idx++]=third[i];
		}
		return result;
	}
	private int[][] concateArrays(int[][] first,int[][] second,int[][] third){

		int[][] result = new int[first.length+second.length+third.length][];
		int idx = 0;
		for(int i=0;i<first.length;i++){
			result[idx++]=first[i];
		}
		for(int i=0;i<second.length;i++){
			result[idx++]=second[i];
		}
		for(int i=0;i<third.length;i++){
			result[idx++]=third[i];
		}
		return result;
	}
	
	/**
	 * Returns rows from..to inclusive, with from clamped up to 0 and to clamped down to the last
	 * index; on a source of length 3, subArrays(src,1,3) gives rows 1 and 2. An empty source or to
	 * below from yields an empty array.
	 */
	private double[][] subArrays(double[][] source,int from,int to){
		if(source.length==0) return new double[0][];
		if(to<from) return new double[0][];
		if(from<0) from = 0;
		if(to>(source.length-1)) to = source.length-1;

		int len = to-from+1;
		double[][] result = new double[len][];		
		int idx = 0;
		for(int i=0;i<len;i++){
			result[idx++]=source[from+i];
		}
		return result;
	}
	
	private int[][] subArrays(int[][] source,int from,int to){
		if(source.length==0) return new int[0][];
		if(to<from) return new int[0][];
		if(from<0) from = 0;
		if(to>(source.length-1)) to = source.length-1;

		int len = to-from+1;
		int[][] result = new int[len][];		
		int idx = 0;
		for(int i=0;i<len;i++){
			result[idx++]=source[from+i];
		}
		return result;
	}
	
	/**
	 * Copies by position up to the shorter outer length; rows of to past that are left alone. A
	 * non-empty source row is copied into the existing destination row, which must be non-null and
	 * at least as long, otherwise the exception ends the copy with earlier rows already written. A
	 * null or empty source row replaces the destination row with a zero-length array.
	 */
	private int[][] copyArrays(int[][] to,int[][] from){
		for(int i=0;i<to.length&&i<from.length;i++){
			int[] group = from[i];
			if(group!=null && group.length > 0){
				for(int j=0;j<from[i].length;j++){
					to[i][j] = from[i][j];
				}
			}else{
				to[i]=new int[0];
			}
		}
		return to;
	}

	private double[][] copyArrays(double[][] to,double[][] from){
		for(int i=0;i<to.length&&i<from.length;i++){
			double[] group = from[i];
			if(group!=null && group.length > 0){
				for(int j=0;j<from[i].length;j++){
					to[i][j] = from[i][j];
				}
			}else{
				to[i]=new double[0];
			}
		}
		return to;
	}

	/**
	 * @return the int_params
	 */
	protected int[][] getParams(int i) {
		return int_params;
	}

	/**
	 * @param int_params the int_params to set
	 */
	protected void setParams(int[][] int_params) {
		// Stores the array directly and leaves int_rows unchanged; getRows(tINTEGER) corrects it.
		this.int_params = int_params;
	}

	/**
	 * @return the dbl_params
	 */
	protected double[][] getParams(double i) {
		return dbl_params;
	}

	/**
	 * @param double_params the double_params to set
	 */
	protected void setParams(double[][] double_params) {
		this.dbl_params = double_params;
	}

	/**
	 * With index below int_rows, the new group is inserted and later rows shift down one: [a,b,c]
	 * with index 1 becomes [a,x,b,c]. int_rows is first resynced with the array length.
	 */
	public ParametersMatrix setAGroup(int index, int[] group) {
		// Resync first so the cases below compare index with the actual row count.
		getRows(tINTEGER);
		// Empty matrix: allocate index+1 rows, so setAGroup(2,g) gives [null,null,g].
		if(this.int_rows==0){
			int_rows=index+1;
			int_cols=group.length;
			int_params= new int[int_rows][];
			int_params[index]= group;
		}else if(this.int_rows<=index){				
			int orgRows= int_rows;
			int_rows=index+1;
			if(this.int_params==null || this.int_params.length==0){
				int_params = new int[int_rows][0];
				int_params[index]= group;
				int_cols = group.length;
			}else{
				int[][] tmps=new int[orgRows][];
				for(int k=0;k<tmps.length;k++){
					tmps[k]=int_params[k];
				}
				int_params = new int[int_rows][0];
				for(int i=0;i<orgRows;i++){
					int_params[i] = tmps[i];
				}
				int_params[index]= group;
			}
		}else{
			int orgRows= int_rows;
			int_rows++;
			if(this.int_params==null){
				this.int_params = new int[this.int_rows][];
				int_params[index]= group;
				int_cols = group.length;
			}else{
				int[][] tmps=new int[orgRows][];
				for(int k=0;k<tmps.length;k++){
					tmps[k]=int_params[k];
				}
				this.int_params=new int[this.int_rows][];
				// Rows before index keep their place; rows from index on move down one by reading
				// tmps[i-1].
				for(int i=0;i<index;i++){
					int_params[i] = tmps[i];
				}
				int_params[index] = group;
				for(int i=index+1;i<int_rows;i++){
					int_params[i] = tmps[i-1];
				}
			}
		}
		return this;
	}

	/**
	 * Grows the int matrix so that index becomes a valid row; it reads int_rows as is, so setGroup
	 * and addGroup resync it with getRows first. An index below the current row count leaves the
	 * matrix unchanged.
	 */
	private ParametersMatrix appendGroup(int index, int[] group) {
		if(this.int_rows==0){
			int_rows=index+1;
			int_cols=group.length;
			int_params= new int[int_rows][];
			int_params[index]= group;
		}else if(this.int_rows<=index){				
			int orgRows= int_rows;
			int_rows=index+1;
			if(this.int_params==null || this.int_params.length==0){
				int_params = new int[int_rows][0];
				int_params[index]= group;
				int_cols = group.length;
			}else{
				int[][] tmps=new int[orgRows][];
				for(int k=0;k<tmps.length;k++){
					tmps[k]=int_params[k];
				}
				int_params = new int[int_rows][0];
				for(int i=0;i<orgRows;i++){
					int_params[i] = tmps[i];
				}
				int_params[index]= group;
			}
		}
		return this;
	}

	/**
	 * Double counterpart of the int appendGroup: gap rows are null when starting from zero rows
	 * but zero-length arrays when extending existing rows.
	 */
	private ParametersMatrix appendGroup(int index, double[] group) {
		if(this.double_rows==0){
			double_rows=index+1;
			double_cols=group.length;
			dbl_params= new double[double_rows][];
			dbl_params[index]= group;
		}else if(this.double_rows<=index){				
			int orgRows= double_rows;
			double_rows=index+1;
			if(this.dbl_params==null || this.dbl_params.length==0){
				dbl_params = new double[double_rows][0];
				dbl_params[index]= group;
				double_cols = group.length;
			}else{
				double[][] tmps=new double[orgRows][];
				for(int k=0;k<tmps.length;k++){
					tmps[k]=dbl_params[k];
				}
				dbl_params = new double[double_rows][0];
				for(int i=0;i<orgRows;i++){
					dbl_params[i] = tmps[i];
				}
				dbl_params[index]= group;
			}
		}
		return this;
	}

	
	/**
	 * Demo: fills five groups from AiGlobalBP constants, prints the matrix, then writes one cell.
	 */
	public static void main(String[] args) {
		ParametersMatrix pm = new ParametersMatrix(0,0);
		pm.setGroup(0,AiGlobalBP.AREA_MIN_SIZE);
		pm.setGroup(1,AiGlobalBP.AREA_GREY_DELTA);
		pm.setGroup(2,AiGlobalBP.EDGE_GREY_DELTA);
		pm.setGroup(3,AiGlobalBP.NODE_GRADIENT_DELTA);
		pm.setGroup(4,AiGlobalBP.NODE_GRIDENT_THRESHOLD);
		
		System.out.println(pm);
		
		// setGroup keeps the given array itself, so if row 3 is in the int matrix and has at least
		// four entries, this write changes AiGlobalBP.NODE_GRADIENT_DELTA, which the loop below
		// then prints.
		pm.setParameter(3,3,8192);
		
		for(int k=0;k<AiGlobalBP.NODE_GRADIENT_DELTA.length;k++){
			System.out.print(AiGlobalBP.NODE_GRADIENT_DELTA[k]+",");
		}
		System.out.println();
	}
	
}
