/*
 * Serializable wrapper for a single list of NameValueEntry items, stored and returned as the same
 * reference without copying.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.ui.view.NameValueEntry;

public class ItemListHolder implements Serializable
{

    private static final long serialVersionUID = 1L;

    private List<NameValueEntry> mItemList;

    public List<NameValueEntry> getItemList()
    {
        return this.mItemList;
    }

    /**
     * The parameter named List shadows the type name only inside this method.
     */
    public void setItemList(final List<NameValueEntry> List)
    {
        this.mItemList = List;
    }
}
