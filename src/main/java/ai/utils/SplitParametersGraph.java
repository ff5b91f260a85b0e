/*
 * Maps a 17-row integer parameter matrix onto three-letter keys, reads it from and writes it to
 * separator-delimited text files, and renders it as label strings. loadMap fills a caller's map
 * from a matrix taken either from a file or from the inherited getParamsMatrix().
 * getParamsMatrix(String) overlays file rows onto that matrix. bindParams ties the AiGlobalBP
 * arrays to groups 0 to 16, guarded by a static flag. The row order in paraArray, loadMap,
 * bindParams and stringParamsTag is the same and must stay in step.
 */
package ai.utils;

import ai.bp.AiGlobalBP;
import ai.bp.matrix.FunctionMatrix;
import ai.bp.matrix.ParametersMatrix;
import ai.exception.StoreException;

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

public class SplitParametersGraph extends ai.bp.utils.ParametersGraph {
  // Set once the parameter groups have been bound, so binding is not done twice.
  private static boolean isBundled = false;

  /**
   * File name that writeParameterFile joins to the output directory.
   */
  private static final String parameterFile = "/ParameterMatrix.txt";

  /**
   * Holds 17 keys in group order 0 to 16, the keys of the file and the log.
   */
  private static final String[] paraArray = {"AMS", "AGD", "EGD", "NGD", "NGT", "EMR", "ERD",
      "AMN", "NRD", "ASI", "ASE", "EMS", "EDD", "NDD", "AXS", "EGT", "ACT"};

