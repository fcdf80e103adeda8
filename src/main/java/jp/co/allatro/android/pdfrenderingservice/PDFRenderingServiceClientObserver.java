package jp.co.allatro.android.pdfrenderingservice;

/**
 * Told by PDFRenderingServiceClient when the binding to the rendering service is made.
 */
public interface PDFRenderingServiceClientObserver {
	void serviceConnected();
}
