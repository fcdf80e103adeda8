/*
 * Defines the binder interface through which other processes drive calls, login, profiles, and
 * ringtone, hold tone, lamp and vibration tests. Stub.asInterface hands clients either the
 * implementation itself, when it is in the same process, or a Proxy around the remote IBinder.
 * Each Proxy method writes the interface token and its arguments into pooled Parcels, sends them
 * under its own TRANSACTION_ code, rethrows any remote exception and decodes the reply.
 * Stub.onTransact reads the same fields in the same order, calls the concrete subclass and writes
 * the result back, so codes and field order must match on both sides.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.IInterface;
import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IncomingLampList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VibrationList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VolumeInfo;

import java.util.List;

/**
 * IPC外部公開用のリクエストインタフェース.
 */
public interface ISTService extends IInterface {

    /**
     * バージョン情報を取得する
     *
     * @return バージョン情報
     */
    GetVersionResponse getVersion() throws RemoteException;

    /**
     * Orcaを初期化する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return result true : 初期化成功、 false :初期化失敗
     */
    boolean initialize(String sessionID) throws RemoteException;

    /**
     * Orcaを終了する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return result true : 終了成功、 false :終了失敗
     */
    boolean uninitialize(String sessionID) throws RemoteException;

    /**
     * セッションを開始する
     *
     * @param callback  通知対象のイベントタイプリスト
     * @param sessionID セッションID(RIAでの通番)
     * @return セッション開始結果
     */
    StartSessionResponse startSession(List<EventType> callback, String sessionID) throws RemoteException;

    /**
     * セッションを終了する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : 実行成功、 false :実行失敗
     */
    boolean endSession(String sessionID) throws RemoteException;

    /**
     * コールバックを登録する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @param impl      登録するコールバック
     * @return true : 登録成功、 false :登録失敗
     */
    public boolean registerCallback (
            String sessionID,
            ISTServiceCallback impl
    ) throws RemoteException;

    /**
     * コールバック通知を解除する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @param impl      解除するコールバック
     * @return true : 解除成功、 false :解除失敗
     */
    boolean unregisterCallback (
            String sessionID,
            ISTServiceCallback impl
    ) throws RemoteException;

    /**
     * オーディオデバイス変更要求
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : 変更要求成功、false :変更要求失敗
     */
    boolean changeAudioDevice (String sessionID, int resultMask) throws RemoteException;

    /**
     * 着信応答する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : 着信応答要求成功、 false :着信応答要求失敗
     */
    boolean answerCall(String sessionID) throws RemoteException;

    /**
     * 着信応答(カメラ映像)する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : 着信応答要求成功、 false :着信応答要求失敗
     */
    boolean answerCallWithVideo(String sessionID) throws RemoteException;

    /**
     * 着信拒否する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : 着信拒否要求成功、 false :着信拒否要求失敗
     */
    boolean rejectCall(String sessionID) throws RemoteException;

    /**
     * 指定した宛先に発信する
     *
     * @param destination 宛先URI
     * @param sessionID   セッションID(RIAでの通番)
     * @return true : 発信要求成功、false : 発信要求失敗
     */
    boolean dialCall (
            String destination,
            String sessionID
    ) throws RemoteException;

    /**
     * 指定した宛先に発信する(カメラ映像)
     *
     * @param destination 宛先URI
     * @param sessionID セッションID(RIAでの通番)
     * @return true : 発信要求成功、false : 発信要求失敗
     */
    boolean dialCallWithVideo(String destination, String sessionID) throws RemoteException;

    /**
     * 番号通知の有無を指定した宛先に発信する
     *
     * @param destination 宛先URI
     * @param sessionID   セッションID(RIAでの通番)
     * @return true : 発信要求成功、false : 発信要求失敗
     */
    boolean dialCallWithScreen (
            String destination,
            String sessionID
    ) throws RemoteException;

    /**
     * 留守番電話を開く
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : 要求成功、false : 要求失敗
     */
    boolean callVm(String sessionID) throws RemoteException;

    /**
     * 留守番電話を開く(番号通知有無の指定付き)
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : 要求成功、false : 要求失敗
     */
    boolean callVmWithScreen(String sessionID) throws RemoteException;

    /**
     * 指定したCallIDと指定したDigitのトーンを生成する
     *
     * @param callID    指定CallID
     * @param digit     DTMF番号
     * @return true : DTMF番号送信成功、false : DTMF番号送信失敗
     */
    boolean sendDigit (
            String callID,
            String digit
    ) throws RemoteException;

    /**
     * 指定したCallIDと指定した複数Digitのトーンを生成する
     *
     * @param callID    指定CallID
     * @param digit     DTMF番号
     * @return true : DTMF番号送信成功、false : DTMF番号送信失敗
     */
    boolean dialDigits (
            String callID,
            String digit
    ) throws RemoteException;

    /**
     * 指定したCallIDを切断する
     *
     * @param callID    指定CallID
     * @return true : 切断要求成功、false : 切断要求失敗
     */
    boolean hangupCall (
            String callID
    ) throws RemoteException;

    /**
     * 指定したCallID をピックアップする
     *
     * @param callID      指定CallID
     * @param destination ピックアップ対象のURI
     * @return true : ピックアップ要求成功、false : ピックアップ要求失敗
     */
    boolean callPickup (
            String callID,
            String destination
    ) throws RemoteException;

    /**
     * 指定したCallID をピックアップする(番号通知の有無の指定付き)
     *
     * @param callID      指定CallID
     * @param destination ピックアップ対象のURI
     * @return true : ピックアップ要求成功、false : ピックアップ要求失敗
     */
    boolean callPickupWithScreen (
            String callID,
            String destination
    ) throws RemoteException;

    /**
     * 指定したCallID の受話を保留する
     *
     * @param callID    指定CallID
     * @return true : 保留要求成功、false : 保留要求失敗
     */
    boolean holdCall(String callID) throws RemoteException;

    /**
     * 指定したCallID の保留を解除する
     *
     * @param callID    指定CallID
     * @return true : 保留解除要求成功、false : 保留解除要求失敗
     */
    boolean unholdCall(String callID) throws RemoteException;

    /**
     * 指定したCallID の自身のマイクミュート有無を変更する
     *
     * @param callID    指定CallID
     * @param isMute    true:ミュート設定、false:ミュート解除
     * @return true : マイクミュート設定変更要求成功、false : マイクミュート設定変更要求失敗
     */
    boolean setMicMute (
            String callID,
            boolean isMute
    ) throws RemoteException;

    /**
     * 指定したCallID の第三者に転送要求する
     *
     * @param callID 指定CallID
     * @param destination 転送対象URI
     * @return true : 転送要求成功、false : 転送要求失敗
     */
    boolean consultationCall(String callID, String destination) throws RemoteException;

