/*
 * Throws WrappedException carrying the given message id when the system reports less free memory
 * than the requested byte count. Free memory is counted as the available memory above the
 * low-memory threshold.
 */
package jp.selrerex.android.ui.util;

import android.app.ActivityManager;

import jp.selrerex.android.ui.error.WrappedException;

/**
 * メモリの空き状況を確認するクラスです。
 */
public class MemoryChecker {

	/**
	 * 指定したサイズ分のメモリ領域が確保できるかどうかの確認をします。
	 *
	 * @param amMgr
	 * @param freeSize バイトサイズ単位
	 * @param message
	 */
	public static void checkFreeMemorySpace(
		final ActivityManager amMgr,
		final long freeSize,
		final int message
	) throws WrappedException {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		amMgr.getMemoryInfo(mi);
        final long threshold = mi.threshold;
        final long avail = mi.availMem;
        PerfTimer.debug("avail: %d threshold: %d", avail, threshold);
        // For example, with avail 500 MB and threshold 100 MB the limit is 400 MB, so a request of
        // 450 MB throws.
        final long limit = avail - threshold; // 空き領域
        PerfTimer.debug("free: %d use: %d" , limit, freeSize);
        if (limit < freeSize ) {
            // メモリーが確保できない
			throw new WrappedException(message);
		}
	}
}
