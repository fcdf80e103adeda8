/*
 * Wraps a list of ViewGroup2 areas as an API response. The constructor creates an empty Vector,
 * addArea appends to whatever list is current, and setAreaList replaces that list outright.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * エリアコレクション.
 */
public class AreaCollection extends ApiResponse implements Serializable {

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * エリアリスト.
     */
    private List<ViewGroup2> mAreaList;

    /**
     * コンストラクタ.
     */
    public AreaCollection() {
        mAreaList = new Vector<ViewGroup2>();
    }

    /**
     *
     * エリアを追加.
     *
     * @param area エリア
     */
    public void addArea(final ViewGroup2 area) {
        // Appends to the current list, so after setAreaList(null) this call throws a
        // NullPointerException.
        mAreaList.add(area);
    }

    /**
     *
     * エリアリストを取得.
     *
     * @return エリアリスト
     */
    public List<ViewGroup2> getAreaList() {
        return mAreaList;
    }

    /**
    *
    * エリアリストを設定.
    *
    * @param list エリアリスト
    */
    public void setAreaList(List<ViewGroup2> list) {
         mAreaList = list;
   }
}
