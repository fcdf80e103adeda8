/*
 * Carries two version strings, the product version and the API level, as a binder return value.
 * writeToParcel and the Parcel constructor handle them in the same order, version first.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * バージョン情報(戻り値用のDTOクラス)
 * 
 * バージョン情報の保持を行うためのクラスである。<br>
 * <br>
 */
public class GetVersionResponse implements Parcelable {
    //	Valueオブジェクト用フィールド(初期値を設定しておく。)
    /**
     * version. Orcaのバージョン情報
     */
    public transient String mVersion = null;
    /**
     * APILevel. OrcaAPIバージョン情報
     */
    public transient String mAPILevel = null;

    /**
     * コンストラクタ。
     */
    public GetVersionResponse () {
        //	何もしない
    }

    /**
     * Used by CREATOR. A null string written by the sender arrives here as null, so after
     * unparceling either field may be null, just as after the no-arg constructor.
     */
    GetVersionResponse (Parcel in) {

        mVersion = in.readString();
        mAPILevel = in.readString();
    }

    public static final Parcelable.Creator<GetVersionResponse> CREATOR = new Parcelable.Creator<GetVersionResponse>() {
        @Override
        public GetVersionResponse createFromParcel (Parcel in) {
            return new GetVersionResponse(in);
        }
        @Override
        public GetVersionResponse[] newArray(int size) {
            return new GetVersionResponse[size];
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
     * @param out Parcel型のインスタンス
     * @param flags このオブジェクトの戻り方法を指定するパラメータ
     */
    public void writeToParcel (Parcel out , int flags) {

        out.writeString(mVersion);
        out.writeString(mAPILevel);
    }
}
