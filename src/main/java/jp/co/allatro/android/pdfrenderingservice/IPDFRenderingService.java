package jp.co.allatro.android.pdfrenderingservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the PDF rendering service; each call crosses processes and throws
 * RemoteException when the transaction fails.
 */
public interface IPDFRenderingService extends IInterface {
  public int open(byte[] pdfData) throws RemoteException;
  public void close() throws RemoteException;
  public int countPages() throws RemoteException;
  public float[] getPageSize(int pageIndex) throws RemoteException;
  public byte[] drawPage(int pageIndex, int dpi, int screenSizeX,
      int screenSizeY, int offsetX, int offsetY, int paddingY)
      throws RemoteException;
  public byte[] getBitmapData(int dataIndex) throws RemoteException;
  public boolean authenticatePassword(String password) throws RemoteException;
  public int openPostedData() throws RemoteException;
  public void postPdfData(byte[] pdfData) throws RemoteException;
}
