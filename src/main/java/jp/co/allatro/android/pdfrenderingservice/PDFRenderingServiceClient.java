/*
 * Wraps a bound connection to the PDF rendering service and turns its Binder calls into plain
 * return values. The caller sets a Context and calls bindService. The other methods work only
 * after the connection callback has set mService, which is also when the observer is told. Every
 * operation returns null, false or -1 when the service is absent or a remote call fails. PDF data
 * goes up in fixed-size blocks, and page images come back in pieces that are joined and decoded
 * into a Bitmap.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

import jp.co.allatro.android.pdfviewer.PageSize;

public class PDFRenderingServiceClient {
	public static final String LOCAL_PDFRENDER_PACKAGENAME = "jp.co.allatro.android.pdfrenderingservice";
	private static final String LOCAL_PDFRENDER_CLASSNAME = LOCAL_PDFRENDER_PACKAGENAME + ".PDFRenderingService";

	/**
	 * Sets mService and the bound flag on connect and then notifies the observer; on disconnect it
	 * clears both without notifying it.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			mService = IPDFRenderingService.Stub.asInterface(binder);
			mServiceBound = true;
			if (mObserver != null) {
				mObserver.serviceConnected();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
			mServiceBound = false;
		}
	};

	/**
	 * volatile so that values written by the connection callbacks are seen by whichever thread
	 * calls the rendering methods.
	 */
	volatile PDFRenderingServiceClientObserver mObserver;
	private volatile Context mContext;
	volatile IPDFRenderingService mService;
	volatile boolean mServiceBound;

	public PDFRenderingServiceClient(PDFRenderingServiceClientObserver observer) {
		mObserver = observer;
		mContext = null;
		mService = null;
		mServiceBound = false;
	}

	public boolean authenticatePassword(String password) {
		if (mService == null) {
			return false;
		}
		
		try {
			return mService.authenticatePassword(password);
		} catch (RemoteException re) {
			return false;
		}
	}

	/**
	 * A true result means the bind request was accepted, but mService stays null until
	 * onServiceConnected runs. Returns false when setContext has not been called.
	 */
	public boolean bindService() {
		if (mContext == null) {
			return false;
		}
		if (mServiceBound) {
			return true;
		}

		Intent i = new Intent(IPDFRenderingService.class.getName());
	    i.setComponent(
	            new ComponentName(LOCAL_PDFRENDER_PACKAGENAME, LOCAL_PDFRENDER_CLASSNAME) );
	    return mContext.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void close() {
		if (mService == null) {
			return;
		}
		try {
			mService.close();
		}
		catch (RemoteException re) { }
		// Cleared so that later calls return their failure values until the connection callback
		// sets it again.
		mService = null;
	}

	public Bitmap drawPage(int pageIndex, int dpi, int screenSizeX, int screenSizeY, 
			int offsetX, int offsetY, int paddingY) {
		if (mService == null) {
			return null;
		}
		
		try {
			Bitmap pageImage;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    byte[] pageImageInfo = mService.drawPage(pageIndex, dpi, screenSizeX, 
		    		screenSizeY, offsetX, offsetY, paddingY);
		    // Byte 0 holds the piece count. For a count of 3, the bytes after byte 0 are kept and
		    // pieces 1 and 2 are fetched and appended. A null piece stops the loop early, and the
		    // joined bytes are decoded as one image.
		    if (pageImageInfo != null && pageImageInfo.length > 0) {
		    	int datacount = pageImageInfo[0];
		    	baos.write(pageImageInfo, 1, pageImageInfo.length - 1);
		    	System.gc();
		    	if (datacount > 1) {
		    		for(int i = 1; i < datacount; i++) {
		    			byte[] pageImagePiece = mService.getBitmapData(i);
		    			if (pageImagePiece == null) {
		    				break;
		    			}
		    			baos.write(pageImagePiece, 0, pageImagePiece.length);
		    			System.gc();
		    		}
		    	}
		    }
		    // When no data was collected, the decoder gets an empty array and returns null.
		    pageImage = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
		    return pageImage;
		}
		catch(RemoteException re) {
			return null;
		}
		catch(OutOfMemoryError oome) {
			return null;
		}
		finally {
			System.gc();
		}
	}

	public int getPageCount() {
		if (mService == null) {
			return -1;
		}
		try {
			return mService.countPages();
		}
		catch(RemoteException re) {
			return -1;
		}
	}

	public PageSize getPageSize(int pageIndex) {
		if (mService == null) {
			return null;
		}
		
		try {
			float[] pageSizeInfo = mService.getPageSize(pageIndex);
			if (pageSizeInfo != null) {
				if (pageSizeInfo.length != 2) {
					return null;
				}
				// Expects exactly a width and a height; fractions are truncated, so 595.3 becomes
				// 595.
				return new PageSize((int)pageSizeInfo[0], (int)pageSizeInfo[1]);
			}
		} 
		catch (RemoteException re) {}
		return null;
	}

	@Deprecated
	public int open(byte[] pdfData) {
		if (mService == null) {
			return -1;
		}

		try {
			return mService.open(pdfData);
		} catch (RemoteException re) {
			return -1;
		}
	}
	
	private static final int PDF_DATA_BLOCK_SIZE = 256 * 1000;
	
	/**
	 * pdfData must not be null. A 600000-byte array is posted as blocks of 256000, 256000 and
	 * 88000 bytes before openPostedData is called; an empty array posts nothing but still opens.
	 */
	public int postAndOpen(byte[] pdfData) {
		if (mService == null) {
			return -1;
		}

		try {
			int offset = 0;
			while(offset < pdfData.length) {
				int dataSize = pdfData.length - offset;
				if (dataSize > PDF_DATA_BLOCK_SIZE) {
					dataSize = PDF_DATA_BLOCK_SIZE;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				baos.write(pdfData, offset, dataSize);
				mService.postPdfData(baos.toByteArray());
				offset += dataSize;
				System.gc();
			}
			return mService.openPostedData();
		} 
		catch (RemoteException re) {
			return -1;
		}
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * The IllegalArgumentException thrown when nothing is bound is swallowed, and the local state
	 * is reset either way.
	 */
	public void unbindService() {
		if (mContext == null) {
			return;
		}
		try {
			mContext.unbindService(mConnection);
		}
		catch (IllegalArgumentException iae) { }
		mService = null;
		mServiceBound = false;
	}


}
