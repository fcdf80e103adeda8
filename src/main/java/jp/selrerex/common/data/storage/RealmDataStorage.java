/*
 * Keeps LocalFileRecord rows in the default Realm behind a lazily created single instance,
 * offering delete, lookup, count, insert and rename operations. Each method opens the Realm, runs
 * its query and closes the Realm in finally, so reads hand back copies detached with copyFromRealm
 * rather than live objects. Writes run between beginTransaction and commitTransaction. Exceptions
 * are rethrown, some of them after being logged. Lists for one provider are sorted by the field
 * and direction that FileSortingConditional supplies.
 */
package jp.selrerex.common.data.storage;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.localfile.sorting.FileSortingConditional;
import jp.selrerex.common.data.service.ServiceItem;

public class RealmDataStorage {

    private final String TAG = "REALM_DATA_STORAGE";
    private static final String PDF = ".pdf";

    /**
     * Holds the single instance that getInstance() creates on its first call and returns every
     * time after.
     */
    private static RealmDataStorage Instance = null;

    private RealmDataStorage() {
    }

    private void closeRealm(Realm realm) {
        if(realm != null) {
            realm.close();
        }
    }

    public static RealmDataStorage getInstance() {
        if(Instance == null) {
            Instance = new RealmDataStorage();
        }

        return Instance;
    }

    // Returns a file name that is not yet used for the provider, appending "(n)" when needed.
    private static String getName(String name, Realm realm, int copies, int providerNo) {
        // With copies at 0 the result is name plus .pdf; otherwise the count goes in parentheses.
        // For "scan", where scan.pdf and scan(1).pdf already exist under the provider, the calls
        // go 0, 1, 2 and return scan(2).pdf.
        String result = copies == 0 ? name + PDF : name + "("+ copies + ")" + PDF;
        RealmResults<LocalFileRecord> item = realm.where(LocalFileRecord.class)
                .equalTo("name", result)
                .equalTo("providerNo", providerNo)
                .findAll();

        // Recursion moves one copy number higher until no record with that name exists for the
        // same provider. Records of other providers do not count.
        if(item != null && item.isEmpty() == false) {
            return getName(name, realm, copies + 1, providerNo);
        }

        return result;
    }

    private Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * Deletes every record whose provider number differs from all the given items, keeping only
     * the listed providers' records. With an empty list no condition is added and every record is
     * deleted. The returned list is always empty.
     */
    public List<String> del(List<ServiceItem> serviceItems) {
        List<String> result = new ArrayList<>();
        Realm realm = getRealm();

        try {
            RealmQuery<LocalFileRecord> query = realm.where(LocalFileRecord.class);
            for(ServiceItem item : serviceItems) {
                // Chained notEqualTo conditions are ANDed, so a record survives if its provider
                // matches any single item.
                query = query.notEqualTo("providerNo", item.getProviderNo());
            }

            RealmResults<LocalFileRecord> item = query.findAll();
            realm.beginTransaction();
            item.deleteAllFromRealm();
            realm.commitTransaction();

        }catch (Exception e) {
            throw e;

        }finally {
            closeRealm(realm);
        }

        return result;
    }

    public void del(HashMap<String, Boolean> checkedItems) {
        Realm realm = getRealm();

        try {
            for (Map.Entry<String, Boolean> entry : checkedItems.entrySet()) {
                // Only ids mapped to true are deleted. Each id is removed in its own transaction,
                // so earlier deletions stay committed if a later one throws.
                if (entry.getValue() == true) {
                    String key = entry.getKey();

                    RealmResults<LocalFileRecord> item = realm.where(LocalFileRecord.class).equalTo("id", key).findAll();
                    if (item != null) {
                        realm.beginTransaction();
                        item.deleteAllFromRealm();
                        realm.commitTransaction();
                    }
                }
            }

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            throw e;

        }finally {
            closeRealm(realm);
        }
    }

