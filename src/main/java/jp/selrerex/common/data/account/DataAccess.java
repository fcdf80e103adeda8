package jp.selrerex.common.data.account;

/**
 * ログイン(ユーザー認証)のAPI
 */
public interface DataAccess extends jp.selrerex.common.data.access.DataAccess {
}
