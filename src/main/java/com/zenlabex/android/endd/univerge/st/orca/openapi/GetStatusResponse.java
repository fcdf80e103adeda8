/*
 * Holds the outcome flag and the event list returned for a status query, and turns them into a
 * Parcel and back in a fixed order. The flag comes first, as a one-element boolean array, and the
 * typed event list follows it.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * ステータス情報(戻り値用のDTOクラス)
 * 
 * ステータス情報の保持を行うためのクラスである。<br>
 * <br>
 */
public class GetStatusResponse implements Parcelable {
    //	Valueオブジェクト用フィールド(初期値を設定しておく。)
    /**
     * result. 処理結果が設定される
     */
    public transient boolean mResult = false;
    /**
     * eventList.   イベントリストが格納される
     */
    public transient List<Event> mEventList = new ArrayList<Event>();

    /**
     * コンストラクタ。
     */
    public GetStatusResponse () {
        //	何もしない
    }

    GetStatusResponse (Parcel in) {

        // readBooleanArray expects an array of the length that was written. writeToParcel always
        // writes exactly one element, so this array must keep length 1.
        boolean[] booleans = new boolean[1];
        in.readBooleanArray(booleans);
        mResult = booleans[0];
        // Fills the list made by the field initializer instead of allocating a new one, and
        // decodes each element with Event.CREATOR.
        in.readTypedList(mEventList, Event.CREATOR);
    }

    public static final Parcelable.Creator<GetStatusResponse> CREATOR = new Parcelable.Creator<GetStatusResponse>() {
        @Override
        public GetStatusResponse createFromParcel (Parcel in) {
            return new GetStatusResponse(in);
        }
        @Override
        public GetStatusResponse[] newArray(int size) {
            return new GetStatusResponse[size];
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

        out.writeBooleanArray(new boolean[] {mResult});
        out.writeTypedList(mEventList);
    }
}
