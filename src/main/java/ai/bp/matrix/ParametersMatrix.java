/*
 * Holds two independent jagged tables of parameters, one of int rows and one of double rows. Each
 * row is a group that may differ in length or be null. Most operations come in pairs, and the
 * overload is chosen by the static type of an argument such as tINTEGER or tDOUBLE, whose value is
 * ignored. setGroup and addGroup call the private appendGroup when an index lies past the current
 * end, while setAGroup repeats that growth logic inline; single cells are written through
 * setParameter. Row counts are cached in fields and resynced from the array lengths by getRows,
 * and many paths store or return array references rather than copies, so rows can be shared with
 * callers.
 */
package ai.bp.matrix;

import ai.bp.AiGlobalBP;

import java.text.DecimalFormat;

public class ParametersMatrix {
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;	
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;
	static {
		// Levels are cumulative: a _DEBUG_LEVEL of 3 sets _DEBUG_1, _DEBUG_2 and _DEBUG_3 and
		// leaves the higher two false.
		if (AiGlobalBP._DEBUG_LEVEL >= 5) _DEBUG_5  = true;
		if (AiGlobalBP._DEBUG_LEVEL >= 4) _DEBUG_4  = true;
		if (AiGlobalBP._DEBUG_LEVEL >= 3) _DEBUG_3  = true;
		if (AiGlobalBP._DEBUG_LEVEL >= 2) _DEBUG_2  = true;
		if (AiGlobalBP._DEBUG_LEVEL >= 1) _DEBUG_1  = true;
	}

	/**
	 * int_rows and double_rows are cached counts; getRows resets them from the array length, while
	 * appendGroup reads them as they stand.
	 */
	private int int_rows = 0;
	private int int_cols = 0;
	/**
	 * Starts with zero rows whatever the constructor is given, because the constructors only set
	 * the cached counts and never allocate rows.
	 */
	private int[][] int_params = new int[0][];

	private int double_rows = 0;
	private int double_cols = 0;
	private double[][] dbl_params = new double[0][];

	/**
	 * Only the static type of these constants matters: tDOUBLE selects the double overload of
	 * getRows, getMatrix, getGroup, getCols and getParams, and tINTEGER the int one; the values
	 * are never read.
	 */
	public final static double tDOUBLE = 1.0;
	public final static int tINTEGER = 1;

	/**
	 * The counts given here are not backed by arrays, so when rows is nonzero getRows later
	 * replaces them with the real length 0, and getRows(tDOUBLE) logs that mismatch at debug level
	 * 1.
	 */
	public ParametersMatrix(int rows, int cols) {
		int_rows = rows;
		int_cols = cols;

		double_rows = rows;
		double_cols = cols;
	}

	public ParametersMatrix(int groups) {
		this(groups, 0);
	}
	
	/**
	 * Deep-copies both tables from pm row by row through copyMatrix, so later changes to either
	 * matrix do not reach the other; null rows stay null.
	 */
	public ParametersMatrix(ParametersMatrix pm) {
		this.copyMatrix( pm.getMatrix(tINTEGER));
		this.copyMatrix( pm.getMatrix(tDOUBLE));
	}

