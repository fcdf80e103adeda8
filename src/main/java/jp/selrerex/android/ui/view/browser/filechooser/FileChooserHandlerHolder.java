package jp.selrerex.android.ui.view.browser.filechooser;

/**
 * Holds the file chooser of a pending web page file input.
 */
public interface FileChooserHandlerHolder {

	FileChooserHandler getFilechooserhandler();

	void setFilechooserhandler(FileChooserHandler filechooserhandler);
}