    public void delAll(int providerNo) {
        Realm realm = getRealm();

        try {
            RealmResults<LocalFileRecord> item = realm.where(LocalFileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .sort(FileSortingConditional.getFileSort(), FileSortingConditional.getSort())
                    .findAll();

            if(item != null) {
                realm.beginTransaction();
                item.deleteAllFromRealm();
                realm.commitTransaction();
            }

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            throw e;

        }finally {
            closeRealm(realm);
        }
    }

    public void delExpired() {
        Realm realm = getRealm();

        try {
            // Removes records whose deadline is earlier than the current time; a deadline at the
            // current time or later is kept.
            RealmResults<LocalFileRecord> item = realm.where(LocalFileRecord.class)
                    .lessThan("deadline", new Date())
                    .findAll();

            realm.beginTransaction();
            item.deleteAllFromRealm();
            realm.commitTransaction();

        }catch (Exception e) {
            throw e;

        }finally {
            closeRealm(realm);
        }
    }

    public void deleteAll() {
        Realm realm = getRealm();

        try {
            RealmResults<LocalFileRecord> items = realm.where(LocalFileRecord.class).findAll();
            realm.beginTransaction();
            items.deleteAllFromRealm();
            realm.commitTransaction();

        }catch (Exception e) {
            throw e;

        }finally {
            closeRealm(realm);
        }
    }

    public LocalFileRecord get(String id) {
        Realm realm = Realm.getDefaultInstance();
        
        try {
            LocalFileRecord result = realm.where(LocalFileRecord.class)
                    .equalTo("id", id)
                    .findFirst();

            if (result != null) {
                // The record is copied out because a managed object can no longer be used once the
                // Realm is closed in finally.
                return realm.copyFromRealm(result);
            }

            return null;
            
        }catch (Exception e) {
            throw e;
            
        }finally {
            realm.close();
        }
    }

    public List<LocalFileRecord> getAll() {
        List<LocalFileRecord> result = new ArrayList<>();
        Realm realm = getRealm();
        
        try {
            RealmResults<LocalFileRecord> items = realm.where(LocalFileRecord.class).findAll();
            if(items != null) {
                result.addAll(realm.copyFromRealm(items));
            }

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            throw e;

        }finally {
            closeRealm(realm);
        }

        return result;
    }

    public List<LocalFileRecord> getAll(int providerNo) {
        List<LocalFileRecord> result = new ArrayList<>();
        Realm realm = getRealm();

        try {
            RealmResults<LocalFileRecord> items = realm.where(LocalFileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .sort(FileSortingConditional.getFileSort(), FileSortingConditional.getSort())
                    .findAll();

            if(items != null) {
                result.addAll(realm.copyFromRealm(items));
            }

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            throw e;

        }finally {
            closeRealm(realm);
        }

        return result;
    }
    
    public int getTotalFile(int providerNo) {
        Realm realm = Realm.getDefaultInstance();
        
        try {
            RealmResults<LocalFileRecord> result = realm.where(LocalFileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .findAll();

            if (result != null) {
                // Gives the number of the provider's records; an empty result also yields 0.
                return result.size();
            }

            return 0;
            
        }catch (Exception e) {
            throw e;
            
        }finally {
            realm.close();
        }
    }

    public long getTotalSize( int providerNo) {
        Realm realm = Realm.getDefaultInstance();
        // The total starts at 0 and is kept in a long, so a provider with no records gives 0 and a
        // large sum of sizes has room to grow.
        long totalSize = 0;
        
        try {
            RealmResults<LocalFileRecord> result = realm.where(LocalFileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .findAll();

            if (result != null) {
                for(LocalFileRecord item : result) {
                    totalSize = totalSize + item.getSize();
                }

            }

        }catch (Exception e) {
            throw e;

        }finally {
            realm.close();
        }

        return totalSize;
    }

    public void set(LocalFileRecord item) {
        Realm realm = getRealm();

        try {
            realm.beginTransaction();
            // copyToRealm stores a managed copy, and the caller's object is not bound to the Realm
            // that closes afterwards.
            realm.copyToRealm(item);
            realm.commitTransaction();

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            throw e;

        }finally {
            closeRealm(realm);
        }
    }

    /**
     * Renames records by id, then returns a detached, sorted copy of the provider's records, so
     * the caller receives the list with the new names.
     */
    public List<LocalFileRecord> update(List<FileItem> transforms, int providerNo) {
        List<LocalFileRecord> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        try {
            for(int i = 0; i < transforms.size(); i++) {
                // The extension is always added; a new name of "report" is stored as report.pdf.
                String name = transforms.get(i).getNewName() + PDF;
                LocalFileRecord item = realm.where(LocalFileRecord.class).equalTo("id", transforms.get(i).getId()).findFirst();
                if(item != null) {
                    // Ids that are not found are skipped, and each rename is committed in its own
                    // transaction.
                    realm.beginTransaction();
                    item.setName(name);
                    realm.commitTransaction();
                }
            }

            // The provider filter is applied only after renaming, so a renamed record that belongs
            // to another provider is updated but not returned.
            RealmResults<LocalFileRecord> items = realm.where(LocalFileRecord.class)
                    .equalTo("providerNo", providerNo)
                    .sort(FileSortingConditional.getFileSort(), FileSortingConditional.getSort())
                    .findAll();

            if(items != null) {
                result.addAll(realm.copyFromRealm(items));
            }

        }catch (Exception e) {
            throw e;

        }finally {
            realm.close();
        }

        return result;
    }
}
