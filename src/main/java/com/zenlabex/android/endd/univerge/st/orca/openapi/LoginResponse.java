/*
 * Carries the outcome of a login attempt, a success flag and an int error code, as a binder return
 * value. It also defines the error code values: 0 for success and negative codes for each failure
 * kind. writeToParcel and the Parcel constructor move the flag first, as a one-element boolean
 * array, and then the code.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ログイン情報(戻り値用のDTOクラス)
 * 
 * ログイン情報の保持を行うためのクラスである。<br>
 * <br>
 */
public class LoginResponse implements Parcelable {
	// 定数
	/**
	 * OrcaAPIエラータイプ(成功)
	 */
	public static final int SUCCESS = 0;
	/**
	 * OrcaAPIエラータイプ(エラー)
	 */
	public static final int ERROR = -1;
	/**
	 * OrcaAPIエラータイプ(セッションエラー)
	 */
	public static final int ERROR_SESSION = -100;
	/**
	 * OrcaAPIエラータイプ(サポート外API)
	 */
	public static final int ERROR_UNSUPPORTED_API = -200;
	/**
	 * OrcaAPIエラータイプ(ログインユーザIDエラー)
	 */
	public static final int ERROR_INVALID_LOGIN_ID = -300;
	/**
	 * OrcaAPIエラータイプ(パスワードエラー)
	 */
	public static final int ERROR_INVALID_PASSWORD = -301;
	/**
	 * OrcaAPIエラータイプ(プロファイルIDエラー)
	 */
	public static final int ERROR_INVALID_PROFILE_ID = -302;
	/**
	 * OrcaAPIエラータイプ(ログインユーザIDエラー)
	 */
	public static final int ERROR_INCORRECT_LOGIN_ID = -400;
	/**
	 * OrcaAPIエラータイプ(パスワードエラー)
	 */
	public static final int ERROR_INCORRECT_PASSWORD = -401;
	/**
	 * OrcaAPIエラータイプ(プロファイルIDエラー)
	 */
	public static final int ERROR_INCORRECT_PROFILE_ID = -402;
    //	Valueオブジェクト用フィールド(初期値を設定しておく。)
    /**
     * result. ログイン結果が設定される
     */
    public transient boolean mResult = false;
    /**
     * errorCode. エラーコードが格納される
     */
    public transient int mErrorCode = -1;

    /**
     * コンストラクタ。
     */
    public LoginResponse () {
        //	何もしない
    }

    /**
     * readBooleanArray needs an array of the written length, which writeToParcel keeps at one.
     */
    LoginResponse (Parcel in) {

        boolean[] booleans = new boolean[1];
        in.readBooleanArray(booleans);
        mResult = booleans[0];
        // The no-arg constructor leaves mErrorCode at -1, equal to ERROR, and mResult false, so an
        // unfilled response reads as a generic failure. Here both values come from the parcel
        // instead.
        mErrorCode = in.readInt();
    }

    public static final Parcelable.Creator<LoginResponse> CREATOR = new Parcelable.Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel (Parcel in) {
            return new LoginResponse(in);
        }
        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

    /**
     * Parcelableインタフェース実装 <br>
     * コンテンツに含まれる特殊オブジェクトのクラス、をビットマップ表現で返します
     *
     * @return 特殊なクラスが含まれない場合は、0を返します
     */
    public int describeContents () {

        return 0;
    }

    /**
     * Parcelableインタフェース実装 <br>
     * 指定された Parcel にオブジェクトの値を書き込みます
     *
     * @param  out Parcel型のインスタンス
     * @param flags このオブジェクトの戻り方法を指定するパラメータ
     */
    public void writeToParcel (Parcel out , int flags) {

        // Wrapping the boolean in an array matches readBooleanArray on the reading side. Writing
        // it any other way would change how many ints precede the error code and shift that read.
        out.writeBooleanArray(new boolean[] {mResult});
        out.writeInt(mErrorCode);
    }
}
