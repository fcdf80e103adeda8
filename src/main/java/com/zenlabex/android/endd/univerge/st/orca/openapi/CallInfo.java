/*
 * Carries one call's state across a binder boundary: a state code, the other party's details, two
 * timestamps, the actions that can be taken, ringer text, and error, drop and status codes.
 * writeToParcel and the Parcel constructor handle the same nine fields in the same order. CREATOR
 * sends every unparcel through that constructor, so a new field has to be added at the same
 * position in both methods, or every later field is read from the wrong bytes.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通話情報(戻り値用のDTOクラス)
 * 
 * 通話情報の保持を行うためのクラスである。<br>
 */
public class CallInfo implements Parcelable {
    //	Valueオブジェクト用フィールド(初期値を設定しておく。)
    /**
     * callState.  通話状態
     */
    public transient int mCallState = 0;
    /**
     * CallParty.  相手情報
     */
    public transient CallParty mCallPartyInfo = null;
    /**
     * Call Connect Timestamp. 通話の開始タイマ値
     */
    public transient long mCallConnectTimestamp = 0L;
    /**
     * Call State Timestamp. 各通話状態におけるタイマ
     */
    public transient long mCallStateTimestamp = 0L;
    /**
     * CallActionList.   通話情報に基づく実行可能アクションリスト
     */
    public transient CallActionList mCallActionList = null;
    /**
     * ringerInfo.   着信音に関する情報
     */
    public transient String mRingerInfo = null;
    /**
     * errorCode.  各イベントタイプでのエラーコードが格納される
     */
    public transient int mErrorCode = 1;
    /**
     * drop.   ドロップステータスを格納する
     */
    public transient int mDrop = 0;
    /**
     * statusCode.   各イベントタイプでのステータスコードが格納される
     */
    public transient int mStatusCode = 0;

    /**
     * コンストラクタ。
     */
    public CallInfo () {
        //	何もしない
    }

    /**
     * Used by CREATOR, and it overwrites every field, so the initial values above only apply to
     * objects built with the no-arg constructor. The nested party and action-list objects are
     * rebuilt with their own classes' loaders. A null written by writeParcelable on the sending
     * side comes back here as null.
     */
    CallInfo (Parcel in) {
        mCallState = in.readInt();
        mCallPartyInfo = in.readParcelable(CallParty.class.getClassLoader());
        mCallConnectTimestamp = in.readLong();
        mCallStateTimestamp = in.readLong();
        mCallActionList = in.readParcelable(CallActionList.class.getClassLoader());
        mRingerInfo = in.readString();
        mErrorCode = in.readInt();
        mDrop = in.readInt();
        mStatusCode = in.readInt();
    }

    public static final Parcelable.Creator<CallInfo> CREATOR = new Parcelable.Creator<CallInfo>() {
        @Override
        public CallInfo createFromParcel (Parcel in) {
            return new CallInfo(in);
        }
        @Override
        public CallInfo[] newArray(int size) {
            return new CallInfo[size];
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

        out.writeInt(this.mCallState);
        // flags is passed through, so the PARCELABLE_WRITE_RETURN_VALUE a service stub uses for
        // return values also reaches the nested party and action-list objects.
        out.writeParcelable(this.mCallPartyInfo, flags);
        out.writeLong(this.mCallConnectTimestamp);
        out.writeLong(this.mCallStateTimestamp);
        out.writeParcelable(this.mCallActionList, flags);
        out.writeString(this.mRingerInfo);
        out.writeInt(this.mErrorCode);
        out.writeInt(this.mDrop);
        out.writeInt(this.mStatusCode);
    }
}
