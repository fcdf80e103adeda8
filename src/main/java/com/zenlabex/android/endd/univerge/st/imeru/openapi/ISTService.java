/*
 * Defines the binder interface of a telephony and messaging service; every call except getVersion
 * names its target by a device ID string. A client gets an ISTService from Stub.asInterface:
 * within the service's own process this is the implementation itself, and elsewhere it is a Proxy.
 * Each Proxy method writes the interface token and its arguments into a Parcel, calls transact
 * with its TRANSACTION_ code and decodes the reply. Stub.onTransact takes the same code, checks
 * the token, reads the arguments in the same order, calls the implementation, then writes an
 * exception header and the result. Both sides share DESCRIPTOR and the code table, so any change
 * to one must be made to both.
 */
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

public interface ISTService extends IInterface {
    /**
     * The returned String is written to the reply directly, so a null result reaches the caller as
     * null.
     */
    String makeNewProfile(String deviceId, String name, String desc) throws RemoteException;

    boolean callVmWithScreen(String deviceId) throws RemoteException;

    /**
     * Array results cross as length-prefixed typed arrays: a null array arrives as null and an
     * empty one as a zero-length array.
     */
    RingtoneList[] getRingtoneList(String deviceId) throws RemoteException;

    UserInfo getProfileUserInfo(String deviceId, int profileId) throws RemoteException;

    ProfileListInfo[] getProfileList(String deviceId) throws RemoteException;

    ImMultiSendHistory getImSendHistory(String deviceId, int index) throws RemoteException;

    boolean dialCallWithScreen(String deviceId, String phoneNumber) throws RemoteException;

    boolean completeTransfer(String deviceId) throws RemoteException;

    boolean rejectCall(String deviceId) throws RemoteException;

    boolean consultationCall(String deviceId, String phoneNumber) throws RemoteException;

    boolean setMicMute(String deviceId, boolean onOff) throws RemoteException;

    boolean holdCall(String deviceId) throws RemoteException;

    /**
     * The callback crosses as a binder object, so the service receives something it can call
     * update on in the client's process.
     */
    boolean registerCallback(String deviceId, ISTServiceCallback callback) throws RemoteException;

    RingtoneInfo getProfileRingtoneInfo(String deviceId, int profileId, int soundType) throws RemoteException;

    DefaultDeviceInfo getProfileDefaultDeviceInfo(String deviceId, int profileId) throws RemoteException;

    /**
     * The arguments are written in declaration order: login ID, password and device ID as strings,
     * then profile ID as an int.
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

    /**
     * Int results pass through unchanged; their meaning is left to the implementation.
     */
    int setImHistoryProtect(String deviceId, int id, int mode) throws RemoteException;

    boolean answerCall(String deviceId) throws RemoteException;

    boolean uninitialize(String deviceId) throws RemoteException;

    boolean callPickupWithScreen(String deviceId, String phoneNumber) throws RemoteException;

    /**
     * The event list is sent as a typed list, so each EventType is rebuilt through
     * EventType.CREATOR on the service side.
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

    GetStatusResponse getStatus(final List<EventType> eventType, final String deviceId) throws RemoteException;

    int getUseProfileInfo(String deviceId) throws RemoteException;

    /**
     * The numbers go as a string array, and a null array arrives at the service as null.
     */
    int sendIm(String deviceId, String[] telnumbers, String msg) throws RemoteException;

    boolean unholdCall(String deviceId) throws RemoteException;

    boolean removeProfile(String deviceId, int profileId) throws RemoteException;

    boolean dialDigits(String deviceId, String dtmfList) throws RemoteException;

    boolean stopHoldToneTest(String deviceId) throws RemoteException;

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

    /**
     * The only call without a device ID; its request holds just the interface token.
     */
    GetVersionResponse getVersion() throws RemoteException;

    boolean stopVmIncomingAction(String deviceId) throws RemoteException;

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

    boolean loginChangeProfile(final String deviceId,final int profileId) throws RemoteException;

    int removeImSendHistoryAll(String deviceId) throws RemoteException;

    /**
     * The history entry is sent behind a presence flag, so null is allowed and reaches the service
     * as null.
     */
    int resendIm(String deviceId, ImHistory imHistory) throws RemoteException;

    boolean importConfigureFile(String deviceId, String filePath) throws RemoteException;

    boolean changeAudioDevice(String deviceId, int audioDevice) throws RemoteException;

    boolean callPickup(String deviceId,String telNumber) throws RemoteException;

    ImMultiSendHistory[] getImSendHistoryAll(String deviceId) throws RemoteException;

    int removeImSendHistory(String deviceId, int id) throws RemoteException;

