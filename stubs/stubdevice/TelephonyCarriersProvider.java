package stubdevice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device's telephony provider (content://telephony/carriers), the APN table the
 * system keeps for the SIM's carrier: rows _id, name, apn, current ("1": an APN of the current
 * carrier); carriers/preferapn is the preferred (data) APN, which an update with apn_id sets;
 * a delete of carriers/restore puts the first APN back as the preferred one.
 */
public class TelephonyCarriersProvider extends ContentProvider {

    public static final String AUTHORITY = "telephony";
    private static final String[] COLUMNS = {"_id", "name", "apn", "current"};

    /** APN names by id, in the order of the table. */
    private final Map<Long, String> apns = new LinkedHashMap<Long, String>();
    private long preferred = -1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Adds an APN (name and APN alike) and returns its id; the first one added is the preferred APN. */
    public synchronized long addApn(String name) {
        long id = apns.size() + 1;
        apns.put(id, name);
        if (preferred < 0) {
            preferred = id;
        }
        return id;
    }

    /** The name of the preferred APN, or null. */
    public synchronized String preferredApn() {
        return apns.get(preferred);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor c = new MatrixCursor(COLUMNS);
        String last = uri.getLastPathSegment();
        if ("preferapn".equals(last)) {
            if (apns.containsKey(preferred)) {
                addRow(c, preferred);
            }
            return c;
        }
        // the table, or the rows a selection "_id=N" picks
        Long only = null;
        if (selection != null && selection.replace(" ", "").startsWith("_id=")) {
            only = Long.valueOf(selection.replace(" ", "").substring(4));
        }
        for (Long id : apns.keySet()) {
            if (only == null || only.equals(id)) {
                addRow(c, id);
            }
        }
        return c;
    }

    private void addRow(MatrixCursor c, long id) {
        c.addRow(new Object[] {id, apns.get(id), apns.get(id), "1"});
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if ("preferapn".equals(uri.getLastPathSegment()) && values.containsKey("apn_id")) {
            long id = values.getAsLong("apn_id");
            if (apns.containsKey(id)) {
                preferred = id;
                return 1;
            }
        }
        return 0;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        if ("restore".equals(uri.getLastPathSegment()) && !apns.isEmpty()) {
            preferred = apns.keySet().iterator().next();
            return 1;
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
