package jp.selrerex.common.data.rabbit;

import jp.selrerex.common.data.calendar.RabbitDataAccess;

/**
 * スケジュール基盤(Rabbit.do)のAPI
 */
public interface RabbitApi extends RabbitDataAccess {
}
