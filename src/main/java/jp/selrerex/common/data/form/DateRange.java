package jp.selrerex.common.data.form;

import java.util.Calendar;

/**
 * 日付範囲を表すデータ.
 */
public class DateRange extends ProviderRequest {

    /**
     * 開始日キー.
     */
    public static final String START_DATE_KEY = "startdate";

    /**
     * 終了日キー.
     */
    public static final String END_DATE_KEY = "enddate";

    /**
     * 開始日.
     */
    private Calendar mStartDate;

    /**
     * 終了日.
     */
    private Calendar mEndDate;

    /**
     * コンストラクタ.
     * @param name プロバイダ名
     * @param version プロバイダバージョン
     * @param startDate 開始日
     * @param endDate 終了日
     */
    public DateRange(final String name, final int version,
            final Calendar startDate, final Calendar endDate) {
        // The Calendars are stored by reference, so later changes by the caller show here. Null
        // values and start-after-end are not checked.
        super(name, version);
        mStartDate = startDate;
        mEndDate = endDate;
    }

    /**
     *
     * 終了日を取得.
     *
     * @return 終了日
     */
    public Calendar getEndDate() {
        return mEndDate;
    }

    /**
     *
     * 開始日を取得.
     *
     * @return 開始日
     */
    public Calendar getStartDate() {
        return mStartDate;
    }
}
