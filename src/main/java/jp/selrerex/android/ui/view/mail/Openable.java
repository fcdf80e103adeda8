package jp.selrerex.android.ui.view.mail;

/**
 * Implemented by content views whose items open and close in place.
 */
public interface Openable {

    /**
     * Opens the item that has this as the content view.
     */
    public void open();

    /**
     * Closes the item that has this as the content view.
     */
    public void close();

    /**
     * Returns the open state of the item that has this as its content view.
     *
     * @return true if the item is open, false otherwise.
     */
    public boolean isOpen();

}
