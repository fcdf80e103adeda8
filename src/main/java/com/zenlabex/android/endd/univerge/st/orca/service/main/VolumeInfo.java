package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ボリューム情報(パラメータ引数,戻り値用のDTOクラス)
 * 
 * 各種ボリューム情報の保持を行うためのクラス 。
 */
public class VolumeInfo implements Parcelable, Cloneable{
	//	Valueオブジェクト用フィールド(初期値を設定しておく。)
	/**
	 * Normal Device Speaker Volume.
	 */
	public transient int normalSpk = 0;
	/**
	 * Normal Device Microphone Gain.
	 */
	public transient int normalMic = 0;
	/**
	 * Handsfree Device Speaker Volume.
	 */
	public transient int handsfreeSpk = 0;
	/**
	 * Handsfree Device Microphone Gain.
	 */
	public transient int handsfreeMic = 0;
	/**
	 * Bluetooth Device Speaker Volume.
	 */
	public transient int bluetoothSpk = 0;
	/**
	 * Bluetooth Device Microphone Gain.
	 */
	public transient int bluetoothMic = 0;

	/**
	 * コンストラクタ。
	 */
	public VolumeInfo () {
		//	何もしない
	}
	
	/**
	 * Cloner<br>
	 * (private method)<br>
	 * @param source コピー元のインスタンス
	 */
	private void copy (VolumeInfo source) {

		// Copies every field. A new field must also be added to readFromParcel and writeToParcel.
		this.normalSpk = source.normalSpk;
		this.normalMic = source.normalMic;
		this.handsfreeSpk = source.handsfreeSpk;
		this.handsfreeMic = source.handsfreeMic;
		this.bluetoothSpk = source.bluetoothSpk;
		this.bluetoothMic = source.bluetoothMic;
	}

	/**
	 * Creator
	 */
	public static final Parcelable.Creator<VolumeInfo> CREATOR = new Parcelable.Creator<VolumeInfo>() {
		public VolumeInfo createFromParcel (Parcel in) {

			// A default instance is overwritten entirely by the six values read from the parcel.
			return new VolumeInfo().readFromParcel(in);
		}
		@Override
		public VolumeInfo[] newArray(int size) {

			return new VolumeInfo[size];
		}
	};

	/**
	 * Parcelableインタフェース実装  機能を持つメソッド
	 * 
	 * @param  in Parcel型のインスタンス
	 * @return VolumeInfo オブジェクト
	 */
	final VolumeInfo readFromParcel (Parcel in) {

		// All six values are ints read in the order writeToParcel writes them: normal, handsfree,
		// bluetooth, with speaker before mic each time. Since every value is an int, a reordering
		// on either side raises no error and only swaps volumes.
		this.normalSpk = in.readInt();
		this.normalMic = in.readInt();
		this.handsfreeSpk = in.readInt();
		this.handsfreeMic = in.readInt();
		this.bluetoothSpk = in.readInt();
		this.bluetoothMic = in.readInt();

		return this;
	}

	/**
	 * Cloneable インタフェース実装<br>
	 * @return オブジェクトのクローン（新しく作成される）
	 */
	@Override
	protected VolumeInfo clone ()
	throws CloneNotSupportedException {

		//	自分のメンバフィールドを親クラスに行わせます
		//	(親クラスでメンバのクローンは終わっています。)
		VolumeInfo obj=(VolumeInfo)super.clone();

		//	自分のメンバフィールドをクローンします
		obj.copy(this);

		return obj;
	}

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

		// Must keep the same order as readFromParcel.
		out.writeInt(this.normalSpk);
		out.writeInt(this.normalMic);
		out.writeInt(this.handsfreeSpk);
		out.writeInt(this.handsfreeMic);
		out.writeInt(this.bluetoothSpk);
		out.writeInt(this.bluetoothMic);
	}

}
