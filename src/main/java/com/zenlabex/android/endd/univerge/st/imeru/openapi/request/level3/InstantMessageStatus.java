/*
 * Carries one instant-message update across a Parcel: an availability flag, a receive-or-send
 * flag, an update type code and the ImHistory entry involved. writeToParcel writes the three ints
 * and then the history object. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two methods must always change together.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistory;

/**
 * インスタントメッセージ情報が更新された途度にプロバイダから通知されるデータ構造
 *
 */
public class InstantMessageStatus implements Parcelable {

    /**
     * プロバイダからIMを受信していいかを表します。
     * アブレイルの場合は1です。
     */
    public transient int mAvailability = 0;
    
    /**
     * 受信したIMの場合は1です。送信メッセージの場合は0です
     */
    public transient int mIsReceive = 0;

    /**
     * メッセージの更新タイプ。
     * アプリ・デバイスによるメッセージ送信・既読送信、サーバーからのメッセージ受信・既読受信のいずれかの値が入ります
     * <p>判定値</p>
     *   1：メッセージ送信
     *   2：デバイスによるメッセージ送信
     *   3：メッセージ受信
     *   4：メッセージ送信の既読送信
     *   5：デバイスによるメッセージの既読送信
     *   6：メッセージの既読受信
     */
    public transient int mUpdateType = 0;

    /**
     * 通知用に追加した新しい送受信IMデータ
     */
    public transient ImHistory mImHistory = null;

    /**
     * Leaves every field at its default: availability 0, send direction, update type 0 and no
     * history entry.
     */
    public InstantMessageStatus() {}

    /**
     * IM情報
     * 
     * @param param
     *            Parcel
     */
    InstantMessageStatus(Parcel param) {
    	// The reads must mirror writeToParcel's order: three ints, then the nested ImHistory. The
    	// nested object is resolved with ImHistory's class loader, so it is rebuilt through
    	// ImHistory.CREATOR.
    	mAvailability = param.readInt();
		mIsReceive = param.readInt();
		mUpdateType = param.readInt();
		mImHistory = param.readParcelable(ImHistory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(mAvailability);
		dest.writeInt(mIsReceive);
		dest.writeInt(mUpdateType);
		// writeParcelable records the concrete class along with the object so the reader can
		// rebuild it, and a null mImHistory comes back as null. The flags are passed through
		// unchanged.
		dest.writeParcelable(mImHistory, flags);
    }

    /**
     * IM情報のCreator
     */
    public static final Creator<InstantMessageStatus> CREATOR = new Creator<InstantMessageStatus>() {

        @Override
        public InstantMessageStatus createFromParcel(Parcel source) {
            return new InstantMessageStatus(source);
        }

        @Override
        public InstantMessageStatus[] newArray(int size) {
            return new InstantMessageStatus[size];
        }
    };

}
