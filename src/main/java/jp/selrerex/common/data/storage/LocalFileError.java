package jp.selrerex.common.data.storage;

import android.support.annotation.StringRes;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;

public enum LocalFileError {
  /** オーバーサイズ */
  OVER_SIZE(StringRes2.local_file_over_size),
  /** オーバー数 */
  OVER_NUMBER(StringRes2.local_file_over_number),
  /** オーバー期限 */
  OVER_SERVICE(StringRes2.local_file_service_time_out),
  /** ファイル名前が無い状態 */
  NAME_EMPTY(StringRes2.local_file_name_emty),
  /** ファイル名は同じ */
  NAME_SAME(StringRes2.local_file_name_same),
  /** その他 */
  DEFAULT(StringRes2.local_file_save_error);

  public final String value;

  /**
   * Each message is resolved once, when the enum is first loaded, so SelrerexApplication must
   * already exist. Later resource changes are not picked up.
   */
  LocalFileError(@StringRes int id) {
    this.value = SelrerexApplication.getInstance().getString(id);
  }
}
