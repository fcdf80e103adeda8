package jp.selrerex.common.data.storage;

/**
 * アプリケーションのRealmスキーママイグレーション
 */
public class AppRealmMigration extends StorageMigration {
}
