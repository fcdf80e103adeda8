package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.IInterface;
import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.imeru.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistorySummary;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImMultiSendHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IncomingLampList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VibrationList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VolumeInfo;

import java.util.List;

/**
 * Binder interface to the service. Every call may throw RemoteException when the remote process
 * dies or the transaction fails. Nearly all calls take the target deviceId, usually first;
 * getVersion takes none.
 */
public interface ISTService extends IInterface {
    String makeNewProfile(String deviceId, String name, String desc) throws RemoteException;

    boolean callVmWithScreen(String deviceId) throws RemoteException;

    RingtoneList[] getRingtoneList(String deviceId) throws RemoteException;

    UserInfo getProfileUserInfo(String deviceId, int profileId) throws RemoteException;

    ProfileListInfo[] getProfileList(String deviceId) throws RemoteException;

    /**
     * Fetches one entry by index, whereas getImHistory and the remove calls take an id.
     */
    ImMultiSendHistory getImSendHistory(String deviceId, int index) throws RemoteException;

    boolean dialCallWithScreen(String deviceId, String phoneNumber) throws RemoteException;

    boolean completeTransfer(String deviceId) throws RemoteException;

    boolean rejectCall(String deviceId) throws RemoteException;

    boolean consultationCall(String deviceId, String phoneNumber) throws RemoteException;

    boolean setMicMute(String deviceId, boolean onOff) throws RemoteException;

    boolean holdCall(String deviceId) throws RemoteException;

    /**
     * Registration is per deviceId; unregisterCallback takes the same pair of arguments.
     */
    boolean registerCallback(String deviceId, ISTServiceCallback callback) throws RemoteException;

    RingtoneInfo getProfileRingtoneInfo(String deviceId, int profileId, int soundType) throws RemoteException;

    DefaultDeviceInfo getProfileDefaultDeviceInfo(String deviceId, int profileId) throws RemoteException;

    /**
     * Argument order differs here: deviceid comes third, after loginId and password, with the
     * profile id last. Failure detail is in the returned LoginResponse's error code.
     */
    LoginResponse login(final String loginId, final String password, final String deviceid,final int profileId) throws RemoteException;

    boolean cancelTransfer(String deviceId) throws RemoteException;

    ImHistorySummary[] getImHistorySummary(String deviceId) throws RemoteException;

    boolean startIncomingLampTest(String deviceId, int type) throws RemoteException;

    boolean hangupCall(String deviceId) throws RemoteException;

    VibrationList[] getVibrationList(String deviceId) throws RemoteException;

    boolean setProfileUserInfo(String deviceId, int profileId, UserInfo userInfo) throws RemoteException;

    boolean setupTransfer(String deviceId) throws RemoteException;

    boolean dialCall(String deviceId, String phoneNumber) throws RemoteException;

    int setImHistoryProtect(String deviceId, int id, int mode) throws RemoteException;

    boolean answerCall(String deviceId) throws RemoteException;

    boolean uninitialize(String deviceId) throws RemoteException;

    boolean callPickupWithScreen(String deviceId, String phoneNumber) throws RemoteException;

    /**
     * deviceId is the second argument here and in getStatus, after the event type list.
     */
    StartSessionResponse startSession(List<EventType> events, String deviceId) throws RemoteException;

    boolean unregisterCallback(String deviceId,ISTServiceCallback callback) throws RemoteException;

    boolean setProfileDefaultDeviceInfo(String deviceId, int profileId, DefaultDeviceInfo info) throws RemoteException;

    LoginStatus getLoginStatus(final String deviceId) throws RemoteException;

    boolean exportProfile(String deviceId, String profileName, String filePath) throws RemoteException;

    boolean startVibrationTest(String deviceId, int type) throws RemoteException;

    boolean callVm(String deviceId) throws RemoteException;

    boolean stopRingtoneTest(String deviceId) throws RemoteException;

