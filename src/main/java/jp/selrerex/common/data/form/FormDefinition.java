package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * フォーム定義.
 */
public class FormDefinition extends ApiResponse implements Serializable {
    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * エンティティID.
     */
    private String mEntityId;

    /**
     * ワークスペースID.
     */
    private String mWorkspaceId;

    /**
     * サイトマップか.
     */
    private boolean mIsSitemap;

    /**
     * フォーム構成.
     */
    private FormLayout mFormView;

    /**
     * エリアグループリスト.
     */
    private List<AreaGroup> mGroupList;

    /**
     * コンストラクタ.
     */
    public FormDefinition() {
        super();
        // False is also the field default. Set it here so a new definition is never a sitemap
        // until setSitemap(true) is called.
        mIsSitemap = false;
    }

    /**
     *
     * エリアグループを追加.
     *
     * @param group エリアグループ
     */
    public void addGroup(final AreaGroup group) {
        // The group list is created lazily, so getGroupList returns null until the first addGroup
        // or setGroupList call.
        if (mGroupList == null) {
            mGroupList = new Vector<AreaGroup>();
        }
        mGroupList.add(group);
    }

    /**
     *
     * エンティティIDを取得.
     *
     * @return エンティティID
     */
    public String getEntityId() {
        return mEntityId;
    }

    /**
     *
     * フォーム構成を取得.
     *
     * @return フォーム構成
     */
    public FormLayout getFormView() {
        return mFormView;
    }

    /**
     *
     * エリアグループリストを取得.
     *
     * @return エリアグループリスト
     */
    public List<AreaGroup> getGroupList() {
        // May be null. See addGroup.
        return mGroupList;
    }

    /**
     *
     * ワークスペースIDを取得.
     *
     * @return ワークスペースID
     */
    public String getWorkspaceId() {
        return mWorkspaceId;
    }

    /**
     *
     * サイトマップか.
     *
     * @return ture:サイトマップ, false:サイトマップ以外
     */
    public boolean isSitemap() {
        return mIsSitemap;
    }

    /**
     *
     * エンティティIDを設定.
     *
     * @param entityId エンティティID
     */
    public void setEntityId(final String entityId) {
        mEntityId = entityId;
    }

    /**
     *
     * フォーム構成を設定.
     *
     * @param formLayout フォーム構成
     */
    public void setFormView(final FormLayout formLayout) {
        mFormView = formLayout;
    }

    /**
     *
     * グループを設定.
     *
     * @param groupList 属性リスト
     */
    public void setGroupList(final List<AreaGroup> groupList) {
        // Replaces the reference without copying, so later addGroup calls append to the caller's
        // list. Passing null lets the next addGroup start a new Vector.
        mGroupList = groupList;
    }

    /**
     *
     * サイトマップを設定.
     *
     * @param isSitemap true:サイトマップ, false:サイトマップ以外
     */
    public void setSitemap(final boolean isSitemap) {
        mIsSitemap = isSitemap;
    }

    /**
     *
     * ワークスペースIDを設定.
     *
     * @param workspaceId ワークスペースID
     */
    public void setWorkspaceId(final String workspaceId) {
        mWorkspaceId = workspaceId;
    }
}
