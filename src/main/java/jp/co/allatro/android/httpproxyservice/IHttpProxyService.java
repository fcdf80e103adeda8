/*
 * Binder plumbing for a local HTTP proxy service with six calls: check, startProxy, stopProxy,
 * setExtraHeaders, addObserver and removeObserver. On the client, asInterface returns the
 * service's own object when it lives in the same process, or else a Proxy that writes the
 * interface token and arguments into a Parcel, sends them under a numbered transaction code and
 * reads back an exception marker and, for check and startProxy, an int. On the service,
 * Stub.onTransact matches the code, verifies the token, reads the arguments in the same order and
 * calls the abstract method. Both sides must agree on descriptor, codes and argument order.
 */
package jp.co.allatro.android.httpproxyservice;

/**
 * Binder interface of the local HTTP proxy service. Results are the RET_* codes of
 * ProxyServiceConnector. startProxy takes the HTTPS settings as a string map (keys useHttpsCallback,
 * clientId, checkServerTrust); the observers receive attachment URLs and certificate errors.
 */
public interface IHttpProxyService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IHttpProxyService
  {
    /**
     * Written as the token at the start of each Proxy call, checked by enforceInterface in each
     * onTransact case, and used as the key for the same-process lookup; changing it on one side
     * makes every call fail.
     */
    private static final java.lang.String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so queryLocalInterface in the same process finds it
      // and asInterface can skip the Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an IHttpProxyService interface,
     * generating a proxy if needed.
     */
    public static IHttpProxyService asInterface(android.os.IBinder obj)
    {
      // A null binder yields a null interface rather than a Proxy.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the service object is returned directly, so calls become plain Java
      // calls with no parcelling.
      if (((iin!=null)&&(iin instanceof IHttpProxyService))) {
        return ((IHttpProxyService)iin);
      }
      // Otherwise every call goes through a new Proxy over the remote binder.
      return new IHttpProxyService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Each case reads arguments in exactly the order the matching Proxy method wrote them, then
     * calls writeNoException before writing any result so the caller's readException finds the
     * no-exception marker first.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the framework's interface query with the descriptor, without a token check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_check:
        {
          // enforceInterface throws SecurityException when the caller's token is not this
          // descriptor, so the method is never reached for a mismatched interface.
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          int _result = this.check(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_startProxy:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          java.util.Map _arg2;
          // The map arrives as a HashMap read with this class's loader, which is used for any
          // Parcelable values among its entries.
          _arg2 = data.readHashMap(getClass().getClassLoader());
          int _result = this.startProxy(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_stopProxy:
        {
          data.enforceInterface(descriptor);
          // stopProxy has no arguments and no result, but the reply still carries the no-exception
          // marker the Proxy reads.
          this.stopProxy();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setExtraHeaders:
        {
          data.enforceInterface(descriptor);
          java.util.Map _arg0;
          _arg0 = data.readHashMap(getClass().getClassLoader());
          this.setExtraHeaders(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addObserver:
        {
          data.enforceInterface(descriptor);
          IHttpProxyServiceCallback _arg0;
          // The observer comes in as a binder and is turned back into a callback interface before
          // the implementation sees it.
          _arg0 = IHttpProxyServiceCallback.Stub.asInterface(data.readStrongBinder());
          this.addObserver(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeObserver:
        {
          data.enforceInterface(descriptor);
          IHttpProxyServiceCallback _arg0;
          _arg0 = IHttpProxyServiceCallback.Stub.asInterface(data.readStrongBinder());
          this.removeObserver(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes not listed here go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client-side implementation that turns each method call into one blocking transaction on
     * mRemote.
     */
    private static class Proxy implements IHttpProxyService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public int check(String consumerApplicationPackageName, String consumerApplicationSignature) throws android.os.RemoteException
      {
        // Each method obtains a request and a reply Parcel and recycles both in finally, so they
        // go back to the pool even when transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(consumerApplicationPackageName);
          _data.writeString(consumerApplicationSignature);
          // Flags 0 makes this a two-way call, so the caller blocks until the service has written
          // its reply.
          mRemote.transact(Stub.TRANSACTION_check, _data, _reply, 0);
          // Rethrows an exception the service reported before the result is read; the int is read
          // only on success.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int startProxy(String packageName, String scheme, java.util.Map httpsSettings) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(scheme);
          // Every key and value must be a type Parcel can write; the Stub reads this back with
          // readHashMap.
          _data.writeMap(httpsSettings);
          mRemote.transact(Stub.TRANSACTION_startProxy, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void stopProxy() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_stopProxy, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setExtraHeaders(java.util.Map headers) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeMap(headers);
          mRemote.transact(Stub.TRANSACTION_setExtraHeaders, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void addObserver(IHttpProxyServiceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null callback is sent as a null binder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_addObserver, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeObserver(IHttpProxyServiceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_removeObserver, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, so check is +0 and removeObserver
     * is +5; both sides use these constants, and renumbering one side would route calls to the
     * wrong method.
     */
    static final int TRANSACTION_check = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_startProxy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_stopProxy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setExtraHeaders = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_addObserver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_removeObserver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
  }
  /**
   * These six methods are what a service implements by extending Stub and what a client calls
   * through asInterface.
   */
  public int check(java.lang.String consumerApplicationPackageName, java.lang.String consumerApplicationSignature) throws android.os.RemoteException;
  public int startProxy(java.lang.String packageName, java.lang.String scheme, java.util.Map httpsSettings) throws android.os.RemoteException;
  public void stopProxy() throws android.os.RemoteException;
  public void setExtraHeaders(java.util.Map headers) throws android.os.RemoteException;
  public void addObserver(jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback callback) throws android.os.RemoteException;
  public void removeObserver(jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback callback) throws android.os.RemoteException;
}
