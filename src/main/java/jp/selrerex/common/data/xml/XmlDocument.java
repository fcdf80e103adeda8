package jp.selrerex.common.data.xml;

import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Xmlのドキュメント
 *
 */
public class XmlDocument {

    /**
     * XmlのRawデータ
     */
    private String xmlData;
    /**
     * Xmlのオブジェクト
     */
    private XmlElement xmlObject;
    /**
     * XMLのパーサ
     */
    private XmlPullParser xmlParser;

    /**
     * コンストラクタ
     *
     * @param parser Xmlのパーサ
     * @param data   xml文字列
     */
    public XmlDocument(XmlPullParser parser, String data) {
        // The same parser is reused by every parse, which calls setInput on it.
        this.setXmlParser(parser);
        this.setXmlData(data);
    }

    /**
     * @return XmlのRawデータ
     */
    public String getXmlData() {
        return xmlData;
    }

    /**
     * @return Xmlのルート要素
     * @throws ServerException xmlのパースに失敗
     */
    public XmlElement getXmlObject() throws ServerException {
        // Parsed once with unescaping and then cached. setXmlData does not clear the cache, so new
        // data is not parsed until setXmlObject(null) is called.
        if (xmlObject == null) {
            xmlObject =
                    XmlRootParser.getRoot(this.xmlParser, this.xmlData);
        }
        return xmlObject;
    }

    /**
     * @return XMLのPaser
     */
    public XmlPullParser getXmlParser() {
        return xmlParser;
    }

    /**
     * @param xmlData xmlデータ
     */
    public void setXmlData(String xmlData) {
        this.xmlData = xmlData;
    }

    /**
     * @param xmlObject xmlのルートオブジェクト
     */
    public void setXmlObject(XmlElement xmlObject) {
        this.xmlObject = xmlObject;
    }

    /**
     * @param xmlParser PULLパーサ
     */
    public void setXmlParser(XmlPullParser xmlParser) {
        this.xmlParser = xmlParser;
    }
}
