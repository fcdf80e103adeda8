/*
 * Holds the parameters of an annotation list or annotation add request: record and annotation ids,
 * a page size and page index, a total-count flag and the add XML. Every field is fixed in the
 * constructor and has no setter, and the XML is produced from the AnnotationUpdate right away, so
 * the object cannot change after construction.
 */
package jp.selrerex.common.data.form;

/**
 * 添付リスト取得リクエスト．
 */
public class AnnotationListRequest extends ProviderRequest {

    /**
     * Parameter names for the values below; annotationid and objectid match the property names
     * AnnotationUpdate writes, and paramxml matches EntityObjectUpdateRequest.UPDATE_XML_KEY.
     */
    public static final String ANNOTATION_ID_KEY = "annotationid";
    public static final String OBJECT_ID_KEY = "objectid";
    public static final String COUNT_KEY = "count";
    public static final String PAGE_KEY = "page";
    public static final String CHECK_TOTAL_COUNT_KEY = "checktotalcount";
    public static final String UPDATE_XML_KEY = "paramxml";

    /**
     * 追加レコードのID（空ならテキスト送信コマンド）.
     */
    private String mAnnotationId;
    
    /**
     * 対象レコードのID .
     */
    private String mObjectId;

    /**
     * 取得件数.
     */
    private int mCount;
    
    /**
     * 取得ページ（１ from 0）.
     */
    private int mPage;
    
    /**
     * 全件数の取得フラグ.
     */
    private boolean mCheckTotalCount;

    /**
     * 追加する添付用XML.
     */
    private String mParamXml;

    /**
     * コンストラクタ．全て指定用．.
     * 
     * @param action action文字列
     * @param actionId アクションID
     * @param objectId 添付のレコードID
     * @param annotationId 添付のID
     * @param upd 追加する添付のXML
     * @param count 取得件数
     * @param page 取得ページ
     * @param checkTotalCount 全件数の取得フラグ
     */
    public AnnotationListRequest(final String action, final int actionId, final String objectId, final String annotationId,
            final AnnotationUpdate upd, final int count, final int page, final boolean checkTotalCount) {
        super(action, actionId);

        mAnnotationId = annotationId;
        mObjectId = objectId;
        mCount = count;
        mPage = page;
        mCheckTotalCount = checkTotalCount;
        // Building the XML here means a null upd throws NullPointerException, and an empty subject
        // or object id throws IllegalArgumentException, before the request object exists.
        mParamXml = upd.getUpdateXml();
    }
    
    public String getAnnotaionId() {
        return mAnnotationId;
    }

    public int getCount() {
        return mCount;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public int getPage() {
        return mPage;
    }
    
    public String getParamXml() {
        return mParamXml;
    }

    public boolean isCheckTotalCount() {
        return mCheckTotalCount;
    }
}
