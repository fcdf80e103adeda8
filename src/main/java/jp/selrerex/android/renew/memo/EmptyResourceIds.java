package jp.selrerex.android.renew.memo;

/**
 * 定義を持たないリソースIDクラスです。
 */
public final class EmptyResourceIds {

}
