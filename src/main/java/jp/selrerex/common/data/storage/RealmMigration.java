package jp.selrerex.common.data.storage;

/**
 * ストレージのスキーママイグレーション
 */
public interface RealmMigration extends io.realm.RealmMigration {
}
