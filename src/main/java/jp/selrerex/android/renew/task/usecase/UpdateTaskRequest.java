/*
 * Carries the full edited state of a task for UpdateTaskUseCase. Apart from providerNo and taskId,
 * its fields are package-private and are read directly from the same package.
 */
package jp.selrerex.android.renew.task.usecase;

import java.util.Date;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;

public class UpdateTaskRequest extends BaseParams {

    public int providerNo;
    public String taskId;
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
     * テンプレート(曜日)
     */
    String daysOfWeek;
    /**
     * 繰り返し開始日
     */
    Date repetitionFrom;

    /**
     * The parameter order differs from the field order: repetitionFrom comes right after
     * dateReminder. UpdateTaskUseCase passes the fields on in yet another order, so check
     * positions when adding a field.
     */
    public UpdateTaskRequest(String sessionId, int providerNo, String taskId, String subject,
                             String body, boolean isComplete, Date dueDate, Date dateReminder,
                             Date repetitionFrom, boolean isReminder, String repeatType,
                             int interval, String daysOfWeek) {
        super(sessionId);
        this.providerNo = providerNo;
        this.taskId = taskId;
        this.subject = subject;
        this.body = body;
        this.isComplete = isComplete;
        this.dueDate = dueDate;
        this.dateReminder = dateReminder;
        this.isReminder = isReminder;
        this.repeatType = repeatType;
        this.interval = interval;
        this.daysOfWeek = daysOfWeek;
        this.repetitionFrom = repetitionFrom;
    }
}
