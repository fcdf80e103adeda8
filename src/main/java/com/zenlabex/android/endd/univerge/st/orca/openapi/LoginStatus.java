/*
 * Carries the login state code and the active profile's ID and name as a binder return value. The
 * Parcel constructor reads the three fields in exactly the order writeToParcel writes them.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ログイン状態情報(戻り値用のDTOクラス)
 * 
 * ログイン状態情報の保持を行うためのクラスである。<br>
 * <br>
 */
public class LoginStatus implements Parcelable {
    //	Valueオブジェクト用フィールド(初期値を設定しておく。)
    /**
     * ログイン状態
     */
    public transient int mLoginStatus = 0;
    /**
     * ActiveProfileId. アクティブなプロファイルID
     */
    public transient int mActiveProfileId = -1;
    /**
     * ActiveProfileName. アクティブなプロファイル名
     */
    public transient String mActiveProfileName = "";

    /**
     * コンストラクタ。
     */
    public LoginStatus () {
        //	何もしない
    }

    /**
     * Replaces the no-arg constructor's defaults, a profile ID of -1 and an empty name. A null
     * name written by the sender stays null here.
     */
    LoginStatus (Parcel in) {
        mLoginStatus = in.readInt();
        mActiveProfileId = in.readInt();
        mActiveProfileName = in.readString();
    }

    public static final Parcelable.Creator<LoginStatus> CREATOR = new Parcelable.Creator<LoginStatus>() {
        @Override
        public LoginStatus createFromParcel (Parcel in) {
            return new LoginStatus(in);
        }
        @Override
        public LoginStatus[] newArray(int size) {
            return new LoginStatus[size];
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

        // Order must stay state, ID, name to match the Parcel constructor.
        out.writeInt(mLoginStatus);
        out.writeInt(mActiveProfileId);
        out.writeString(mActiveProfileName);
    }
}