    /**
     * 指定したCallIDの転送を準備する
     *
     * @param callID    指定CallID
     * @return true : 要求成功、false : 要求失敗
     */
    boolean setupTransfer(String callID) throws RemoteException;

    /**
     * 指定したCallIDを現在接続中のもう一つのCallIDに転送する
     *
     * @param callID    指定CallID
     * @return true : 転送要求成功、false : 転送要求失敗
     */
    boolean completeTransfer(String callID) throws RemoteException;

    /**
     * 指定したCallIDとの転送要求をキャンセルする
     *
     * @param callID    指定CallID
     * @return true : 転送キャンセル要求成功、false : 転送キャンセル要求失敗
     */
    boolean cancelTransfer(String callID) throws RemoteException;

    /**
     * 指定したCallIDの留守番電話の録音を停止する
     *
     * @param callID    指定CallID
     * @return true : 録音停止要求成功、false : 録音停止要求失敗
     */
    boolean stopVmIncomingAction (
            String callID
    ) throws RemoteException;

    /**
     * 新規ログイン動作のキャンセルを行う
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : キャンセル要求成功、false : キャンセル要求失敗
     */
    boolean loginCancel(String sessionID) throws RemoteException;

    /**
     * 既存プロファイルを使ったログイン動作を行う
     *
     * @param userID    プロファイルログインユーザID（内線番号）
     * @param password  プロファイルログインパスワード
     * @param domain    プロファイルログインドメイン
     * @param profileID ログインするプロファイルID
     * @return ログイン結果
     */
    LoginResponse login (
            final String userID,
            final String password,
            final String domain,
            final int profileID
    ) throws RemoteException;

    /**
     * ログアウト動作を行う
     *
     * @param passWord  プロファイルログインパスワード
     * @return true : ログアウト要求成功、false : ログアウト要求失敗
     */
    boolean logout(String passWord) throws RemoteException;

    /**
     * 登録解除をせずにログアウト動作を行う
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return true : ログアウト成功、false : ログアウト失敗
     */
    boolean logoutNotUnregister(String sessionID) throws RemoteException;

    /**
     * ログイン状態を返す
     * @param sessionID セッションID(RIAでの通番)
     * @return ログイン状態
     */
    LoginStatus getLoginStatus(String sessionID) throws RemoteException;

    /**
     * 指定したイベントタイプのステータスを取得する
     *
     * @param eventList 対象のイベントタイプリスト
     * @param sessionID セッションID(RIAでの通番)
     * @return ステータス情報
     */
    GetStatusResponse getStatus (
            List<EventType> eventList,
            String sessionID
    ) throws RemoteException;

    /**
     * プロファイル一覧を取得する
     *
     * @param sessionID セッションID(RIAでの通番)
     * @return プロファイル一覧リスト
     */
    ProfileListInfo[] getProfileList(String sessionID) throws RemoteException;

    /**
     * プロファイルの作成を行う
     *
     * @param passWord    作成するプロファイルのパスワード
     * @param userName    ユーザー名
     * @param profileName 作成するプロファイル名前
     * @return 作成結果
     */
    String makeNewProfile (
            String passWord,
            String userName,
            String profileName
    ) throws RemoteException;

    /**
     * プロファイルの削除を行う
     *
     * @param passWord    削除するプロファイルのパスワード
     * @param profileID   削除するプロファイルID
     * @return true : 削除要求成功、false : 削除要求失敗
     */
    boolean removeProfile (
            String passWord,
            int profileID
    ) throws RemoteException;

    /**
     * プロファイルの切り替えを行う
     *
     * @param password     パスワード
     * @param newProfileID 切替対象のプロファイルID
     * @return true : 切替要求成功、false : 切替要求失敗
     */
    boolean loginChangeProfile (
            final String password,
            final int newProfileID
    ) throws RemoteException;

    /**
     * Profileに設定されている着信音情報を取得する
     *
     * @return 着信音情報
     */
    RingtoneInfo getProfileRingtoneInfo(String profileID, int loginLevel, int ringTone) throws RemoteException;

    /**
     * Profileに着信音情報を設定する
     *
     * @return true : 設定要求成功、false : 設定要求失敗
     */
    boolean setProfileRingtoneInfo(String profileID, int loginLevel, int ringTone, RingtoneInfo setData) throws RemoteException;

    /**
     * Profileに設定されているユーザー情報を取得する
     *
     * @return ユーザー情報
     */
    UserInfo getProfileUserInfo(String profileID, int userName) throws RemoteException;

    /**
     * Profileにユーザー情報を設定する
     *
     * @return true : 設定要求成功、false : 設定要求失敗
     */
    boolean setProfileUserInfo(String profileID, int userName, UserInfo setData) throws RemoteException;

    /**
     * Profileに設定されているボリューム情報を取得する
     *
     * @return ボリューム情報
     */
    VolumeInfo getProfileVolumeInfo(String profileID, int volumeInfo) throws RemoteException;

    /**
     * Profileにボリューム情報を設定する
     *
     * @return true : 設定要求成功、false : 設定要求失敗
     */
    boolean setProfileVolumeInfo(String profileID, int volumeInfo, VolumeInfo setData) throws RemoteException;

    /**
     * プロファイル切換えの機能が有効かどうかを取得する
     *
     * @return 有効無効を示す値
     */
    int getUseProfileInfo(String profileInfo) throws RemoteException;

    /**
     * プロファイル切換えの機能の有効無効を設定する
     *
     * @return true : 設定要求成功、false : 設定要求失敗
     */
    boolean setUseProfileInfo(String profileID, int userName) throws RemoteException;

    /**
     * プロファイルをエクスポートする
     *
     * @return true : 要求成功、false : 要求失敗
     */
    boolean exportProfile(String profileID, String filename, String passWord) throws RemoteException;

    /**
     * エクスポートファイルからプロファイルをインポートする
     *
     * @return true : 要求成功、false : 要求失敗
     */
    boolean importConfigureFile(String filename, String passWord) throws RemoteException;

    /**
     * Profileに設定されているデフォルトの設定を取得する
     *
     * @return デフォルトデバイス情報
     */
    DefaultDeviceInfo getProfileDefaultDeviceInfo(String profileID, int defaultDeviceIndex) throws RemoteException;

    /**
     * Profileにデフォルトの設定を設定する
     *
     * @return true : 設定要求成功、false : 設定要求失敗
     */
    boolean setProfileDefaultDeviceInfo(String profileID, int defaultDeviceIndex, DefaultDeviceInfo setData) throws RemoteException;