	/**
	 * Both halves always run, because the double call is evaluated before && result; a false from
	 * either, or an exception such as a null pm, makes the whole result false.
	 */
	public boolean dumpMatrix(ParametersMatrix pm) {
		boolean result = true;
		try{
			result = this.dumpMatrix( pm.getParams(tINTEGER));
			result = this.dumpMatrix( pm.getParams(tDOUBLE)) && result;
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	// copies the values into the existing rows of this matrix
	public boolean dumpMatrix(int[][] mat) {
		boolean result = true;
		try{
			// Only the first min(int_params.length, mat.length) rows are touched. A null or empty
			// source row replaces the target row with an empty array. A target row that is null or
			// shorter than its source row throws partway, so earlier rows are already overwritten
			// when false is returned.
			copyArrays(int_params, mat);
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	// copies the values into the existing rows of this matrix
	public boolean dumpMatrix(double[][] mat) {
		boolean result = true;
		try{
			// Same rules as the int version, applied to dbl_params.
			copyArrays(dbl_params, mat);
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * Builds a new outer array of mat.length rows and clones each non-null row element by element,
	 * leaving null rows null. A null mat throws before int_rows or int_params change, so the table
	 * stays as it was and false is returned.
	 */
	public boolean copyMatrix(int[][] mat) {
		boolean result = true;
		try{
			int_rows = mat.length;
			int_params = new int[int_rows][];
			for(int i=0; i < int_rows; i++){
				int[] group = mat[i];
				if ( group != null){
					int_params[i] = new int[group.length];
					for (int j=0; j< group.length; j++){
						int_params[i][j] = group[j];
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Double counterpart of copyMatrix(int[][]), updating double_rows and dbl_params in the same
	 * way.
	 */
	public boolean copyMatrix(double[][] mat) {
		boolean result = true;
		try{
			double_rows = mat.length;
			dbl_params = new double[double_rows][];
			for(int i=0; i < double_rows; i++){
				double[] group = mat[i];
				if ( group != null){
					dbl_params[i] = new double[group.length];
					for (int j=0; j< group.length; j++){
						dbl_params[i][j] = group[j];
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Unlike copyMatrix, only the outer array is new: every non-null row is the caller's own
	 * array, so later writes through setParameter or into mat's rows show up on both sides.
	 */
	public boolean bindMatrix(int[][] mat) {
		boolean result = true;
		try{
			int_rows = mat.length;
			int_params = new int[int_rows][];
			for(int i=0; i < int_rows; i++){
				int[] group = mat[i];
				if ( group != null){
					int_params[i] = group;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Double counterpart of bindMatrix(int[][]), sharing the caller's rows in the same way.
	 */
	public boolean bindMatrix(double[][] mat) {
		boolean result = true;
		try{
			double_rows = mat.length;
			dbl_params = new double[double_rows][];
			for(int i=0; i < double_rows; i++){
				double[] group = mat[i];
				if ( group != null){
					dbl_params[i] = group;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}


	/**
	 * Replaces the row at index by reference. An index at or past the end grows the table through
	 * appendGroup, and a negative index only prints to stderr and leaves the table unchanged.
	 * getRows runs first so that appendGroup sees a fresh double_rows.
	 */
	public ParametersMatrix setGroup(int index, double[] group){
		int row = getRows(tDOUBLE);
		if ( index < 0){
			System.err.println("index should be positive number");
		}else if(row <= index){
			appendGroup(index, group);
		} else {
			dbl_params[index] = group;
		}
		return this;
	}
	public ParametersMatrix setGroup(int index, int[] group){
		int row = getRows(tINTEGER);
		if ( index < 0){
			System.err.println("index should be positive number");
		}else if(row <= index){
			appendGroup(index, group);
		} else {
			int_params[index] = group;
		}
		return this;
	}
	
	/**
	 * Inserts group before the row at index and shifts later rows down; past the end it behaves
	 * like setGroup. Example with rows [a,b,c] and index 1: part1 is rows 0..0 = [a], and part2
	 * asks for 1..3, is clamped to 1..2 = [b,c], giving [a,group,b,c]. With index 0, part1 asks
	 * for 0..-1 and comes back empty.
	 */
	public ParametersMatrix addGroup(int index, double[] group){
		double[][] inserted;
		double[][] part1;
		double[][] part2;
		int row = getRows(tDOUBLE);
		if ( index < 0){
			System.err.println("index should be positive number");
		}else if(row <= index){
			appendGroup(index, group);
		} else {
			row = dbl_params.length;
			part1 = subArrays(dbl_params, 0, index-1);
			part2 = subArrays(dbl_params,index, row);
			inserted = concateArrays(part1, new double[][]{group}, part2);
			// double_rows is not updated here, so the next getRows(tDOUBLE) finds the length
			// mismatch, logs it at debug level 1 or above, and resyncs.
			dbl_params = inserted;
		}
		return this;
	}
	public ParametersMatrix addGroup(int index, int[] group){
		int[][] inserted;
		int[][] part1;
		int[][] part2;
		int row = getRows(tINTEGER);
		if ( index < 0){
			System.err.println("index should be positive number");
		}else if(row <= index){
			appendGroup(index, group);
		} else {
			part1 = subArrays(int_params, 0, index-1);
			part2 = subArrays(int_params,index, row);
			inserted = concateArrays(part1, new int[][]{group}, part2);
			// int_rows is likewise left stale until the next getRows(tINTEGER), which resyncs it
			// silently.
			int_params = inserted;
		}
		return this;
	}
	
	/**
	 * Returns the stored row itself, not a copy. An index past the end gives null, while a
	 * negative index is not checked and throws ArrayIndexOutOfBoundsException.
	 */
	public int[] getGroup(int index, int type) {
		if ( int_params == null) return null;
		if ( int_params.length <= index) return null;
		return int_params[index];
	}

	
	public double[] getGroup(int index, double type){
		if ( dbl_params == null) return null;
		if ( dbl_params.length <= index) return null;
		return dbl_params[index];
	}

	/**
	 * Returns the live table, so changes made through the result alter this matrix.
	 */
	public int[][] getMatrix(int type) {
		return getParams(type);
	}
	
	public double[][] getMatrix(double type) {
		return getParams(type);
	}

	/**
	 * Writes one cell only when row and col fall inside an existing non-null row, and reports
	 * whether it did; it never grows the table. A negative row or col is not checked and throws.
	 */
	public boolean setParameter(int row, int col, int value) {
		boolean result = false;
		if ( row < int_params.length ){
			if (int_params[row] != null && col < int_params[row].length) {
				int_params[row][col] = value;
				result = true;
			}
		}
		return result;
	}

	public boolean setParameter(int row, int col, double value) {
		boolean result = false;
		if ( row < dbl_params.length ){
			if (dbl_params[row] != null && col < dbl_params[row].length) {
				dbl_params[row][col] = value;
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns one entry per row, with 0 for a null row; rows [1,2,3], null, [4] give [3,0,1].
	 */
	public int[] getCols(int type) {
		int rows = int_params.length;
		int[] cols = new int[rows];
		for (int i = 0; i < rows; i++) {
			if (int_params[i] != null) {
				cols[i] = int_params[i].length;
			}
		}
		return cols;
	}

	public int[] getCols(double type) {
		int rows = dbl_params.length;
		int[] cols = new int[rows];
		for (int i = 0; i < rows; i++) {
			if (dbl_params[i] != null) {
				cols[i] = dbl_params[i].length;
			}
		}
		return cols;
	}


	@Override
	public String toString() {
		// Lists the int rows, a split marker, then the double rows, one bracketed comma-separated
		// line per row. Null rows are skipped, so row positions cannot be read from the output.
		String result = "";
		result = result + "-----------matrix StarT------------ \n";
		for (int i = 0; i < int_params.length; i++) {
			if (int_params[i] != null) {
				result = result + "[";
				for (int j = 0; j < int_params[i].length; j++) {
					result = result + int_params[i][j];
					if (j < int_params[i].length - 1) {
						result = result + ",";
					}
				}
				result = result + "]\n";
			}
		}
		result = result + "-----------matrix Split------------ \n";
		// Each double is shown with exactly two decimals, so 1.0 prints as 1.00 and 0.3333 as
		// 0.33.
		DecimalFormat df = new DecimalFormat("0.00");
		for (int i = 0; i < dbl_params.length; i++) {
			if (dbl_params[i] != null) {
				result = result + "[";
				for (int j = 0; j < dbl_params[i].length; j++) {
					
					result = result + df.format(dbl_params[i][j]);
					if (j < dbl_params[i].length - 1) {
						result = result + ",";
					}
				}
				result = result + "]\n";
			}
		}
		result = result + "-----------matrix  StoP------------ \n";
		return result;
	}

	/**
	 * Resyncs int_rows from the array every time; setGroup, addGroup and setAGroup call it for
	 * this side effect before int_rows is read.
	 */
	public int getRows(int type) {
		int_rows = int_params.length;
		return int_rows;
	}

	public int getRows(double type) {
		
		// A mismatch arises after the constructor is given a nonzero row count, or after addGroup
		// or setParams replace dbl_params without touching double_rows.
		if (double_rows != dbl_params.length)
		{
			if (_DEBUG_1) System.out.println("[DEBUG-1Something wrong with double_rows");
			double_rows = dbl_params.length;
		}

		return double_rows;
	}

	/**
	 * Shallow concatenation: the result holds the same row arrays as A, then B, then C.
	 */
	private double[][] concateArrays(double[][] A, double[][] B, double[][] C) {
		double[][] D1;
		int idx;
	    D1 = new double[A.length + B.length + C.length][];
	    idx = 0;
	    for (int i = 0 ; i < A.length; i++){
	    	D1[idx++] = A[i];
	    }
	    for (int i = 0 ; i < B.length; i++){
	    	D1[idx++] = B[i];
	    }
	    for (int i = 0 ; i < C.length; i++){
	    	D1[idx++] = C[i];
	    }
	    return D1;
	}
	private int[][] concateArrays(int[][] A, int[][] B, int[][] C) {
		int[][] D;
		int idx;
	    D = new int[A.length + B.length + C.length][];
	    idx = 0;
	    for (int i = 0 ; i < A.length; i++){
	    	D[idx++] = A[i];
	    }
	    for (int i = 0 ; i < B.length; i++){
	    	D[idx++] = B[i];
	    }
	    for (int i = 0 ; i < C.length; i++){
	    	D[idx++] = C[i];
	    }
	    return D;
	}

	/**
	 * Returns rows from..to inclusive as shared references. The to < from test runs before
	 * clamping; after it, from is raised to 0 and to is lowered to the last index, so on a 4-row
	 * table from 2, to 5 yields rows 2 and 3.
	 */
	private double[][] subArrays(double[][] A, int from, int to) {
		double[][] C;
		int len ;
		int idx;
		if ( A.length == 0){
			return new double[0][];
		}
		if ( to < from) return new double[0][];
		if ( from < 0) from = 0;
		if ( to > A.length-1 ) to = A.length-1;
		len = to - from + 1;
		C = new double[len][];
	    idx = 0;
	    for (int i = 0 ; i < len; i++){
	    	C[idx++] = A[from+i];
	    }
	    return C;
	}
	private int[][] subArrays(int[][] A, int from, int to) {
		int[][] C;
		int len ;
		int idx;
		if ( A.length == 0){
			return new int[0][];
		}
		if ( to < from) return new int[0][];
		if ( from < 0) from = 0;
		if ( to > A.length-1 ) to = A.length-1;
		len = to - from + 1;
		C = new int[len][];
	    idx = 0;
	    for (int i = 0 ; i < len; i++){
	    	C[idx++] = A[from+i];
	    }
	    return C;
	}

	/**
	 * Copies element by element into existing target rows and returns the same to array it
	 * received; it never allocates target rows except the empty ones for null or empty sources.
	 */
	private int[][] copyArrays(int[][] to, int[][] from){
		for (int i = 0; i< to.length && i< from.length; i++){
			int[] group = from[i];
			if ( group != null && group.length > 0){
				for (int j = 0; j<from[i].length; j++){
					to[i][j] = from[i][j];
				}
			} else {
				to[i] = new int[0];
			}
		}
		return to;
	}

	private double[][] copyArrays(double[][] to, double[][] from){
		for (int i = 0; i< to.length && i< from.length; i++){
			double[] group = from[i];
			if ( group != null && group.length > 0){
				for (int j = 0; j<from[i].length; j++){
					to[i][j] = from[i][j];
				}
			} else {
				to[i] = new double[0];
			}
		}
		return to;
	}


	/**
	 * The field is returned as is, without copying.
	 */
	protected int[][] getParams(int type) {
		return int_params;
	}


	/**
	 * Replaces the table without updating int_rows or int_cols; getRows(tINTEGER) resyncs the row
	 * count later.
	 */
	protected void setParams(int[][] int_params) {
		this.int_params = int_params;
	}

	protected double[][] getParams(double type) {
		return dbl_params;
	}

	protected void setParams(double[][] double_params) {
		this.dbl_params = double_params;
	}

	/**
	 * Unlike setGroup, an index inside the table inserts and shifts later rows down by one instead
	 * of replacing. int_rows is first resynced with int_params.length, and group must be non-null
	 * wherever its length is read.
	 */
	public ParametersMatrix setAGroup(int index, int[] group) {
		int[][] tmps;
		int orgRows;
		int i,k;
		getRows(tINTEGER);
		if (int_rows==0)
		{
			// On an empty table the new table has index+1 rows, and every row before index is
			// null.
			int_rows=index+1;
		    int_cols=group.length;
			int_params=new int[int_rows][];
			int_params[index]=group;
		}
		else
		if (int_rows<=index)
		{
			orgRows=int_rows;
			int_rows=index+1;
			if (int_params==null||int_params.length==0)
			{
				int_params=new int[int_rows][0];
			    int_params[index]=group;
			    int_cols=group.length;
			}
			else
			{
				tmps=new int[orgRows][];
				for (k=0;k<tmps.length;k++)
					tmps[k]=int_params[k];
				// Rows between the old end and index come out as empty arrays rather than null:
				// the new table is created with zero-length rows, and only the first orgRows are
				// overwritten. For example, 2 rows and index 4 give [r0,r1,{},{},group].
				int_params=new int[int_rows][0];
				for (i=0;i<orgRows;i++)
					int_params[i]=tmps[i];
				int_params[index]=group;	
			}		
		}
		else
		{
			orgRows=int_rows;
			int_rows++;
			if (int_params==null)
			{
				int_params=new int[int_rows][];
				int_params[index]=group;
				int_cols=group.length;
			}
			else
			{
				// tmps keeps the old row references because int_params is reassigned next. For
				// example, [a,b,c] with index 1 keeps a at 0, puts group at 1, and moves b and c
				// to 2 and 3.
				tmps=new int[orgRows][];
				for (k=0;k<tmps.length;k++)
					tmps[k]=int_params[k];
				int_params=new int[int_rows][];
				for (i=0;i<index;i++)
					int_params[i]=tmps[i];
				int_params[index]=group;
				for (i=index+1;i<int_rows;i++)
					int_params[i]=tmps[i-1];
			}
		}	
		return this;
	}

	/**
	 * Grows the int table so that index becomes its last row and stores group there. It relies on
	 * the cached int_rows, so callers refresh that count with getRows first. When index already
	 * lies inside the table nothing changes; gap rows are null if the table was empty and empty
	 * arrays otherwise.
	 */
	private ParametersMatrix appendGroup(int index, int[] group){
		int[][] tmps;
		int orgRows;
		int i,k;
		if (int_rows==0)
		{
			int_rows=index+1;
		    int_cols=group.length;
			int_params=new int[int_rows][];
			int_params[index]=group;
		}
		else
		if (int_rows<=index)
		{
			orgRows=int_rows;
			int_rows=index+1;
			if (int_params==null||int_params.length==0)
			{
				int_params=new int[int_rows][0];
			    int_params[index]=group;
			    int_cols=group.length;
			}
			else
			{
				tmps=new int[orgRows][];
				for (k=0;k<tmps.length;k++)
					tmps[k]=int_params[k];
				int_params=new int[int_rows][0];
				for (i=0;i<orgRows;i++)
					int_params[i]=tmps[i];
				int_params[index]=group;	
			}		
		}
		return this;		
	}

	/**
	 * Double counterpart of appendGroup(int, int[]), reading and updating double_rows with the
	 * same gap rules.
	 */
	private ParametersMatrix appendGroup(int index, double[] group){
		double[][] tmps;
		int orgRows;
		int i,k;
		if (double_rows==0)
		{
			double_rows=index+1;
		    double_cols=group.length;
			dbl_params=new double[double_rows][];
			dbl_params[index]=group;
		}
		else
		if (double_rows<=index)
		{
			orgRows=double_rows;
			double_rows=index+1;
			if (dbl_params==null||dbl_params.length==0)
			{
				dbl_params=new double[double_rows][0];
			    dbl_params[index]=group;
				double_cols=group.length;
			}
			else
			{
				tmps=new double[orgRows][];
				for (k=0;k<tmps.length;k++)
					tmps[k]=dbl_params[k];
				dbl_params=new double[double_rows][0];
				for (i=0;i<orgRows;i++)
					dbl_params[i]=tmps[i];
				dbl_params[index]=group;	
			}		
		}
		return this;		
	}
	
	/**
	 * Demo that fills rows 0 to 4 from arrays in AiGlobalBP, prints the matrix, then writes 8192
	 * into int cell 3,3 and prints NODE_GRADIENT_DELTA. Since setGroup stores arrays by reference,
	 * the printout shows the write whenever that array is the int row at index 3.
	 */
	public static void main(String[] args) {
		ParametersMatrix pm = new ParametersMatrix(0, 0);
		pm.setGroup(0, AiGlobalBP.AREA_MIN_SIZE);
		pm.setGroup(1, AiGlobalBP.AREA_GREY_DELTA);
		pm.setGroup(2, AiGlobalBP.EDGE_GREY_DELTA);
		pm.setGroup(3, AiGlobalBP.NODE_GRADIENT_DELTA);
		pm.setGroup(4, AiGlobalBP.NODE_GRIDENT_THRESHOLD);

		System.out.println(pm);
		pm.setParameter(3, 3, 8192);
		for (int k = 0; k< AiGlobalBP.NODE_GRADIENT_DELTA.length; k++)
		System.out.print(AiGlobalBP.NODE_GRADIENT_DELTA[k]+",");
		System.out.println();
	}

}