  /**
   * Puts one bracketed string per row under its key, with rows 0 to 16 in paraArray order. The
   * matrix needs at least 17 rows or indexing fails. The shown code never sets result to false.
   */
  @Override
  public boolean loadMap(Map<String, String> map, String mapFile) throws StoreException {
    boolean result = true;
    ParametersMatrix pm = null;

    // A null or empty path skips file reading and uses the in-memory matrix as it stands.
    if (mapFile != null && mapFile.length() > 0) {
      pm = getParamsMatrix(mapFile);
    } else {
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
    // Row 16 is bound to AREA_CONTOUR_THRESHOLDS.
    map.put("ACT", StringUtils.arrayToStringBrackets(parameters[16]));

    return result;
  }

  /**
   * Starts from getParamsMatrix() and overwrites cells in place: line n of the file sets row n,
   * and field k sets column k. Cells the file does not reach keep their earlier values. If the
   * file is missing, a message is printed and the matrix comes back unchanged. A parse or read
   * error ends reading at that line, and rows already read stay written.
   */
  @Override
  public ParametersMatrix getParamsMatrix(String file) {
    ParametersMatrix pm = getParamsMatrix();
    String line = "";
    int col;
    int row = 0;
    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
      while ((line = reader.readLine()) != null) {
        // Splits on the inherited _SEPERATOR. A blank line yields one empty field, which parseInt
        // rejects, so reading stops there.
        String[] cols = line.split(_SEPERATOR);
        col = 0;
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

  /**
   * Writes one line per matrix row, in the format getParamsMatrix(String) reads back. For example,
   * a row {1, 2, 3} becomes 1, separator, 2, separator, 3, then a newline. An IOException is only
   * printed, so the file may be left partly written.
   */
  @Override
  public void writeParamsMatrix(ParametersMatrix pm, String file) {
    int[][] parameters = pm.getMatrix(ParametersMatrix.tINTEGER);
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < parameters.length; i++) {
      // Every row is written at its own width.
      for (int j = 0; j < parameters[i].length; j++) {
        builder.append(parameters[i][j]);
        // The separator goes only between values, so no field is empty when the line is split
        // again.
        if (j < (parameters[i].length - 1)) {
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

  /**
   * Builds a 0 by 0 matrix and attaches each global array as the group at its index. The groups
   * are bound only on the first call after the class loads. Every later call returns null, so
   * callers must keep the first result.
   */
  @Override
  public ParametersMatrix bindParams() {
    ParametersMatrix pm = null;
    if (!isBundled) {
      pm = new ParametersMatrix(0, 0);
      pm.addGroup(0, AiGlobalBP.AREA_MIN_SIZE);
      pm.addGroup(1, AiGlobalBP.AREA_GREY_DELTA);
      pm.addGroup(2, AiGlobalBP.EDGE_GREY_DELTA);
      pm.addGroup(3, AiGlobalBP.NODE_GRADIENT_DELTA);
      pm.addGroup(4, AiGlobalBP.NODE_GRIDENT_THRESHOLD);
      pm.addGroup(5, AiGlobalBP.EDGE_MAXSIZE_RATIO);
      pm.addGroup(6, AiGlobalBP.EDGE_GRADIENT_DELTA);
      pm.addGroup(7, AiGlobalBP.AREA_MIN_NARROW);
      pm.addGroup(8, AiGlobalBP.NODE_GREY_DELTA);
      pm.addGroup(9, AiGlobalBP.AREA_STRUCTURE_DIRECT_DELTA);
      pm.addGroup(10, AiGlobalBP.AREA_STRUCTURE_DENSITY_DELTA);
      pm.addGroup(11, AiGlobalBP.EDGE_MIN_SIZE);
      pm.addGroup(12, AiGlobalBP.EDGE_GRADIENT_DIRECT_DELTA);
      pm.addGroup(13, AiGlobalBP.NODE_GRADIENT_DIRECT_DELTA);
      pm.addGroup(14, AiGlobalBP.AREA_MAX_SIZE);
      pm.addGroup(15, AiGlobalBP.EDGE_GRIDENT_THRESHOLD);
      pm.addGroup(16, AiGlobalBP.AREA_CONTOUR_THRESHOLDS);
      isBundled = true;
    }
    return pm;
  }


  /**
   * Copies only the 17 paraArray keys into a String map and passes it to the inherited
   * two-argument writeParameterFile. A missing key gives a null value, and a non-String value
   * fails the cast with ClassCastException.
   */
  public static void writeParameterFile(String outDir, Map<Object, Object> map) {
    HashMap<String, String> paraMap = new HashMap<String, String>();
    for (String key : paraArray) {
      paraMap.put(key, (String) map.get(key));
    }
    writeParameterFile(paraMap, outDir + "/" + parameterFile);
  }

  /**
   * Appends one block to ParameterBP.log: the current date, one "KEY:value" line per paraArray key
   * ("null" if the key is absent), then a blank line. The FileWriter is opened in append mode, so
   * earlier blocks are kept. Write errors go only to stderr.
   */
  public static void writeParameterLog(String outDir, Map<Object, Object> map) {
    String file = outDir + "/ParameterBP.log";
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
   * Builds a label from groups 0 to 7. Each group's values are joined by ", " and followed by a
   * bracketed tag, or "-1" stands in if the group is null. For example, if group 1 is {3, 5}, its
   * part is "3, 5[AGD]". A group that is present but empty fails at index 0.
   */
  public String stringParamsDir() {
    String result = "";
    ParametersMatrix p_matrix = getParamsMatrix();
    // "AMS"
    String str0 = "";
    if (p_matrix.getGroup(0, ParametersMatrix.tINTEGER) != null) {
      str0 = str0 + p_matrix.getGroup(0, ParametersMatrix.tINTEGER)[0];
      for (int j = 1; j < p_matrix.getGroup(0, ParametersMatrix.tINTEGER).length; j++) {
        str0 = str0 + ", " + p_matrix.getGroup(0, ParametersMatrix.tINTEGER)[j];
      }
    } else {
      str0 = str0 + "-1";
    }
    str0 = str0 + "[AMS]";
    // "AGD"
    String str1 = "";
    if (p_matrix.getGroup(1, ParametersMatrix.tINTEGER) != null) {
      str1 = str1 + p_matrix.getGroup(1, ParametersMatrix.tINTEGER)[0];
      for (int j = 1; j < p_matrix.getGroup(1, ParametersMatrix.tINTEGER).length; j++) {
        str1 = str1 + ", " + p_matrix.getGroup(1, ParametersMatrix.tINTEGER)[j];
      }
    } else {
      str1 = str1 + "-1";
    }
    str1 = str1 + "[AGD]";
    // "EGD"
    String str2 = "";
    if (p_matrix.getGroup(2, ParametersMatrix.tINTEGER) != null) {
      str2 = str2 + p_matrix.getGroup(2, ParametersMatrix.tINTEGER)[0];
      for (int j = 1; j < p_matrix.getGroup(2, ParametersMatrix.tINTEGER).length; j++) {
        str2 = str2 + ", " + p_matrix.getGroup(2, ParametersMatrix.tINTEGER)[j];
      }
    } else {
      str2 = str2 + "-1";
    }
    str2 = str2 + "[EGD]";
    // "NGD"
    String str3 = "";
    if (p_matrix.getGroup(3, ParametersMatrix.tINTEGER) != null) {
      str3 = str3 + p_matrix.getGroup(3, ParametersMatrix.tINTEGER)[0];
      for (int j = 1; j < p_matrix.getGroup(3, ParametersMatrix.tINTEGER).length; j++) {
        str3 = str3 + ", " + p_matrix.getGroup(3, ParametersMatrix.tINTEGER)[j];
      }
    } else {
      str3 = str3 + "-1";
    }
    str3 = str3 + "[NGD]";
    // "NGT"
    String str4 = "";
    if (p_matrix.getGroup(4, ParametersMatrix.tINTEGER) != null) {
      str4 = str4 + p_matrix.getGroup(4, ParametersMatrix.tINTEGER)[0];
      for (int j = 1; j < p_matrix.getGroup(4, ParametersMatrix.tINTEGER).length; j++) {
        str4 = str4 + ", " + p_matrix.getGroup(4, ParametersMatrix.tINTEGER)[j];
      }
    } else {
      str4 = str4 + "-1";
    }
    // The tags for groups 4 and 7 are GRT and NRW, not the paraArray keys NGT and AMN.
    str4 = str4 + "[GRT]";
    // "EMR"
    String str5 = "";
    if (p_matrix.getGroup(5, ParametersMatrix.tINTEGER) != null) {
      str5 = str5 + p_matrix.getGroup(5, ParametersMatrix.tINTEGER)[0];
      for (int j = 1; j < p_matrix.getGroup(5, ParametersMatrix.tINTEGER).length; j++) {
        str5 = str5 + ", " + p_matrix.getGroup(5, ParametersMatrix.tINTEGER)[j];
      }
    } else {
      str5 = str5 + "-1";
    }
    str5 = str5 + "[EMR]";
    // "ERD"
    String str6 = "";
    if (p_matrix.getGroup(6, ParametersMatrix.tINTEGER) != null) {
      str6 = str6 + p_matrix.getGroup(6, ParametersMatrix.tINTEGER)[0];
      for (int j = 1; j < p_matrix.getGroup(6, ParametersMatrix.tINTEGER).length; j++) {
        str6 = str6 + ", " + p_matrix.getGroup(6, ParametersMatrix.tINTEGER)[j];
      }
    } else {
      str6 = str6 + "-1";
    }
    str6 = str6 + "[ERD]";
    // "NRW"
    String str7 = "";
    if (p_matrix.getGroup(7, ParametersMatrix.tINTEGER) != null) {
      str7 = str7 + p_matrix.getGroup(7, ParametersMatrix.tINTEGER)[0];
      for (int j = 1; j < p_matrix.getGroup(7, ParametersMatrix.tINTEGER).length; j++) {
        str7 = str7 + ", " + p_matrix.getGroup(7, ParametersMatrix.tINTEGER)[j];
      }
    } else {
      str7 = str7 + "-1";
    }
    str7 = str7 + "[NRW]";
    // The parts are joined with "_" in group order 1, 2, 3, 4, 5, 7, 6, 0, not by index.
    result += str1 + "_" + str2 + "_" + str3 + "_" + str4 + "_" + str5
        + "_" + str7 + "_" + str6 + "_" + str0;
    return result;
  }

  /**
   * 
   * AMS, AGD, EGD, NGD, NGT, EMR, ERD, AMN, NRD, ASI, ASE, EMS, EDD, NDD, AXS, EGT, ACT
   */
  @Override
  public String stringParamsTag() {
    String result = "";
    ParametersMatrix pm = getParamsMatrix();
    int[][] parameters = pm.getMatrix(ParametersMatrix.tINTEGER);
    // Only guards against a null or empty matrix. Any non-empty matrix still needs 17 rows. Each
    // line looks like "AMS_[1, 2]", and lines are joined by "\n" with none after the last.
    if (parameters != null && parameters.length > 0) {
      String AMS = "AMS_" + Arrays.toString(parameters[0]);
      String AGD = "AGD_" + Arrays.toString(parameters[1]);
      String EGD = "EGD_" + Arrays.toString(parameters[2]);
      String NGD = "NGD_" + Arrays.toString(parameters[3]);
      String NGT = "NGT_" + Arrays.toString(parameters[4]);
      String EMR = "EMR_" + Arrays.toString(parameters[5]);
      String ERD = "ERD_" + Arrays.toString(parameters[6]);
      String AMN = "AMN_" + Arrays.toString(parameters[7]);
      String NRD = "NRD_" + Arrays.toString(parameters[8]);
      String ASI = "ASI_" + Arrays.toString(parameters[9]);
      String ASE = "ASE_" + Arrays.toString(parameters[10]);
      String EMS = "EMS_" + Arrays.toString(parameters[11]);
      String EDD = "EDD_" + Arrays.toString(parameters[12]);
      String NDD = "NDD_" + Arrays.toString(parameters[13]);
      String AXS = "AXS_" + Arrays.toString(parameters[14]);
      String EGT = "EGT_" + Arrays.toString(parameters[15]);
      String ACT = "ACT_" + Arrays.toString(parameters[16]);
      result =
          AMS + "\n" + AGD + "\n" + EGD + "\n" + NGD + "\n" + NGT + "\n" + EMR + "\n" + ERD + "\n"
              + AMN + "\n" + NRD + "\n" + ASI + "\n" + ASE + "\n" + EMS + "\n" + EDD + "\n" + NDD
              + "\n" + AXS + "\n" + EGT + "\n" + ACT;
    }
    return result;
  }

  /**
   * Flattens the matrix row by row into one array of h*w values and hands it to
   * StringUtils.arrayToString with that length.
   */
  public String stringParams() {
    ParametersMatrix pm = getParamsMatrix();
    int[][] parameters = pm.getMatrix(ParametersMatrix.tINTEGER);
    int h = parameters.length;
    // Assumes at least one row; every row is laid out at the width of row 0, and cells past a
    // shorter row's end stay 0.
    int w = parameters[0].length;
    // For example, rows {1, 2} and {3} give w = 2 and the array {1, 2, 3, 0}.
    int[] parameters1D = new int[h * w];
    for (int i = 0; i < h; i++) {
      for (int j = 0; j < parameters[i].length; j++) {
        parameters1D[i * w + j] = parameters[i][j];
      }
    }
    return StringUtils.arrayToString(parameters1D, w * h);
  }

  /**
   * Parses paramStr into as many rows as the current matrix has and writes each cell into the
   * matrix in place. Returns this, so calls can be chained.
   */
  public SplitParametersGraph updateParameter(String paramStr) {
    ParametersMatrix pm = getParamsMatrix();
    int[][] parameters = StringUtils.stringToArray(paramStr, pm.getRows(ParametersMatrix.tINTEGER));
    for (int i = 0; i < parameters.length; i++) {
      // The column bound comes from row 0, so each parsed row must be at least as wide as the
      // first.
      for (int j = 0; j < parameters[0].length; j++) {
        pm.setParameter(i, j, parameters[i][j]);
      }
    }
    return this;
  }

  /**
   * Writes the parameter file first, then appends the log entry, both from the same map.
   */
  public static void recordParameter(String outDir, Map<Object, Object> map) {
    writeParameterFile(outDir, map);
    writeParameterLog(outDir, map);
  }

  /**
   * Exercises the matrix by hand. It prints the matrix, sets cell [3][3] of the array from
   * getMatrix, and prints NODE_GRADIENT_DELTA, which bindParams ties to group 3. It then seeds the
   * matrix through FunctionMatrix with all-zero steps, resets it with resetPM, and prints that
   * global after each stage.
   */
  public static void main(String[] args) {
    // Matrix Test Block
    SplitParametersGraph eg = new SplitParametersGraph();
    ParametersMatrix pm = eg.getParamsMatrix();
    FunctionMatrix fm = new FunctionMatrix();
    System.out.println(pm);
    int[][] mtx = pm.getMatrix(ParametersMatrix.tINTEGER);
    mtx[3][3] = 8192;
    for (int k = 0; k < AiGlobalBP.NODE_GRADIENT_DELTA.length; k++) {
      System.out.print(AiGlobalBP.NODE_GRADIENT_DELTA[k] + ",");
    }
    System.out.println("\n\n");
    int[] steps = new int[] {0, 0, 0, 0, 0};
    // seedParams returns a label, printed below after the updated matrix.
    String label = fm.seedParams(pm, steps);
    System.out.println(pm);
    System.out.println(label);
    mtx[3][3] = 8192;
    for (int k = 0; k < AiGlobalBP.NODE_GRADIENT_DELTA.length; k++) {
      System.out.print(AiGlobalBP.NODE_GRADIENT_DELTA[k] + ",");
    }
    System.out.println("\n\n");
    eg.resetPM();
    System.out.println(pm);
    for (int k = 0; k < AiGlobalBP.NODE_GRADIENT_DELTA.length; k++) {
      System.out.print(AiGlobalBP.NODE_GRADIENT_DELTA[k] + ",");
    }
    System.out.println("\n\n");
    // Prints the matrix after each nextPM() step until it returns false.
    while (eg.nextPM()) {
      System.out.println(pm);
    }
  }
}
