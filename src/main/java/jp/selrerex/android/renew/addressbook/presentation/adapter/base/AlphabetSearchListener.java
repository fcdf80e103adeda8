package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

/**
 * Called when an index entry is tapped, with that entry's header.
 */
public interface AlphabetSearchListener<H> {

    /**
     * Invoke an alphabet search.
     * 
     * @param header
     *            the header need to search
     */
    void clickAlphabetSearch(H header);
}
