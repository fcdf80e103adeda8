/*
 * A Realm migration hook whose migrate method leaves the DynamicRealm unchanged for every old and
 * new version pair.
 */
package jp.selrerex.common.data.storage;

import io.realm.DynamicRealm;
import jp.selrerex.common.data.storage.RealmMigration;

public class StorageMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
