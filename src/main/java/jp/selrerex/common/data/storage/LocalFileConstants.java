/*
 * Constants shared by local file storage. They cover preference keys, the Realm file name and
 * schema version, the default file name and time zone, result codes and an action file name.
 */
package jp.selrerex.common.data.storage;

/**
 * ローカルのデータ保存
 *
 */

public interface LocalFileConstants {
  public static final String  KEY_SERVICE_ACCOUNT      = "KEY_SERVICE_ACCOUNT";
  public static final String  KEY_SERVICE_ITEM         = "KEY_SERVICE_ITEM";
  public static final String  KEY_SERVICE_DUEDATE      = "viewDueDate";
  public static final String  KEY_SERVICE_TIMEZONE_DUEDATE   = "timeZone";
  public static final String  KEY_VIEW_TIME_LINE       = "viewTimeFile";
  public static final String  KEY_TOTAL_SIZE_FILE      = "totalSizeFile";
  public static final String  KEY_NUMBER_OF_FILE       = "numberOfFile";
  public static final String  KEY_OFFLINE_MODE         = "offlineMode";
  public static final String  REALM_NAME               = "sample.realm";
  public static final String  NO_TITLE                 = "notitle.pdf";
  public static final String  HOUR_IN_DAY              = "235959"; 
  /**
   * Result codes set on FileRecord by LocalFileStoreImpl.save. SUCCESS is set after the encrypted
   * file is written, and FAIL when any step throws.
   */
  public static final int     SUCCESS                  = 200;
  public static final int     FAIL                     = 500;
  public static final int     LOCAL_FILE               = 9000;
  public static final int     REALM_SCHEMA_VERSION     = 1;
  public static final String  TIME_ZONE_DEFAULT        = "Asia/Tokyo";
  public static final String  ACTION_LOCAL_FILE        = "LocalFile.do";
}
