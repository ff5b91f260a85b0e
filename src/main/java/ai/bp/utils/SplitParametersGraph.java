/*
 * Binds seventeen named integer parameter groups, taken from AiGlobalBP arrays, into the shared
 * matrix of ParametersGraph. It converts that matrix to and from CSV files and flat strings, and
 * into bracketed maps, tag text, a record file and a log. Most methods start from
 * getParamsMatrix(), so reading a CSV or applying a parameter string changes the matrix that every
 * later call sees. The paraArray order, rows 0 to 16, fixes the key order for maps, tags and the
 * log. main runs the shared graph's reset-and-step cycle on the console.
 */
package ai.bp.utils;

import ai.bp.AiGlobalBP;
import ai.bp.matrix.FunctionMatrix;
import ai.bp.matrix.ParametersMatrix;
import ai.exception.StoreException;
import ai.utils.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SplitParametersGraph extends ParametersGraph{
    /**
     * Static: the first bindParams() call on any instance sets it, and every later call then
     * returns null for the rest of the run.
     */
    private static boolean isBundled = false;
    /**
     * Written by writeParameterFile(String, Map) in the key:value line format that
     * ParametersGraph.readParameterFile(String) reads.
     */
    private static final String parameterFile = "/ParameterMatrix.txt";
    /**
     * Group names for rows 0 to 16, the keys of ParameterMatrix.txt and ParameterBP.log.
     */
    private static final String[] paraArray = {"AMS", "AGD", "EGD", "NGD", "NGT",
            "EMR", "ERD", "AMN", "NRD", "ASI", "ASE", "EMS", "EDD", "NDD", "AXS",
            "EGT", "ACT"};

    @Override
    public boolean loadMap(Map<String, String> map, String mapFile) throws StoreException {
        boolean result = true;
        ParametersMatrix pm = null;
        if (mapFile != null && mapFile.length() > 0) {
            pm = getParamsMatrix(mapFile);
        }else{
            pm = getParamsMatrix();
        }
        int[][] parameters = pm.getMatrix(ParametersMatrix.tINTEGER);
        map.put("AMS", StringUtils.arrayToStringBrackets(parameters[0]));
        map.put("AGD", StringUtils.arrayToStringBrackets(parameters[1]));
        map.put("EGD", StringUtils.arrayToStringBrackets(parameters[2]));
        map.put("NGD", StringUtils.arrayToStringBrackets(parameters[3]));
        map.put("NGT", StringUtils.arrayToStringBrackets(parameters[4]));
        map.put("EMR", StringUtils.arrayToStringBrackets(parameters[5]));
        map.put("ERD", StringUtils.arrayToStringBrackets(parameters[6]));
        map.put("AMN", StringUtils.arrayToStringBrackets(parameters[7]));
        map.put("NRD", StringUtils.arrayToStringBrackets(parameters[8]));
        map.put("ASI", StringUtils.arrayToStringBrackets(parameters[9]));
        map.put("ASE", StringUtils.arrayToStringBrackets(parameters[10]));
        map.put("EMS", StringUtils.arrayToStringBrackets(parameters[11]));
        map.put("EDD", StringUtils.arrayToStringBrackets(parameters[12]));
        map.put("NDD", StringUtils.arrayToStringBrackets(parameters[13]));
        map.put("AXS", StringUtils.arrayToStringBrackets(parameters[14]));
        map.put("EGT", StringUtils.arrayToStringBrackets(parameters[15]));
        map.put("ACT",StringUtils.arrayToStringBrackets(parameters[16]));
        return result;
    }

    @Override
    public ParametersMatrix getParamsMatrix(String file) {
        ParametersMatrix pm = getParamsMatrix();
        String line = "";
        int row = 0;
        try (BufferedReader reader = new BufferedReader(
                    new FileReader(file))) {
            while ((line = reader.readLine()) != null) {
                String[] cols = line.split(_SEPERATOR);
                int col = 0;
                for (String c : cols) {
                    pm.setParameter(row, col, Integer.parseInt(c));
                    col++;
                }
                row++;
            }
        } catch (FileNotFoundException e) {
            System.out.println("[Landing]File " + file + " not found, will use data from memory!");
        } catch (NumberFormatException | IOException e) {
            e.printStackTrace();
        }
        return pm;
    }

    @Override
    public void writeParamsMatrix(ParametersMatrix pm, String file) {
        int[][] parameters = pm.getMatrix(ParametersMatrix.tINTEGER);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parameters.length; i++) {
            for (int j = 0; j < parameters[i].length; j++) {
                builder.append(parameters[i][j]);
                if (j < parameters[i].length - 1) {
                    builder.append(_SEPERATOR);
                }
            }
            builder.append("\n");
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ParametersMatrix bindParams() {
        ParametersMatrix pm = null;
        if (!isBundled) {
            pm = new ParametersMatrix(0, 0);
            pm.addGroup(0, AiGlobalBP.AREA_MIN_SIZE);//AMS
            pm.addGroup(1, AiGlobalBP.AREA_GREY_DELTA);//AGD
            pm.addGroup(2, AiGlobalBP.EDGE_GREY_DELTA);//EGD
            pm.addGroup(3, AiGlobalBP.NODE_GRADIENT_DELTA);//NGD
            pm.addGroup(4, AiGlobalBP.NODE_GRIDENT_THRESHOLD);//GRT
            pm.addGroup(5, AiGlobalBP.EDGE_MAXSIZE_RATIO);//EMR
            pm.addGroup(6, AiGlobalBP.EDGE_GRADIENT_DELTA);//ERD
            pm.addGroup(7, AiGlobalBP.AREA_MIN_NARROW);//AMN
            pm.addGroup(8, AiGlobalBP.NODE_GREY_DELTA);//NRD
            pm.addGroup(9, AiGlobalBP.AREA_STRUCTURE_DIRECT_DELTA);//ASI
            pm.addGroup(10, AiGlobalBP.AREA_STRUCTURE_DENSITY_DELTA);//ASE
            pm.addGroup(11, AiGlobalBP.EDGE_MIN_SIZE);//EMS
            pm.addGroup(12, AiGlobalBP.EDGE_GRADIENT_DIRECT_DELTA);//EDD
            pm.addGroup(13, AiGlobalBP.NODE_GRADIENT_DIRECT_DELTA);//NDD
            pm.addGroup(14, AiGlobalBP.AREA_MAX_SIZE);//AXS
            pm.addGroup(15, AiGlobalBP.EDGE_GRIDENT_THRESHOLD);//EGT
            pm.addGroup(16, AiGlobalBP.AREA_CONTOUR_THRESHOLDS);//ACT

            isBundled = true;
        }
        return pm;
    }

    /**
     * Each value is cast to String, and a missing key is written as "KEY:null". Because a HashMap
     * is used, line order is not fixed, unlike the log.
     */
    public static void writeParameterFile(String outDir, Map<Object, Object> map) {
        HashMap<String, String> paraMap = new HashMap<>();
        for (String key : paraArray) {
            paraMap.put(key, (String) map.get(key));
        }
        writeParameterFile(paraMap, outDir + "/" + parameterFile);
    }

    public static void writeParameterLog(String outDir, Map<Object, Object> map) {
        // Opens the file in append mode: each call adds a Date line, the 17 key:value lines in
        // paraArray order, and a blank line that separates entries. Values are concatenated, so
        // any object or null is accepted. Errors go only to stderr.
        String file = outDir + "/" + "ParameterBP.log";
        StringBuilder sb = new StringBuilder();
        sb.append(new Date().toString() + System.lineSeparator());
        for (String key : paraArray) {
            sb.append(key + ":" + map.get(key) + System.lineSeparator());
        }
        sb.append(System.lineSeparator());
        try (FileWriter fw = new FileWriter(file, true)) {
            fw.write(sb.toString());
        } catch (IOException ioe) {
            System.err.println("IOException: " + ioe.getMessage());
        }
    }

    /**
     * Joins groups 0 to 7 with "_" in the order 1, 2, 3, 4, 5, 7, 6, 0. Each group's values are
     * separated by ", " and followed by the label written here, so row 4 is tagged GRT and row 7
     * NRW; a null group gives -1. Example: group 1 = {3, 5} gives "3, 5[AGD]". An empty but
     * non-null group fails at index 0.
     */
    public String stringParamsDir(){
        String result = "";
        ParametersMatrix p_matrix = getParamsMatrix();
        String str0 = "";
        if(p_matrix.getGroup(0, ParametersMatrix.tINTEGER) != null){
            str0 += p_matrix.getGroup(0, ParametersMatrix.tINTEGER)[0];
            for(int j = 1; j < p_matrix.getGroup(0, ParametersMatrix.tINTEGER).length; j++){
                str0 += ", "+p_matrix.getGroup(0, ParametersMatrix.tINTEGER)[j];
            }
        }else{
            str0 += "-1";
        }
        str0+="[AMS]";
        String str1 = "";
        if(p_matrix.getGroup(1, ParametersMatrix.tINTEGER) != null){
            str1 += p_matrix.getGroup(1, ParametersMatrix.tINTEGER)[0];
            for(int j = 1; j < p_matrix.getGroup(1, ParametersMatrix.tINTEGER).length; j++){
                str1 += ", "+p_matrix.getGroup(1, ParametersMatrix.tINTEGER)[j];
            }
        }else{
            str1 += "-1";
        }
        str1+="[AGD]";
        String str2 = "";
        if(p_matrix.getGroup(2, ParametersMatrix.tINTEGER) != null){
            str2 += p_matrix.getGroup(2, ParametersMatrix.tINTEGER)[0];
            for(int j = 1; j < p_matrix.getGroup(2, ParametersMatrix.tINTEGER).length; j++){
                str2 += ", "+p_matrix.getGroup(2, ParametersMatrix.tINTEGER)[j];
            }
        }else{
            str2 += "-1";
        }
        str2+="[EGD]";
        String str3 = "";
        if(p_matrix.getGroup(3, ParametersMatrix.tINTEGER) != null){
            str3 += p_matrix.getGroup(3, ParametersMatrix.tINTEGER)[0];
            for(int j = 1; j < p_matrix.getGroup(3, ParametersMatrix.tINTEGER).length; j++){
                str3 += ", "+p_matrix.getGroup(3, ParametersMatrix.tINTEGER)[j];
            }
        }else{
            str3 += "-1";
        }
        str3+="[NGD]";
        String str4 = "";
        if(p_matrix.getGroup(4, ParametersMatrix.tINTEGER) != null){
            str4 += p_matrix.getGroup(4, ParametersMatrix.tINTEGER)[0];
            for(int j = 1; j < p_matrix.getGroup(4, ParametersMatrix.tINTEGER).length; j++){
                str4 += ", "+p_matrix.getGroup(4, ParametersMatrix.tINTEGER)[j];
            }
        }else{
            str4 += "-1";
        }
        str4+="[GRT]";
        String str5 = "";
        if(p_matrix.getGroup(5, ParametersMatrix.tINTEGER) != null){
            str5 += p_matrix.getGroup(5, ParametersMatrix.tINTEGER)[0];
            for(int j = 1; j < p_matrix.getGroup(5, ParametersMatrix.tINTEGER).length; j++){
                str5 += ", "+p_matrix.getGroup(5, ParametersMatrix.tINTEGER)[j];
            }
        }else{
            str5 += "-1";
        }
        str5+="[EMR]";
        String str6 = "";
        if(p_matrix.getGroup(6, ParametersMatrix.tINTEGER) != null){
            str6 += p_matrix.getGroup(6, ParametersMatrix.tINTEGER)[0];
            for(int j = 1; j < p_matrix.getGroup(6, ParametersMatrix.tINTEGER).length; j++){
                str6 += ", "+p_matrix.getGroup(6, ParametersMatrix.tINTEGER)[j];
            }
        }else{
            str6 += "-1";
        }
        str6+="[ERD]";
        String str7 = "";
        if(p_matrix.getGroup(7, ParametersMatrix.tINTEGER) != null){
            str7 += p_matrix.getGroup(7, ParametersMatrix.tINTEGER)[0];
            for(int j = 1; j < p_matrix.getGroup(7, ParametersMatrix.tINTEGER).length; j++){
                str7 += ", "+p_matrix.getGroup(7, ParametersMatrix.tINTEGER)[j];
            }
        }else{
            str7 += "-1";
        }
        str7+="[NRW]";
        result += str1+"_"+str2+"_"+str3+"_"+str4+"_"+str5+"_"+str7+"_"+str6+"_"+str0;
        return result;
    }

    @Override
    public String stringParamsTag() {
        String result = "";
        ParametersMatrix pm = getParamsMatrix();
        int[][] parameters = pm.getMatrix(ParametersMatrix.tINTEGER);
        if(parameters != null && parameters.length > 0) {
            String AMS = "AMS_"+Arrays.toString(parameters[0]);
            String AGD = "AGD_"+Arrays.toString(parameters[1]);
            String EGD = "EGD_"+Arrays.toString(parameters[2]);
            String NGD = "NGD_"+Arrays.toString(parameters[3]);
            String NGT = "NGT_"+Arrays.toString(parameters[4]);
            String EMR = "EMR_"+Arrays.toString(parameters[5]);
            String ERD = "ERD_"+Arrays.toString(parameters[6]);
            String AMN = "AMN_"+Arrays.toString(parameters[7]);
            String NRD = "NRD_"+Arrays.toString(parameters[8]);
            String ASI = "ASI_"+Arrays.toString(parameters[9]);
            String ASE = "ASE_"+Arrays.toString(parameters[10]);
            String EMS = "EMS_"+Arrays.toString(parameters[11]);
            String EDD = "EDD_"+Arrays.toString(parameters[12]);
            String NDD = "NDD_"+Arrays.toString(parameters[13]);
            String AXS = "AXS_"+Arrays.toString(parameters[14]);
            String EGT = "EGT_"+Arrays.toString(parameters[15]);
            String ACT = "ACT_"+Arrays.toString(parameters[16]);

            result = AMS+"\n"+
                    AGD+"\n"+
                    EGD+"\n"+
                    NGD+"\n"+
                    NGT+"\n"+
                    EMR+"\n"+
                    ERD+"\n"+
                    AMN+"\n"+
                    NRD+"\n"+
                    ASI+"\n"+
                    ASE+"\n"+
                    EMS+"\n"+
                    EDD+"\n"+
                    NDD+"\n"+
                    AXS+"\n"+
                    EGT+"\n"+
                    ACT;
        }
        return result;
    }

    /**
     * Flattens row by row at the width of row 0; cells past a shorter row's end stay 0. Example:
     * [[1,2],[3]] gives the values 1,2,3,0.
     */
    public String stringParams(){
        // Reads the shared matrix, so the result reflects any earlier updateParameter call or CSV
        // overlay.
        ParametersMatrix pm = getParamsMatrix();
        int[][] parameters = pm.getMatrix(ParametersMatrix.tINTEGER);
        int h = parameters.length;
        int w = parameters[0].length;
        int[] parameters1D = new int[h*w];
        for(int i = 0; i < h; i++){
            for (int j = 0; j < parameters[i].length; j++){
                parameters1D[i * w + j] = parameters[i][j];
            }
        }
        return StringUtils.arrayToString(parameters1D,w*h);
    }

    /**
     * Reshapes paramStr to the int row count and writes every cell into the shared matrix.
     */
    public SplitParametersGraph updateParameter(String paramStr){
        // The row count given to stringToArray is the shared matrix's integer row count, and the
        // width of row 0 of the reshaped array bounds every row. Returning this allows chained
        // calls.
        ParametersMatrix pm = getParamsMatrix();
        int[][] parameters = StringUtils.stringToArray(paramStr,pm.getRows(ParametersMatrix.tINTEGER));
        for(int i = 0; i < parameters.length; i++){
            for(int j = 0; j < parameters[0].length; j++){
                pm.setParameter(i,j,parameters[i][j]);
            }
        }
        return this;
    }

    /**
     * Overwrites ParameterMatrix.txt with the given values, then appends the same values to
     * ParameterBP.log, so the text file holds the latest set and the log keeps every call.
     */
    public static void recordParameter(String outDir, Map<Object, Object> map) {
        writeParameterFile(outDir, map);
        writeParameterLog(outDir, map);
    }

    /**
     * Console run of the shared graph. It prints the bound matrix, writes 8192 into integer cell
     * (3,3) through the array from getMatrix, and prints AiGlobalBP.NODE_GRADIENT_DELTA after that
     * write. It then seeds with all-zero steps through FunctionMatrix, resets, and prints the
     * matrix after each nextPM() that returns true.
     */
    public static void main(String[] args){
        SplitParametersGraph eg = new SplitParametersGraph();
        ParametersMatrix pm = eg.getParamsMatrix();
        FunctionMatrix fm = new FunctionMatrix();
        System.out.println(pm);
        int[][] mtx = pm.getMatrix(ParametersMatrix.tINTEGER);
        mtx[3][3] = 8192;
        for(int k =0;k<AiGlobalBP.NODE_GRADIENT_DELTA.length;k++){
            System.out.print(AiGlobalBP.NODE_GRADIENT_DELTA[k]+",");
        }
        System.out.println("\n\n");

        int[] steps = new int[]{0,0,0,0,0};
        String label = fm.seedParams(pm,steps);
        System.out.println(pm);
        System.out.println(label);

        mtx[3][3] = 8192;
        for(int k =0;k<AiGlobalBP.NODE_GRADIENT_DELTA.length;k++){
            System.out.print(AiGlobalBP.NODE_GRADIENT_DELTA[k]+",");
        }
        System.out.println("\n\n");

        // The matrix returned by resetPM is not used; the prints keep using pm, the reference
        // fetched at the start.
        eg.resetPM();
        System.out.println(pm);
        for(int k =0;k<AiGlobalBP.NODE_GRADIENT_DELTA.length;k++){
            System.out.print(AiGlobalBP.NODE_GRADIENT_DELTA[k]+",");
        }
        System.out.println("\n\n");
        while(eg.nextPM()){
            System.out.println(pm);
        }
    }
}
