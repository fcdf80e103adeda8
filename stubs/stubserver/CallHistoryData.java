package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server: the call history of every user kept by UnifiedCom.do, newest
 * first. Guard every access with synchronized (this).
 */
public final class CallHistoryData {

    /** Date format of startDate (the client sends and reads "yyyy/MM/dd HH:mm:ss"). */
    public static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
    /** Types of an entry: outgoing and incoming calls. */
    public static final String CALLING = "CALLING";
    public static final String CALLED = "CALLED";

    /** One call. */
    public static final class Call {
        public final String id;
        public int providerNo;
        /** CALLING or CALLED. */
        public String type;
        public int kind;
        public String phoneNumber;
        public String displayName;
        public String startDate;
        public int alertTimeSecond;
        public int connTimeSecond;
        /** Id of the matching entry in the address service contactProviderId, "0" for none. */
        public String contactId = "0";
        public int contactProviderId;
        public boolean anonymous;

        Call(String id) {
            this.id = id;
        }
    }

    private final Map<User, List<Call>> calls = new IdentityHashMap<User, List<Call>>();
    private int nextId = 1;

    /** The user's calls, newest first (made empty on first use). */
    public synchronized List<Call> calls(User user) {
        List<Call> list = calls.get(user);
        if (list == null) {
            list = new ArrayList<Call>();
            calls.put(user, list);
        }
        return list;
    }

    /** Adds a call to the user's history, keeping it newest first. */
    public synchronized Call add(User user, String startDate) {
        Call c = new Call(String.valueOf(nextId++));
        c.startDate = startDate;
        List<Call> list = calls(user);
        int i = 0;
        while (i < list.size() && list.get(i).startDate.compareTo(startDate) > 0) {
            i++;
        }
        list.add(i, c);
        return c;
    }

    public static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /** The date of a startDate text, or null when it is not one. */
    public static Date parse(String text) {
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        f.setLenient(false);
        try {
            return f.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The digits of a phone number ("03-1234-5678" and "0312345678" are the same number). */
    public static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /**
     * Seeds four calls of user1 on the unified communication service (provider 31): two outgoing
     * (one to an address-book entry of provider 3), one incoming and one anonymous incoming call.
     */
    public synchronized void seed(Store store, int providerNo) {
        User user1 = store.findUser("company", "user1");
        if (user1 == null) {
            return;
        }
        long hour = 3600L * 1000L;
        long now = System.currentTimeMillis();
        String sato = null;
        OfficeData office = store.office;
        synchronized (office) {
            for (OfficeData.Row r : office.addresses) {
                if (digits(r.get("phone1")).equals("0312345678")) {
                    sato = r.id;
                }
            }
        }
        Call c = add(user1, format(new Date(now - hour)));
        c.providerNo = providerNo;
        c.type = CALLING;
        c.phoneNumber = "03-1234-5678";
        c.displayName = "Sato Hanako";
        c.connTimeSecond = 185;
        if (sato != null) {
            c.contactId = sato;
            c.contactProviderId = 3;
        }
        c = add(user1, format(new Date(now - 5 * hour)));
        c.providerNo = providerNo;
        c.type = CALLED;
        c.phoneNumber = "045-111-2222";
        c.displayName = "";
        c.alertTimeSecond = 8;
        c.connTimeSecond = 62;
        c = add(user1, format(new Date(now - 26 * hour)));
        c.providerNo = providerNo;
        c.type = CALLING;
        c.phoneNumber = "06-5555-0102";
        c.displayName = "";
        c.connTimeSecond = 40;
        c = add(user1, format(new Date(now - 50 * hour)));
        c.providerNo = providerNo;
        c.type = CALLED;
        c.phoneNumber = "";
        c.displayName = "";
        c.anonymous = true;
        c.alertTimeSecond = 12;
    }
}