    /**
     * プロファイル名を変更する
     *
     * @param password        変更するプロファイルのパスワード
     * @param profileIndexNum 変更するプロファイル
     * @param newProfileNm    新しいプロファイル名前
     * @return true : 名前変更要求成功、false : 名前変更要求失敗
     */
    boolean renameProfile (
            String password,
            int profileIndexNum,
            String newProfileNm
    ) throws RemoteException;

    /**
     * 着信音リスト情報を取得する
     *
     * @return 着信音リスト情報
     */
    RingtoneList[] getRingtoneList(String loginLevel) throws RemoteException;

    /**
     * Holdトーンリスト情報取得要求
     * @return Holdトーンリスト情報
     */
    HoldToneList[] getHoldToneList(String sessionID) throws RemoteException;

    /**
     * 着信点灯リスト情報取得要求
     * @return 着信点灯リスト情報
     */
    IncomingLampList[] getIncomingLampList(String sessionID) throws RemoteException;

    /**
     * 着信音バイブリスト情報取得要求
     * @return 着信音バイブリスト情報
     */
    VibrationList[] getVibrationList(String sessionID) throws RemoteException;

    /**
     * 着信音開始要求
     * @param ringtoneType 着信音パターン
     * @return true : 着信音開始要求成功、false : 着信音開始要求失敗
     */
    boolean startRingtoneTest(String ringtoneType, String sessionID) throws RemoteException;

    /**
     * Holdトーン開始要求
     * @param holdToneID HoldトーンID
     * @return true : Holdトーン開始要求成功、false : Holdトーン開始要求失敗
     */
    boolean startHoldToneTest(String holdToneID, int testTime) throws RemoteException;

    /**
     * 着信点灯開始要求
     * @param incomingLampID 着信点灯ID
     * @return true : 着信点灯開始要求成功、false : 着信点灯開始要求失敗
     */
    boolean startIncomingLampTest(String incomingLampID, int testTime) throws RemoteException;

    /**
     * 着信音バイブ開始要求
     * @param vibrationListID 着信音バイブID
     * @return true : 着信音バイブ開始要求成功、false : 着信音バイブ開始要求失敗
     */
    boolean startVibrationTest(String vibrationListID, int testTime) throws RemoteException;

    /**
     * 着信音停止要求
     * @return true : 着信音停止要求成功、false : 着信音停止要求失敗
     */
    boolean stopRingtoneTest(String sessionID) throws RemoteException;

    /**
     * Holdトーン停止要求
     * @return true : Holdトーン停止要求成功、false : Holdトーン停止要求失敗
     */
    boolean stopHoldToneTest(String sessionID) throws RemoteException;

    /**
     * 着信点灯停止要求
     * @return true : 着信点灯停止要求成功、false : 着信点灯停止要求失敗
     */
    boolean stopIncomingLampTest(String sessionID) throws RemoteException;

