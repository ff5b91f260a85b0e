/*
 * Finds the longest runs of consecutive equal tokens shared by two separator-delimited strings or
 * two lists, and separately computes a character-level longest common subsequence length. Each
 * token method splits or indexes its inputs, fills a boolean table with token equality, then asks
 * lcsLength for the diagonal run of matches starting at every cell. The public string and list
 * versions keep only runs of the greatest length, while the threshold version keeps every run
 * longer than a threshold and blanks the rows and columns it used. The cycle wrapper extends the
 * longer string so a run can wrap past its end before calling the threshold version.
 */
package ai.matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 最长公共子序列（Longest Common Subsequence）
 */
public class LCS {  
    /**
     * Shared zero-length array returned for null or empty input, and passed to toArray so results
     * come back typed as String[].
     */
    private static final String[] empty = new String[0];
	/**
     * 最长公共子序列长度 
     */  
    public static int lcs(String str1, String str2) {  
        char[] ch1 = str1.toCharArray();
        char[] ch2 = str2.toCharArray();
        int p = str1.length();
        int q = str2.length();   
        // Works on characters, not tokens; p and q start as the full lengths and lengthLCS shrinks
        // them toward zero.
        return lengthLCS(ch1,ch2,p,q);  
    }  
      
    /**
     * Compares the prefixes str1[0..p) and str2[0..q): a matching last character adds one and
     * drops both, otherwise the better of dropping either last character wins. There is no memo
     * table, so each mismatch branches into two calls. Example: "abc" and "ac" match 'c', then
     * "ab" vs "a" drops 'b', then 'a' matches, giving 2.
     */
    private static int lengthLCS(char[] str1, char[] str2, int p, int q) {  
        // An empty prefix on either side shares nothing, which ends every recursion path.
        if (p == 0 || q == 0) {   
            return 0;  
        }  
        if (str1[p-1] == str2[q-1]) { //如果相等  
            return 1 + lengthLCS(str1, str2, p-1, q-1);  
        } else {  
            return maxValue(lengthLCS(str1, str2, p, q-1), lengthLCS(str1, str2, p-1, q));  
        }  
    }  
      
    /**
     * Returns length2 when the two are equal, which gives the same value.
     */
    private static int maxValue(int length1, int length2) {  
        return length1>length2?length1:length2;  
    }  
    
    /** 最长公共子序列 */
    public static String[] lcs(String s1, String s2, String seperator, boolean noRepeat) {
        // 检查传入的字符串是否有效
        if (s1 == null || s1.length() == 0 || s2 == null || s2.length() == 0) {
            return empty;
        }

        int len1 = s1.length();
        int len2 = s2.length();

        // 如果两个字符串长度相同且内容完全相同，直接返回该字符串作为结果
        if (len1 == len2 && s1.equals(s2)) {
            // Returns s1 unsplit, so this result is the whole string rather than a run found by
            // the table search below.
            return new String[] { s1 };
        }

        // 如果一个字符串包含另一个字符串，返回较短的那个
        if (len1 > len2 && (seperator + s1 + seperator).indexOf(seperator + s2 + seperator) != -1) {
            // These shortcuts count a contained string only where it begins and ends on a
            // separator, so it is a run of whole tokens.
            return new String[] { s2 };
        }
        // Mirror of the check above with s1 as the shorter input. In the demo, "aabb bba aab bcb"
        // and "aab" hit the first check because " aab " occurs in the padded string, so ["aab"]
        // comes back without splitting; the "aab" inside "aabb" alone would not count.
        if (len2 > len1 && (seperator + s2 + seperator).indexOf(seperator + s1 + seperator) != -1) {
            return new String[] { s1 };
        }

        // 根据分隔符将字符串拆分为字符数组
        String[] chs1 = s1.split(Pattern.quote(seperator));
        // seperator is taken literally, and split drops trailing empty tokens.
        String[] chs2 = s2.split(Pattern.quote(seperator));
        // From here len1 and len2 count tokens, not characters, and size the table.
        len1 = chs1.length;
        len2 = chs2.length;

        // 构建一个布尔矩阵，用于存储两个字符串中各个位置的字符是否相等
        boolean[][] as = new boolean[len1][len2];
        // as[i][j] is true when token i of s1 equals token j of s2, so a shared run shows as a
        // diagonal of true cells.
        for (int i = 0; i < len1; i++) {
            String ch1 = chs1[i];
            for (int j = 0; j < len2; j++) {
                String ch2 = chs2[j];
                as[i][j] = ch1.equals(ch2);
            }
        }

        int max = 0; // 存储最长公共子序列的最大长度
        Collection<String[]> buf = noRepeat ? new HashSet<>() : new ArrayList<>(); // 存储所有符合条件的最长公共子序列
        for (int i = 0; i < len1; i++) {
            for (int j = 0; j < len2; j++) {
                // Rows follow s1 and columns s2, so once a run of length L is taken at (i,j), max
                // is at least L and its tail cell (i+1,j+1), of length L-1, is skipped.
                int len = lcsLength(i, j, len1, len2, as); // 递归计算从(i, j)开始的连续相等长度
                // Runs added before max grew stay in buf until the filter below. Example from
                // testLCS: "1 2 3 4 5" and "1 2 4 5 6" give "1 2" at (0,0) and "4 5" at (3,2),
                // both length 2, so both survive; the single "2" at (1,1) is skipped.
                if (len > 0 && len >= max) { // 如果找到不短于当前最大长度的子序列，则更新max
                    max = len;
                    buf.add(Arrays.copyOfRange(chs1, i, i + len)); // 提取并添加当前找到的子序列到结果集中
                }
            }
        }

        // 最终结果集中只保留长度为max的子序列，并使用分隔符将它们连接起来形成一个字符串数组
        // A HashSet of String[] compares arrays by identity, so noRepeat removes repeated runs here.
        Collection<String> ret = noRepeat ? new HashSet<String>() : new ArrayList<String>();
        for (String[] s : buf) {
            if (s.length == max) {
                // Rebuilds the run as one string by rejoining its tokens with the separator.
                String retS = s[0];
                for (int k = 1; k < s.length; k++) {
                    retS += (seperator + s[k]);
                }
                ret.add(retS);
            }
        }
        // With noRepeat the output order comes from the HashSet and is unspecified; otherwise runs
        // appear in the order their start cells were visited.
        return ret.toArray(empty);
    }

