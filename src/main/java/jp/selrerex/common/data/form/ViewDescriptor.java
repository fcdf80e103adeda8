/*
 * Describes one selectable view: its id, label, icon URL, entity and workspace ids, a subtype
 * string, a default flag and a ViewType. Members are plain get/set pairs except the view type,
 * which can be given as an enum or as text; text is mapped through getViewTypeFromString, which
 * matches it case-insensitively against each constant's label and falls back to UNKNOWN.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class ViewDescriptor implements Serializable {

    /**
     * シリアルID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 制限無しの際のドメインID.
     */
    private String mEntityId;

    /**
     * ビュー(アイテム)アイコンのリソースURL．
     */
    private String mIconUrl;

    /**
     * ビューのID．
     */
    private String mId;

    /**
     * デフォルトアイテムか否かを表す．
     */
    private boolean mIsDefault;

    /**
     * ラベル．
     */
    private String mLabel;

    /**
     * 種別の詳細の文字列．
     */
    private String mSubType;

    /**
     * 種別．
     */
    private ViewType mViewType;

    /**
     * ワークスペースID
     */
    private String mWorkspaceId;

    /**
     * ViewTypeを示す文字列からViewTypeに変換する.
     *
     * @param str ViewTypeを示す文字列
     * @return ViewType
     */
    private ViewType getViewTypeFromString(final String str) {
        // A null str throws NullPointerException here, so setViewType(String) needs a non-null
        // argument.
        String viewString = str.toLowerCase();
        // Each branch compares with the constant's label from toString, for example "Calendar"
        // lowers to "calendar" and matches CALENDAR.
        if (ViewType.LIST.toString().equalsIgnoreCase(viewString)) {
            return ViewType.LIST;
        } else if (ViewType.FORM.toString().equalsIgnoreCase(viewString)) {
            return ViewType.FORM;
        } else if (ViewType.CALENDAR.toString().equalsIgnoreCase(viewString)) {
            return ViewType.CALENDAR;
        } else if (ViewType.QUEUE.toString().equalsIgnoreCase(viewString)) {
            return ViewType.QUEUE;
        } else if (ViewType.KBARTICLE.toString().equalsIgnoreCase(viewString)) {
            return ViewType.KBARTICLE;
        } else if (ViewType.REPORT.toString().equalsIgnoreCase(viewString)) {
            return ViewType.REPORT;
        } else if (ViewType.NEWS.toString().equalsIgnoreCase(viewString)) {
            return ViewType.NEWS;
        } else if (ViewType.MANAGEKB.toString().equalsIgnoreCase(viewString)) {
            return ViewType.MANAGEKB;
        } else if (ViewType.JOBSCHEDULE.toString().equalsIgnoreCase(viewString)) {
            return ViewType.JOBSCHEDULE;
        } 
        // Reached for any other text, such as "" or "grid", and for "unknown" itself; a ViewType
        // constant added without a branch here would also land on UNKNOWN.
        return ViewType.UNKNOWN;
    }
    
    /**
     * ドメインIDを取得する．
     * 
     * @return ドメインID
     */
    public String getEntityId() {
        return mEntityId;
    }

    /**
     * アイコンURLを取得する．
     * 
     * @return アイコンURL
     */
    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     * ビューのIDを取得する．
     * 
     * @return ビューのID
     */
    public String getId() {
        return mId;
    }

    /**
     * ラベルの文字列を取得する．
     * 
     * @return ラベルの文字列
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * subTypeを取得する．
     *
     * @return subType
     */
    public String getSubType() {
        // Kept as raw text; nothing here parses or checks it.
        return mSubType;
    }
    
    /**
     * ビュータイプを取得する．
     * 
     * @return ビュータイプ
     */
    public ViewType getViewType() {
        // Null until a setViewType overload runs, since the field has no initializer.
        return mViewType;
    }

    /**
     * ワークスペースIDを取得する．
     * 
     * @return ワークスペースID
     */
    public String getWorkspaceId() {
        return mWorkspaceId;
    }

    /**
     * ビューがデフォルトか否かを取得する．
     * 
     * @return デフォルトか否か
     */
    public boolean isDefault() {
        // False unless setDefault(true) was called.
        return mIsDefault;
    }

    /**
     * デフォルトか否かを設定する．
     * 
     * @param isDefault デフォルトか否か
     */
    public void setDefault(final boolean isDefault) {
        mIsDefault = isDefault;
    }

    /**
     * ドメインIDを設定する．
     * 
     * @param entityId ドメインID
     */
    public void setEntityId(final String entityId) {
        mEntityId = entityId;
    }

    /**
     * アイコンURLを設定する．
     * 
     * @param iconUrl アイコンURL
     */
    public void setIconUrl(final String iconUrl) {
        mIconUrl = iconUrl;
    }

    /**
     * ビューのIDを設定する．
     * 
     * @param id ビューのID
     */
    public void setId(final String id) {
        mId = id;
    }

    /**
     * ラベルの文字列を設定する．
     * 
     * @param label ラベルの文字列
     */
    public void setLabel(final String label) {
        mLabel = label;
    }

    /**
     * subTypeを設定する．
     * 
     * @param subType subType
     */
    public void setSubType(final String subType) {
        mSubType = subType;
    }
    
    /**
     * ビュータイプを設定する．
     * 
     * @param typeString ビュータイプを示す文字列
     */
    public void setViewType(final String typeString) {
        // For example "LIST" stores ViewType.LIST, while "queue " with a trailing space stores
        // UNKNOWN because the text is not trimmed.
        mViewType = getViewTypeFromString(typeString);
    }

    /**
     * ビュータイプを設定する．
     * 
     * @param type ビュータイプ
     */
    public void setViewType(final ViewType type) {
        // Stores the value as given, null included, without any mapping.
        mViewType = type;
    }

    /**
     * ワークスペースIDを設定する．
     * 
     * @param id ワークスペースID
     */
    public void setWorkspaceId(final String id) {
        mWorkspaceId = id;
    }
}