    boolean sendDigit(String deviceId,String digit) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ISTService
    {
      /**
       * Every Proxy writes this first into each request, and enforceInterface checks it before any
       * argument is read. It is also the key under which attachInterface registers this object.
       */
      private static final java.lang.String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTService";
      /** Construct the stub at attach it to the interface. */
      public Stub()
      {
        // This registration is what lets queryLocalInterface find this object, so callers in the
        // same process skip parceling entirely.
        this.attachInterface(this, DESCRIPTOR);
      }
      /**
       * Cast an IBinder object into an ISTService interface,
       * generating a proxy if needed.
       */
      public static ISTService asInterface(android.os.IBinder obj)
      {
        // A null binder, for example before the service is bound, yields null rather than a proxy.
        if ((obj==null)) {
          return null;
        }
        // This is non-null only when the binder lives in this process and was attached with the
        // same descriptor.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin!=null)&&(iin instanceof ISTService))) {
          return ((ISTService)iin);
        }
        // Any other binder is wrapped, and each call then goes through transact.
        return new ISTService.Stub.Proxy(obj);
      }
      @Override public android.os.IBinder asBinder()
      {
        return this;
      }
      @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
      {
        java.lang.String descriptor = DESCRIPTOR;
        // Each case decodes exactly what the matching Proxy method encoded, in the same order.
        // Reading one value too many or too few shifts every later field.
        switch (code)
        {
          // Answers the framework's descriptor query; that query carries no interface token, so no
          // enforceInterface check is made.
          case INTERFACE_TRANSACTION:
          {
            reply.writeString(descriptor);
            return true;
          }
          // Code 1: reads device ID, name and description as three strings in the Proxy's write
          // order, and replies with the returned string, which may be null.
          case TRANSACTION_makeNewProfile:
          {
            // enforceInterface reads the token the Proxy wrote first and throws SecurityException
            // if it is not DESCRIPTOR, before any argument is touched.
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            String _arg2;
            _arg2 = data.readString();
            String _result = this.makeNewProfile(_arg0, _arg1, _arg2);
            // The exception header must come before the result, because the Proxy calls
            // readException first and only then reads the value.
            reply.writeNoException();
            reply.writeString(_result);
            return true;
          }
          // Code 2: reads only the device ID; the boolean result goes back as int 1 or 0 after the
          // no-exception header.
          case TRANSACTION_callVmWithScreen:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.callVmWithScreen(_arg0);
            reply.writeNoException();
            // Booleans cross as ints and the Proxy turns any non-zero value back into true, so
            // only 1 and 0 are written here.
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 3: device ID in, ringtone array out. The array is written even when null, so the
          // Proxy always has a length to read.
          case TRANSACTION_getRingtoneList:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            RingtoneList[] _result = this.getRingtoneList(_arg0);
            reply.writeNoException();
            // writeTypedArray writes the length and then each element behind a presence flag. A
            // null array is written as length -1, which createTypedArray on the Proxy side turns
            // back into null.
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          // Code 4: device ID, then profile ID as an int; the UserInfo result is sent behind a
          // presence flag.
          case TRANSACTION_getProfileUserInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            UserInfo _result = this.getProfileUserInfo(_arg0, _arg1);
            reply.writeNoException();
            // A single result object is preceded by 1 when present and by 0 when null, and for
            // null nothing else follows, so the Proxy knows whether object data comes next.
            if ((_result!=null)) {
              reply.writeInt(1);
              // PARCELABLE_WRITE_RETURN_VALUE marks this write as a method's return value, so a
              // Parcelable that checks the flag may release resources it no longer needs.
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 5: device ID in, ProfileListInfo array out, in the same length-prefixed layout as
          // code 3.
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
          // Code 6: device ID, then an int index; the single history object, or null, comes back
          // behind a presence flag.
          case TRANSACTION_getImSendHistory:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            ImMultiSendHistory _result = this.getImSendHistory(_arg0, _arg1);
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
          // Code 7: two strings, device ID then phone number. Reading them in the other order
          // would hand the implementation each value in the other's place.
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
          // Code 8: device ID only; the boolean reply is written as 1 or 0.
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
          // Code 9: device ID only; the implementation's boolean goes back as 1 or 0.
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
          // Code 10: device ID, then phone number, both strings; boolean reply.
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
          // Code 11: device ID, then the mute flag encoded as an int; boolean reply.
          case TRANSACTION_setMicMute:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            // The flag is decoded with a non-zero test, so 1 from the Proxy reads as true and 0 as
            // false.
            _arg1 = (0!=data.readInt());
            boolean _result = this.setMicMute(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 12: device ID only; boolean reply.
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
          // Code 13: device ID, then a binder for the client's callback object; boolean reply.
          case TRANSACTION_registerCallback:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ISTServiceCallback _arg1;
            // readStrongBinder yields the caller's binder. asInterface returns a Proxy when that
            // binder lives in another process, the object itself when it is local, and null when
            // the caller sent null.
            _arg1 = ISTServiceCallback.Stub.asInterface(data.readStrongBinder());
            boolean _result = this.registerCallback(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 14: device ID, then profile ID, then sound type. Both ints share a type, so their
          // order is the only thing that tells them apart.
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
          // Code 15: device ID and profile ID; the DefaultDeviceInfo result, or null, follows a
          // presence flag.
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
          // Code 16: three strings (login ID, password and device ID), then the profile ID as an
          // int; the LoginResponse comes back behind a presence flag.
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
            if ((_result!=null)) {
              reply.writeInt(1);
              _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
              reply.writeInt(0);
            }
            return true;
          }
          // Code 17: device ID only; boolean reply.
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
          // Code 18: device ID in, length-prefixed ImHistorySummary array out.
          case TRANSACTION_getImHistorySummary:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ImHistorySummary[] _result = this.getImHistorySummary(_arg0);
            reply.writeNoException();
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          // Code 19: device ID and an int type; boolean reply.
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
          // Code 20: device ID only; boolean reply.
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
          // Code 21: device ID in, VibrationList array out; a null array is sent as length -1.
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
          // Code 22: device ID, profile ID, then an optional UserInfo; boolean reply.
          case TRANSACTION_setProfileUserInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            UserInfo _arg2;
            // The UserInfo is read only when its presence flag is non-zero. A 0 flag means the
            // caller sent null and no object bytes follow.
            _arg2 = ((0!=data.readInt()) ? UserInfo.CREATOR.createFromParcel(data) : null);
            boolean _result = this.setProfileUserInfo(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 23: device ID only; boolean reply.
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
          // Code 24: device ID, then phone number; boolean reply.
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
          // Code 25: device ID, then id, then mode, both as ints; the int result is written
          // without any flag.
          case TRANSACTION_setImHistoryProtect:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            int _arg2;
            _arg2 = data.readInt();
            int _result = this.setImHistoryProtect(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 26: device ID only; boolean reply.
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
          // Code 27: device ID only; boolean reply.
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
          // Code 28: device ID, then phone number; boolean reply.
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
          // Code 29: unlike most calls, the event list comes first and the device ID second; the
          // StartSessionResponse is returned behind a presence flag.
          case TRANSACTION_startSession:
          {
            data.enforceInterface(descriptor);
            List<EventType> _arg0;
            // createTypedArrayList reads the size written by writeTypedList and rebuilds each
            // EventType through its CREATOR; a size of -1 gives null.
            _arg0 = data.createTypedArrayList(EventType.CREATOR);
            String _arg1;
            _arg1 = data.readString();
            StartSessionResponse _result = this.startSession(_arg0, _arg1);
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
          // Code 30: device ID, then the callback binder, decoded the same way as under code 13.
          case TRANSACTION_unregisterCallback:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ISTServiceCallback _arg1;
            // For a remote caller, asInterface builds a new Proxy each time, so this wrapper is
            // never the object received under code 13; only its asBinder() ties the two together.
            _arg1 = ISTServiceCallback.Stub.asInterface(data.readStrongBinder());
            boolean _result = this.unregisterCallback(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 31: device ID, profile ID, then an optional DefaultDeviceInfo behind a presence
          // flag; boolean reply.
          case TRANSACTION_setProfileDefaultDeviceInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            DefaultDeviceInfo _arg2;
            _arg2 = ((0!=data.readInt()) ? DefaultDeviceInfo.CREATOR.createFromParcel(data) : null);
            boolean _result = this.setProfileDefaultDeviceInfo(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 32: device ID only; the LoginStatus result is sent behind a presence flag.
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
          // Code 33: three strings (device ID, profile name and file path); boolean reply.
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
          // Code 34: device ID and an int type; boolean reply.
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
          // Code 35: device ID only; boolean reply.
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
          // Code 36: device ID only; boolean reply.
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
          // Code 37: device ID and profile ID; boolean reply.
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
          // Code 38: the same argument layout as code 29, with the event list first; the
          // GetStatusResponse result comes behind a presence flag.
          case TRANSACTION_getStatus:
          {
            data.enforceInterface(descriptor);
            List<EventType> _arg0;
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
          // Code 39: device ID in, a raw int out.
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
          // Code 40: device ID, a string array of numbers, then the message text; int reply.
          case TRANSACTION_sendIm:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String[] _arg1;
            // createStringArray reads a count and then that many strings; a count of -1, which is
            // written for a null array, gives null.
            _arg1 = data.createStringArray();
            String _arg2;
            _arg2 = data.readString();
            int _result = this.sendIm(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 41: device ID only; boolean reply.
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
          // Code 42: device ID and profile ID; boolean reply.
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
          // Code 43: device ID, then the digit string; boolean reply.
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
          // Code 44: device ID only; boolean reply.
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
          // Code 45: device ID, then phone number; length-prefixed ImHistory array out.
          case TRANSACTION_getImHistoryTel:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            ImHistory[] _result = this.getImHistoryTel(_arg0, _arg1);
            reply.writeNoException();
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          // Code 46: device ID in, HoldToneList array out.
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
          // Code 47: string, int, string, that is device ID, profile ID and new name; boolean
          // reply.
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
          // Code 48: device ID and an int type; boolean reply.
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
          // Code 49: device ID and an int id; a single ImHistory, or null, behind a presence flag.
          case TRANSACTION_getImHistory:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            ImHistory _result = this.getImHistory(_arg0, _arg1);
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
          // Code 50: device ID only; boolean reply.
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
          // Code 51: device ID, phone number, then the category int; int reply.
          case TRANSACTION_removeImHistoryTel:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            int _arg2;
            _arg2 = data.readInt();
            int _result = this.removeImHistoryTel(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 52: device ID only. The reply is an int here, whereas code 56 replies with a
          // boolean.
          case TRANSACTION_stopImIncomingAction:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _result = this.stopImIncomingAction(_arg0);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 53: device ID and category; int reply.
          case TRANSACTION_removeImHistoryAll:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            int _result = this.removeImHistoryAll(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 54: device ID and profile ID; the VolumeInfo, or null, comes behind a presence
          // flag.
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
          // Code 55: the request carries no arguments.
          case TRANSACTION_getVersion:
          {
            // The token is still checked here, so a request must carry it even though nothing else
            // follows.
            data.enforceInterface(descriptor);
            GetVersionResponse _result = this.getVersion();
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
          // Code 56: device ID only; boolean reply.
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
          // Code 57: device ID, profile ID, the ringtone int, then an optional RingtoneInfo. The
          // two ints are told apart only by their order.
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
            _arg3 = ((0!=data.readInt()) ? RingtoneInfo.CREATOR.createFromParcel(data) : null);
            boolean _result = this.setProfileRingtoneInfo(_arg0, _arg1, _arg2, _arg3);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 58: device ID, profile ID, then an optional VolumeInfo behind a presence flag;
          // boolean reply.
          case TRANSACTION_setProfileVolumeInfo:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            VolumeInfo _arg2;
            _arg2 = ((0!=data.readInt()) ? VolumeInfo.CREATOR.createFromParcel(data) : null);
            boolean _result = this.setProfileVolumeInfo(_arg0, _arg1, _arg2);
            reply.writeNoException();
            reply.writeInt(((_result)?(1):(0)));
            return true;
          }
          // Code 59: device ID and id; int reply.
          case TRANSACTION_removeImHistory:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            int _result = this.removeImHistory(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 60: device ID, then a name string; boolean reply.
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
          // Code 61: device ID only; boolean reply.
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
          // Code 62: device ID in, IncomingLampList array out.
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
          // Code 63: device ID only; boolean reply.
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
          // Code 64: device ID only; boolean reply.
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
          // Code 65: device ID only; boolean reply.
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
          // Code 66: device ID only; boolean reply.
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
          // Code 67: device ID in, ImHistory array out, the same element type as code 45.
          case TRANSACTION_getImHistoryAll:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ImHistory[] _result = this.getImHistoryAll(_arg0);
            reply.writeNoException();
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          // Code 68: device ID only; boolean reply.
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
          // Code 69: device ID and profile ID; boolean reply.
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
          // Code 70: device ID only; int reply.
          case TRANSACTION_removeImSendHistoryAll:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _result = this.removeImSendHistoryAll(_arg0);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 71: device ID, then an optional ImHistory; int reply.
          case TRANSACTION_resendIm:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ImHistory _arg1;
            // A 0 flag means null. Otherwise ImHistory.CREATOR rebuilds the entry from the bytes
            // that follow, which must match what ImHistory.writeToParcel wrote.
            _arg1 = ((0!=data.readInt()) ? ImHistory.CREATOR.createFromParcel(data) : null);
            int _result = this.resendIm(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 72: two strings, device ID and file path; boolean reply.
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
          // Code 73: device ID and the audio device int; boolean reply.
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
          // Code 74: device ID and phone number; boolean reply.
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
          // Code 75: ImMultiSendHistory array out, the same element type that code 6 returns
          // singly.
          case TRANSACTION_getImSendHistoryAll:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            ImMultiSendHistory[] _result = this.getImSendHistoryAll(_arg0);
            reply.writeNoException();
            reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
          }
          // Code 76: device ID and id; int reply.
          case TRANSACTION_removeImSendHistory:
          {
            data.enforceInterface(descriptor);
            String _arg0;
            _arg0 = data.readString();
            int _arg1;
            _arg1 = data.readInt();
            int _result = this.removeImSendHistory(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
          }
          // Code 77, the highest in the table: two strings, device ID and digit; boolean reply.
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
          default:
          {
            // Codes outside this table go to Binder.onTransact, which handles the framework's own
            // codes and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
          }
        }
      }
      /**
       * Client side used when the service binder lives in another process. It keeps no state
       * except the remote binder, and every call obtains and recycles its own pair of Parcels.
       */
      private static class Proxy implements ISTService
      {
        private android.os.IBinder mRemote;
        Proxy(android.os.IBinder remote)
        {
          mRemote = remote;
        }
        @Override public android.os.IBinder asBinder()
        {
          // Returns the wrapped remote binder, not this wrapper.
          return mRemote;
        }
        /**
         * Not part of ISTService; it reports the same DESCRIPTOR that the Stub checks.
         */
        public java.lang.String getInterfaceDescriptor()
        {
          return DESCRIPTOR;
        }
        /**
         * Sends code 1 with device ID, name and description, and reads one string back.
         */
        @Override public String makeNewProfile(String deviceId, String name, String desc) throws android.os.RemoteException
        {
          // Both Parcels come from the shared pool and are returned to it in finally, even when
          // transact or readException throws.
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          String _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(name);
            _data.writeString(desc);
            // Flags of 0 make this a two-way call: transact returns only after the Stub has
            // written the reply.
            mRemote.transact(Stub.TRANSACTION_makeNewProfile, _data, _reply, 0);
            // readException rethrows an exception the service wrote in place of the no-exception
            // header, so the result is read only after a normal reply.
            _reply.readException();
            _result = _reply.readString();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          // The result was copied out of the reply before recycling, so it stays valid after
          // finally runs.
          return _result;
        }
        /**
         * Sends code 2 with the device ID; the reply int is 1 for true and 0 for false.
         */
        @Override public boolean callVmWithScreen(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 3 with the device ID; the array may come back null if the service returned
         * null.
         */
        @Override public RingtoneList[] getRingtoneList(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          RingtoneList[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            mRemote.transact(Stub.TRANSACTION_getRingtoneList, _data, _reply, 0);
            _reply.readException();
            // createTypedArray reads the length written by writeTypedArray. A length of -1 gives
            // null, and each element behind a 0 flag becomes a null entry.
            _result = _reply.createTypedArray(RingtoneList.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 4 with device ID and profile ID; the result can be null.
         */
        @Override public UserInfo getProfileUserInfo(String deviceId, int profileId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          UserInfo _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
            mRemote.transact(Stub.TRANSACTION_getProfileUserInfo, _data, _reply, 0);
            _reply.readException();
            // Only a non-zero presence flag means UserInfo fields follow; 0 yields null without
            // reading further.
            _result = ((0!=_reply.readInt()) ? UserInfo.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 5 with the device ID and rebuilds a ProfileListInfo array.
         */
        @Override public ProfileListInfo[] getProfileList(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          ProfileListInfo[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 6 with device ID and index; the result is null when the service returned
         * null.
         */
        @Override public ImMultiSendHistory getImSendHistory(String deviceId, int index) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          ImMultiSendHistory _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(index);
            mRemote.transact(Stub.TRANSACTION_getImSendHistory, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? ImMultiSendHistory.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 7 with device ID, then phone number; a non-zero reply means true.
         */
        @Override public boolean dialCallWithScreen(String deviceId, String phoneNumber) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(phoneNumber);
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
         * Sends code 8 with the device ID; a non-zero reply means true.
         */
        @Override public boolean completeTransfer(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 9 with the device ID; a non-zero reply means true.
         */
        @Override public boolean rejectCall(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 10 with device ID and phone number, in that order.
         */
        @Override public boolean consultationCall(String deviceId, String phoneNumber) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(phoneNumber);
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
         * Sends code 11 with the device ID and the flag.
         */
        @Override public boolean setMicMute(String deviceId, boolean onOff) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            // The flag goes out as int 1 for true and 0 for false, matching the Stub's non-zero
            // test.
            _data.writeInt(((onOff)?(1):(0)));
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
         * Sends code 12 with the device ID.
         */
        @Override public boolean holdCall(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 13 with the device ID and the callback.
         */
        @Override public boolean registerCallback(String deviceId, ISTServiceCallback callback) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            // Only the callback's binder is sent. A null callback is written as a null binder,
            // which the Stub turns back into null.
            _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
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
         * Sends code 14 with the device ID, then profile ID, then sound type; swapping the two
         * ints would not be detected.
         */
        @Override public RingtoneInfo getProfileRingtoneInfo(String deviceId, int profileId, int soundType) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          RingtoneInfo _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
            _data.writeInt(soundType);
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
         * Sends code 15 with device ID and profile ID; the result can be null.
         */
        @Override public DefaultDeviceInfo getProfileDefaultDeviceInfo(String deviceId, int profileId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          DefaultDeviceInfo _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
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
         * Sends code 16. The three strings and the profile ID are written in the order the Stub
         * reads them, and the LoginResponse can be null.
         */
        @Override public LoginResponse login(String loginId, String password, String deviceid, int profileId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          LoginResponse _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(loginId);
            _data.writeString(password);
            _data.writeString(deviceid);
            _data.writeInt(profileId);
            mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? LoginResponse.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 17 with the device ID.
         */
        @Override public boolean cancelTransfer(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 18 and rebuilds an ImHistorySummary array, which may be null.
         */
        @Override public ImHistorySummary[] getImHistorySummary(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          ImHistorySummary[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            mRemote.transact(Stub.TRANSACTION_getImHistorySummary, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(ImHistorySummary.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 19 with device ID and type.
         */
        @Override public boolean startIncomingLampTest(String deviceId, int type) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(type);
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
        /**
         * Sends code 20 with the device ID.
         */
        @Override public boolean hangupCall(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 21 and rebuilds a VibrationList array.
         */
        @Override public VibrationList[] getVibrationList(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          VibrationList[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 22 with device ID, profile ID and the UserInfo, which may be null.
         */
        @Override public boolean setProfileUserInfo(String deviceId, int profileId, UserInfo userInfo) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
            // An object argument is preceded by 1 and written with flags 0, or replaced by a lone
            // 0 when null; the Stub reads the same flag to decide.
            if ((userInfo!=null)) {
              _data.writeInt(1);
              userInfo.writeToParcel(_data, 0);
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
         * Sends code 23 with the device ID.
         */
        @Override public boolean setupTransfer(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 24 with device ID and phone number.
         */
        @Override public boolean dialCall(String deviceId, String phoneNumber) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(phoneNumber);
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
         * Sends code 25 with device ID, id and mode.
         */
        @Override public int setImHistoryProtect(String deviceId, int id, int mode) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(id);
            _data.writeInt(mode);
            mRemote.transact(Stub.TRANSACTION_setImHistoryProtect, _data, _reply, 0);
            _reply.readException();
            // Int results carry no flag; the value is returned exactly as the service wrote it.
            _result = _reply.readInt();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 26 with the device ID.
         */
        @Override public boolean answerCall(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 27 with the device ID.
         */
        @Override public boolean uninitialize(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 28 with device ID and phone number.
         */
        @Override public boolean callPickupWithScreen(String deviceId, String phoneNumber) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(phoneNumber);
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
         * Sends code 29; the StartSessionResponse can be null.
         */
        @Override public StartSessionResponse startSession(List<EventType> events, String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          StartSessionResponse _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The event list precedes the device ID here. writeTypedList writes its size and then
            // each element, and a null list is written as size -1.
            _data.writeTypedList(events);
            _data.writeString(deviceId);
            mRemote.transact(Stub.TRANSACTION_startSession, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? StartSessionResponse.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 30 with the device ID and the callback binder, exactly as registerCallback
         * does.
         */
        @Override public boolean unregisterCallback(String deviceId, ISTServiceCallback callback) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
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
         * Sends code 31 with device ID, profile ID and the DefaultDeviceInfo behind a presence
         * flag.
         */
        @Override public boolean setProfileDefaultDeviceInfo(String deviceId, int profileId, DefaultDeviceInfo info) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
            if ((info!=null)) {
              _data.writeInt(1);
              info.writeToParcel(_data, 0);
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
         * Sends code 32 with the device ID; the LoginStatus can be null.
         */
        @Override public LoginStatus getLoginStatus(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          LoginStatus _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 33 with device ID, profile name and file path.
         */
        @Override public boolean exportProfile(String deviceId, String profileName, String filePath) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(profileName);
            _data.writeString(filePath);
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
         * Sends code 34 with device ID and type.
         */
        @Override public boolean startVibrationTest(String deviceId, int type) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(type);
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
         * Sends code 35 with the device ID.
         */
        @Override public boolean callVm(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 36 with the device ID.
         */
        @Override public boolean stopRingtoneTest(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 37 with device ID and profile ID.
         */
        @Override public boolean setUseProfileInfo(String deviceId, int profileId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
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
         * Sends code 38 with the event list first and the device ID second, the same layout as
         * startSession.
         */
        @Override public GetStatusResponse getStatus(List<EventType> eventType, String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          GetStatusResponse _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeTypedList(eventType);
            _data.writeString(deviceId);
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
         * Sends code 39 with the device ID and returns the raw int reply.
         */
        @Override public int getUseProfileInfo(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 40 with the device ID, the numbers and the message.
         */
        @Override public int sendIm(String deviceId, String[] telnumbers, String msg) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            // writeStringArray sends the count and then each number; a null array is sent as count
            // -1 and arrives as null.
            _data.writeStringArray(telnumbers);
            _data.writeString(msg);
            mRemote.transact(Stub.TRANSACTION_sendIm, _data, _reply, 0);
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
         * Sends code 41 with the device ID.
         */
        @Override public boolean unholdCall(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 42 with device ID and profile ID.
         */
        @Override public boolean removeProfile(String deviceId, int profileId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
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
         * Sends code 43 with device ID and the digit string.
         */
        @Override public boolean dialDigits(String deviceId, String dtmfList) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(dtmfList);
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
         * Sends code 44 with the device ID.
         */
        @Override public boolean stopHoldToneTest(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 45 with device ID and phone number, and rebuilds an ImHistory array.
         */
        @Override public ImHistory[] getImHistoryTel(String deviceId, String telNumber) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          ImHistory[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(telNumber);
            mRemote.transact(Stub.TRANSACTION_getImHistoryTel, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(ImHistory.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 46 and rebuilds a HoldToneList array.
         */
        @Override public HoldToneList[] getHoldToneList(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          HoldToneList[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 47 as string, int, string: device ID, profile ID, name.
         */
        @Override public boolean renameProfile(String deviceId, int profileId, String name) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
            _data.writeString(name);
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
         * Sends code 48 with device ID and type.
         */
        @Override public boolean startHoldToneTest(String deviceId, int type) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(type);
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
        /**
         * Sends code 49 with device ID and id; the ImHistory can be null.
         */
        @Override public ImHistory getImHistory(String deviceId, int id) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          ImHistory _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(id);
            mRemote.transact(Stub.TRANSACTION_getImHistory, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? ImHistory.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 50 with the device ID.
         */
        @Override public boolean initialize(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 51 with device ID, phone number and category.
         */
        @Override public int removeImHistoryTel(String deviceId, String telNumber, int category) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(telNumber);
            _data.writeInt(category);
            mRemote.transact(Stub.TRANSACTION_removeImHistoryTel, _data, _reply, 0);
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
         * Sends code 52 with the device ID and returns an int.
         */
        @Override public int stopImIncomingAction(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            mRemote.transact(Stub.TRANSACTION_stopImIncomingAction, _data, _reply, 0);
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
         * Sends code 53 with device ID and category.
         */
        @Override public int removeImHistoryAll(String deviceId, int category) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(category);
            mRemote.transact(Stub.TRANSACTION_removeImHistoryAll, _data, _reply, 0);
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
         * Sends code 54 with device ID and profile ID; the VolumeInfo can be null.
         */
        @Override public VolumeInfo getProfileVolumeInfo(String deviceId, int profileId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          VolumeInfo _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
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
         * Sends code 55 carrying only the interface token.
         */
        @Override public GetVersionResponse getVersion() throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          GetVersionResponse _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
            _reply.readException();
            _result = ((0!=_reply.readInt()) ? GetVersionResponse.CREATOR.createFromParcel(_reply) : null);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 56 with the device ID and returns a boolean.
         */
        @Override public boolean stopVmIncomingAction(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 57 with device ID, profile ID, the ringtone int and the RingtoneInfo behind a
         * presence flag.
         */
        @Override public boolean setProfileRingtoneInfo(String deviceId, int profileId, int ringtone, RingtoneInfo ringtoneInfo) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
            _data.writeInt(ringtone);
            if ((ringtoneInfo!=null)) {
              _data.writeInt(1);
              ringtoneInfo.writeToParcel(_data, 0);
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
         * Sends code 58 with device ID, profile ID and the VolumeInfo behind a presence flag.
         */
        @Override public boolean setProfileVolumeInfo(String deviceId, int profileId, VolumeInfo volumeInfo) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
            if ((volumeInfo!=null)) {
              _data.writeInt(1);
              volumeInfo.writeToParcel(_data, 0);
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
         * Sends code 59 with device ID and id.
         */
        @Override public int removeImHistory(String deviceId, int id) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(id);
            mRemote.transact(Stub.TRANSACTION_removeImHistory, _data, _reply, 0);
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
         * Sends code 60 with device ID and name.
         */
        @Override public boolean startRingtoneTest(String deviceId, String name) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(name);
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
         * Sends code 61 with the device ID.
         */
        @Override public boolean stopVibrationTest(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 62 and rebuilds an IncomingLampList array.
         */
        @Override public IncomingLampList[] getIncomingLampList(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          IncomingLampList[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 63 with the device ID.
         */
        @Override public boolean logout(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 64 with the device ID.
         */
        @Override public boolean stopIncomingLampTest(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
        /**
         * Sends code 65 with the device ID.
         */
        @Override public boolean loginCancel(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 66 with the device ID.
         */
        @Override public boolean logoutNotUnregister(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 67 and rebuilds an ImHistory array.
         */
        @Override public ImHistory[] getImHistoryAll(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          ImHistory[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            mRemote.transact(Stub.TRANSACTION_getImHistoryAll, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(ImHistory.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 68 with the device ID.
         */
        @Override public boolean endSession(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
         * Sends code 69 with device ID and profile ID.
         */
        @Override public boolean loginChangeProfile(String deviceId, int profileId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(profileId);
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
         * Sends code 70 with the device ID and returns an int.
         */
        @Override public int removeImSendHistoryAll(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            mRemote.transact(Stub.TRANSACTION_removeImSendHistoryAll, _data, _reply, 0);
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
         * Sends code 71 with the device ID and the history entry behind a presence flag.
         */
        @Override public int resendIm(String deviceId, ImHistory imHistory) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            if ((imHistory!=null)) {
              _data.writeInt(1);
              imHistory.writeToParcel(_data, 0);
            }
            else {
              _data.writeInt(0);
            }
            mRemote.transact(Stub.TRANSACTION_resendIm, _data, _reply, 0);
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
         * Sends code 72 with device ID and file path.
         */
        @Override public boolean importConfigureFile(String deviceId, String filePath) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(filePath);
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
         * Sends code 73 with device ID and the audio device int.
         */
        @Override public boolean changeAudioDevice(String deviceId, int audioDevice) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(audioDevice);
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
         * Sends code 74 with device ID and phone number.
         */
        @Override public boolean callPickup(String deviceId, String telNumber) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeString(telNumber);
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
        /**
         * Sends code 75 and rebuilds an ImMultiSendHistory array.
         */
        @Override public ImMultiSendHistory[] getImSendHistoryAll(String deviceId) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          ImMultiSendHistory[] _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            mRemote.transact(Stub.TRANSACTION_getImSendHistoryAll, _data, _reply, 0);
            _reply.readException();
            _result = _reply.createTypedArray(ImMultiSendHistory.CREATOR);
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
        }
        /**
         * Sends code 76 with device ID and id.
         */
        @Override public int removeImSendHistory(String deviceId, int id) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
            _data.writeInt(id);
            mRemote.transact(Stub.TRANSACTION_removeImSendHistory, _data, _reply, 0);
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
         * Sends code 77 with device ID and digit.
         */
        @Override public boolean sendDigit(String deviceId, String digit) throws android.os.RemoteException
        {
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          boolean _result;
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(deviceId);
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
      }
      /**
       * Codes start at FIRST_CALL_TRANSACTION, which is 1, so makeNewProfile is 1 and sendDigit at
       * offset 76 is 77. Client and service must use the identical table, because renumbering one
       * entry makes each side dispatch that code to a different method.
       */
      static final int TRANSACTION_makeNewProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
      static final int TRANSACTION_callVmWithScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
      static final int TRANSACTION_getRingtoneList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
      static final int TRANSACTION_getProfileUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
      static final int TRANSACTION_getProfileList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
      static final int TRANSACTION_getImSendHistory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
      static final int TRANSACTION_dialCallWithScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
      static final int TRANSACTION_completeTransfer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
      static final int TRANSACTION_rejectCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
      static final int TRANSACTION_consultationCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
      static final int TRANSACTION_setMicMute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
      static final int TRANSACTION_holdCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
      static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
      static final int TRANSACTION_getProfileRingtoneInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
      static final int TRANSACTION_getProfileDefaultDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
      static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
      static final int TRANSACTION_cancelTransfer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
      static final int TRANSACTION_getImHistorySummary = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
      static final int TRANSACTION_startIncomingLampTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
      static final int TRANSACTION_hangupCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
      static final int TRANSACTION_getVibrationList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
      static final int TRANSACTION_setProfileUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
      static final int TRANSACTION_setupTransfer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
      static final int TRANSACTION_dialCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
      static final int TRANSACTION_setImHistoryProtect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
      static final int TRANSACTION_answerCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
      static final int TRANSACTION_uninitialize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
      static final int TRANSACTION_callPickupWithScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
      static final int TRANSACTION_startSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
      static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
      static final int TRANSACTION_setProfileDefaultDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
      static final int TRANSACTION_getLoginStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
      static final int TRANSACTION_exportProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
      static final int TRANSACTION_startVibrationTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
      static final int TRANSACTION_callVm = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
      static final int TRANSACTION_stopRingtoneTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
      static final int TRANSACTION_setUseProfileInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
      static final int TRANSACTION_getStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
      static final int TRANSACTION_getUseProfileInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
      static final int TRANSACTION_sendIm = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
      static final int TRANSACTION_unholdCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
      static final int TRANSACTION_removeProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
      static final int TRANSACTION_dialDigits = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
      static final int TRANSACTION_stopHoldToneTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
      static final int TRANSACTION_getImHistoryTel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
      static final int TRANSACTION_getHoldToneList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
      static final int TRANSACTION_renameProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
      static final int TRANSACTION_startHoldToneTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
      static final int TRANSACTION_getImHistory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
      static final int TRANSACTION_initialize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);
      static final int TRANSACTION_removeImHistoryTel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);
      static final int TRANSACTION_stopImIncomingAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);
      static final int TRANSACTION_removeImHistoryAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);
      static final int TRANSACTION_getProfileVolumeInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);
      static final int TRANSACTION_getVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);
      static final int TRANSACTION_stopVmIncomingAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 55);
      static final int TRANSACTION_setProfileRingtoneInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 56);
      static final int TRANSACTION_setProfileVolumeInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 57);
      static final int TRANSACTION_removeImHistory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 58);
      static final int TRANSACTION_startRingtoneTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 59);
      static final int TRANSACTION_stopVibrationTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 60);
      static final int TRANSACTION_getIncomingLampList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 61);
      static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 62);
      static final int TRANSACTION_stopIncomingLampTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 63);
      static final int TRANSACTION_loginCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 64);
      static final int TRANSACTION_logoutNotUnregister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 65);
      static final int TRANSACTION_getImHistoryAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 66);
      static final int TRANSACTION_endSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 67);
      static final int TRANSACTION_loginChangeProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 68);
      static final int TRANSACTION_removeImSendHistoryAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 69);
      static final int TRANSACTION_resendIm = (android.os.IBinder.FIRST_CALL_TRANSACTION + 70);
      static final int TRANSACTION_importConfigureFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 71);
      static final int TRANSACTION_changeAudioDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 72);
      static final int TRANSACTION_callPickup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 73);
      static final int TRANSACTION_getImSendHistoryAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 74);
      static final int TRANSACTION_removeImSendHistory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 75);
      /**
       * Offset 76 is the highest, so a new call needs offset 77 or above together with a matching
       * case in onTransact and a method in Proxy.
       */
      static final int TRANSACTION_sendDigit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 76);
    }
}
