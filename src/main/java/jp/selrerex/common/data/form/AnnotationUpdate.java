/*
 * Builds the XML body for adding or updating an annotation linked to a parent record. The
 * constructor only stores values; getUpdateXml wraps the fragment from getUpdateProps in a
 * Shift_JIS-declared DE element for the annotation entity, and all validation happens during that
 * call. Fragments come out in a fixed order: key (only when an annotation id is given), subject,
 * notetext, the objectid lookup and objecttypecode.
 */
package jp.selrerex.common.data.form;

import jp.selrerex.common.data.xml.XmlEscaper;
import jp.selrerex.common.util.StringUtils;

/**
 * 添付追加のXML作成クラス.
 */
public class AnnotationUpdate {

    /**
     * 親（起点）レコードのドメインID（appointment または serviceappointment）.
     */
    private String mParentEntityId;

    /**
     * 添付のID（空なら新規）.
     */
    private String mAnnotationId;

    /**
     * 参照つき親レコードのID.
     */
    private String mObjectId;

    /**
     * 件名.
     */
    private String mSubject;

    /**
     * 本文.
     */
    private String mNotetext;

    /**
     * 添付のレコードXML用書式.
     */
    private static final String updateXmlFormat = "<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<DE entity=\"%s\">%s</DE>";

    /**
     * プロパティXML用書式.
     */
    private static final String propValFormat = "<Prop type=\"%s\" Name=\"%s\"><Val>%s</Val></Prop>";

    /**
     * ルックアッププロパティXML用書式.
     */
    private static final String lookupValFormat = "<Prop type=\"%s\" Name=\"%s\"><Val type=\"%s\">%s</Val></Prop>";
    
    /**
     * 親レコードを参照するフィールドのフィールド名.
     */
    private static final String OBJECT_ID_PROP_NAME = "objectid";

    /**
     * 対象レコードのドメインIDを特定するフィールドのフィールド名.
     */
    private static final String OBJECT_TYPE_PROP_NAME = "objecttypecode";

    /**
     * 件名（subject）プロパティの名称.
     */
    private static final String SUBJECT_PROP_NAME = "subject";

    /**
     * 添付ID（annotationid）プロパティの名称.
     */
    private static final String ANNOTATION_ID_PROP_NAME = "annotationid";

    /**
     * サマリ（notetext）プロパティの名称.
     */
    private static final String NOTETEXT_PROP_NAME = "notetext";

    /**
     * ルックアッププロパティのタイプ.
     */
    private static final String OBJECT_ID_PROP_TYPE = "LookupProperty";

    /**
     * プライマリ（UPDATEの場合、キー）プロパティのタイプ.
     */
    private static final String ANNOTATION_ID_PROP_TYPE = "KeyProperty";

    /**
     * 種別ID（annotation を特定する）プロパティのタイプ.
     */
    private static final String OBJECT_TYPE_PROP_TYPE = "EntityNameReferenceProperty";

    /**
     * 件名用文字列プロパティのタイプ.
     */
    private static final String SUBJECT_PROP_TYPE = "StringProperty";

    /**
     * 本文用文字列プロパティのタイプ.
     */
    private static final String NOTETEXT_PROP_TYPE = "StringProperty";

    /**
     * コンストラクタ．全項目利用．
     * 
     * @param parentEntityId 対象レコードのドメインID
     * @param objectId 親（起点）レコードのID
     * @param annotationId 添付のID
     * @param subject 件名
     * @param notetext 本文
     */
    public AnnotationUpdate(final String parentEntityId, final String objectId, final String annotationId,
            final String subject, final String notetext) {
        // No checks here, so a missing subject or object id is reported only when the XML is
        // built.
        this.mParentEntityId = parentEntityId;
        this.mObjectId = objectId;
        this.mAnnotationId = annotationId;
        this.mSubject = subject;
        this.mNotetext = notetext;
    }

    /**
     * 添付更新用プロパティ情報文字列を連結する.
     * 
     * @return 更新用のXML文字列
     */
    String getUpdateProps() {
        StringBuilder result = new StringBuilder();

        // ID送信
        if (!StringUtils.isEmpty(mAnnotationId)) {
            // With an empty annotation id no KeyProperty element is written, so the fragment
            // starts with the subject property.
            result.append(String.format(propValFormat, ANNOTATION_ID_PROP_TYPE, ANNOTATION_ID_PROP_NAME,
                    XmlEscaper.escape(mAnnotationId)));
        }

        // 件名
        if (StringUtils.isEmpty(mSubject)) {
            // Subject is required; throwing here discards the builder, so no partial XML is
            // returned.
            throw new IllegalArgumentException("not specified subject");
        }
        // Unlike subject, a null notetext is allowed and becomes an empty Val element on the next
        // append.
        result.append(String.format(propValFormat, SUBJECT_PROP_TYPE, SUBJECT_PROP_NAME, XmlEscaper.escape(mSubject)));

        // 本文
        result.append(String.format(propValFormat, NOTETEXT_PROP_TYPE, NOTETEXT_PROP_NAME,
                mNotetext != null ? XmlEscaper.escape(mNotetext) : ""));

        // 参照つきレコード
        if (StringUtils.isEmpty(mObjectId)) {
            // The parent reference is required as well, for new and existing annotations alike.
            throw new IllegalArgumentException("not specified objectId in annotaion");
        }
        // The parent entity id becomes the type attribute of the lookup Val, for example
        // appointment with object id X gives <Val type="appointment"> holding the escaped X; a
        // null parent id is formatted as the text null.
        result.append(String.format(lookupValFormat, OBJECT_ID_PROP_TYPE, OBJECT_ID_PROP_NAME, mParentEntityId,
                XmlEscaper.escape(mObjectId)));

        // 種別ID
        result.append(String.format(propValFormat, OBJECT_TYPE_PROP_TYPE, OBJECT_TYPE_PROP_NAME,
                XmlEscaper.escape(mParentEntityId)));

        return result.toString();
    }

    /**
     * 添付更新用XML文字列を生成する.
     * 
     * @return 更新用のXML文字列
     */
    public String getUpdateXml() {
        // For example subject S and object id O on an appointment give one DE entity="annotation"
        // element holding the subject, notetext, objectid and objecttypecode properties and no key
        // property.
        return String.format(updateXmlFormat, "annotation", getUpdateProps());
    }
}
