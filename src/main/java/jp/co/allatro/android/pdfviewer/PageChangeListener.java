/*
 * Callback interface that receives the page number whenever the shown page changes.
 */
package jp.co.allatro.android.pdfviewer;

public interface PageChangeListener {
	
	/*
	 * ページが変更された際に呼ばれます
	 */
	void pageChanged(int page);
}
