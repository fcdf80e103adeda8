/*
 * Compares dotted version strings and answers feature checks against fixed server versions.
 * compare walks v1's dot-separated elements. It compares each pair numerically when both parse as
 * integers, and otherwise by leading digits or as text. The isAndOver family and the enable checks
 * turn its sign into booleans. isUTF8CharsetSupportedServer pads a three-part version to four
 * parts and tests it against several thresholds.
 */
package jp.selrerex.android.ui.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VersionUtil {
    
    /**
     * Returns a positive value when v1 is newer, negative when older and zero when equal; the
     * magnitude carries no meaning. A null version counts as newer than any non-null one.
     */
    public static int compare(String v1, String v2) {
       
        // 双方がnullの場合
        if (v1 == null && v2 == null) {
            return 0;
        }
        // どちらかがnullの場合
        if (v1 == null) {
            return 1;
        }
        if (v2 == null) {
            return -1;
        }
        // すべて文字列で一致する場合
        if (v1.equals(v2)) {
            return 0;
        }

        // split drops trailing empty elements, so "1.2." splits the same as "1.2".
        final String[] numbers1 = v1.split("\\.");
        final String[] numbers2 = v2.split("\\.");

        // v1を基準にv1, v2の比較を進める
        for (int i = 0; i < numbers1.length; ++i) {
        	// v2がv1よりも短い場合
        	// e.g. v1 = "1.2.3.4"
        	//      v2 = "1.2"
            if (numbers2.length < i + 1) {
                // Example: "1.2.0" against "1.2" returns 1.
                return 1;
            }

            // Elements such as "02" and "2" differ as text but parse to equal numbers, so they
            // also pass to the next element without a result.
            if (numbers1[i].equals(numbers2[i])) {
            	// version要素が一致する場合は次の要素について比較を進める
                continue;
            }

            // 要素がすべて数値であれば数値として比較する
            int num1, num2;
            try {
                // v1の要素をInteger
                num1 = Integer.parseInt(numbers1[i]);
                // v2の要素をInteger
                num2 = Integer.parseInt(numbers2[i]);
            } catch (NumberFormatException e) {
            	// Integerにできなかった場合 = 要素内に非数字文字列がある場合
            	String head1 = extractHeadNumber(numbers1[i]);
            	// Example: "10a" against "9b" gives heads 10 and 9 and returns 1 through the
            	// subtraction below. "10a" against "10b" has equal heads and falls back to
            	// String.compareTo, which gives -1.
            	String head2 = extractHeadNumber(numbers2[i]);

                // どちらかの要素の先頭が数字でなかった場合、
                // 要素の文字列の辞書順(Java:String.compareTo)で比較する
                if (head1.length() < 1 || head2.length() < 1) {
                	// Example: "beta" against "2" compares as text, and because 'b' sorts after
                	// '2' the result is positive.
                	return numbers1[i].compareTo(numbers2[i]);
                }
                
                try {
                    // v1の要素から先頭の数字を抜き出しInteger
                    num1 = Integer.parseInt(head1);
                    // v2の要素から先頭の数字を抜き出しInteger
                    num2 = Integer.parseInt(head2);
                	if (num1 == num2) {
                		// 先頭の数字列が同じだった場合
                		// 要素の文字列の比較を行う
                    	return numbers1[i].compareTo(numbers2[i]);
                	}
                } catch (NumberFormatException e1) {
                	// 先頭の数字列を数値にできなかった場合は次の要素へ進む
                	continue;
                }
            }
            // If the loop ends with no difference, -1 is returned, for example for "1.2" against
            // "1.2.3" and for "1.02" against "1.2".
            if (num1 != num2) return (num1 - num2);
        }

        // 差が見つからなかった場合
        return -1;
    }


    private static String extractHeadNumber(String s) {
    	// Captures the digits at the start, so "12rc" gives "12"; a string that does not start
    	// with a digit gives no match.
    	Pattern p = Pattern.compile("^([0-9]+).*$");
    	Matcher m = p.matcher(s);
    	if (m.find()) {
    		return m.group(1);
    	}
    	
    	return "";
    }
    
    /**
     * サーバ版数が1.8.0以降かを判定する
     * @param server_version
     * @return 1.8.0以降の場合true
     */
    public static boolean enableGetAttach(String server_version){
        // A null argument throws NullPointerException here. Example: "1.8" against "1.8.0" ends
        // the loop with no difference and returns -1, so the result is false.
        String result_version = server_version.trim();
        
        String target_version = "1.8.0";
        
        if(isAndOver(result_version, target_version)){
            //入力したバージョンが対象のバージョンかそれに準ずる場合
            return true;
        }
        
        return false;
    }
    
    public static boolean enableMemoControl(String server_version) {
        String result_version = server_version.trim();
        String target_version = "1.8.6";
        if(isAndOver(result_version,target_version)){
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean enableLookupGridView(String server_version) {
        String result_version = server_version.trim();
        String target_version = "1.8.9";
        if(isAndOver(result_version,target_version)){
            return true;
        }  
        return false;
    }
    
    /**
     * 2バージョンを比較して、双方が等しいか第1引数が第2引数より新しい場合はtrue
     * @param v1 
     * @param v2
     * @return trueの時、 v1 >= v2
     */
    public static boolean isAndOver(String v1, String v2) {
        return VersionUtil.compare(v1, v2) >= 0;
    }

    /**
     * 2バージョンを比較して、双方が等しいか第1引数が第2引数より古い場合はtrue
     * @param v1 
     * @param v2
     * @return trueの時、 v1 <= v2
     */
    public static boolean isAndUnder(String v1, String v2) {
        return VersionUtil.compare(v1, v2) <= 0;
    }

    /**
     * 2バージョンを比較して、第1引数が第2引数より新しい場合はtrue
     * @param v1 
     * @param v2
     * @return trueの時、 v1 > v2
     */
    public static boolean isOver(String v1, String v2) {
        return VersionUtil.compare(v1, v2) >  0;
    }

    /**
     * 2バージョンを比較して、第1引数が第2引数より古い場合はtrue
     * @param v1 
     * @param v2
     * @return trueの時、 v1 < v2
     */
    public static boolean isUnnder(String v1, String v2) {
        return VersionUtil.compare(v1, v2) <  0;
    }

    
    /**
     * サーバがUTF-8をサポートしているかを判定する。
     * @param serverVersion server版数
     * @param isFgw fgwモードの場合、trueで各版数で対応したかを判定する.falseの時、各版数の最小版数で判定する.
     * @return サポートしている場合true
     */
    public static boolean isUTF8CharsetSupportedServer(String serverVersion, boolean isFgw) {
        PerfTimer.debug("serverVersion:%s",serverVersion);
        boolean result;
        try{
            String[] versionSplit = serverVersion.split("\\.", 0);
            for(String version : versionSplit){
                PerfTimer.debug("versionSplit[%s]",version);
            }
            PerfTimer.debug("versionSplit.length=[%d]",versionSplit.length);
            if(versionSplit.length < 3){
                result = false;//要素数が3未満の版数はfalseを返す
            }
            else{
                if(versionSplit.length < 4){
                    PerfTimer.debug("version lownner");
                    serverVersion += ".0";
                }
                else{
                    PerfTimer.debug("version now lownner");
                }
                //通常系
                int hVersion = VersionUtil.compare(serverVersion, "1.9.4.0");
                int mVersion = VersionUtil.compare(serverVersion, "1.9.1.0");
                int lVersion = VersionUtil.compare(serverVersion, "1.9.0.5");
                int fgwVersion = VersionUtil.compare(serverVersion, "1.9.3.4");
                
                PerfTimer.debug("hVersion[%d]",hVersion);
                PerfTimer.debug("mVersion[%d]",mVersion);
                PerfTimer.debug("lVersion[%d]",lVersion);
                PerfTimer.debug("fgwVersion[%d]",fgwVersion);
                
                if(isFgw){
                    if(fgwVersion >= 0){
                        result = true;//higher Version
                    }
                    else{
                        result = false;
                    }
                }
                else{
                    if(hVersion>=0){
                        result = true; //higher Version
                    }else if(mVersion >= 0){
                        result = false; //1.9.1.0以上1.9.4.0未満
                    }else{
                        if(lVersion >= 0){
                            result = true;
                        }
                        else{
                            result = false;
                        }
                    }// higher Version End
                }
                
            }
        }
        catch(PatternSyntaxException pse){
            PerfTimer.err(pse);
            result = false;
        }
        
        return result;
    }
    
}
