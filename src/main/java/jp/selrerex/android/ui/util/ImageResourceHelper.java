package jp.selrerex.android.ui.util;

/**
 * フォルダ種別、添付状態、ファイル名、サービスからアイコンのイメージリソースを取得します。
 * 取得処理は{@link FragmentModule}のものを使用します。
 */
public class ImageResourceHelper extends FragmentModule {
}
