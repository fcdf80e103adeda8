/*
 * Static helpers for the local file screen: a list-to-int-array copy, readable size labels, and
 * date labels with localized weekday names. It also picks a text colour from the time left before
 * a deadline, chooses a default sender address, and checks for null or empty lists. The date label
 * methods build their text from formatDateToString, dayStr (backed by getDayOfWeek) and
 * formatTimeToString. Each of these returns an empty piece for a null date, so the joined label
 * then holds only its separators.
 */
package jp.selrerex.android.localfile.sorting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.res.ColorIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Contain about various utils
 */

public class LocalFileUtils {

    /**
     * A null list, or a null element during unboxing, throws NullPointerException.
     */
    public static int[] convertListIntegerToArray(List<Integer> assists) {
        int[] results = new int[assists.size()];
        for (int i = 0; i < assists.size(); i++) {
            results[i] = assists.get(i);
        }
        return results;
    }

    /**
     * Convert size file
     *
     * @param size file size
     *
     * @return file size as name
     */
    public static String convertSizeFile(int size) {
        // Each unit is the size divided by a further 1024. The first unit whose value exceeds 1
        // wins, checked from largest to smallest. For example, 3145728 gives m = 3.0, so the
        // result is "3.00 MB", and 1536 gives k = 1.5, so "1.50 KB".
        double k = size / 1024.0;
        double m = ((size / 1024.0) / 1024.0);
        double g = (((size / 1024.0) / 1024.0) / 1024.0);
        double t = ((((size / 1024.0) / 1024.0) / 1024.0) / 1024.0);
        String sizeStr;
        // Always two decimal places, using the default locale's decimal separator.
        DecimalFormat dec = new DecimalFormat("0.00");
        if (t > 1) {
            sizeStr = dec.format(t).concat(" TB");
        } else if (g > 1) {
            sizeStr = dec.format(g).concat(" GB");
        } else if (m > 1) {
            sizeStr = dec.format(m).concat(" MB");
        } else if (k > 1) {
            sizeStr = dec.format(k).concat(" KB");
        } else {
            // Small and non-positive sizes print the raw byte count, so 500 becomes "500.00 B".
            sizeStr = dec.format(size).concat(" B");
        }
        return sizeStr;
    }


    // 日付・曜日・時刻の文字列を返す
    @NonNull
    public static String getTimeRemain(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Joins date, bracketed weekday and HH:mm time with spaces. A null date yields just the
        // two spaces.
        return formatDateToString(date) + " " + dayStr(context, date) + " " + formatTimeToString(date);
    }

    // 日付と曜日の文字列を返す
    public static String dateWithDayString(Context context, Date date) {
        return formatDateToString(date) + " " + dayStr(context, date);
    }

    @NonNull
    private static String dayStr(Context context, Date date) {
        // Without a context no weekday string can be loaded, so the bracketed part is left out.
        if (context == null) {
            return "";
        }
        String day = getDayOfWeek(context, date);
        if (day == null) {
            return "";
        }
        return "(" + day + ")";
    }

    @Nullable
    private static String getDayOfWeek(Context context, Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK is read in the default time zone. Each of the seven values maps to a
        // localized string resource.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                return context.getResources().getString(StringRes2.time_sunday);
            case Calendar.MONDAY:
                return context.getResources().getString(StringRes2.time_monday);
            case Calendar.TUESDAY:
                return context.getResources().getString(StringRes2.time_tuesday);
            case Calendar.WEDNESDAY:
                return context.getResources().getString(StringRes2.time_wednesday);
            case Calendar.THURSDAY:
                return context.getResources().getString(StringRes2.time_thursday);
            case Calendar.FRIDAY:
                return context.getResources().getString(StringRes2.time_friday);
            case Calendar.SATURDAY:
                return context.getResources().getString(StringRes2.time_saturday);
            default:
                return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    @NonNull
    private static String formatDateToString(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf;
        // Dates in the current year drop the year and use "MM/dd". All other years use
        // "yyyy/MM/dd".
        if (isSameYear(date)) {
            sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        }
        return sdf.format(date);
    }

    @NonNull
    private static String formatTimeToString(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        return sdf.format(date);
    }

    private static boolean isSameYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The current year must be read before setTime replaces the calendar's instant.
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return year == calendar.get(Calendar.YEAR);
    }

    private static final String TIME_FORMAT = "HH:mm";
    private static final String DATE_FORMAT = "yyyy/MM/dd";
    private static final String DATE_FORMAT_NOW = "MM/dd";

    /**
     * One day in milliseconds: 60 * 60 * 24 * 1000 = 86,400,000.
     */
    private static final long TIME_REMAIN = 60 * 60 * 24 * 1000L;

    private static final String TAG = "LOCAL_FILE_UTILS";



    /**
     * 残り時間が1日を超える場合は青、それ以外は赤の色リソースIDを返す
     *
     * @param date 期限日時
     *
     * @return int ColorId
     */
    @ColorRes
    public static int getTextColorIdWithTimeView(@NonNull Date date) {
        // Only more than a full day remaining gives blue. Exactly one day or less, including past
        // deadlines, gives red.
        return getRemainTime(date) > TIME_REMAIN ? ColorIds.color_blue : ColorIds.text_red;
    }

    private static long getRemainTime(Date time) {
        Date now = new Date();
        // Deadlines at or before now count as 0 remaining, so the result is never negative.
        if (time.getTime() > now.getTime()) {
            return time.getTime() - now.getTime();
        }
        return 0;
    }

    /**
     * 既定の差し出し人アドレス
     * <ol>
     * <li>サービス設定にメールアドレスがある場合はメールアドレス</li>
     * <li>アカウントがある場合はアカウント名</li>
     * </ol>
     *
     * @param serviceItem service item
     * @param account service account
     *
     * @return String
     */
    public static String getDefaultAddressName(ServiceItem serviceItem, ServiceAccount account) {
        // メールアドレスがあれば返す
        if (serviceItem != null) {
            String mailAddress = serviceItem.getMailAddress();
            // Only a null address falls through to the account name. An empty address string is
            // returned as it is.
            if (mailAddress != null) {
                return mailAddress;
            }
        }
        if (account != null) {
            return account.getName();
        }
        // With neither a service item nor an account, the result is an empty name.
        return "";
    }

    public static boolean isEmptyList(List object) {
        // Null is treated the same as a list with no elements.
        return object == null || object.isEmpty();
    }
}
