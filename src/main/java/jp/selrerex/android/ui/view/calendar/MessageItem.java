/*
 * Is a ScheduleItem that carries a text message and the layout resource to inflate for it;
 * DaySelectAdapter inflates its row from that layout id and shows the message instead of schedule
 * times.
 */
package jp.selrerex.android.ui.view.calendar;

import jp.selrerex.common.data.calendar.ScheduleItem;

public class MessageItem extends ScheduleItem {
    
    private static final long serialVersionUID = 1L;

    private String message;
    
    private final int layoutId;
    
    public MessageItem(final int layoutId) {
        this.layoutId = layoutId;
    }
    
    public MessageItem(final int layoutId, final String str) {
        this.message = str;
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getMessgae() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