    /**
     * Same run search as the string version but over list elements compared with equals, returning
     * each longest run as a new ArrayList. A null element of s1 reaching the table loop throws
     * NullPointerException.
     */
    public static <T> Collection<List<T>> lcs(List<? extends T> s1, List<? extends T> s2, boolean noRepeat) {
        // 检查传入的列表是否有效
        if (s1 == null || s1.size() == 0 || s2 == null || s2.size() == 0) {
            return new ArrayList<>();
        }

        int len1 = s1.size();
        int len2 = s2.size();

        // 如果两个列表长度相同且内容完全相同，直接返回其中一个列表作为结果
        if (len1 == len2 && s1.equals(s2)) {
            // Returns a copy of s1 inside a fixed-size one-element list from Arrays.asList.
            List<T> res = new ArrayList<T>();
            res.addAll(s1);
            return Arrays.asList(res);
        }

        // 如果一个列表包含另一个列表，返回较短的那个
        if (len1 > len2 && s1.indexOf(s2) != -1) {
            List<T> res = new ArrayList<T>();
            res.addAll(s2);
            return Arrays.asList(res);
        }
        if (len2 > len1 && s2.indexOf(s1) != -1) {
            List<T> res = new ArrayList<T>();
            res.addAll(s1);
            return Arrays.asList(res);
        }

        // 构建一个布尔矩阵，用于存储两个列表中各个位置的元素是否相等
        boolean[][] as = new boolean[len1][len2];
        for (int i = 0; i < len1; i++) {
            T ch1 = s1.get(i);
            for (int j = 0; j < len2; j++) {
                T ch2 = s2.get(j);
                as[i][j] = ch1.equals(ch2);
            }
        }

        int max = 0;
        // With noRepeat, runs are deduplicated by content, since ArrayList equality compares
        // elements in order.
        Collection<List<T>> buf = noRepeat ? new HashSet<List<T>>() : new ArrayList<>();
        for (int i = 0; i < len1; i++) {
            for (int j = 0; j < len2; j++) {
                int len = lcsLength(i, j, len1, len2, as);
                if (len > 0 && len >= max) {
                    max = len;
                    buf.add(new ArrayList<>(s1.subList(i, i + len)));
                }
            }
        }

        // remove all sub lists shorter than max
        List<List<T>> ret = new ArrayList<>();
        // Keeps only runs whose size equals the final max.
        for (List<T> s : buf) {
            if (s.size() == max)
                ret.add(s);
        }
        return ret;

    }

  

