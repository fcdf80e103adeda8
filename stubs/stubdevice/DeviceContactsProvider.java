package stubdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device's contacts provider (content://com.android.contacts), the address book
 * the system keeps: the tables raw_contacts (_id, account_type, account_name, deleted), data (_id,
 * raw_contact_id, mimetype, data1..data15) and groups (_id, title, group_visible, account_type,
 * account_name, deleted). Selections are clauses "column=?" or "column=value" joined by "and";
 * deleting a raw contact removes it and its data rows. applyBatch (with back references) is
 * ContentProvider's own, running insert and delete one operation after the other.
 */
public class DeviceContactsProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.contacts";

    private static final String[] RAW_CONTACTS = {"_id", "account_type", "account_name", "deleted"};
    private static final String[] GROUPS = {"_id", "title", "group_visible", "account_type", "account_name", "deleted"};
    private static final String[] DATA;

    static {
        DATA = new String[18];
        DATA[0] = "_id";
        DATA[1] = "raw_contact_id";
        DATA[2] = "mimetype";
        for (int i = 1; i <= 15; i++) {
            DATA[2 + i] = "data" + i;
        }
    }

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
    /**
     * One counter serves all three tables, so ids never repeat across them; the system provider
     * numbers each table on its own.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        tables.put("raw_contacts", new ArrayList<Map<String, String>>());
        tables.put("data", new ArrayList<Map<String, String>>());
        tables.put("groups", new ArrayList<Map<String, String>>());
        return true;
    }

    /** The rows of a table (raw_contacts, data, groups), column values as text. */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : tables.get(table)) {
            copy.add(new LinkedHashMap<String, String>(row));
        }
        return copy;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
    }

    private static String[] columns(String table) {
        return "groups".equals(table) ? GROUPS : "data".equals(table) ? DATA : RAW_CONTACTS;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, String>> rows = tables.get(table(uri));
        if (rows == null) {
            return null;
        }
        String[] cols = projection != null ? projection : columns(table(uri));
        MatrixCursor c = new MatrixCursor(cols);
        for (Map<String, String> row : rows) {
            if (matches(uri, row, selection, selectionArgs)) {
                Object[] values = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    values[i] = row.get(cols[i]);
                }
                c.addRow(values);
            }
        }
        return c;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        List<Map<String, String>> rows = tables.get(table(uri));
        if (rows == null) {
            return null;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        long id = nextId++;
        row.put("_id", String.valueOf(id));
        if (!"data".equals(table(uri))) {
            row.put("deleted", "0");
        }
        for (String key : values.keySet()) {
            Object v = values.get(key);
            row.put(key, v == null ? null : v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString());
        }
        rows.add(row);
        return ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/" + table(uri)), id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, String>> rows = tables.get(table(uri));
        if (rows == null) {
            return 0;
        }
        List<Map<String, String>> gone = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : rows) {
            if (matches(uri, row, selection, selectionArgs)) {
                gone.add(row);
            }
        }
        rows.removeAll(gone);
        if ("raw_contacts".equals(table(uri))) {
            for (Map<String, String> raw : gone) {
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                for (Map<String, String> d : tables.get("data")) {
                    if (raw.get("_id").equals(d.get("raw_contact_id"))) {
                        data.add(d);
                    }
                }
                tables.get("data").removeAll(data);
            }
        }
        return gone.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = 0;
        List<Map<String, String>> rows = tables.get(table(uri));
        for (Map<String, String> row : rows == null ? new ArrayList<Map<String, String>>() : rows) {
            if (matches(uri, row, selection, selectionArgs)) {
                for (String key : values.keySet()) {
                    Object v = values.get(key);
                    row.put(key, v == null ? null : v.toString());
                }
                n++;
            }
        }
        return n;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the system provider answers with the MIME type of each table or item.
        return null;
    }

    /** Whether a row is the one an item URI (table/ID) names and meets every clause of the selection. */
    private static boolean matches(Uri uri, Map<String, String> row, String selection, String[] args) {
        if (uri.getPathSegments().size() > 1 && !uri.getLastPathSegment().equals(row.get("_id"))) {
            return false;
        }
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        int arg = 0;
        for (String clause : selection.split("(?i)\\s+and\\s+")) {
            int eq = clause.indexOf('=');
            String column = clause.substring(0, eq).trim().toLowerCase(Locale.ROOT);
            String value = clause.substring(eq + 1).trim();
            if ("?".equals(value)) {
                value = args[arg++];
            } else if (value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            if (value == null ? row.get(column) != null : !value.equals(row.get(column))) {
                return false;
            }
        }
        return true;
    }
}