    /**
     * 着信音バイブ停止要求
     * @return true : 着信音バイブ停止要求成功、false : 着信音バイブ停止要求失敗
     */
    boolean stopVibrationTest(String sessionID) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ISTService
    {
      /**
       * The token both sides exchange. Every Proxy call writes it first, every method case in
       * onTransact checks it with enforceInterface, and asInterface looks up local objects by it.
       * It must therefore equal the string the peer process was built with.
       */
      private static final java.lang.String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService";
      /** Construct the stub at attach it to the interface. */
      public Stub()
      {
        // Registers this object under DESCRIPTOR, so queryLocalInterface on the same binder
        // returns it. This lets asInterface skip the Proxy, and all parceling, for callers in the
        // same process.
        this.attachInterface(this, DESCRIPTOR);
      }
      /**
       * Cast an IBinder object into an ISTService interface,
       * generating a proxy if needed.
       */
      public static ISTService asInterface(android.os.IBinder obj)
      {
        // A null binder gives a null interface rather than a Proxy around nothing, so callers of
        // asInterface must check the result before use.
        if ((obj==null)) {
          return null;
        }
        // Returns the object attached by the Stub constructor when the binder lives in this
        // process, and null for a binder from another process.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // The instanceof check stops a local object registered under the same descriptor, but not
        // implementing this interface, from being cast and returned.
        if (((iin!=null)&&(iin instanceof ISTService))) {
          return ((ISTService)iin);
        }
        // Cross-process case: each method called on the returned Proxy becomes a binder
        // transaction on obj. A new Proxy is built on every call to asInterface.
        return new ISTService.Stub.Proxy(obj);
      }
      @Override public android.os.IBinder asBinder()
      {
        // The Stub is its own binder, so passing it in another binder call hands the peer a
        // reference back to this object.
        return this;
      }
      /**
       * Dispatches one incoming transaction. code selects the method; data holds the token and
       * then the arguments in the order the Proxy wrote them; reply gets writeNoException followed
       * by the result. Returning true tells the binder layer the code was handled. An exception
       * thrown by the implementation is not caught here and leaves onTransact before anything is
       * written to reply.
       */
      @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
      {
        java.lang.String descriptor = DESCRIPTOR;
        switch (code)
        {
          // Standard descriptor query sent by the binder framework. It carries no token, so this
          // case does no enforceInterface and just replies with the descriptor.
          case INTERFACE_TRANSACTION:
          {
            reply.writeString(descriptor);
            return true;
          }
          // Code FIRST_CALL_TRANSACTION + 0, which is 1. Only the token comes in. The result is
          // preceded by 1 when present and 0 when null, and the Proxy reads that int to decide
          // whether to call GetVersionResponse.CREATOR.
          case TRANSACTION_getVersion:
          {
            // Throws SecurityException when the leading token is not DESCRIPTOR, so a caller built
            // against another interface is rejected before any argument is read.
            data.enforceInterface(descriptor);
            GetVersionResponse _result = this.getVersion();
            // Must be written before the result, because the Proxy calls readException first and
            // only then reads the payload.
            reply.writeNoException();
            // The presence int lets the Proxy tell a null result apart from an object whose fields
            // all hold their defaults.
            if ((_result!=null)) {
              reply.writeInt(1);
              // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel the object is a return value.
              // The response classes pass flags on only where they forward them to nested
              // writeParcelable calls.
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 2. Reads the session string and answers with 1 for true and 0 for false, the same
          // encoding every boolean-returning case in this switch uses.
          case TRANSACTION_initialize:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.initialize(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 3, laid out like initialize: one session string in, one boolean out as an int.
          case TRANSACTION_uninitialize:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.uninitialize(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 4. The event type list is read before the session string, matching the order in
          // which Proxy.startSession writes them.
          case TRANSACTION_startSession:
          {
            data.enforceInterface(descriptor);
            List<EventType> _arg0;
            // createTypedArrayList decodes each element with EventType.CREATOR. A null list
            // written by the Proxy arrives as null, so the implementation may receive null here.
            _arg0 = data.createTypedArrayList(EventType.CREATOR);
            String _arg1;
            _arg1 = data.readString();
            StartSessionResponse _result = this.startSession(_arg0, _arg1);
            reply.writeNoException();
            // Same presence marker as getVersion: 1 followed by the StartSessionResponse fields,
            // or a lone 0 when startSession returns null.
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 5: session string in, boolean out as 1 or 0, mirroring Proxy.endSession.
          case TRANSACTION_endSession:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.endSession(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 6. After the session string, the callback arrives as a binder reference rather
          // than as parcelled data.
          case TRANSACTION_registerCallback:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ISTServiceCallback _arg1;
            // readStrongBinder returns the client's callback binder, or null when the Proxy sent
            // null. asInterface then gives null, the callback object itself if it lives in this
            // process, or an ISTServiceCallback.Stub.Proxy that sends update calls back to the
            // client.
            _arg1 = ISTServiceCallback.Stub.asInterface(data.readStrongBinder());
            boolean _result = this.registerCallback(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 7, decoded the same way as registerCallback. For a remote client asInterface
          // builds a new Proxy on every call, so the object passed here is not the same instance
          // that was passed to registerCallback.
          case TRANSACTION_unregisterCallback:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ISTServiceCallback _arg1;
            _arg1 = ISTServiceCallback.Stub.asInterface(data.readStrongBinder());
            boolean _result = this.unregisterCallback(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 8. The int read after the session string is passed on unchanged as resultMask;
          // nothing here checks or masks it.
          case TRANSACTION_changeAudioDevice:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            boolean _result = this.changeAudioDevice(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 9. answerCall, answerCallWithVideo and rejectCall (codes 9, 10 and 11) share this
          // one-string layout and differ only in the method they call.
          case TRANSACTION_answerCall:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.answerCall(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 10, same session-string layout as answerCall.
          case TRANSACTION_answerCallWithVideo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.answerCallWithVideo(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 11, same session-string layout as answerCall.
          case TRANSACTION_rejectCall:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.rejectCall(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 12. The destination is read before the session ID, the order of both the
          // interface signature and Proxy.dialCall. Since both are strings, swapping the two reads
          // would pass the session ID as the destination and raise no error.
          case TRANSACTION_dialCall:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.dialCall(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 13, same destination-then-session order as dialCall.
          case TRANSACTION_dialCallWithVideo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.dialCallWithVideo(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 14, same destination-then-session order as dialCall.
          case TRANSACTION_dialCallWithScreen:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.dialCallWithScreen(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 15: a single session string in, boolean result out.
          case TRANSACTION_callVm:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.callVm(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 16, laid out the same way as callVm.
          case TRANSACTION_callVmWithScreen:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.callVmWithScreen(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 17. Call ID first, then the digit string; both are passed on as strings without
          // parsing.
          case TRANSACTION_sendDigit:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.sendDigit(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 18, same call-ID-then-digits order as sendDigit. The encoding puts no limit on
          // how many characters the second string holds.
          case TRANSACTION_dialDigits:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.dialDigits(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 19: one call ID string in, boolean out.
          case TRANSACTION_hangupCall:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.hangupCall(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 20. Call ID first, destination second. This is the reverse of dialCall's order
          // and follows this method's own signature.
          case TRANSACTION_callPickup:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.callPickup(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 21, same call-ID-then-destination order as callPickup.
          case TRANSACTION_callPickupWithScreen:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.callPickupWithScreen(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 22: one call ID string in, boolean out.
          case TRANSACTION_holdCall:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.holdCall(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 23: one call ID string in, boolean out.
          case TRANSACTION_unholdCall:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.unholdCall(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 24. The boolean argument travels as an int after the call ID.
          case TRANSACTION_setMicMute:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            // Any nonzero int counts as true; the Proxy writes 1 for true and 0 for false.
            _arg1 = (0!=data.readInt());
            boolean _result = this.setMicMute(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 25. Call ID then destination, the same order as callPickup.
          case TRANSACTION_consultationCall:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.consultationCall(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Codes 26, 27 and 28 (setupTransfer, completeTransfer and cancelTransfer) each take one
          // call ID string and return a boolean.
          case TRANSACTION_setupTransfer:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.setupTransfer(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          case TRANSACTION_completeTransfer:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.completeTransfer(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          case TRANSACTION_cancelTransfer:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.cancelTransfer(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 29: one call ID string in, boolean out.
          case TRANSACTION_stopVmIncomingAction:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.stopVmIncomingAction(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 30: one session string in, boolean out.
          case TRANSACTION_loginCancel:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.loginCancel(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 31. Reads user ID, password and domain as strings, then the profile ID as an int,
          // in exactly the order Proxy.login writes them. Moving the int read would misalign every
          // field after it.
          case TRANSACTION_login:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            String _arg2;
            _arg2 = data.readString();
            int _arg3;
            _arg3 = data.readInt();
            LoginResponse _result = this.login(_arg0, _arg1, _arg2, _arg3);
            reply.writeNoException();
            // A null LoginResponse is sent as a single 0, which the Proxy turns back into null
            // rather than into a default LoginResponse.
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 32. The single string is the argument logout declares as a password, not a
          // session ID.
          case TRANSACTION_logout:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.logout(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 33: one session string in, boolean out.
          case TRANSACTION_logoutNotUnregister:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.logoutNotUnregister(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 34. The returned LoginStatus is preceded by the 1/0 presence marker, then its
          // three fields follow.
          case TRANSACTION_getLoginStatus:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            LoginStatus _result = this.getLoginStatus(_arg0);
            reply.writeNoException();
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 35, same list-then-session layout as startSession.
          case TRANSACTION_getStatus:
          {
            data.enforceInterface(descriptor);
            List<EventType> _arg0;
            // Event types are decoded with EventType.CREATOR, and a null list comes back as null.
            _arg0 = data.createTypedArrayList(EventType.CREATOR);
            String _arg1;
            _arg1 = data.readString();
            GetStatusResponse _result = this.getStatus(_arg0, _arg1);
            reply.writeNoException();
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 36. Arrays need no extra presence int: writeTypedArray writes -1 for a null
          // array, and otherwise a count followed by each element with its own 1/0 marker.
          case TRANSACTION_getProfileList:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ProfileListInfo[] _result = this.getProfileList(_arg0);
            reply.writeNoException();
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          // Code 37. Three strings in the order password, user name, profile name. Unlike most
          // cases the result is a string rather than a boolean.
          case TRANSACTION_makeNewProfile:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            String _arg2;
            _arg2 = data.readString();
            String _result = this.makeNewProfile(_arg0, _arg1, _arg2);
            reply.writeNoException();
            // writeString also carries null, so a null result reaches the Proxy as null.
            reply.writeString(_result);
            return true;
          }
          // Code 38. Password string first, then the profile ID as an int.
          case TRANSACTION_removeProfile:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            boolean _result = this.removeProfile(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 39. Password first, then the new profile ID, the same shape as removeProfile.
          case TRANSACTION_loginChangeProfile:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            boolean _result = this.loginChangeProfile(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 40. A profile ID string followed by two ints, login level and then ring tone,
          // passed on in that order.
          case TRANSACTION_getProfileRingtoneInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            int _arg2;
            _arg2 = data.readInt();
            RingtoneInfo _result = this.getProfileRingtoneInfo(_arg0, _arg1, _arg2);
            reply.writeNoException();
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 41. The same three leading arguments as getProfileRingtoneInfo, followed by the
          // optional RingtoneInfo.
          case TRANSACTION_setProfileRingtoneInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            int _arg2;
            _arg2 = data.readInt();
            RingtoneInfo _arg3;
            // For a non-null setData the Proxy writes 1 and then the object's fields; for null it
            // writes a lone 0. RingtoneInfo fields are read only in the first case, so the
            // implementation may receive null.
            _arg3 = ((0!=data.readInt()) ? RingtoneInfo.CREATOR.createFromParcel(data) : null);
            boolean _result = this.setProfileRingtoneInfo(_arg0, _arg1, _arg2, _arg3);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 42. A profile ID string and an int come in; the UserInfo result goes out behind a
          // presence marker.
          case TRANSACTION_getProfileUserInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            UserInfo _result = this.getProfileUserInfo(_arg0, _arg1);
            reply.writeNoException();
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 43. Profile ID and int first, then the UserInfo argument.
          case TRANSACTION_setProfileUserInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            UserInfo _arg2;
            // UserInfo is decoded by its CREATOR only when preceded by a nonzero int; otherwise
            // null is passed on.
            _arg2 = ((0!=data.readInt()) ? UserInfo.CREATOR.createFromParcel(data) : null);
            boolean _result = this.setProfileUserInfo(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 44. A profile ID and an int selector come in; the VolumeInfo result goes out
          // behind a presence marker.
          case TRANSACTION_getProfileVolumeInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            VolumeInfo _result = this.getProfileVolumeInfo(_arg0, _arg1);
            reply.writeNoException();
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 45. Profile ID and int selector first, then the VolumeInfo argument.
          case TRANSACTION_setProfileVolumeInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            VolumeInfo _arg2;
            // Follows the same presence rule as RingtoneInfo: the fields are read only after a
            // nonzero marker.
            _arg2 = ((0!=data.readInt()) ? VolumeInfo.CREATOR.createFromParcel(data) : null);
            boolean _result = this.setProfileVolumeInfo(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 46. Unlike the boolean cases, the int result is written as it is, so values other
          // than 0 and 1 reach the caller unchanged.
          case TRANSACTION_getUseProfileInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _result = this.getUseProfileInfo(_arg0);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 47. A profile ID string and an int come in; a boolean goes out.
          case TRANSACTION_setUseProfileInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            boolean _result = this.setUseProfileInfo(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 48. Profile ID, file name and password strings, read in that order.
          case TRANSACTION_exportProfile:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            String _arg2;
            _arg2 = data.readString();
            boolean _result = this.exportProfile(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 49. File name first, then password.
          case TRANSACTION_importConfigureFile:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.importConfigureFile(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 50. A profile ID and an index int come in; the DefaultDeviceInfo result goes out
          // behind a presence marker.
          case TRANSACTION_getProfileDefaultDeviceInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            DefaultDeviceInfo _result = this.getProfileDefaultDeviceInfo(_arg0, _arg1);
            reply.writeNoException();
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 51. Profile ID and index are read first, then the DefaultDeviceInfo argument.
          case TRANSACTION_setProfileDefaultDeviceInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            DefaultDeviceInfo _arg2;
            // DefaultDeviceInfo is decoded only when its marker is nonzero; otherwise null is
            // passed on.
            _arg2 = ((0!=data.readInt()) ? DefaultDeviceInfo.CREATOR.createFromParcel(data) : null);
            boolean _result = this.setProfileDefaultDeviceInfo(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 52. Password string, profile index int, then the new name string. The int sits
          // between the two strings, so these reads cannot be reordered.
          case TRANSACTION_renameProfile:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            String _arg2;
            _arg2 = data.readString();
            boolean _result = this.renameProfile(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 53. One string argument in; the result is a typed array, encoded like
          // getProfileList.
          case TRANSACTION_getRingtoneList:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            RingtoneList[] _result = this.getRingtoneList(_arg0);
            reply.writeNoException();
            // A null array is sent as -1, and each element carries its own 1/0 marker.
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          // Codes 54, 55 and 56 (hold tone, incoming lamp and vibration lists) each take one
          // session string and return a typed array encoded like getRingtoneList.
          case TRANSACTION_getHoldToneList:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            HoldToneList[] _result = this.getHoldToneList(_arg0);
            reply.writeNoException();
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          case TRANSACTION_getIncomingLampList:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            IncomingLampList[] _result = this.getIncomingLampList(_arg0);
            reply.writeNoException();
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          case TRANSACTION_getVibrationList:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            VibrationList[] _result = this.getVibrationList(_arg0);
            reply.writeNoException();
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          // Code 57. Ringtone type string first, then the session ID string.
          case TRANSACTION_startRingtoneTest:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            boolean _result = this.startRingtoneTest(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Codes 58, 59 and 60 (hold tone, incoming lamp and vibration tests) each take an ID
          // string followed by an int test time.
          case TRANSACTION_startHoldToneTest:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            boolean _result = this.startHoldToneTest(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          case TRANSACTION_startIncomingLampTest:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            boolean _result = this.startIncomingLampTest(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          case TRANSACTION_startVibrationTest:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            boolean _result = this.startVibrationTest(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Codes 61 to 64 each take a single session string and return a boolean.
          case TRANSACTION_stopRingtoneTest:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.stopRingtoneTest(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          case TRANSACTION_stopHoldToneTest:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.stopHoldToneTest(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          case TRANSACTION_stopIncomingLampTest:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.stopIncomingLampTest(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          case TRANSACTION_stopVibrationTest:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.stopVibrationTest(_arg0);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          default:
          {
            // Unknown codes, and system codes such as dump, go to Binder.onTransact, which returns
            // false for any code it does not handle.
            return super.onTransact(code, data, reply, flags);
          }
        }
      }
      /**
       * Client-side implementation used when the service is in another process. Each method is one
       * blocking round trip through mRemote, and mRemote is the only state it holds.
       */
      private static class Proxy implements ISTService
      {
        /**
         * Binder of the remote Stub, set once in the constructor and never reassigned.
         */
        private android.os.IBinder mRemote;
        Proxy(android.os.IBinder remote)
        {
          mRemote = remote;
        }
        /**
         * Returns the wrapped remote binder, so passing this Proxy to another binder call sends
         * the service's own binder, not a new one.
         */
        @Override public android.os.IBinder asBinder()
        {
          return mRemote;
        }
        /**
         * Not part of ISTService. It returns the same token that every call writes.
         */
        public java.lang.String getInterfaceDescriptor()
        {
          return DESCRIPTOR;
        }
        @Override public GetVersionResponse getVersion() throws android.os.RemoteException
        {
          // Both parcels come from the Parcel pool and are recycled in finally, so they are
          // released whether transact or decoding throws.
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          GetVersionResponse _result;
          try {
            // The token must be written before any argument, because the Stub's enforceInterface
            // reads it first.
            _data.writeInterfaceToken(DESCRIPTOR);
            // Flags 0 makes this a synchronous call: this thread blocks until the service's
            // onTransact returns. A service that has died surfaces as a RemoteException from
            // transact.
            mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
            // Rethrows on this side an exception the service recorded in the reply. Otherwise it
            // consumes the no-exception marker, so the result can be read next.
            _reply.readException();
            // A 0 marker gives null; otherwise GetVersionResponse is built from the rest of the
            // reply. The result is fully decoded here, before finally recycles _reply.
            _result = ((0!=_reply.readInt()) ? GetVersionResponse.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Same round trip as getVersion with one string argument. Any nonzero reply int is read as
         * true.
         */
        @Override public boolean initialize(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_initialize, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Same one-string, boolean-result round trip as initialize, under code 3.
         */
        @Override public boolean uninitialize(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_uninitialize, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Writes the event type list before the session ID, the order in which the Stub reads
         * them.
         */
        @Override public StartSessionResponse startSession(List<EventType> callback, String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          StartSessionResponse _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // writeTypedList writes -1 for a null list, and otherwise the count followed by each
            // element. The Stub rebuilds it with createTypedArrayList.
            _data.writeTypedList(callback);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_startSession, _data, _reply, 0);
            _reply.readException();
            // Null when the service wrote 0; otherwise a StartSessionResponse decoded by its
            // CREATOR.
            _result = ((0!=_reply.readInt()) ? StartSessionResponse.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Session ID only, code 5; the reply int becomes the boolean.
         */
        @Override public boolean endSession(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_endSession, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Passes the callback as a binder reference, not as data. The service receives a handle
         * through which it can call update back in this process.
         */
        @Override public boolean registerCallback(String sessionID, ISTServiceCallback impl) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            // A null callback is sent as a null binder. For a local Stub, asBinder returns the
            // Stub itself, so the service gets a reference to this process's object.
            _data.writeStrongBinder((((impl!=null))?(impl.asBinder()):(null)));
            mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Encodes the callback the same way registerCallback does, so the service receives the
         * binder of the same impl object that was registered.
         */
        @Override public boolean unregisterCallback(String sessionID, ISTServiceCallback impl) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            _data.writeStrongBinder((((impl!=null))?(impl.asBinder()):(null)));
            mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * The int mask is written after the session ID, matching the Stub's read order for code 8.
         */
        @Override public boolean changeAudioDevice(String sessionID, int resultMask) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            _data.writeInt(resultMask);
            mRemote.transact(Stub.TRANSACTION_changeAudioDevice, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * answerCall, answerCallWithVideo and rejectCall each send only the session ID, under
         * codes 9, 10 and 11.
         */
        @Override public boolean answerCall(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_answerCall, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean answerCallWithVideo(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_answerCallWithVideo, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean rejectCall(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_rejectCall, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Destination before session ID, as in the interface declaration. Both are strings, so a
         * swap by the caller is not caught anywhere.
         */
        @Override public boolean dialCall(String destination, String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(destination);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_dialCall, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Same destination-then-session encoding as dialCall, under code 13.
         */
        @Override public boolean dialCallWithVideo(String destination, String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(destination);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_dialCallWithVideo, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Same destination-then-session encoding as dialCall, under code 14.
         */
        @Override public boolean dialCallWithScreen(String destination, String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(destination);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_dialCallWithScreen, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * callVm and callVmWithScreen send only the session ID, under codes 15 and 16.
         */
        @Override public boolean callVm(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_callVm, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean callVmWithScreen(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_callVmWithScreen, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Call ID and then the digit string, under code 17; dialDigits uses the same layout under
         * code 18.
         */
        @Override public boolean sendDigit(String callID, String digit) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            _data.writeString(digit);
            mRemote.transact(Stub.TRANSACTION_sendDigit, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean dialDigits(String callID, String digit) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            _data.writeString(digit);
            mRemote.transact(Stub.TRANSACTION_dialDigits, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends only the call ID, under code 19.
         */
        @Override public boolean hangupCall(String callID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            mRemote.transact(Stub.TRANSACTION_hangupCall, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Call ID first, destination second, for both pickup variants (codes 20 and 21).
         */
        @Override public boolean callPickup(String callID, String destination) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            _data.writeString(destination);
            mRemote.transact(Stub.TRANSACTION_callPickup, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean callPickupWithScreen(String callID, String destination) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            _data.writeString(destination);
            mRemote.transact(Stub.TRANSACTION_callPickupWithScreen, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * holdCall and unholdCall send only the call ID, under codes 22 and 23.
         */
        @Override public boolean holdCall(String callID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            mRemote.transact(Stub.TRANSACTION_holdCall, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean unholdCall(String callID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            mRemote.transact(Stub.TRANSACTION_unholdCall, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 24. isMute is encoded as 1 or 0, and the Stub treats any nonzero value as true.
         */
        @Override public boolean setMicMute(String callID, boolean isMute) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            _data.writeInt(((isMute)?(1):(0)));
            mRemote.transact(Stub.TRANSACTION_setMicMute, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Call ID then destination, under code 25.
         */
        @Override public boolean consultationCall(String callID, String destination) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            _data.writeString(destination);
            mRemote.transact(Stub.TRANSACTION_consultationCall, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * setupTransfer, completeTransfer and cancelTransfer each send one call ID, under codes
         * 26, 27 and 28.
         */
        @Override public boolean setupTransfer(String callID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            mRemote.transact(Stub.TRANSACTION_setupTransfer, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean completeTransfer(String callID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            mRemote.transact(Stub.TRANSACTION_completeTransfer, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean cancelTransfer(String callID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            mRemote.transact(Stub.TRANSACTION_cancelTransfer, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * A single call ID, under code 29.
         */
        @Override public boolean stopVmIncomingAction(String callID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(callID);
            mRemote.transact(Stub.TRANSACTION_stopVmIncomingAction, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * A single session ID, under code 30.
         */
        @Override public boolean loginCancel(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_loginCancel, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Writes user ID, password and domain as strings and then the profile ID as an int, in
         * parameter order, under code 31.
         */
        @Override public LoginResponse login(String userID, String password, String domain, int profileID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          LoginResponse _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(userID);
            _data.writeString(password);
            _data.writeString(domain);
            _data.writeInt(profileID);
            mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
            _reply.readException();
            // A missing LoginResponse comes back as null, not as a default-constructed object, so
            // callers must check it before reading mResult.
            _result = ((0!=_reply.readInt()) ? LoginResponse.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * The single argument is the password, sent under code 32.
         */
        @Override public boolean logout(String passWord) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(passWord);
            mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Session ID only, code 33; the result is the usual nonzero-means-true int.
         */
        @Override public boolean logoutNotUnregister(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_logoutNotUnregister, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 34. Returns null when the service wrote the 0 marker, and otherwise a LoginStatus
         * decoded by its CREATOR.
         */
        @Override public LoginStatus getLoginStatus(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          LoginStatus _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_getLoginStatus, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? LoginStatus.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Same list-then-session encoding as startSession, under code 35.
         */
        @Override public GetStatusResponse getStatus(List<EventType> eventList, String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          GetStatusResponse _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeTypedList(eventList);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? GetStatusResponse.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * createTypedArray returns null when the service wrote -1. Otherwise it returns an array
         * with a null entry wherever an element's marker was 0.
         */
        @Override public ProfileListInfo[] getProfileList(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          ProfileListInfo[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_getProfileList, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(ProfileListInfo.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Three strings in parameter order, under code 37. The service's string is returned as
         * written, null included.
         */
        @Override public String makeNewProfile(String passWord, String userName, String profileName) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          String _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(passWord);
            _data.writeString(userName);
            _data.writeString(profileName);
            mRemote.transact(Stub.TRANSACTION_makeNewProfile, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Password then profile ID, under code 38.
         */
        @Override public boolean removeProfile(String passWord, int profileID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(passWord);
            _data.writeInt(profileID);
            mRemote.transact(Stub.TRANSACTION_removeProfile, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Password then new profile ID, under code 39, the same encoding as removeProfile.
         */
        @Override public boolean loginChangeProfile(String password, int newProfileID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(password);
            _data.writeInt(newProfileID);
            mRemote.transact(Stub.TRANSACTION_loginChangeProfile, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Profile ID, login level and ring tone are written in parameter order, under code 40.
         */
        @Override public RingtoneInfo getProfileRingtoneInfo(String profileID, int loginLevel, int ringTone) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          RingtoneInfo _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(loginLevel);
            _data.writeInt(ringTone);
            mRemote.transact(Stub.TRANSACTION_getProfileRingtoneInfo, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? RingtoneInfo.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 41. setData is sent as 1 plus its fields, or as 0 when null. writeToParcel gets
         * flags 0 here because the object is an argument, not a return value.
         */
        @Override public boolean setProfileRingtoneInfo(String profileID, int loginLevel, int ringTone, RingtoneInfo setData) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(loginLevel);
            _data.writeInt(ringTone);
            if ((setData!=null)) {
              _data.writeInt(1);
              setData.writeToParcel(_data, 0);
            }
            else {
              _data.writeInt(0);
            }
            mRemote.transact(Stub.TRANSACTION_setProfileRingtoneInfo, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Profile ID and int under code 42; the UserInfo result is null when the marker was 0.
         */
        @Override public UserInfo getProfileUserInfo(String profileID, int userName) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          UserInfo _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(userName);
            mRemote.transact(Stub.TRANSACTION_getProfileUserInfo, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? UserInfo.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 43. The UserInfo argument uses the same 1-plus-fields or 0 encoding as
         * setProfileRingtoneInfo.
         */
        @Override public boolean setProfileUserInfo(String profileID, int userName, UserInfo setData) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(userName);
            if ((setData!=null)) {
              _data.writeInt(1);
              setData.writeToParcel(_data, 0);
            }
            else {
              _data.writeInt(0);
            }
            mRemote.transact(Stub.TRANSACTION_setProfileUserInfo, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Profile ID and int under code 44; the VolumeInfo result is null when the marker was 0.
         */
        @Override public VolumeInfo getProfileVolumeInfo(String profileID, int volumeInfo) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          VolumeInfo _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(volumeInfo);
            mRemote.transact(Stub.TRANSACTION_getProfileVolumeInfo, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? VolumeInfo.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 45. The VolumeInfo argument uses the same presence encoding as
         * setProfileRingtoneInfo.
         */
        @Override public boolean setProfileVolumeInfo(String profileID, int volumeInfo, VolumeInfo setData) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(volumeInfo);
            if ((setData!=null)) {
              _data.writeInt(1);
              setData.writeToParcel(_data, 0);
            }
            else {
              _data.writeInt(0);
            }
            mRemote.transact(Stub.TRANSACTION_setProfileVolumeInfo, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 46. Returns the int as written, without mapping it to a boolean.
         */
        @Override public int getUseProfileInfo(String profileInfo) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileInfo);
            mRemote.transact(Stub.TRANSACTION_getUseProfileInfo, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Profile ID string and an int, under code 47.
         */
        @Override public boolean setUseProfileInfo(String profileID, int userName) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(userName);
            mRemote.transact(Stub.TRANSACTION_setUseProfileInfo, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Profile ID, file name and password, in that order, under code 48.
         */
        @Override public boolean exportProfile(String profileID, String filename, String passWord) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeString(filename);
            _data.writeString(passWord);
            mRemote.transact(Stub.TRANSACTION_exportProfile, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * File name then password, under code 49.
         */
        @Override public boolean importConfigureFile(String filename, String passWord) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(filename);
            _data.writeString(passWord);
            mRemote.transact(Stub.TRANSACTION_importConfigureFile, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Profile ID and index under code 50; the DefaultDeviceInfo result is null when the marker
         * was 0.
         */
        @Override public DefaultDeviceInfo getProfileDefaultDeviceInfo(String profileID, int defaultDeviceIndex) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          DefaultDeviceInfo _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(defaultDeviceIndex);
            mRemote.transact(Stub.TRANSACTION_getProfileDefaultDeviceInfo, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? DefaultDeviceInfo.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 51. The DefaultDeviceInfo argument uses the same presence encoding as
         * setProfileRingtoneInfo.
         */
        @Override public boolean setProfileDefaultDeviceInfo(String profileID, int defaultDeviceIndex, DefaultDeviceInfo setData) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(profileID);
            _data.writeInt(defaultDeviceIndex);
            if ((setData!=null)) {
              _data.writeInt(1);
              setData.writeToParcel(_data, 0);
            }
            else {
              _data.writeInt(0);
            }
            mRemote.transact(Stub.TRANSACTION_setProfileDefaultDeviceInfo, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Password, index int, then the new name, under code 52.
         */
        @Override public boolean renameProfile(String password, int profileIndexNum, String newProfileNm) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(password);
            _data.writeInt(profileIndexNum);
            _data.writeString(newProfileNm);
            mRemote.transact(Stub.TRANSACTION_renameProfile, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 53. The typed array result is decoded with RingtoneList.CREATOR.
         */
        @Override public RingtoneList[] getRingtoneList(String loginLevel) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          RingtoneList[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(loginLevel);
            mRemote.transact(Stub.TRANSACTION_getRingtoneList, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(RingtoneList.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 54. The typed array result is decoded with HoldToneList.CREATOR.
         */
        @Override public HoldToneList[] getHoldToneList(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          HoldToneList[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_getHoldToneList, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(HoldToneList.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 55. The typed array result is decoded with IncomingLampList.CREATOR.
         */
        @Override public IncomingLampList[] getIncomingLampList(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          IncomingLampList[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_getIncomingLampList, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(IncomingLampList.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Code 56. The typed array result is decoded with VibrationList.CREATOR.
         */
        @Override public VibrationList[] getVibrationList(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          VibrationList[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_getVibrationList, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(VibrationList.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Ringtone type then session ID, under code 57.
         */
        @Override public boolean startRingtoneTest(String ringtoneType, String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(ringtoneType);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_startRingtoneTest, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * ID string and test time int. Hold tone, incoming lamp and vibration use codes 58, 59 and
         * 60 with this same layout.
         */
        @Override public boolean startHoldToneTest(String holdToneID, int testTime) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(holdToneID);
            _data.writeInt(testTime);
            mRemote.transact(Stub.TRANSACTION_startHoldToneTest, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean startIncomingLampTest(String incomingLampID, int testTime) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(incomingLampID);
            _data.writeInt(testTime);
            mRemote.transact(Stub.TRANSACTION_startIncomingLampTest, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean startVibrationTest(String vibrationListID, int testTime) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(vibrationListID);
            _data.writeInt(testTime);
            mRemote.transact(Stub.TRANSACTION_startVibrationTest, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * The four stop methods (codes 61 to 64) send only the session ID.
         */
        @Override public boolean stopRingtoneTest(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_stopRingtoneTest, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean stopHoldToneTest(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_stopHoldToneTest, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean stopIncomingLampTest(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_stopIncomingLampTest, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        @Override public boolean stopVibrationTest(String sessionID) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(sessionID);
            mRemote.transact(Stub.TRANSACTION_stopVibrationTest, _data, _reply, 0);
            _reply.readException();
            _result = (0!=_reply.readInt());
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
      }
      /**
       * Each code is FIRST_CALL_TRANSACTION (1) plus the method's position, so getVersion is 1 and
       * stopVibrationTest is 64. Proxy and Stub must agree on every value. Inserting a method in
       * the middle shifts all later codes and would send a peer's calls to the wrong case.
       */
      static final int TRANSACTION_getVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
      static final int TRANSACTION_initialize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
      static final int TRANSACTION_uninitialize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
      static final int TRANSACTION_startSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
      static final int TRANSACTION_endSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
      static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
      static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
      static final int TRANSACTION_changeAudioDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
      static final int TRANSACTION_answerCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
      static final int TRANSACTION_answerCallWithVideo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
      static final int TRANSACTION_rejectCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
      static final int TRANSACTION_dialCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
      static final int TRANSACTION_dialCallWithVideo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
      static final int TRANSACTION_dialCallWithScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
      static final int TRANSACTION_callVm = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
      static final int TRANSACTION_callVmWithScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
      static final int TRANSACTION_sendDigit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
      static final int TRANSACTION_dialDigits = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
      static final int TRANSACTION_hangupCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
      static final int TRANSACTION_callPickup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
      static final int TRANSACTION_callPickupWithScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
      static final int TRANSACTION_holdCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
      static final int TRANSACTION_unholdCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
      static final int TRANSACTION_setMicMute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
      static final int TRANSACTION_consultationCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
      static final int TRANSACTION_setupTransfer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
      static final int TRANSACTION_completeTransfer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
      static final int TRANSACTION_cancelTransfer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
      static final int TRANSACTION_stopVmIncomingAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
      static final int TRANSACTION_loginCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
      static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
      static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
      static final int TRANSACTION_logoutNotUnregister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
      static final int TRANSACTION_getLoginStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
      static final int TRANSACTION_getStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
      static final int TRANSACTION_getProfileList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
      static final int TRANSACTION_makeNewProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
      static final int TRANSACTION_removeProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
      static final int TRANSACTION_loginChangeProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
      static final int TRANSACTION_getProfileRingtoneInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
      static final int TRANSACTION_setProfileRingtoneInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
      static final int TRANSACTION_getProfileUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
      static final int TRANSACTION_setProfileUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
      static final int TRANSACTION_getProfileVolumeInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
      static final int TRANSACTION_setProfileVolumeInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
      static final int TRANSACTION_getUseProfileInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
      static final int TRANSACTION_setUseProfileInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
      static final int TRANSACTION_exportProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
      static final int TRANSACTION_importConfigureFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
      static final int TRANSACTION_getProfileDefaultDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);
      static final int TRANSACTION_setProfileDefaultDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);
      static final int TRANSACTION_renameProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);
      static final int TRANSACTION_getRingtoneList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);
      static final int TRANSACTION_getHoldToneList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);
      static final int TRANSACTION_getIncomingLampList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);
      static final int TRANSACTION_getVibrationList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 55);
      static final int TRANSACTION_startRingtoneTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 56);
      static final int TRANSACTION_startHoldToneTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 57);
      static final int TRANSACTION_startIncomingLampTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 58);
      static final int TRANSACTION_startVibrationTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 59);
      static final int TRANSACTION_stopRingtoneTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 60);
      static final int TRANSACTION_stopHoldToneTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 61);
      static final int TRANSACTION_stopIncomingLampTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 62);
      /**
       * Highest code in use is 64; a method appended at the end would take FIRST_CALL_TRANSACTION
       * + 64.
       */
      static final int TRANSACTION_stopVibrationTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 63);
    }
}