    /**
     * Keeps every run longer than treshold instead of only the longest. The shortcuts return the
     * whole input string as one element, but the split path returns the tokens of all kept runs
     * concatenated into one flat array, with no separators and no boundary between runs.
     */
    private static String[] lcs(String s1, String s2, String seperator, int treshold) {  
        String[] result = null;  
        if (s1 == null || s1.length() == 0 || s2 == null || s2.length() == 0) {  
            return empty;  
        }  
        int len1 = s1.length();  
        int len2 = s2.length();  
        if (len1 == len2 && s1.equals(s2)) {  
            return new String[] { s1 };  
        }  
        if (len1 > len2 && (seperator + s1 + seperator).indexOf(seperator + s2 + seperator) != -1) {  
            return new String[] { s2 };  
        }  
        if (len2 > len1 && (seperator + s2 + seperator).indexOf(seperator + s1 + seperator) != -1) {  
            return new String[] { s1 };  
        }  
        String[] chs1 = s1.split(Pattern.quote(seperator));
        String[] chs2 = s2.split(Pattern.quote(seperator));

        len1 = chs1.length;  
        len2 = chs2.length;  
        boolean[][] as = new boolean[len1][len2];  
        for (int i = 0; i < len1; i++) {  
            String ch1 = chs1[i];  
            for (int j = 0; j < len2; j++) {  
                String ch2 = chs2[j];  
                as[i][j] = ch1.equals(ch2);  
            }  
        }  
        int max = 0;  
        Collection<String[]> buf = new ArrayList<String[]>();  
        for (int i = 0; i < len1; i++) {  
            for (int j = 0; j < len2; j++) {  
                int len = lcsLength(i, j, len1, len2, as);  
                // Example from testCycle with treshold 2: "1,2,3,5,6,7,8,9" and "7,8,2,3,5,6" find
                // 2,3,5,6 at (1,2), length 4, which is kept; 7,8 at (5,0) has length 2 and is
                // dropped, giving [2, 3, 5, 6].
                if (len > treshold) {  
                    if (len >= max) {  
                        max = len;  
                    }  
                    buf.add(Arrays.copyOfRange(chs1, i, i + len));  
                      
                    // clear the matched rows and columns so they are not matched again
                    for(int m=0;m<len;m++){  
                        // The first pass blanks this run's s1 rows across all columns and the
                        // second its s2 columns across all rows, so no later start can reuse one
                        // of its tokens on either side, and its own tail cells no longer count as
                        // runs.
                        for(int n=0;n<len2;n++){  
                            as[i+m][n] = false;  
                        }  
                    }  
                    for(int m=0;m<len1;m++){  
                        for(int n=0;n<len;n++){  
                            as[m][j+n] = false;  
                        }  
                    }  
                      
                }  
            }  
        }  
        List<String> ret = new ArrayList<String>();  
        for (String[] s : buf) {  
            if (s.length > treshold && s.length <= max) {
                // Runs are appended in discovery order, row-major over s1 positions.
                for(int k=0;k<s.length;k++){  
                    ret.add(s[k]);  
                }  
            }  
        }  
        result = ret.toArray(empty);  
        return result;  
    } 
    
    /**
     * The longer input (s2 when lengths are equal) is extended by itself minus its last token, so
     * a run wrapping from its end back to its start can match. "1,2,3,5,6,7,8,9" becomes
     * "1,2,3,5,6,7,8,9,1,2,3,5,6,7,8". A single token, with no seperator, is its own cycle. Null
     * inputs throw here, before the null check.
     */
    public static String[] lcs(String s1, String s2, String seperator, int treshold, boolean isCycle) {
        String[] result;
        if (isCycle) {
            // 将较长的字符串首尾相接后再比较
            if (s1.length() > s2.length()) {
                int endIndex = s1.lastIndexOf(seperator);
                String cycleStr = endIndex < 0 ? s1 : s1 + seperator + s1.substring(0, endIndex);
                // The extended string goes in as the first argument, so the returned tokens are
                // copied from the cycled s1.
                result = lcs(cycleStr, s2, seperator, treshold);
            } else {
                int endIndex = s2.lastIndexOf(seperator);
                String cycleStr = endIndex < 0 ? s2 : s2 + seperator + s2.substring(0, endIndex);
                // s1 stays first here, so returned tokens come from s1 even though s2 is the one
                // extended.
                result = lcs(s1, cycleStr, seperator, treshold);
            }
        } else {
            result = lcs(s1, s2, seperator, treshold);
        }
        return result;
    }