    boolean setUseProfileInfo(String deviceId, int profileId) throws RemoteException;

    /**
     * The result holds a success flag plus the event list; see GetStatusResponse for its parcel
     * order.
     */
    GetStatusResponse getStatus(final List<EventType> eventType, final String deviceId) throws RemoteException;

    int getUseProfileInfo(String deviceId) throws RemoteException;

    /**
     * telnumbers is an array, so one message can go to several numbers in one call.
     */
    int sendIm(String deviceId, String[] telnumbers, String msg) throws RemoteException;

    boolean unholdCall(String deviceId) throws RemoteException;

    boolean removeProfile(String deviceId, int profileId) throws RemoteException;

    /**
     * dtmfList here and digit in sendDigit are both plain strings; the types do not tell one digit
     * from many.
     */
    boolean dialDigits(String deviceId, String dtmfList) throws RemoteException;

    boolean stopHoldToneTest(String deviceId) throws RemoteException;

    /**
     * The Tel variants select history by telNumber; the others select by id or take everything.
     */
    ImHistory[] getImHistoryTel(String deviceId, String telNumber) throws RemoteException;

    HoldToneList[] getHoldToneList(String deviceId) throws RemoteException;

    boolean renameProfile(String deviceId, int profileId, String name) throws RemoteException;

    boolean startHoldToneTest(String deviceId, int type) throws RemoteException;

    ImHistory getImHistory(String deviceId, int id) throws RemoteException;

    boolean initialize(String deviceId) throws RemoteException;

    int removeImHistoryTel(String deviceId, String telNumber, int category) throws RemoteException;

    int stopImIncomingAction(String deviceId) throws RemoteException;

    int removeImHistoryAll(String deviceId, int category) throws RemoteException;

    VolumeInfo getProfileVolumeInfo(String deviceId, int profileId) throws RemoteException;

    GetVersionResponse getVersion() throws RemoteException;

    boolean stopVmIncomingAction(String deviceId) throws RemoteException;

    /**
     * Takes both a ringtone int and a RingtoneInfo, while getProfileRingtoneInfo selects by
     * soundType.
     */
    boolean setProfileRingtoneInfo(String deviceId, int profileId, int ringtone, RingtoneInfo ringtoneInfo) throws RemoteException;

    boolean setProfileVolumeInfo(String deviceId, int profileId, VolumeInfo volumeInfo) throws RemoteException;

    int removeImHistory(String deviceId, int id) throws RemoteException;

    boolean startRingtoneTest(String deviceId, String name) throws RemoteException;

    boolean stopVibrationTest(String deviceId) throws RemoteException;

    IncomingLampList[] getIncomingLampList(String deviceId) throws RemoteException;

    boolean logout(final String deviceId) throws RemoteException;

    boolean stopIncomingLampTest(String deviceId) throws RemoteException;

    boolean loginCancel(final String deviceId) throws RemoteException;

    boolean logoutNotUnregister(final String deviceId) throws RemoteException;

    ImHistory[] getImHistoryAll(String deviceId) throws RemoteException;

    boolean endSession(String deviceId) throws RemoteException;

    /**
     * Switches profile without taking credentials, unlike login.
     */
    boolean loginChangeProfile(final String deviceId,final int profileId) throws RemoteException;

    int removeImSendHistoryAll(String deviceId) throws RemoteException;

    int resendIm(String deviceId, ImHistory imHistory) throws RemoteException;

    boolean importConfigureFile(String deviceId, String filePath) throws RemoteException;

    boolean changeAudioDevice(String deviceId, int audioDevice) throws RemoteException;

    boolean callPickup(String deviceId,String telNumber) throws RemoteException;

    ImMultiSendHistory[] getImSendHistoryAll(String deviceId) throws RemoteException;

    int removeImSendHistory(String deviceId, int id) throws RemoteException;

    boolean sendDigit(String deviceId,String digit) throws RemoteException;

}
