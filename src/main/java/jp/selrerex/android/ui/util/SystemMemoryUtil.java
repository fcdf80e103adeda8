/*
 * Static helpers that read memory figures from ActivityManager, the Java runtime, the native heap
 * and /proc/meminfo, convert byte counts to KB, MB or GB by powers of 1024, format them with
 * DecimalFormat, and log a snapshot. The toSizeString methods for KB, MB and GB go through the
 * calc conversions and createDecimalFormat, so their separator and decimal flags behave the same
 * for each unit. logMemory keeps the previous usage percentage and usage in static fields, so each
 * call logs the change since the last call, and the first call measures against zero.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class SystemMemoryUtil {

	private static final String TAG = "SystemMemoryUtil";

	public final static int UNITTYPE_BYTE = 0;
	public final static int UNITTYPE_KB   = 1;
	public final static int UNITTYPE_MB   = 2;
	public final static int UNITTYPE_GB   = 3;

	/**
	 * These are binary multiples, so 1 KB is 1024 bytes and 1 GB is 1073741824 bytes.
	 */
	private static final long UNITVALUE_KB = 1024L; //2^10
	private static final long UNITVALUE_MB = 1024L * 1024L; //2^20
	private static final long UNITVALUE_GB = 1024L * 1024L * 1024L; //2^30

	/**
	 * Integer division drops the fraction: 1610612736 bytes gives 1 here and 1.5 from calcGBf.
	 */
	public static long calcGB(long byteSize) {
		return byteSize / UNITVALUE_GB;
	}

	public static double calcGBf(long byteSize) {
		return (double)byteSize / (double)UNITVALUE_GB;
	}

	public static long calcKB(long byteSize) {
		return byteSize / UNITVALUE_KB;
	}

	public static double calcKBf(long byteSize) {
		return (double)byteSize / (double)UNITVALUE_KB;
	}

	public static long calcMB(long byteSize) {
		return byteSize / UNITVALUE_MB;
	}

	public static double calcMBf(long byteSize) {
		return (double)byteSize / (double)UNITVALUE_MB;
	}

	/**
	 * Grouping wins over decimals. Separator true gives "#,###", which prints no fraction whatever
	 * withDecimal says; only separator false with withDecimal true gives "#.##", with up to two
	 * decimals; both false gives "#". DecimalFormat rounds half-even, so 1.5 prints as "2" under
	 * "#,###" and as "1.5" under "#.##".
	 */
	private static DecimalFormat createDecimalFormat(boolean separator, boolean withDecimal) {
	    StringBuffer formatStr = new StringBuffer("#");
	    if (separator) {
	    	formatStr.append(",###");
	    }
	    else if (withDecimal) {
	    	formatStr.append(".##");
	    }
		return new DecimalFormat(formatStr.toString());
	}

	/**
	 * Skips to the first digit run before the end of the line, parses it and scales it by 1024
	 * because /proc/meminfo reports kB, so "MemTotal:  3869812 kB" yields 3869812 × 1024 bytes. No
	 * digits before the newline or the buffer end gives 0, and a run beyond int range makes
	 * parseInt throw NumberFormatException to the caller.
	 */
	private static long extractMemValue(byte[] buffer, int index) {

		while (index < buffer.length && buffer[index] != '\n') {
			if (buffer[index] >= '0' && buffer[index] <= '9') {
				int start = index;
				index++;
				while (index < buffer.length && buffer[index] >= '0' && buffer[index] <= '9') {
					index++;
				}
				// This String constructor, with a high byte of 0, maps each byte to the char of
				// the same value, which is enough for ASCII digits.
				String str = new String(buffer, 0, start, index-start);
				return ((long)Integer.parseInt(str)) * UNITVALUE_KB;
			}
			index++;
		}
		return 0;
	}

	/**
	 * システムの空きメモリ量を取得する<br>
	 * @param activity
	 * @return システムの空きメモリ量
	 */
	public static long getAvailMemory(Activity activity) {
		return getMemoryInfo(activity).availMem;
	}

	/**
	 * Javaヒープの空きメモリ量を取得する<br>
	 * @return Javaヒープの空きメモリ量
	 */
	public static long getJavaHeapFree() {
		return Runtime.getRuntime().freeMemory();
	}

	/**
	 * Javaヒープの最大メモリ量を取得する<br>
	 * @return Javaヒープの最大メモリ量
	 */
	public static long getJavaHeapMax() {
		return Runtime.getRuntime().maxMemory();
	}

	/**
	 * Javaヒープの合計メモリ量を取得する<br>
	 * @return Javaヒープの合計メモリ量
	 */
	public static long getJavaHeapTotal() {
		return Runtime.getRuntime().totalMemory();
	}

	/**
	 * Reads at most 1024 bytes in one read call and searches only those. Each pass checks whether
	 * the line starting at i begins with MemTotal and parses the value after those 8 characters.
	 * It then moves i to the newline so the loop's increment lands on the next line start, and the
	 * loop stops once a nonzero value is found. An unreadable file, an empty read with len of -1,
	 * or no match all return 0.
	 */
	private static long getMemTotal() {

		long result = 0;
		byte[] buffer = new byte[1024];

	    try {
	        FileInputStream fis = new FileInputStream("/proc/meminfo");
	        int len = fis.read(buffer);
	        fis.close();

	        int i = 0;
	        int size = buffer.length;
	        for (i = 0; i < len && result == 0; i++) {
	            if (matchText(buffer, i, "MemTotal")) {
	                i += 8;
	                result = extractMemValue(buffer, i);
	            }
	            while (i < size && buffer[i] != '\n') {
	                i++;
	            }
	        }
	        return result;

	    } catch (java.io.FileNotFoundException e) {
	    	return result;

	    } catch (IOException e) {
	    	return result;
	    }
	}

	/**
	 * メモリ情報を取得する
	 * @param activity
	 * @return メモリ情報
	 */
	public static ActivityManager.MemoryInfo getMemoryInfo(Activity activity) {
		final ActivityManager mActivityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(mi);

		return mi;
	}

	/**
	 * Javaヒープのメモリ情報を文字列で取得する
	 */
	public static String getMemoryInfoa() {

	    // Figures are in KB, and the percentage is 100 × used / total. For example, 6144 KB used
	    // of 8192 KB gives 75.0, printed "75" because "##.#" drops a zero fraction, while 1000 of
	    // 3000 prints "33.3".
	    DecimalFormat df = new DecimalFormat("#,###KB");
	    DecimalFormat df2 = new DecimalFormat("##.#");

	    long free = Runtime.getRuntime().freeMemory() / 1024;
	    long total = Runtime.getRuntime().totalMemory() / 1024;
	    long max = Runtime.getRuntime().maxMemory() / 1024;
	    long used = (total - free);
	    double memused = (double)(100L * used) / total;

	    return "Java メモリ情報 : 合計=" + df.format(total) + "、使用量=" + df.format(used) + " (" + df2.format(memused) + "%)、使用可能最大=" + df.format(max);
	}

	/**
	 * Nativeヒープの空きメモリ量を取得する
	 * @return Nativeヒープの空きメモリ量
	 */
	public static long getNativeFreeSize() {
		return Debug.getNativeHeapFreeSize();
	}

	/**
	 * Nativeヒープの合計メモリ量を取得する
	 * @return Nativeヒープの合計メモリ量
	 */
	public static long getNativeTotalSize() {
		return Debug.getNativeHeapSize();
	}

	/**
	 * Nativeヒープの使用メモリ量を取得する
	 * @return Nativeヒープの使用メモリ量
	 */
	public static long getNativeUsedSize() {
		return Debug.getNativeHeapAllocatedSize();
	}

	/**
	 * 低メモリと判断される閾値を取得する<br>
	 * @param activity
	 * @return 低メモリと判断される閾値
	 */
	public static long getThresholdMemory(Activity activity) {
		return getMemoryInfo(activity).threshold;
	}

	/**
	 * システムの搭載メモリ量を取得する<br>
	 * @return システムの搭載メモリ量
	 */
	public static long getTotalMemory() {
		return getMemTotal();
	}

	/**
	 * 現在低メモリ状態か否か<br>
	 * @param activity
	 * @return true = 低メモリ / false = 通常
	 */
	public static boolean isLowMemory(Activity activity) {
		return getMemoryInfo(activity).lowMemory;
	}

	/**
	 * Expects a nonzero total from /proc/meminfo: with 0, the long division for the graph throws
	 * ArithmeticException. Used system memory is the total minus ActivityManager's available
	 * figure.
	 */
	public static void logMemory(Activity activity) {

		Log.v(TAG, "----------------------------------------------------------");

		// システムメモリ
		long totalMem = getTotalMemory();
		long avail = getAvailMemory(activity);
		long threshold = getThresholdMemory(activity);
		long useMem2 = totalMem - avail;

		// Native
		long nativeUsed = getNativeUsedSize();
		long nativeFree = getNativeFreeSize();
		long nativeTotal = getNativeTotalSize();

		// Java dataアロケーター
		long javaTotal = getJavaHeapTotal();
		long javaFree = getJavaHeapFree();
		long javaMax = getJavaHeapMax();

		// グラフ作成
		StringBuffer graph = new StringBuffer();
		long usedJavaMem = javaTotal - javaFree;
		// Stars fill the 30-wide bar in proportion to use, truncated: 3 GB used of 4 GB gives 90/4
		// = 22 stars and 8 spaces.
		int pos = (int)(GRAPH_SIZE * useMem2 / totalMem);
		graph.append("[");
		for (int i=0; i<GRAPH_SIZE; i++) {
			graph.append( (pos > i) ? "*" : " ");
		}
		graph.append("]");

		// % 増加率の表現
		final float useMem2F = (float)useMem2;
		final float totalMemF = (float)totalMem;
		float memPar = (useMem2F/totalMemF)*100;
		StringBuffer par = new StringBuffer();
		par.append( " " + String.format("%.2f", memPar) + "%");
		// Shows the change against the percentage from the previous call, then stores the current
		// one for the next call.
		par.append( " " + "(" + String.format("%+.2f", memPar-mMiParOld) + "%" + ")");
		mMiParOld = memPar;

		// メモリ情報表示
		Log.d(TAG, "meminf    : " + graph.append(par).toString());

		// 使用量の増加分(KB)
		final float useMemF = useMem2F / 1024.0F / 1024.0F;
		float total = useMemF * 1024.0F - mMiAvailOld * 1024.0F;
		mMiAvailOld = useMemF;

		String availS = String.format("%.2f", avail / 1024.0F / 1024.0F);
		String thresholdS = String.format("%.2f", (float)threshold / 1024.0F / 1024.0F);

		Log.d(TAG, "SystemMem : " + String.format("%.2f[MB]", totalMemF / 1024.0F / 1024.0F));
		Log.d(TAG, "UseMem    : " + String.format("%.2f[MB] (%+.2f[KB])", useMemF, total));
		Log.d(TAG, "availMem  : " + availS + "[MB]");
		Log.d(TAG, "threshold : " + thresholdS + "[MB]" + " (low:" + isLowMemory(activity) + ")");

		Log.i(TAG, "JavaTotal : " + (toSizeStringKB(javaTotal)) + " KB");
		Log.i(TAG, "JavaUsed  : " + (toSizeStringKB(usedJavaMem)) + " KB");
		Log.i(TAG, "JavaFree  : " + (toSizeStringKB(javaFree)) + " KB");
		Log.i(TAG, "JavaMax   : " + (toSizeStringMB(javaMax)) + " MB");

		Log.w(TAG, "ntvTotal  : " + (toSizeStringKB(nativeTotal)) + " KB");
		Log.w(TAG, "ntvUsed   : " + (toSizeStringKB(nativeUsed)) + " KB");
		Log.w(TAG, "ntvFree   : " + (toSizeStringKB(nativeFree)) + " KB");

		Log.i(TAG, getMemoryInfoa());
	}

	/**
	 * Compares byte by byte with the text's chars, so it suits ASCII text only. A match must also
	 * leave at least one byte after it, since index + N equal to the buffer length already returns
	 * false.
	 */
	private static boolean matchText(byte[] buffer, int index, String text) {

        int N = text.length();

        if ((index + N) >= buffer.length) {
            return false;
        }

        for (int i=0; i<N; i++) {
            if (buffer[index+i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

	/**
	 * 単位を適切なものに変換する
	 * @param byteSize Byte単位でのデータサイズ
	 * @return 単位を適切なものに変換した値
	 */
	public static String toSizeStringAutoUnit(long byteSize) {
		if (byteSize >= UNITVALUE_GB) {
			return toSizeStringGB(byteSize) + "GB";
		}
		else if (byteSize >= UNITVALUE_MB) {
			return toSizeStringMB(byteSize) + "MB";
		}
		else if (byteSize >= UNITVALUE_KB) {
			return toSizeStringKB(byteSize) + "KB";
		}
		return toSizeStringByte(byteSize) + "Byte";
	}

	/**
	 * 単位を適切なものに変換する (GB非対応版)
	 * @param byteSize Byte単位でのデータサイズ
	 * @return 単位を適切なものに変換した値
	 */
	public static String toSizeStringAutoUnit2(long byteSize) {
		// Uses one unit below the size class and has no KB step: 2 GB prints "2,048MB", 2 MB
		// prints "2,048KB", and 512000 bytes stays "512,000Byte".
		if (byteSize >= UNITVALUE_GB) {
			return toSizeStringMB(byteSize) + "MB";
		}
		else if (byteSize >= UNITVALUE_MB) {
			return toSizeStringKB(byteSize) + "KB";
		}
		return toSizeStringByte(byteSize) + "Byte";
	}

	/**
	 * Byteサイズの文字列取得
	 * @param byteSize Byte単位でのデータサイズ
	 * @return サイズを桁区切りした文字列
	 */
	public static String toSizeStringByte(long byteSize) {
		// Grouping only, so 1234567 prints "1,234,567".
		return toSizeStringByte(byteSize, true, false);
	}

	/**
	 * Byteサイズの文字列取得(書式指定あり)
	 * @param byteSize Byte単位でのデータサイズ
	 * @param separator 桁区切りを付加するか (falseの場合、decimalがtrueなら小数点対応とする)
	 * @param decimal 小数点対応とするか ("#.##)ただしseparator = falseの時のみ利用する
	 * @return サイズを桁区切りした文字列
	 */
	public static String toSizeStringByte(long byteSize, boolean separator, boolean decimal) {
		return createDecimalFormat(separator, decimal).format(byteSize);
	}

	/**
	 * GBサイズの文字列取得(桁区切りあり)
	 * @param byteSize Byte単位でのデータサイズ
	 * @return サイズを桁区切りした文字列
	 */
	public static String toSizeStringGB(long byteSize) {
		return toSizeStringGB(byteSize, true, true);
	}

	/**
	 * GBサイズの文字列取得(書式指定あり)
	 * @param byteSize Byte単位でのデータサイズ
	 * @param separator 桁区切りを付加するか (falseの場合、decimalがtrueなら小数点対応とする)
	 * @param decimal 小数点対応とするか ("#.##)ただしseparator = falseの時のみ利用する
	 * @return サイズを桁区切りした文字列
	 */
	public static String toSizeStringGB(long byteSize, boolean separator, boolean decimal) {
	    return createDecimalFormat(separator, decimal).format(calcGBf(byteSize));
	}

	/**
	 * KBサイズの文字列取得(桁区切りあり)
	 * @param byteSize Byte単位でのデータサイズ
	 * @return サイズを桁区切りした文字列
	 */
	public static String toSizeStringKB(long byteSize) {
		// Passing decimal true has no effect here, because separator true selects the grouping
		// pattern.
		return toSizeStringKB(byteSize, true, true);
	}

	/**
	 * KBサイズの文字列取得(書式指定あり)
	 * @param byteSize Byte単位でのデータサイズ
	 * @param separator 桁区切りを付加するか (falseの場合、decimalがtrueなら小数点対応とする)
	 * @param decimal 小数点対応とするか ("#.##)ただしseparator = falseの時のみ利用する
	 * @return サイズを桁区切りした文字列
	 */
	public static String toSizeStringKB(long byteSize, boolean separator, boolean decimal) {
	    return createDecimalFormat(separator, decimal).format(calcKBf(byteSize));
	}

	/**
	 * MBサイズの文字列取得(桁区切りあり)
	 * @param byteSize Byte単位でのデータサイズ
	 * @return サイズを桁区切りした文字列
	 */
	public static String toSizeStringMB(long byteSize) {
		return toSizeStringMB(byteSize, true, true);
	}

	/**
	 * MBサイズの文字列取得(書式指定あり)
	 * @param byteSize Byte単位でのデータサイズ
	 * @param separator 桁区切りを付加するか (falseの場合、decimalがtrueなら小数点対応とする)
	 * @param decimal 小数点対応とするか ("#.##)ただしseparator = falseの時のみ利用する
	 * @return サイズを桁区切りした文字列
	 */
	public static String toSizeStringMB(long byteSize, boolean separator, boolean decimal) {
	    return createDecimalFormat(separator, decimal).format(calcMBf(byteSize));
	}

	/**
	 * Width of the logMemory bar in characters.
	 */
	private static final int GRAPH_SIZE = 30;

	/**
	 * Both fields are static and shared by every logMemory call; they start at 0, so the first
	 * logged changes equal the full values.
	 */
	private static float mMiAvailOld = 0.0F;
	private static float mMiParOld = 0F;
}
