package jp.selrerex.common.data.calendar;

import com.google.inject.Inject;

import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.rabbit.RabbitApi;
import jp.selrerex.common.data.rabbit.RabbitFolderApi;

import org.xmlpull.v1.XmlPullParser;

/**
 * スケジュール基盤が提供するAPIを呼び出す処理クラス
 */
public class RabbitDoRequest extends ScheduleServiceClient implements RabbitApi, RabbitFolderApi
{
	@Inject
	public RabbitDoRequest(final XmlPullParser parser, final ApiHttpRequest request)
	{
		// Passes "Rabbit.do" to ScheduleServiceClient. Guice supplies the parser and HTTP request.
		super(parser, request, "Rabbit.do") ;
	}
}
