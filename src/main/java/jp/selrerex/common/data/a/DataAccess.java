package jp.selrerex.common.data.a;

/**
 * ログイン(ユーザー認証)のAPI
 */
public interface DataAccess extends jp.selrerex.common.data.access.DataAccess {
}
