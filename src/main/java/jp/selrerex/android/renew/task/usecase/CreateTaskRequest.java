/*
 * Carries the input for creating a task. The session id goes to BaseParams, and the other values
 * are package-private fields that CreateTaskUseCase reads directly from the same package.
 */
package jp.selrerex.android.renew.task.usecase;

import java.util.Date;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class CreateTaskRequest extends BaseParams {

    public int providerNo;
    /**
     * 所属するフォルダID
     */
    String folderID;
    /**
     * タスク名(件名)
     */
    String subject;
    /**
     * タスクの内容
     */
    String body;
    /**
     * タスクの完了・未完了フラグ
     */
    boolean isComplete;
    /**
     * タスク期限
     */
    Date dueDate;
    /**
     * リマインダー日時
     */
    Date dateReminder;
    /**
     * リマインダーtrue/false
     */
    boolean isReminder;
    /**
     * 繰り返し種類
     */
    String repeatType;
    /**
     * 繰り返し間隔
     */
    int interval;
    /**
     * リピートテンプレート(曜日)
     */
    String daysOfWeek;

    /**
     * Copies each argument unchanged with no validation, so null strings or dates pass through as
     * given. The parameter order matches the CreateTaskParam call in CreateTaskUseCase, so the two
     * must change together.
     */
    public CreateTaskRequest(String sessionId, int providerNo, String folderID, String subject,
                             String body, boolean isComplete, Date dueDate, Date dateReminder,
                             boolean isReminder, String repeatType, int interval,
                             String daysOfWeek) {
        super(sessionId);
        this.providerNo = providerNo;
        this.folderID   = folderID;
        this.subject    = subject;
        this.body       = body;
        this.isComplete = isComplete;
        this.dueDate    = dueDate;
        this.dateReminder=dateReminder ;
        this.isReminder = isReminder;
        this.repeatType = repeatType;
        this.interval   = interval;
        this.daysOfWeek = daysOfWeek;
    }
}
