package jp.co.allatro.android.pdfrenderingservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the binder: each call is marshalled into a Parcel and sent to the remote binder.
 * Write order and transaction codes must match the reads in IPDFRenderingService$Stub.onTransact
 * exactly.
 */
class IPDFRenderingService$Stub$Proxy implements IPDFRenderingService{
	private IBinder mRemote;

	IPDFRenderingService$Stub$Proxy (IBinder remote) {
		mRemote = remote;
	}
	
	public IBinder asBinder() {
		return mRemote;
	}
	
	public String getInterfaceDescriptor() {
		// Must equal the Stub DESCRIPTOR; enforceInterface on the service side rejects any other
		// token.
		return "jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService";
	}
	
    public int open(byte[] pdfData) throws RemoteException{
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int intReturn = -1;
        try {
            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
            data.writeByteArray(pdfData);
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_open, data, reply, 0 );
            // readException rethrows an exception written by the service before the return value
            // is read, so a failed call never yields a result.
            reply.readException();
            intReturn = reply.readInt();
        }
        finally {
            // Parcels come from a pool; recycling in finally returns them even when transact or
            // readException throws.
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
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_close, data, reply, 0 );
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
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_countPages, data, reply, 0 );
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
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_getPageSize, data, reply, 0 );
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
            data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
            // Seven ints in this exact order; the Stub reads them back by position, so reordering
            // them here alone silently swaps values.
            data.writeInt(pageIndex);
            data.writeInt(dpi);
            data.writeInt(screenSizeX);
            data.writeInt(screenSizeY);
            data.writeInt(offsetX);
            data.writeInt(offsetY);
            data.writeInt(paddingY);
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_drawPage, data, reply, 0 );
            reply.readException();
            // PDFRenderingServiceClient.drawPage treats the first byte of this array as a piece
            // count.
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
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_getBitmapData, data, reply, 0 );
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
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_authenticatePassword, data, reply, 0 );
            reply.readException();
            // Booleans travel as ints; any nonzero value reads as true, matching the Stub's 1 or
            // 0.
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
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_openPostedData, data, reply, 0 );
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
            // One block of the document; PDFRenderingServiceClient.postAndOpen sends it in blocks
            // of at most 256,000 bytes.
            data.writeByteArray(pdfData);
            mRemote.transact(IPDFRenderingService$Stub.TRANSACTION_postPdfData, data, reply, 0 );
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
	}
}