    /**
     * Counts consecutive true cells down the diagonal from (i,j), stopping at the first false cell
     * or either table edge; recursion depth equals the run length. Example: for "1 2 3 4 5" and "1
     * 2 4 5 6", (0,0) and (1,1) are true and (2,2) is false, so the count is 2.
     */
    private static int lcsLength(int i, int j, int len1, int len2, boolean[][] as) {
        if (as[i][j]) {
            int c = 1;
            i++;
            j++;
            if (i < len1 && j < len2) {
                c += lcsLength(i, j, len1, len2, as);
            }
            return c;
        }
        return 0;
    }

    // 示例使用
    public static void main(String[] args) {
        // The three demos run in order and print to standard output; args is passed on but not
        // read.
        demoLCS();
        testLCS(args);
        testCycle(args);
    }

    private static void demoLCS(){
        // 示例输入
        String full = "the quick brown fox jumped over the grey dog";
        String sub = "quick brown fox grey dog";
        // 调用LCS方法并打印结果
        System.out.println("Standard LCS no repeat:");
        // Containment fails because the shorter text is not contiguous in the longer one; "quick
        // brown fox" matches at (1,0) for length 3 and "grey dog" at (7,3) for length 2, so only
        // [quick brown fox] prints.
        System.out.println(Arrays.asList(LCS.lcs(full, sub, " ", true)));
    
        full = "aabb bba aab bcb";
        sub = "aab";
        System.out.println("Standard LCS repeat:");
        System.out.println(Arrays.asList(LCS.lcs(full, sub, " ", false)));

        full = "the quick brown fox jumped over the grey dog";
        sub = "the quick brown fox over the grey dog jumped";

        System.out.println("Modified LCS no cycle");
        // Both inputs are 44 characters, so no shortcut applies; "the quick brown fox" at (0,0)
        // and "over the grey dog" at (5,4) each have length 4, which exceeds 3, so the flat result
        // holds those eight tokens.
        System.out.println(Arrays.asList(LCS.lcs(full, sub, " ", 3,false)));   //treshold为需超出的长度

        System.out.println("Modified LCS Cycle");
        System.out.println(Arrays.asList(LCS.lcs(full, sub, " ", 3,true)));
    }
    private static void testLCS(String[] args){
        // 定义两个字符串
        String s1 = "1 2 3 4 5";
        String s2 = "1 2 4 5 6";

        // 调用 lcs 方法并打印结果
        System.out.println(Arrays.asList(LCS.lcs(s1, s2, " ", true)));


        // 定义两个新的字符串
        String s11 = "238,195,385,579,361,246,223,95,2256,3064,4997,4997,3795,3795,6381,7210,3795,4997,7210,7210,7210,7210,7210,6381,7210,7210,7210,7210,7210,7210,298,7210,1877,7210,1220,895,7210,3795,698,3795,1112,7210,3795,841,3795,2550,3462,6381,7210,6381,4997,3795,3064,4997,3795,2550,2550,4997,6381,4997,4997,4997,4997,4997,4997,4997,4997,4997,6381,4997,3795,3795,3795,3795,4997,6381,3795,4997,6381,6381,6381,6381,4997,3795,6381,4997,3064,2550,2550,952,3064,1338,4997,6381,1514,4997,616,1297,2550,7210,4160,982,6381,3159,4997,4997,4997,4997,4997,4997,4997,3064,3795,4997,4997,4997,4997,3795,3064,4997,7210,7210,7210,3795,2550,3064,6381,4997,4997,4997,3795,3795,3795,3064,3064,6381,4997,3064,2550,2550,3064,4997,6381,4997,4997,4997,4997,4997,4997,4997,4997,3462,1712,7210,1877,1877,952,3795,766,2188,3064,1660,4997,3795,3064,2550,2550,3064,3795,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,3064,3064,3795,3795,3795,4997,4997,4997,7210,7210,7210,7210,7210,7210,6381,6381,7210,7210,7210,7210,7210,7210,5312,1877,2882,7210,790,4997,6381,6381,2188,841,2550,7210,7210,2550,2188,561,6381,7210,7210,579,373,7210,2188,7210,385,6381,2550,4997,3795,3795,7210,7210,7210,7210,7210,5312,298,298,423,318,298,77,298,308,423,318,271,195,223,298,385,350,298,271,361,1045,465,280,350,397,238,298,216,350,230,289,155,308,262,289,216,254,230,298,238,216,223,254,262,423,262,308,361,216,238,328,308,677,202,254,230,271,177,246,289,238,202,14,527,262,373,106,511,328,209,480,223,308,361,437,289,397,262,280,271,246,223,223,223,223,216,308,616,216,271,527,195,230,216,271,223,202,195,195,318,318,410,385,579,385,230,209,385,246,246,223,597,423,308,230,230,298,230,254,254,223,289,262,480,280,308";
        String s21 = "238,195,385,579,361,246,223,95,2550,2398,4997,4997,3913,3913,6381,7433,3913,4997,7433,7433,7433,7433,7433,6381,7433,7433,7433,7433,7433,7433,298,7433,1877,7433,1220,895,7433,3913,720,3913,1112,7433,3913,841,3795,2550,3462,6381,7433,6381,4997,3913,3064,4997,3913,2550,2550,4997,6381,4997,4997,4997,4997,4997,4997,4997,4997,4997,6381,4997,3913,3913,3913,3913,4997,6381,3913,4997,6381,6381,6381,6381,4997,3913,6381,4997,3064,2550,2550,952,3064,1338,4997,6381,1514,4997,616,1297,2550,7433,4160,982,6381,3159,4997,4997,4997,4997,4997,4997,4997,3064,3913,4997,4997,4997,4997,3913,3064,4997,7433,7433,7433,3913,2550,3064,6381,4997,4997,4997,3913,3913,3913,3064,3064,6381,4997,3064,2550,2550,3064,4997,6381,4997,4997,4997,4997,4997,4997,4997,4997,3913,3913,1712,7433,1877,1877,952,3795,766,2188,3064,1660,4997,3913,3064,2550,2550,3064,3913,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,4997,3064,3064,3913,3913,3913,4997,4997,4997,7433,7433,7433,7433,7433,7433,6381,6381,7433,7433,7433,7433,7433,7433,5312,1877,2882,7433,790,4997,6381,6381,2188,841,2550,7433,7433,2550,2188,561,6381,7433,7433,597,373,7433,2188,7433,385,6381,2550,4997,3913,3913,7433,7433,7433,7433,7433,5312,328,280,437,328,298,77,298,308,437,318,271,230,216,350,298,271,280,385,1078,465,280,350,397,238,298,216,350,238,289,155,308,262,289,216,254,230,298,246,223,230,262,246,289,437,262,308,361,223,238,328,308,677,202,254,238,271,561,298,271,271,280,328,246,465,373,289,271,254,238,202,14,527,271,373,110,511,328,209,480,230,318,437,397,271,350,280,271,246,230,223,223,230,216,318,616,216,271,527,195,230,223,271,230,209,195,195,328,318,410,385,579,289,437,230,209,385,246,289,223,597,423,308,230,230,298,230,254,254,223,262,262,480,280,308";
        // Inside the class this resolves to the private treshold overload, so it prints the tokens
        // of every shared run longer than 3, flattened into one list.
        System.out.println(Arrays.asList(LCS.lcs(s11, s21, ",", 3)));

    }
    private static void testCycle(String[] args){
        //@test cycle
        // 定义两个字符串
        String s1 = "1,2,3,5,6,7,8,9";
        String s2 = "7,8,2,3,5,6";
        // 调用 lcs 方法并打印结果
        System.out.println("\ufffd\u01fb\ufffd\ufffd\u0123\ufffd" + Arrays.asList(LCS.lcs(s1, s2, ",", 2, false)));
        System.out.println("\ufffd\ufffd\ufffd\ufffd    \ufffd\ufffd" + Arrays.asList(LCS.lcs(s1, s2, ",", 2, true)));
    
        // 定义两个新的字符串
        s1 = "1,2,3,4,5,6,7,8,9";
        s2 = "7,8,1,2,3,6";
        // 调用 lcs 方法并打印结果
        System.out.println("\ufffd\u01fb\ufffd\ufffd\u0123\ufffd" + Arrays.asList(LCS.lcs(s1, s2, ",", 2, false)));
        System.out.println("\ufffd\ufffd\ufffd\ufffd    \ufffd\ufffd" + Arrays.asList(LCS.lcs(s1, s2, ",", 2, true)));

        // s1 is the shorter string here, so with isCycle the call extends s2 and tokens still come
        // from s1; both calls keep c d e, the only run longer than 2.
        s1 = "k l c d e i g";
        s2 = "a b c d e f h i g k l";
        System.out.println("\ufffd\u01fb\ufffd\ufffd\u0123\ufffd" + Arrays.asList(LCS.lcs(s1, s2, " ", 2, false)));
        System.out.println("\ufffd\ufffd\ufffd\ufffd    \ufffd\ufffd" + Arrays.asList(LCS.lcs(s1, s2, " ", 2, true)));

    }
     
}
