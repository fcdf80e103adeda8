/*
 * Static helpers for the chat screen. They merge new messages into a sorted list and report each
 * insertion through ItemInsertListener. They also format epoch-millisecond strings and byte counts
 * for display, read mention lists, open phone or mail choosers for a user, and map reaction names
 * to drawables. The class keeps no state, and the date helpers use the device's default time zone
 * and locale.
 */
package jp.selrerex.msteam.presentation.ui.chat2;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceLinkHelper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceType;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.msteam.repository.MentionInfo;
import jp.selrerex.resources.msteam.DrawableRes2;

import org.apache.commons.lang3.time.DateUtils;

public class ChatUtils {

    /**
     * Insert new messages into the message list in order of creation time
     */
    public static void addNewMessage(List<ChatMessage> listMessage, List<ChatMessage> messages, final ItemInsertListener listener) {
        // Ties never return zero: an incoming message with the same created value as an existing
        // one compares as greater, so insertSorted places it before that existing message.
        insertSorted(listMessage, messages, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage o1, ChatMessage o2) {
                if (o1.getCreated().compareTo(o2.getCreated()) < 0) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }, listener);
    }


    /**
     * Both lists must already be sorted by the comparator. Insertion resumes scanning from the
     * last insertion point, so unsorted input gives a wrong order. Example: list [1,3,5] and new
     * [2,6] take neither fast path. 2 stops at index 1 and raises onItemInsert(1,2). 6 runs off
     * the end, so the rest is appended with onItemBatchInsert(4,1).
     */
    public static <T> void insertSorted(@NonNull List<T> list, @NonNull List<? extends T> insertedItems, @NonNull Comparator<T> comparator, @NonNull ItemInsertListener<T> listener) {
        if (!list.isEmpty() && !insertedItems.isEmpty()) {
            // Fast path: if the last new item is no greater than the current head, the whole batch
            // goes in front with one batch event.
            if (comparator.compare(list.get(0), insertedItems.get(insertedItems.size() - 1)) >= 0) {
                list.addAll(0, insertedItems);
                listener.onItemBatchInsert(0, insertedItems.size());
                return;
            } else if (comparator.compare(list.get(list.size() - 1), insertedItems.get(0)) <= 0) {
                list.addAll(insertedItems);
                listener.onItemBatchInsert(list.size() - insertedItems.size(), insertedItems.size());
                return;
            }

            int lastInsertionPos = 0;
            int insertedIntems = 0;
            for (T item : insertedItems) {
                int i = lastInsertionPos;
                boolean inserted = false;
                while (true) {
                    if (i >= list.size()) {
                        break;
                    }
                    if (comparator.compare(list.get(i), item) < 0) {
                        ++i;
                    } else {
                        inserted = true;
                        // The next item starts its scan at the item just inserted, because later
                        // items cannot belong earlier in the list.
                        lastInsertionPos = i;
                        ++insertedIntems;
                        list.add(i, item);
                        listener.onItemInsert(i, item);
                        break;
                    }
                }
                // No existing element is greater than this item, so it and every remaining item go
                // on the end as one batch. The count uses only the items inserted one by one.
                if (!inserted) {
                    int size = insertedItems.size() - insertedIntems;
                    list.addAll(insertedItems.subList(insertedIntems, insertedItems.size()));
                    listener.onItemBatchInsert(list.size() - size, size);
                    break;
                }
            }
        } else if (!insertedItems.isEmpty()) {
            list.addAll(insertedItems);
            listener.onItemBatchInsert(0, insertedItems.size());
        }
    }


    /**
     * Check whether any mention has the given type
     */
    public static boolean checkHaveOtherType(List<MentionInfo> mention, String check) {
        if (mention == null) {
            return false;
        }
        if (mention.size() == 0) {
            return false;
        }
        for (MentionInfo user : mention) {
            // Only the mention type is lowercased, so check must be given in lower case to match.
            if (user.getMentionType().toLowerCase().equals(check)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkHaveUser(List<MentionInfo> mention) {
        if (mention == null) {
            return false;
        }
        if (mention.size() == 0) {
            return false;
        }
        for (MentionInfo user : mention) {
            // True only when the signed-in user is mentioned directly, with a type equal to user
            // in any case.
            if (user.getMentionId().equals(UserSession.getUserId()) && (user.getMentionType().toLowerCase().equals("user"))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Convert byte file to String
     */
    public static String convertByte(int length) {
        // Each step divides by 1024 with integer division, so values are truncated. For example,
        // 1536 gives 1 Kb, and 5000000 gives 4882 then 4 Mb. Negative input stays in the bytes
        // branch.
        if (length < 1024) {
            return length + " bytes";
        }
        length /= 1024;// kb
        if (length < 1024) {
            return length + " Kb";
        }
        length /= 1024;// mb
        if (length < 1024) {
            return length + " Mb";
        }
        length /= 1024;
        if (length < 1024) {
            return length + " Gb";
        }
        return String.valueOf(length);
    }


    /**
     * Convert millisecond to MM/dd/yyyy
     */
    public static String convertTime(long time) {
        // The calendar uses the default time zone, so the same millisecond value can show a
        // different day on another device.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return DateFormat.format("MM/dd/yyyy", cal).toString();
    }

    /**
     * Convert millisecond to MMM dd, yyyy, hour:minute: For Chat time line
     */
    public static String convertTimeChatTimeLine(String time) {
        String string = "";
        try {
            // A non-numeric string throws here before any text is built, and the catch returns the
            // empty string.
            Timestamp stamp = new Timestamp(Long.valueOf(time));
            Date date = new Date(stamp.getTime());

            int year = 0, day = 0, hour = 0, minutes = 0;

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Full month name in the default locale. The hour is on a 24-hour clock with no
            // padding, and minutes are padded to two digits, so 7 minutes shows as :07.
            String monthString = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)];

            day = calendar.get(Calendar.DAY_OF_MONTH);

            year = calendar.get(Calendar.YEAR);

            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minutes = calendar.get(Calendar.MINUTE);

            string += monthString + " " + day + ", " + year + ", " + hour + ":";
            if (minutes < 10) {
                string += "0" + minutes;
            } else {
                string += minutes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * Convert millisecond to format: MMM dd [year] hour:minutes AM/PM
     */
    public static String convertTimeCreated(String time) {
        String string = "";
        try {
            Timestamp stamp = new Timestamp(Long.valueOf(time));
            Date date = new Date(stamp.getTime());

            int year = 0, day = 0, hour = 0, minutes = 0, yearCurrent = 0, amPm = 0;

            Calendar calendar = Calendar.getInstance();
            // The current year must be read before setTime replaces the calendar's time with the
            // message time.
            yearCurrent = calendar.get(Calendar.YEAR);


            calendar.setTime(date);

            String monthString = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)];

            day = calendar.get(Calendar.DAY_OF_MONTH);

            year = calendar.get(Calendar.YEAR);

            // Calendar.HOUR runs 0 to 11, so 0 is shown as 12 to fit a 12-hour clock.
            hour = calendar.get(Calendar.HOUR);
            if (hour == 0) {
                hour = 12;
            }

            amPm = calendar.get(Calendar.AM_PM);

            minutes = calendar.get(Calendar.MINUTE);


            // The year is shown only when the message is from a year other than the current one.
            string += monthString + " " + day + ((year == yearCurrent) ? "" : (", " + year)) + ", " + hour + ":";
            if (minutes < 10) {
                string += "0" + minutes;
            } else {
                string += minutes;
            }
            // AM_PM is 0 for the morning half of the day and 1 for the afternoon.
            string += " " + ((amPm == 0) ? "AM" : "PM");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * Get day message from millisecond
     */
    public static String getDayChatTimeLine(String time) {
        String string = "";
        try {
            Timestamp stamp = new Timestamp(Long.valueOf(time));
            Date date = new Date(stamp.getTime());

            int year = 0, day = 0;

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);

            String monthString = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)];

            day = calendar.get(Calendar.DAY_OF_MONTH);

            year = calendar.get(Calendar.YEAR);

            // Full weekday name in the default locale, placed before the month, day and year.
            // Parse failures return the empty string.
            String day1 = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

            string = day1 + ", " + monthString + " " + day + ", " + year;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Check if two messages got same date created
     */
    public static boolean isSameDay(String day1, String day2) {
        // There is no catch here, so a non-numeric string throws NumberFormatException to the
        // caller. DateUtils compares only the calendar day and ignores the time.
        Date date1 = new Date(Long.valueOf(day1));
        Date date2 = new Date(Long.valueOf(day2));
        return DateUtils.isSameDay(date1, date2);
    }

    /**
     * Sort data message
     */
    public static List<ChatMessage> sortData(List<ChatMessage> listMessage) {
        // Sorts the caller's list in place and returns that same list, oldest first. Each created
        // string is parsed as epoch milliseconds on every comparison.
        Collections.sort(listMessage, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage lhs, ChatMessage rhs) {
                return new Date(Long.valueOf(lhs.getCreated())).compareTo(new Date(Long.valueOf(rhs.getCreated())));
            }
        });
        return listMessage;
    }

    public static void gotoTelService(MSTUser2 users, TimerBaseActivity mContext) {
        List<String> list = new ArrayList<>();
        // Only the user's single phone number is offered to the chooser dialog, along with the
        // user's name and id as a string.
        list.add(users.getPhone());
        ServiceLinkHelper.showChooseInfoDialog(mContext, ServiceType.phone,
                list, users.getName()
                , String.valueOf(users.getId()),
                -1);

    }

    public static void gotoMailService(MSTUser2 users, TimerBaseActivity mContext) {
        List<String> list = new ArrayList<>();
        list.add(users.getEmail());
        ServiceLinkHelper.showChooseInfoDialog(mContext, ServiceType.mail, list, users.getName(), String.valueOf(users.getId()), -1);
    }

    public static boolean telVisible(MSTUser2 users) {
        // Shows the phone action only for a non-null, non-empty number.
        if (users.getPhone() != null && !users.getPhone().isEmpty()) {
            return true;
        } else
            return false;
    }

    public static boolean mailVisible(MSTUser2 users, TimerBaseActivity mContext) {

        // Mail needs both a non-empty address and a mail handler reported as available on the
        // device.
        if (users.getEmail() != null && !users.getEmail().isEmpty()) {
            if (ServiceLinkHelper.isAvalableMail(mContext)) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    public static int getReactionIcon(String namePostReaction) {
        int id;
        // Switching on a null string throws NullPointerException. Names with no icon return -1, so
        // callers must check for it before using the result as a resource.
        switch (namePostReaction) {
            case "like":
                id = DrawableRes2.like;
                break;
            case "heart":
                id = DrawableRes2.heart;
                break;
            case "laugh":
                id = DrawableRes2.laugh;
                break;
            case "surprised":
                id = DrawableRes2.surprise;
                break;
            case "sad":
                id = DrawableRes2.sad;
                break;
            case "angry":
                id = DrawableRes2.angry;
                break;
            default:
                id = -1;
                break;
        }
        return id;
    }
}
