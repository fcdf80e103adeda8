/*
 * Pairs an event id string with its date; the no-argument constructor leaves both fields null.
 */
package jp.selrerex.android.renew.presentation.utils.event;

import org.joda.time.DateTime;

/**
 * EventIdと日時のデータクラス
 *
 */
public class EventIdDate {
    public String eventId;
    public DateTime eventDate;

    public EventIdDate(){

    }

    public EventIdDate(String id, DateTime date){
        this.eventId = id;
        this.eventDate = date;
    }
}
