/*
 * Holds app-wide constants: mail text size limits, the default Shift_JIS encoding and the async
 * task execution mode.
 */
package jp.selrerex.android.params;

import jp.selrerex.android.ui.task.TaskMode;

public final class AppConstants {

    /* 封筒マークの最大文字数　SJISの場合 */
    public static final int MailDetailCapacity_SJis = 1024 * 2;
    /* 封筒マークの最大文字数　utf８の場合 */
    public static final int MailDetailCapacity_Utf8 = 1024 * 3;

    /* 返信時の引用本文の最大文字数　byte単位 */
    public static final int ReplyCapacity = 1024 * 8;

    public static final String DefaultEncoding = "Shift_JIS";

    /**
     * Returns a fixed value rather than reading any setting, so every caller gets TaskMode.StepBy.
     */
    public static final TaskMode AsyncTaskExecuteMode() {
        return TaskMode.StepBy;
    }
}
