/*
 * Search response holding the matched records in order, the total count, and the order type and
 * attribute the results carry.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

public class SearchResult extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The total count stays -1 until setTotalCount is called, so -1 marks a total that was never
     * set, distinct from a real zero.
     */
    public static final int UNDEFINED_TOTAL_COUNT = -1;

    /**
     * Created with the object and never replaced, so addObject and getObjects never face a null
     * list.
     */
    private List<CrmRecord> mObjects = new Vector<CrmRecord>();
    private int mTotalCount = UNDEFINED_TOTAL_COUNT;
    private String mOrderType;
    private String mOrderAttr;

    public void addObject(CrmRecord record) {
        mObjects.add(record);
    }

    public List<CrmRecord> getObjects() {
        return mObjects;
    }

    public String getOrderAttr() {
        return mOrderAttr;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setOrderAttr(String orderAttr) {
        mOrderAttr = orderAttr;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

}
