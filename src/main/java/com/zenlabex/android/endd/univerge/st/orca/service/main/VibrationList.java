package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Vibration情報(パラメータ引数,戻り値用のDTOクラス)
 * 
 * 各種Vibration情報の保持を行うためのクラス 。
 */
public class VibrationList implements Parcelable, Cloneable{
	//	Valueオブジェクト用フィールド(初期値を設定しておく。)
	/**
	 * ID
	 */
	public transient int id = 0;
	/**
	 * Vibration Pattern Name
	 */
	public transient String name = "";

	/**
	 * コンストラクタ。
	 */
	public VibrationList () {
		//	何もしない
	}
	
	/**
	 * Cloner<br>
	 * (private method)<br>
	 * @param source コピー元のインスタンス
	 */
	private void copy (VibrationList source) {

		// Copies every field. A new field must be added here, in readFromParcel and in
		// writeToParcel.
		this.id = source.id;
		this.name = source.name;
	}

	/**
	 * Creator
	 */
	public static final Parcelable.Creator<VibrationList> CREATOR = new Parcelable.Creator<VibrationList>() {
		public VibrationList createFromParcel (Parcel in) {

			// readFromParcel returns this, so the fresh instance can be handed straight back.
			return new VibrationList().readFromParcel(in);
		}
		@Override
		public VibrationList[] newArray(int size) {

			return new VibrationList[size];
		}
	};

	/**
	 * Parcelableインタフェース実装  機能を持つメソッド
	 * 
	 * @param  in Parcel型のインスタンス
	 * @return VibrationList オブジェクト
	 */
	final VibrationList readFromParcel (Parcel in) {

		// Fields are read in the order writeToParcel writes them, id then name. Changing one side
		// without the other misreads every later value.
		this.id = in.readInt();
		// name can come back null if the sender's name was null, even though the field starts as
		// "".
		this.name = in.readString();

		return this;
	}

	/**
	 * Cloneable インタフェース実装<br>
	 * @return オブジェクトのクローン（新しく作成される）
	 */
	@Override
	protected VibrationList clone ()
	throws CloneNotSupportedException {

		//	自分のメンバフィールドを親クラスに行わせます
		//	(親クラスでメンバのクローンは終わっています。)
		VibrationList obj=(VibrationList)super.clone();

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

		out.writeInt(this.id);
		out.writeString(this.name);
	}

}
