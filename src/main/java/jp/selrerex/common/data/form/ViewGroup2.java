package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * ビューグループを定義するクラス．.
 */
public class ViewGroup2 implements Serializable {

    /**
     * シリアルID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * アイコンのリソースURL．.
     */
    private String mIconUrl;

    /**
     * ビューグループのID．.
     */
    private String mId;

    /**
     * 同グループがデフォルトであるか否かを表す．.
     */
    private boolean mIsDefault;

    /**
     * グループのラベル．.
     */
    private String mLabel;

    /**
     * 所属するカテゴリ．.
     */
    private List<AreaGroup> mGroupList = new Vector<AreaGroup>();

    /**
     * 所属するカテゴリを追加する．.
     * 
     * @param group カテゴリ
     */
    public void addGroup(final AreaGroup group) {
        // Adds to the current list, which may be a list supplied through setGroupList.
        mGroupList.add(group);
    }

    /**
     * 所属するカテゴリ一覧を取得する．.
     * 
     * @return カテゴリの一覧を返す
     */
    public List<AreaGroup> getGroupList() {
        // Returns the live list, not a copy.
        return mGroupList;
    }

    /**
     * アイコンのリソースURLを取得する．.
     * 
     * @return アイコンのリソースURL
     */
    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     * ビューグループのIDを取得する．.
     * 
     * @return ビューグループのID
     */
    public String getId() {
        return mId;
    }

    /**
     * ビューグループのラベルを取得する．.
     * 
     * @return ビューグループのラベル
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * デフォルトグループか否かを表す値を取得する．.
     * 
     * @return デフォルトグループか否か
     */
    public boolean isDefault() {
        return mIsDefault;
    }

    /**
     * デフォルトグループか否かを示す値を設定する．.
     * 
     * @param isDefault デフォルトか否か
     */
    public void setDefault(final boolean isDefault) {
        mIsDefault = isDefault;
    }

    /**
     * 所属するカテゴリを設定する．.
     * 
     * @param groupList カテゴリ一覧
     */
    public void setGroupList(final List<AreaGroup> groupList) {
        // Stores the caller's list itself, so later addGroup calls add to it. A null list makes
        // addGroup throw NullPointerException.
        mGroupList = groupList;
    }

    /**
     * アイコンのリソースURLを設定する．.
     * 
     * @param iconUrl アイコンのリソースURL
     */
    public void setIconUrl(final String iconUrl) {
        mIconUrl = iconUrl;
    }

    /**
     * ビューグループのIDを設定する．.
     * 
     * @param id ビューグループのID
     */
    public void setId(final String id) {
        mId = id;
    }

    /**
     * ビューグループのラベルを設定する．.
     * 
     * @param label ビューグループのラベル
     */
    public void setLabel(final String label) {
        mLabel = label;
    }
}
