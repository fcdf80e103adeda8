/*
 * Defines the Binder IPC contract for a remote PDF rendering service, with Stub as the receiving
 * side and Proxy as the calling side. A call goes from a Proxy method into a Parcel, through
 * mRemote.transact with one of the TRANSACTION_ codes, and into Stub.onTransact. There the
 * arguments are unmarshalled, the abstract implementation runs, and a reply is written for Proxy
 * to read. Both sides must agree on the descriptor string, the transaction numbering and the order
 * of every field. Large documents go up in pieces through postPdfData before openPostedData, and
 * page images can come back in several pieces fetched through getBitmapData.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPDFRenderingService extends IInterface {
  public int open(byte[] pdfData) throws RemoteException;
  public void close() throws RemoteException;
  public int countPages() throws RemoteException;
  public float[] getPageSize(int pageIndex) throws RemoteException;
  /**
   * PDFRenderingServiceClient reads byte 0 of the returned array as the number of pieces the image
   * is split into and treats the remaining bytes as the first piece of encoded image data.
   */
  public byte[] drawPage(int pageIndex, int dpi, int screenSizeX,
      int screenSizeY, int offsetX, int offsetY, int paddingY)
      throws RemoteException;
  /**
   * PDFRenderingServiceClient calls this right after drawPage with indexes 1 up to the piece count
   * minus one, appending each returned array to the image bytes.
   */
  public byte[] getBitmapData(int dataIndex) throws RemoteException;
  public boolean authenticatePassword(String password) throws RemoteException;
  /**
   * Called once after all postPdfData blocks have been sent; PDFRenderingServiceClient.postAndOpen
   * passes its int result straight back and uses -1 for its own failures.
   */
  public int openPostedData() throws RemoteException;
  public void postPdfData(byte[] pdfData) throws RemoteException;

	/**
	 * Server side: a subclass implements the interface methods, and onTransact dispatches each
	 * incoming transaction code to the matching one.
	 */
	public static abstract class Stub extends Binder implements IPDFRenderingService{

		/**
		 * Every Proxy call writes this as the interface token, and every Stub method case checks
		 * it with enforceInterface. Proxy repeats the same literal, so the two must stay identical
		 * or each transaction is rejected.
		 */
		private static final String DESCRIPTOR = 
		    "jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService";
	
		// 本 IDL ファイルを実装するオブジェクトの識別を容易にするため、
		// インターフェースのデスクリプタをクラス名としている。
	
		public Stub () {
		
			// オブジェクトを初期化する
		    // メソッドを実装するクラスは、自身をオブジェクトの識別インターフェース名
		    // として結びつける。
		    // これにより、呼び出し元のオブジェクトの存在するプロセス時に
		    // オブジェクトインターフェースの位置を探索する。
	   
			this.attachInterface(this, DESCRIPTOR);
		}
	
		public static IPDFRenderingService asInterface(IBinder obj) {
		
		    // API呼び出し元となるクライアントから、オブジェクトの識別名とプロセス情報
		    // を渡される。ここで受け取ったオブジェクトと一致する
		    // オブジェクト識別情報を持つオブジェクトがローカルにあるか確認する。
	
		    if (obj ==  null) {
		      return null;
		    }
	
		    IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
		    // A local interface is returned directly only when it really is an
		    // IPDFRenderingService; calls on it then reach the service object without any
		    // marshalling.
		    if (iface != null && iface instanceof IPDFRenderingService)
		      return (IPDFRenderingService)iface;
	
		    // ローカルインターフェースでない場合は、ここでそのインターフェース用の
		    // プロキシオブジェクトを提供する
		    return new Proxy (obj);
		}
	
		/**
		 * A Stub is itself the Binder, so it returns itself; Proxy instead returns the remote
		 * binder it wraps.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Codes are numbered consecutively from FIRST_CALL_TRANSACTION and cross the process
		 * boundary, so both processes must give each method the same number; inserting or
		 * reordering a constant shifts every later code.
		 */
		static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_countPages = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getPageSize = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_drawPage = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_getBitmapData = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_authenticatePassword = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_openPostedData = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_postPdfData = (IBinder.FIRST_CALL_TRANSACTION + 8);

	    /**
	     * Every method case runs in the same order: check the interface token, read the arguments
	     * in the order Proxy wrote them, call the implementation, write the no-exception marker,
	     * then write the result. The marker must come before the result because Proxy calls
	     * readException before reading anything else.
	     */
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	    	      throws RemoteException {
    	
	    	    // メソッドの選択と呼び出し
    	
		    switch(code) {
		    	// Answers a descriptor query with DESCRIPTOR; no token is checked because such a
		    	// request carries none.
		    	case INTERFACE_TRANSACTION:{
		    		reply.writeString(DESCRIPTOR);
		    		return true;
		    	}
		    	case TRANSACTION_open:{
		    		data.enforceInterface(DESCRIPTOR);
		            // createByteArray matches Proxy's writeByteArray, and a null array sent as
		            // length -1 comes back as null.
		            byte[] pdfData = data.createByteArray();
		            int intReturn = open(pdfData);
		            reply.writeNoException();
		            reply.writeInt(intReturn);
		            return true;
		        }
		    	case TRANSACTION_close:{
		    		data.enforceInterface(DESCRIPTOR);
		            close();
		            reply.writeNoException();
		            return true;
		        }
		    	case TRANSACTION_countPages:{
		    		data.enforceInterface(DESCRIPTOR);
		            int intReturn = countPages();
		            reply.writeNoException();
		            reply.writeInt(intReturn);
		            return true;
		        }
		    	case TRANSACTION_getPageSize:{
		    		data.enforceInterface(DESCRIPTOR);
		            int pageIndex;
		            float[] pageSize = null;
		            pageIndex = data.readInt();
		            pageSize = getPageSize(pageIndex);
		            reply.writeNoException();
		            // A null result is written with length -1, which Proxy's createFloatArray
		            // turns back into null.
		            reply.writeFloatArray(pageSize);
		            return true;
		        }
		    	case TRANSACTION_drawPage:{
		    		data.enforceInterface(DESCRIPTOR);
		            int pageIndex;
		            int dpi;
		            int screenSizeX;
		            int screenSizeY;
		            int offsetX;
		            int offsetY;
		            int paddingY;
		            byte[] pageImageInfo = null;
		            // The seven ints are read in the exact order Proxy.drawPage writes them;
		            // swapping two reads would go unnoticed and pass, say, dpi as the page index.
		            pageIndex = data.readInt();
		            dpi = data.readInt();
		            screenSizeX = data.readInt();
		            screenSizeY = data.readInt();
		            offsetX = data.readInt();
		            offsetY = data.readInt();
		            paddingY = data.readInt();
		            pageImageInfo = drawPage(pageIndex, dpi, screenSizeX, 
		              screenSizeY, offsetX, offsetY, paddingY);
		            reply.writeNoException();
		            reply.writeByteArray(pageImageInfo);
		            return true;
		        }
		    	case TRANSACTION_getBitmapData:{
		    		data.enforceInterface(DESCRIPTOR);
		            int dataIndex;
		            byte[] bitmapData = null;
		            dataIndex = data.readInt();
		            bitmapData = getBitmapData(dataIndex);
		            reply.writeNoException();
		            reply.writeByteArray(bitmapData);
		            return true;
		        }
		    	case TRANSACTION_authenticatePassword:{
		    		data.enforceInterface(DESCRIPTOR);
		            String password = data.readString();
		            boolean boolReturn = authenticatePassword(password);
		            reply.writeNoException();
		            // The boolean is sent as an int, 1 for true and 0 for false; Proxy treats any
		            // nonzero value as true.
		            reply.writeInt(boolReturn ? 1 : 0);
		            return true;
		        }
		    	case TRANSACTION_openPostedData:{
		    		data.enforceInterface(DESCRIPTOR);
		            int intReturn = openPostedData();
		            reply.writeNoException();
		            reply.writeInt(intReturn);
		            return true;
		        }
		    	case TRANSACTION_postPdfData:{
		    		data.enforceInterface(DESCRIPTOR);
		            byte[] pdfData = data.createByteArray();
		            postPdfData(pdfData);
		            reply.writeNoException();
		            return true;
		        }
		    	// Unknown codes go to Binder, which handles framework-defined codes and returns
		    	// false for the rest.
		    	default:{
		    		return super.onTransact(code, data, reply, flags);
		    	}
		    }
	    }

		/**
		 * Client side of the binder: each call is marshalled into a Parcel and sent to the remote binder.
		 * Write order and transaction codes must match the reads in Stub.onTransact
		 * exactly.
		 */
		static class Proxy implements IPDFRenderingService{
			/**
			 * Binder of the service process; every call is sent through its transact.
			 */
			private IBinder mRemote;

			Proxy (IBinder remote) {
				mRemote = remote;
			}
	
			public IBinder asBinder() {
				return mRemote;
			}
	
			public String getInterfaceDescriptor() {
				return "jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService";
			}
	
		    public int open(byte[] pdfData) throws RemoteException{
		        // Each method takes a request Parcel and a reply Parcel from the pool and recycles
		        // both in finally, so they are returned even when transact or readException
		        // throws.
		        Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        int intReturn = -1;
		        try {
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            data.writeByteArray(pdfData);
		            // Flags 0 makes the call synchronous: transact blocks until the service has
		            // filled reply.
		            mRemote.transact(Stub.TRANSACTION_open, data, reply, 0 );
		            // Consumes the status written by writeNoException; if the service recorded an
		            // exception instead, it is rethrown here and the result is never read.
		            reply.readException();
		            intReturn = reply.readInt();
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
		        return intReturn;
		    }
		    public void close() throws RemoteException{
		        Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        try {
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            mRemote.transact(Stub.TRANSACTION_close, data, reply, 0 );
		            reply.readException();
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
		    }
		    public int countPages() throws RemoteException{
		        Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        int intReturn = -1;
		        try {
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            mRemote.transact(Stub.TRANSACTION_countPages, data, reply, 0 );
		            reply.readException();
		            intReturn = reply.readInt();
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
		        return intReturn;
		    }
		    public float[] getPageSize(int pageIndex) throws RemoteException{
		        Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        float[] pageSize = null;
		        try {
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            data.writeInt(pageIndex);
		            mRemote.transact(Stub.TRANSACTION_getPageSize, data, reply, 0 );
		            reply.readException();
		            pageSize = reply.createFloatArray();
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
		        return pageSize;
		    }
		    public byte[] drawPage(int pageIndex, int dpi, int screenSizeX,
		        int screenSizeY, int offsetX, int offsetY, int paddingY)
		        throws RemoteException{
		        Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        byte[] pageImageInfo = null;
		        try {
		            // The seven values are written in the order Stub reads them in its
		            // TRANSACTION_drawPage case.
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            data.writeInt(pageIndex);
		            data.writeInt(dpi);
		            data.writeInt(screenSizeX);
		            data.writeInt(screenSizeY);
		            data.writeInt(offsetX);
		            data.writeInt(offsetY);
		            data.writeInt(paddingY);
		            mRemote.transact(Stub.TRANSACTION_drawPage, data, reply, 0 );
		            reply.readException();
		            pageImageInfo = reply.createByteArray();
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
		        return pageImageInfo;
		    }
		    public byte[] getBitmapData(int dataIndex) throws RemoteException {
		       Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        byte[] bitmapData = null;
		        try {
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            data.writeInt(dataIndex);
		            mRemote.transact(Stub.TRANSACTION_getBitmapData, data, reply, 0 );
		            reply.readException();
		            bitmapData = reply.createByteArray();
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
		        return bitmapData;
		    }
			@Override
			public boolean authenticatePassword(String password) throws RemoteException {
				Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        boolean boolReturn = false;
		        try {
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            data.writeString(password);
		            mRemote.transact(Stub.TRANSACTION_authenticatePassword, data, reply, 0 );
		            reply.readException();
		            boolReturn = reply.readInt() != 0;
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
		        return boolReturn;
			}
			@Override
			public int openPostedData() throws RemoteException {
		        Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        int intReturn = -1;
		        try {
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            mRemote.transact(Stub.TRANSACTION_openPostedData, data, reply, 0 );
		            reply.readException();
		            intReturn = reply.readInt();
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
		        return intReturn;
			}
			@Override
			public void postPdfData(byte[] pdfData) throws RemoteException {
		        Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        try {
		            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
		            // writeByteArray sends the length followed by the bytes, so one call carries
		            // the whole block; the client keeps blocks to 256000 bytes because a single
		            // Binder transaction has a limited buffer.
		            data.writeByteArray(pdfData);
		            mRemote.transact(Stub.TRANSACTION_postPdfData, data, reply, 0 );
		            reply.readException();
		        }
		        finally {
		            reply.recycle();
		            data.recycle();
		        }
			}
		}
	}
}
