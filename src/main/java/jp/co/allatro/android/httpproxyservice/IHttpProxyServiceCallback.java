/*
 * Binder interface through which the proxy service calls back into a client process, with a local
 * Stub that receives the calls and a Proxy that sends them. A Proxy call writes the interface
 * token and its arguments into a Parcel, sends them under a transaction code, then reads back
 * either an exception or the boolean result as an int. Stub.onTransact checks the token, reads the
 * arguments in the same order and calls the implementing method. Both sides must therefore agree
 * on argument order and on the transaction codes.
 */
package jp.co.allatro.android.httpproxyservice;

/**
 * Observer that the proxy service calls back: attach with the URL of an attachment to open, and
 * the two certificate checks, which return true to ignore the error. clientId is the value given
 * in the HTTPS settings of startProxy; chain is packed by CertificateChainCodec.
 */
public interface IHttpProxyServiceCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IHttpProxyServiceCallback
  {
    /**
     * Interface token written first by every Proxy call and checked by enforceInterface in
     * onTransact; a mismatch makes enforceInterface throw, so both processes must use the same
     * string.
     */
    private static final java.lang.String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds it
      // when caller and implementation share a process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an IHttpProxyServiceCallback interface,
     * generating a proxy if needed.
     */
    public static IHttpProxyServiceCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A binder from the same process returns this object itself, so calls go straight to the
      // implementation without parceling; a remote binder returns null here and gets wrapped in a
      // Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IHttpProxyServiceCallback))) {
        return ((IHttpProxyServiceCallback)iin);
      }
      return new IHttpProxyServiceCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers the platform's query for the interface name with the descriptor, so the other
          // side can confirm what this binder implements.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_attach:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          // Arguments are read in exactly the order Proxy writes them; reading them in a different
          // order would shift every later value.
          _arg0 = data.readString();
          this.attach(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_ignoreHostnameVerificationError:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          byte[] _arg3;
          // A null chain written by the sender arrives here as null, not as an empty array.
          _arg3 = data.createByteArray();
          boolean _result = this.ignoreHostnameVerificationError(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          // Booleans travel as an int, 1 for true and 0 for false; Proxy treats any non-zero value
          // as true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_ignoreServerTrustException:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          byte[] _arg3;
          _arg3 = data.createByteArray();
          String _arg4;
          // authType and message come after the chain, matching the write order in
          // Proxy.ignoreServerTrustException.
          _arg4 = data.readString();
          String _arg5;
          _arg5 = data.readString();
          boolean _result = this.ignoreServerTrustException(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        default:
        {
          // Codes not handled here go to Binder, which returns false for any it does not know.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client-side view of a remote callback object: with flags 0, each method blocks in transact
     * until the other process has run the call and replied.
     */
    private static class Proxy implements IHttpProxyServiceCallback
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
      @Override public void attach(String uri) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(uri);
          mRemote.transact(Stub.TRANSACTION_attach, _data, _reply, 0);
          // Rethrows here any exception that the receiving side wrote into the reply in place of
          // writeNoException.
          _reply.readException();
        }
        finally {
          // Both parcels go back to the pool in finally, also when transact throws
          // RemoteException.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean ignoreHostnameVerificationError(String clientId, String url, String hostName, byte[] chain) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(clientId);
          _data.writeString(url);
          _data.writeString(hostName);
          _data.writeByteArray(chain);
          mRemote.transact(Stub.TRANSACTION_ignoreHostnameVerificationError, _data, _reply, 0);
          _reply.readException();
          // Read only after readException, because the reply holds the exception header before the
          // result.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean ignoreServerTrustException(String clientId, String url, String hostName, byte[] chain, String authType, String message) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(clientId);
          _data.writeString(url);
          _data.writeString(hostName);
          _data.writeByteArray(chain);
          _data.writeString(authType);
          _data.writeString(message);
          mRemote.transact(Stub.TRANSACTION_ignoreServerTrustException, _data, _reply, 0);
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
     * Codes count up from FIRST_CALL_TRANSACTION in declaration order; Stub and Proxy share these
     * constants, so both ends of a connection must agree on each value.
     */
    static final int TRANSACTION_attach = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_ignoreHostnameVerificationError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_ignoreServerTrustException = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  }
  public void attach(java.lang.String uri) throws android.os.RemoteException;
  public boolean ignoreHostnameVerificationError(java.lang.String clientId, java.lang.String url, java.lang.String hostName, byte[] chain) throws android.os.RemoteException;
  public boolean ignoreServerTrustException(java.lang.String clientId, java.lang.String url, java.lang.String hostName, byte[] chain, java.lang.String authType, java.lang.String message) throws android.os.RemoteException;
}
