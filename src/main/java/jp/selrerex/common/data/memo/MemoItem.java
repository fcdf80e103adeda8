package jp.selrerex.common.data.memo;

import java.io.Serializable;
import java.util.Date;

import jp.selrerex.common.util.DateUtil;

/**
 * One memo as read from a response. A list entry may carry only part of the data, and
 * IsAllProperties records whether everything was loaded.
 */
public class MemoItem implements Serializable
{
    /**
     * メモID
     */
    private String id;

    /**
     * 作成日
     */
    private Date createdDate;

    /**
     * メモテキスト本文
     */
    private String content;

    /**
     * 全ての情報がロードされているか<br>
     * true:ロード済み / false : 未ロード
     */
    private boolean IsAllProperties;

    /**
     * Raw DateTimeCreated text from the response. getCreatedDate parses this field when
     * createdDate is not set.
     */
    private String createDateStr;

    /**
     * 一括モードで選択されているか
     */
    private boolean isSelectedInBulkMode;

    /**
     * コンストラクタ
     */
    public MemoItem()
    {
    }

    /**
     * コンストラクタ
     * @param id {@link #id}
     * @param createdDate {@link #createdDate}
     * @param content {@link #content}
     */
    public MemoItem(String id, Date createdDate, String content)
    {
        this.id = id;
        this.createdDate = createdDate;
        this.content = content;
    }

    /**
     * 指定されたメモアイテムの内容をこのインスタンスに複製します。
     *
     * @param v コピーもとのアイテム
     */
    public void copy(MemoItem v)
    {
        // Copies id, content, the date string and the all-properties flag. The bulk-mode
        // selection keeps its current value. The date comes from getCreatedDate. v must not be null.
        this.id = v.getId();
        this.createDateStr = v.getCreateDateStr();
        this.createdDate = v.getCreatedDate();
        this.content = v.getContent();
        this.IsAllProperties = v.isAllProperties();
    }

    /**
     * @return the content
     */
    public String getContent()
    {
        return content;
    }

    /**
     * @return the createDateStr
     */
    public String getCreateDateStr()
    {
        return createDateStr;
    }

    /**
     * @return the createdDate
     */
    public Date getCreatedDate()
    {
        // Returns the value given to the constructor or to setCreatedDate if set; otherwise
        // parsed from createDateStr.
        if (createdDate != null)
        {
            return createdDate;
        }
        return DateUtil.convertStringToDate(createDateStr);
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @return the isAllProperties
     */
    public boolean isAllProperties()
    {
        return IsAllProperties;
    }

    /**
     * @return the isSelectedInBulkMode
     */
    public boolean isSelectedInBulkMode()
    {
        return isSelectedInBulkMode;
    }

    /**
     * @param isAllProperties the isAllProperties to set
     */
    public void setAllProperties(boolean isAllProperties)
    {
        this.IsAllProperties = isAllProperties;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * @param createDateStr the createDateStr to set
     */
    public void setCreateDateStr(String createDateStr)
    {
        this.createDateStr = createDateStr;
    }

    /**
     * @param createdDate the createdDate to set
     */
    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @param isSelectedInBulkMode the isSelectedInBulkMode to set
     */
    public void setSelectedInBulkMode(boolean isSelectedInBulkMode)
    {
        this.isSelectedInBulkMode = isSelectedInBulkMode;
    }


}
