package jp.selrerex.common.data.calendar;

/**
 * スケジュール基盤(Rabbit.do)のデータアクセス
 */
public interface RabbitDataAccess extends ScheduleService {
}
