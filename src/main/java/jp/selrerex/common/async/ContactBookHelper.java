/*
 * Reads and writes the Android contacts provider for one optional account, through a
 * ContentResolver held by weak reference. insertUser turns each AddressRecord's items into a raw
 * contact insert followed by Data inserts that back-reference it. deleteUser removes each raw
 * contact that has a group membership row whose DATA1 matches a group name. Both send their
 * operations in batches through applyBatch and report progress to a ProgressListener. getContacts
 * exports every non-deleted raw contact as a JSON array of flat key/value objects. The Field enums
 * supply the column names, and getType with the key/type mappers translates between item keys and
 * provider types in both directions.
 */
package jp.selrerex.common.async;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.util.StringUtils;

/**
 * Instances carry only the account and resolver given to the package-private constructor; no
 * method reassigns either, and MAXSIZE bounds each batch.
 */
public class ContactBookHelper implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * MAXSIZE
     */
    private static final int MAXSIZE = 25;

    /**
     * resolver
     */
    private final WeakReference<ContentResolver> resolver;

    /**
     * オブジェクトの account
     */
    private Account account;

    /**
     * コンストラクタ
     *
     * @param account  指定アカウント
     * @param resolver ContentResolver
     */
    ContactBookHelper(final Account account, final ContentResolver resolver) {
        // A null account is allowed: raw contacts and groups then get null account columns, and
        // the two-argument isExistGroup adds no account filter.
        this.account = account;
        // Only a weak reference is kept, so each method reads the resolver through get() at the
        // moment it runs.
        this.resolver = new WeakReference<>(resolver);
    }

    /**
     * リストを適用する.
     *
     * @param list list
     * @return true:成功
     * @throws OperationApplicationException OperationApplicationException
     * @throws RemoteException               RemoteException
     */
    private boolean applyBatch(final ArrayList<ContentProviderOperation> list)
            throws OperationApplicationException, RemoteException {
        // An empty list skips the provider call and counts as success; insertUser and deleteUser
        // both end with a final call that may be empty, e.g. deleteUser with exactly 50 rows.
        if (list.size() == 0) {
            return true;
        }
        // All operations go to the contacts authority in one call, so index back-references inside
        // list resolve against this same batch.
        final ContentProviderResult[] results = this.resolver.get().applyBatch(ContactsContract.AUTHORITY, list);
        // Success means one result per operation; exceptions from the provider propagate to the
        // caller instead of giving false.
        return results.length == list.size();
    }

    /**
     * 条件に合うグループが存在するかどうか.
     *
     * @param groupId groupId
     * @param title   title
     * @param account account
     * @return ある:true ない:false
     */
    private boolean existGroup(final @Nullable String groupId,
                               final @Nullable String title,
                               final @Nullable Account account) {
        // The base filter keeps rows that are not deleted and are visible; each non-null argument
        // appends one more condition.
        String query = "deleted=?" + " and " + "group_visible=?";
        // Parameters must follow placeholder order: the two base values first, then id, title,
        // account type and account name in the order they are appended.
        final ArrayList<String> params =
                new ArrayList<>(Arrays.asList("0", "1"));

        if (groupId != null) {
            query += " and " + ContactsContract.Groups._ID + "=?";
            params.add(groupId);
        }

        if (title != null) {
            query += " and " + ContactsContract.Groups.TITLE + "=?";
            params.add(title);
        }

        // An account adds two placeholders, type then name, matching the two parameters added
        // right after.
        if (account != null) {
            query += " and "
                    + ContactsContract.Groups.ACCOUNT_TYPE + "=?"
                    + " and "
                    + ContactsContract.Groups.ACCOUNT_NAME + "=?";
            params.add(account.type);
            params.add(account.name);

        }

        // No projection or sort order is needed, because only the row count is used.
        final Cursor cursor = this.resolver.get().query(
                ContactsContract.Groups.CONTENT_URI,
                null,
                query,
                params.toArray(new String[params.size()]),
                null);

        // A null cursor from the provider is treated as "no such group".
        if (cursor == null) {
            return false;
        } else {
            // Any matching row means the group exists; the cursor is closed before returning.
            final boolean result = cursor.getCount() > 0;
            cursor.close();
            return result;
        }
    }

    /**
     * 会社の ContentOperation を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @param value                 値
     * @return データ
     */
    private ContentProviderOperation getCompanyOperation(
            final int rawContactInsertIndex,
            final HashMap<CompanyField, Object> value) {
        // Every Data insert starts from getInsertBuilder so it is linked to the raw contact at
        // rawContactInsertIndex, then sets the MIME type for its kind.
        final ContentProviderOperation.Builder builder =
                getInsertBuilder(rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization
                                        .CONTENT_ITEM_TYPE);
        // Each non-null entry becomes one column, with key.name as the Organization column, e.g.
        // department goes to the DEPARTMENT column; null values are left out.
        for (final CompanyField key : value.keySet()) {
            if (value.get(key) != null) {
                builder.withValue(key.name, value.get(key));
            }
        }
        return builder.build();
    }

    /**
     * プログラム key からメールの key を取得する.
     *
     * @param type プログラム key
     * @return 主要な key
     */
    private String getEmailKeyByType(final int type) {
        // Maps provider email types to export keys (home to email.1, work to email.2, mobile to
        // email.3); getTypeByEmailKey is the reverse. Other types give an empty key, which
        // getContacts treats as "skip this row".
        switch (type) {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                return "email.1";
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                return "email.2";
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                return "email.3";
            default:
                return "";
        }
    }

    /**
     * メールアドレスの ContentOperation を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @param value                 値
     * @return データ
     */
    private ContentProviderOperation getEmailOperation(
            final int rawContactInsertIndex,
            final HashMap<EmailField, Object> value) {
        // Same shape as getCompanyOperation with the Email MIME type; insertUser passes exactly
        // the address and its type code.
        final ContentProviderOperation.Builder builder =
                getInsertBuilder(rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        for (final EmailField key : value.keySet()) {
            if (value.get(key) != null) {
                builder.withValue(key.name, value.get(key));
            }
        }
        return builder.build();
    }

    /**
     * グループ情報の ContentOperation を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @param groupRowId            groupRowId
     * @return データ
     */
    private ContentProviderOperation getGroupOperation(
            final int rawContactInsertIndex,
            final String groupRowId) {
        // The membership row stores groupRowId in DATA1; insertUser passes the group name here,
        // the same value deleteUser matches DATA1 against.
        return getInsertBuilder(rawContactInsertIndex)
                .withValue(
                        ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE,
                        ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.Data.DATA1, groupRowId)
                .build();
    }

    /**
     * ContentProviderOperation.Builder を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @return ContentProviderOperation.Builder
     */
    private ContentProviderOperation.Builder getInsertBuilder(
            final int rawContactInsertIndex) {
        // The back-reference fills RAW_CONTACT_ID with the id produced by the operation at that
        // index in the same batch, so the index must point at a getRawContactsOperation entry
        // already in the list.
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.Data.RAW_CONTACT_ID,
                        rawContactInsertIndex);
    }

    /**
     * 名前の ContentOperation を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @param value                 値
     * @return データ
     */
    private ContentProviderOperation getNameOperation(
            final int rawContactInsertIndex,
            final HashMap<NameField, String> value) {
        // Keys are NameField columns: display name, family and given names, and their phonetic
        // variants.
        final ContentProviderOperation.Builder builder =
                getInsertBuilder(rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName
                                        .CONTENT_ITEM_TYPE);
        for (final NameField key : value.keySet()) {
            if (value.get(key) != null) {
                builder.withValue(key.name, value.get(key));
            }
        }
        return builder.build();
    }

    /**
     * 備考の ContentOperation を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @param value                 値
     * @return データ
     */
    private ContentProviderOperation getNoteOperation(
            final int rawContactInsertIndex,
            final HashMap<NoteField, Object> value) {
        // The map holds at most the single note column.
        final ContentProviderOperation.Builder builder =
                getInsertBuilder(rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Note
                                        .CONTENT_ITEM_TYPE);
        for (final NoteField key : value.keySet()) {
            if (value.get(key) != null) {
                builder.withValue(key.name, value.get(key));
            }
        }
        return builder.build();
    }

    /**
     * 組織の種類を取得する.自分は勤務先
     *
     * @return 種類
     */
    private int getOrganizationType() {
        // Fixed work type that insertUser adds to every organization row it writes.
        return ContactsContract.CommonDataKinds.Organization.TYPE_WORK;
    }

    /**
     * プログラム key から電話の key を取得する.
     *
     * @param type プログラム key
     * @return 主要な key
     */
    private String getPhoneKeyByType(final int type) {
        // Maps provider phone types to export keys: home to phone.1, work to phone.2, mobile to
        // phone.3, work fax to fax; getTypeByPhoneKey reverses it. Any other type yields an empty
        // key and getContacts drops the row.
        switch (type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return "phone.1";
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return "phone.3";
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return "phone.2";
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return "fax";
            default:
                return "";
        }
    }

    /**
     * 住所の ContentOperation を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @param value                 値
     * @return データ
     */
    private ContentProviderOperation getPostalOperation(
            final int rawContactInsertIndex,
            final HashMap<PostalField, Object> value) {
        // Keys are PostalField columns; insertUser always adds the type column before calling
        // this.
        final ContentProviderOperation.Builder builder =
                getInsertBuilder(rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal
                                        .CONTENT_ITEM_TYPE);
        for (final PostalField key : value.keySet()) {
            if (value.get(key) != null) {
                builder.withValue(key.name, value.get(key));
            }
        }
        return builder.build();
    }

    /**
     * 住所の種類を取得する.勤務先
     *
     * @return 種類
     */
    private int getPostalType() {
        // Fixed work type for every postal row written by insertUser.
        return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK;
    }

    /**
     * RawContacts の ContentOperation を取得する.
     *
     * @return データ
     */
    private ContentProviderOperation getRawContactsOperation() {
        // This insert produces the raw contact id that the following Data operations reference by
        // their index in the batch.
        final ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI);

        final String accountType;
        final String accountName;
        // Without an account, both account columns are set explicitly to null.
        if (this.account != null) {
            accountType = this.account.type;
            accountName = this.account.name;
        } else {
            accountType = null;
            accountName = null;
        }

        return builder
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                .build();
    }

    /**
     * TEL の ContentOperation を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @param value                 値
     * @return データ
     */
    private ContentProviderOperation getTelOperation(
            final int rawContactInsertIndex,
            final HashMap<PhoneField, Object> value) {
        // The map holds the number and the type code from getTypeByPhoneKey.
        final ContentProviderOperation.Builder builder =
                getInsertBuilder(rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        for (final PhoneField key : value.keySet()) {
            if (value.get(key) != null) {
                builder.withValue(key.name, value.get(key));
            }
        }
        return builder.build();
    }

    /**
     * メールアドレスの key からプログラム key を取得する.
     *
     * @param key key
     * @return プログラム key
     */
    private int getTypeByEmailKey(final String key) {
        // Reverse of getEmailKeyByType; an unknown key gives 0. insertUser calls it only for keys
        // that getType classed as email, so 0 is not reached from there.
        switch (key) {
            case "email.1":
                return ContactsContract.CommonDataKinds.Email.TYPE_HOME;
            case "email.2":
                return ContactsContract.CommonDataKinds.Email.TYPE_WORK;
            case "email.3":
                return ContactsContract.CommonDataKinds.Email.TYPE_MOBILE;
            default:
                return 0;
        }
    }

    /**
     * TEL の key からプログラム key を取得する.
     *
     * @param key key
     * @return プログラム key
     */
    private int getTypeByPhoneKey(final String key) {
        // Reverse of getPhoneKeyByType; an unknown key gives 0, which insertUser never reaches
        // because getType admits only these four phone keys.
        switch (key) {
            case "phone.1":
                return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
            case "phone.2":
                return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
            case "phone.3":
                return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
            case "fax":
                return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
            default:
                return 0;
        }
    }

    /**
     * URL の ContentOperation を取得する.
     *
     * @param rawContactInsertIndex rawContactInsertIndex
     * @param value                 値
     * @return データ
     */
    private ContentProviderOperation getUrlOperation(
            final int rawContactInsertIndex,
            final HashMap<UrlField, Object> value) {
        // The map holds the URL and the homepage type from getUrlType.
        final ContentProviderOperation.Builder builder =
                getInsertBuilder(rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Website
                                        .CONTENT_ITEM_TYPE);
        for (final UrlField key : value.keySet()) {
            if (value.get(key) != null) {
                builder.withValue(key.name, value.get(key));
            }
        }
        return builder.build();
    }

    /**
     * URLの種類を取得する.ホームページ
     *
     * @return 種類
     */
    private int getUrlType() {
        // Homepage is the only website type that insertUser writes and the only one getContacts
        // exports.
        return ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE;
    }

    /**
     * 空のデータはいれない.
     *
     * @param contact         連絡先
     * @param key             表示用Key（入力項目名）
     * @param value           テキスト文字列
     * @throws JSONException JSONException
     */
    private void putData(
            final JSONObject contact,
            final @NonNull String key,
            final @NonNull String value)
            throws JSONException {
        // Skips the enum constant named type, so the type column of organization and postal rows
        // never appears as a JSON key.
        if (key.equals("type")) {
            return;
        }

        // Values that StringUtils.isEmpty accepts are not written; a non-empty value overwrites
        // any earlier value for the same key in this contact.
        if (!StringUtils.isEmpty(value)) {
            contact.put(key, value);
        }
    }

    /**
     * グループ名を新規作成する.
     *
     * @param title タイトル
     * @return 新規グループURI
     */
    public Uri createGroup(final @NonNull String title) {
        // Builds a visible group row titled title under the helper's account, or with null account
        // columns when there is none.
        final ContentValues values = new ContentValues();
        values.put(ContactsContract.Groups.TITLE, title);
        values.put(ContactsContract.Groups.GROUP_VISIBLE,
                Boolean.valueOf(true));
        if (this.account != null) {
            values.put(ContactsContract.Groups.ACCOUNT_TYPE, this.account.type);
            values.put(ContactsContract.Groups.ACCOUNT_NAME, this.account.name);
        } else {
            values.putNull(ContactsContract.Groups.ACCOUNT_TYPE);
            values.putNull(ContactsContract.Groups.ACCOUNT_NAME);
        }
        // Returns the provider's URI for the new row, which can be null if the insert fails.
        return this.resolver.get()
                .insert(ContactsContract.Groups.CONTENT_URI, values);
    }

    /**
     * グループ内の連絡先を削除する.
     *
     * @param groupName        グループ名
     * @param progressListener 残りと合計数の取得
     * @return true:正常に処理が行われた
     * @throws OperationApplicationException OperationApplicationException
     * @throws RemoteException               RemoteException
     */
    public boolean deleteUser(
            final @NonNull String groupName,
            final @NonNull ProgressListener progressListener)
            throws OperationApplicationException, RemoteException {
        // Only the raw contact id is needed from each membership row.
        final String[] columns = new String[]{
                ContactsContract.Data.RAW_CONTACT_ID
        };
        // Order matches the placeholders: DATA1 first, then the MIME type.
        final String[] selection = new String[]{groupName,
                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE};

        // Collects RAW_CONTACT_ID from every group membership Data row whose DATA1 equals
        // groupName. Each matching row becomes one delete operation.
        final Cursor cursor = this.resolver.get().query(
                ContactsContract.Data.CONTENT_URI, columns,
                ContactsContract.Data.DATA1 + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                selection, null);
        // A null cursor reports failure before any progress is sent.
        if (cursor == null) {
            return false;
        }

        try {
            final ArrayList<ContentProviderOperation> list =
                    new ArrayList<>(MAXSIZE);
            // i counts rows queued so far and is incremented after the batch check, so progress
            // reported inside the loop uses i + 1.
            int i = 0;
            boolean result = true; // バッチ適用の結果
            // max is the total number of membership rows, first reported as progress(0, max).
            final int max = cursor.getCount();
            progressListener.progress(i, max);
            while (cursor.moveToNext()) {
                // Each delete targets the raw contact row itself by _ID, not just its membership
                // row.
                final String rawConstactId = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                final String[] Arguments = new String[]{rawConstactId};
                final ContentProviderOperation operation =
                        ContentProviderOperation
                                .newDelete(ContactsContract.RawContacts.CONTENT_URI)
                                .withSelection(
                                        ContactsContract.RawContacts._ID + "=?",
                                        Arguments).build();
                list.add(operation);

                // Every 25 queued deletes go out as one batch; e.g. with 60 rows, batches are sent
                // at rows 25 and 50 with progress 25 and 50, and the last 10 after the loop with
                // progress(60, 60).
                if (list.size() % MAXSIZE == 0) {
                    result = applyBatch(list);

                    // Cleared after each batch so the next batch holds only new operations.
                    list.clear();

                    if (result) {
                        progressListener.progress(i + 1, max);
                    } else {
                        // A failed batch stops the run; raw contacts deleted by earlier batches
                        // stay deleted, and the finally block still closes the cursor.
                        return false;
                    }
                }
                i++;
            }
            // Sends the remainder, possibly empty, which applyBatch treats as success.
            result = applyBatch(list);

            // Here i equals the row count, so the final report is (max, max).
            progressListener.progress(i, max);

            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * すべて取得
     *
     * @return 取得結果 / 取得できない場合、null
     * @throws JSONException JSONException
     */
    public String getContacts() throws JSONException {
        // Lists every raw contact not marked deleted, across all accounts, since this query does
        // not filter by the helper's account.
        final Cursor cursor = this.resolver.get().query(
                ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.DELETED + "=?",
                new String[]{"0"},
                null);
        if (cursor == null) {
            return null;
        }

        final JSONArray result = new JSONArray();
        while (cursor.moveToNext()) {
            final String contactId = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.RawContacts._ID));
            // Reads all Data rows of this raw contact with every column, so each Field enum column
            // can be looked up by name.
            final Cursor person = this.resolver.get().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.RAW_CONTACT_ID + " = ?",
                    new String[]{contactId},
                    null);
            // A raw contact whose data query returns null is left out of the result.
            if (person == null) {
                continue;
            }

            // One flat JSON object per raw contact; keys come from enum constant names or the
            // phone, email and url keys, so two rows of the same kind overwrite each other and the
            // later row wins.
            final JSONObject contacts = new JSONObject();
            while (person.moveToNext()) {
                final String key;
                String value;

                // A continue inside this switch moves to the next Data row; a break reaches the
                // single put below, used by url, phone and email rows.
                switch (person.getString(person.getColumnIndex(
                        ContactsContract.Data.MIMETYPE))) {
                    case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                        // Copies every StructuredName column under its constant name, e.g. the
                        // family name column as lastname.
                        for (final NameField nameType : NameField.values()) {
                            final String data = person.getString(person.getColumnIndex(nameType.name));
                            putData(contacts, nameType.toString(), data);
                        }
                        continue;
                    case ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE:
                        // Postal columns are copied the same way; putData drops the type column.
                        for (final PostalField postalType : PostalField.values()) {
                            final String data = person.getString(person.getColumnIndex(postalType.name));
                            putData(contacts, postalType.toString(), data);
                        }
                        continue;
                    case ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE:
                        for (final CompanyField organizationType : CompanyField.values()) {
                            final String data = person.getString(person.getColumnIndex(organizationType.name));
                            putData(contacts, organizationType.toString(), data);
                        }
                        continue;
                    case ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE:
                        for (final NoteField noteType : NoteField.values()) {
                            final String data = person.getString(person.getColumnIndex(noteType.name));
                            putData(contacts, noteType.toString(), data);
                        }
                        continue;
                    case ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE:
                        // Only homepage URLs with a value are kept, stored under url.
                        final int urlType = person.getInt(person.getColumnIndex(UrlField.type.name));
                        value = person.getString(person.getColumnIndex(UrlField.url.name));
                        if ((urlType == getUrlType()) && (!StringUtils.isEmpty(value))) {
                            key = UrlField.url.toString();
                        } else {
                            continue;
                        }
                        break;
                    case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
                        final int phoneType = person.getInt(person.getColumnIndex(PhoneField.type.name));
                        value = person.getString(person.getColumnIndex(PhoneField.phone.name));
                        // The type decides the key; e.g. a mobile number becomes phone.3, while
                        // types without a mapping give an empty key and the row is skipped.
                        key = getPhoneKeyByType(phoneType);
                        if ((StringUtils.isEmpty(key)) || (StringUtils.isEmpty(value))) {
                            continue;
                        }
                        // Whitespace is stripped, so "03 1234 5678" is exported as "0312345678".
                        value = value.replaceAll("\\s", "");
                        break;
                    case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:
                        final int emailType = person.getInt(person.getColumnIndex(EmailField.type.name));
                        value = person.getString(person.getColumnIndex(EmailField.email.name));
                        // Same rule as phone: home, work and mobile map to email.1 to email.3, and
                        // anything else is skipped.
                        key = getEmailKeyByType(emailType);
                        if ((StringUtils.isEmpty(key)) || (StringUtils.isEmpty(value))) {
                            continue;
                        }
                        break;
                    // Other MIME types, such as group membership rows, are ignored.
                    default:
                        continue;
                }
                // A plain put, so a later url, phone or email row with the same key replaces the
                // earlier one.
                contacts.put(key, value);
            }
            // Added even when no key was written, so a raw contact with no exportable data appears
            // as {}.
            result.put(contacts);
            person.close();
        }
        cursor.close();

        // Returns null rather than an empty array when nothing was added, e.g. when there are no
        // raw contacts at all.
        if (result.length() == 0) {
            return null;
        }
        return result.toString();
    }

    /**
     * グループを新規作成し、そのURIを取得する.
     *
     * @param title グループ名
     * @return 新規グループURI
     */
    public Uri getGroup(final @NonNull String title) {
        // Inserts a new group with the same values as createGroup; it does not look up an existing
        // group first.
        final ContentValues values = new ContentValues();
        values.put(ContactsContract.Groups.TITLE, title);
        values.put(ContactsContract.Groups.GROUP_VISIBLE,
                Boolean.valueOf(true));
        if (this.account != null) {
            values.put(ContactsContract.Groups.ACCOUNT_TYPE, this.account.type);
            values.put(ContactsContract.Groups.ACCOUNT_NAME, this.account.name);
        } else {
            values.putNull(ContactsContract.Groups.ACCOUNT_TYPE);
            values.putNull(ContactsContract.Groups.ACCOUNT_NAME);
        }
        return this.resolver.get()
                .insert(ContactsContract.Groups.CONTENT_URI, values);
    }

    /**
     * プログラム key からタイプを取得する.
     *
     * @param key key
     * @return プログラム key
     */
    public ContactType getType(final String key) {
        // Classifies an item key by kind of data. For name, organization, postal and note, the
        // keys equal the Field enum constant names, which insertUser relies on when it calls
        // valueOf; type is not listed, so items cannot set it.
        switch (key) {
            case "displayname":
            case "lastname":
            case "firstname":
            case "lastnameKana":
            case "firstnameKana":
                return ContactType.NAME;
            case "company":
            case "companyKana":
            case "department":
            case "position":
                return ContactType.ORGANIZATION;
            case "postalcode":
            case "state":
            case "city":
            case "street":
                return ContactType.POSTAL;
            case "note":
                return ContactType.NOTE;
            case "url":
                return ContactType.URL;
            case "phone.1":
            case "phone.2":
            case "phone.3":
            case "fax":
                return ContactType.PHONE;
            case "email.1":
            case "email.2":
            case "email.3":
                return ContactType.EMAIl;
            default:
                // Unknown keys give NONE, and insertUser drops such items.
                return ContactType.NONE;
        }
    }

    /**
     * 連絡先を登録する.
     *
     * @param groupName        グループ名
     * @param contacts         連絡先情報
     * @param progressListener 残りと合計数の取得
     * @return true:正常に処理が行われた
     * @throws OperationApplicationException OperationApplicationException
     * @throws RemoteException               RemoteException
     */
    public boolean insertUser(
            final @NonNull String groupName,
            final @NonNull List<AddressRecord> contacts,
            final @NonNull ProgressListener progressListener)
            throws OperationApplicationException, RemoteException {

        // Holds the operations of up to 25 counted records between batches.
        final ArrayList<ContentProviderOperation> list = new ArrayList<>();
        final int max = contacts.size();
        int i = 0;
        // Progress starts at (0, max), where max is the number of records.
        progressListener.progress(i, max);

        for (final AddressRecord contact : contacts) {
            // Fresh maps for each record: single-valued kinds share one map, while url, phone and
            // email get one map per item.
            final HashMap<NameField, String> nameMap = new HashMap<>();
            final HashMap<NoteField, Object> noteMap = new HashMap<>();
            final HashMap<CompanyField, Object> companyMap = new HashMap<>();
            final HashMap<PostalField, Object> postalMap = new HashMap<>();

            final ArrayList<HashMap<UrlField, Object>> urlMapList =
                    new ArrayList<>();
            final ArrayList<HashMap<PhoneField, Object>> telMapList =
                    new ArrayList<>();
            final ArrayList<HashMap<EmailField, Object>> emailMapList =
                    new ArrayList<>();

            final List<AddressItem> dataList = contact.getItems();
            // Records without an item list add nothing and are not counted in i, so the final
            // progress can stay below max.
            if (dataList == null) {
                continue;
            }

            for (final AddressItem data : dataList) {
                // An item is used only if both its key and its text value are non-empty.
                if (!StringUtils.isEmpty(data.getMean()) && !StringUtils.isEmpty(data.getTextValue())) {
                    final ContactType key = getType(data.getMean());

                    switch (key) {
                        case NAME:
                            // valueOf cannot fail here, because getType returned NAME only for
                            // NameField constant names; a repeated key overwrites the earlier
                            // value.
                            nameMap.put(NameField.valueOf(data.getMean()),
                                    data.getTextValue());
                            break;
                        case ORGANIZATION:
                            companyMap
                                    .put(CompanyField.valueOf(data.getMean()), data.getTextValue());
                            break;
                        case POSTAL:
                            postalMap
                                    .put(PostalField.valueOf(data.getMean()), data.getTextValue());
                            break;
                        case NOTE:
                            noteMap.put(NoteField.valueOf(data.getMean()), data.getTextValue());
                            break;
                        case URL:
                            final HashMap<UrlField, Object> urlMap = new HashMap<>();
                            urlMap.put(UrlField.url, data.getTextValue());
                            urlMap.put(UrlField.type, getUrlType());
                            urlMapList.add(urlMap);
                            break;
                        case PHONE:
                            final HashMap<PhoneField, Object> telMap =
                                    new HashMap<>();
                            telMap.put(PhoneField.phone, data.getTextValue());
                            // The type code comes from the key, e.g. phone.2 gives TYPE_WORK.
                            telMap.put(PhoneField.type,
                                    getTypeByPhoneKey(data.getMean()));
                            telMapList.add(telMap);
                            break;
                        case EMAIl:
                            final HashMap<EmailField, Object> emailMap =
                                    new HashMap<>();
                            emailMap.put(EmailField.email, data.getTextValue());
                            emailMap.put(EmailField.type,
                                    getTypeByEmailKey(data.getMean()));
                            emailMapList.add(emailMap);
                            break;
                        default:
                            break;
                    }
                }
            }

            // Index of this record's raw contact insert within the current batch, which later
            // operations back-reference. Example: a record with a last name, one phone and one
            // email fills indices 0 to 4 (raw contact, group, name, phone, email), and the next
            // record gets insertId 5.
            final int insertId = list.size();
            list.add(getRawContactsOperation());
            // Every counted record gets a membership row, even if none of its items were usable.
            list.add(getGroupOperation(insertId, groupName));
            if (nameMap.size() > 0) {
                list.add(getNameOperation(insertId, nameMap));
            }
            if (noteMap.size() > 0) {
                list.add(getNoteOperation(insertId, noteMap));
            }
            if (companyMap.size() > 0) {
                // The work type is added only when at least one organization field is present, so
                // the type alone never creates an organization row.
                companyMap.put(CompanyField.type, getOrganizationType());
                list.add(getCompanyOperation(insertId, companyMap));
            }
            if (postalMap.size() > 0) {
                // Same rule for postal rows: the type is added only alongside real address fields.
                postalMap.put(PostalField.type, getPostalType());
                list.add(getPostalOperation(insertId, postalMap));
            }
            for (final HashMap<UrlField, Object> urlMap : urlMapList) {
                list.add(getUrlOperation(insertId, urlMap));
            }
            for (final HashMap<PhoneField, Object> telMap : telMapList) {
                list.add(getTelOperation(insertId, telMap));
            }
            for (final HashMap<EmailField, Object> emailMap : emailMapList) {
                list.add(getEmailOperation(insertId, emailMap));
            }

            i++;
            // A batch is sent after every 25 counted records, and clearing list restarts insert
            // indices at 0; e.g. 60 records send batches at 25 and 50, then the last 10 after the
            // loop.
            if (i % MAXSIZE == 0) {
                // A copy is passed, so the clear below does not touch the list handed to the
                // provider.
                final boolean result = applyBatch(new ArrayList<>(list));

                list.clear();

                if (result) {
                    progressListener.progress(i, max);
                } else {
                    // Records sent in earlier batches remain inserted when a later batch fails.
                    return false;
                }
            }
        }
        // Sends the rest; an empty list counts as success.
        final boolean result = applyBatch(list);

        progressListener.progress(i, max);
        return result;
    }

    /**
     * グループIDが存在するかどうか.
     *
     * @param groupId groupId
     * @return ある:true ない:false
     */
    public boolean isExistGroup(
            final @NonNull String groupId) {
        // Checks only the id, visibility and deleted flag, with no title or account filter.
        return existGroup(groupId, null, null);
    }


    /**
     * 既に登録されているグループか、再度問い合わせる.
     *
     * @param groupId groupId
     * @param title   title
     * @return ある:true ない:false
     */
    public boolean isExistGroup(
            final @NonNull String groupId, final @NonNull String title) {
        // Also matches the title and, when the helper has an account, its type and name.
        return existGroup(groupId, title, this.account);
    }
}
