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

}
