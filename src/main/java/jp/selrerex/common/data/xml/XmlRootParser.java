package jp.selrerex.common.data.xml;

import java.io.IOException;
import java.io.InputStream;

import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * xmlをパースするクラス
 */
public class XmlRootParser {

    /**
     * Static helpers only.
     */
    private XmlRootParser() {
    }

    /**
     * InputStreamをパースする
     *
     * @param parser   XMLPullParser
     * @param inStream 入力ストーリーム
     * @param encoding エンコード
     * @return XmlElement Xmlの要素
     * @throws ServerException サーバーエラー
     */
    public static XmlElement getRoot(XmlPullParser parser, InputStream inStream,
                                     String encoding) throws ServerException {
        try {
            // Stream input is parsed without unescaping.
            XmlTreeParser xmlp = new XmlTreeParser(parser, inStream, encoding);
            return xmlp.parse();
        } catch (XmlPullParserException ex) {
            // Both failures become ServerException, so callers handle a single exception type.
            throw new ServerException("cannot parse data.", ex);
        } catch (IOException ex) {
            throw new ServerException("parse input data error.", ex);
        }
    }

    /**
     * 文字列をパースする
     *
     * @param parser XMLPullParser
     * @param data   文字列
     * @return XmlElement Xmlの要素
     * @throws ServerException サーバーエラー
     */
    public static XmlElement getRoot(XmlPullParser parser, String data)
            throws ServerException {
        try {
            // This overload always unescapes text and attribute values.
            XmlTreeParser xmlp = new XmlTreeParser(parser, data);
            return xmlp.parse();
        } catch (XmlPullParserException ex) {
            throw new ServerException("cannot parse data.", ex);
        } catch (IOException ex) {
            throw new ServerException("parse input data error.", ex);
        }
    }

    /**
     * 文字列をアンエスケープしてパースする <br>
     * アンエスケープの設定はbooleanで指定<br>
     *
     * @param parser   XMLPullParser
     * @param data     文字列
     * @param unescape アンエスケープを行うか
     * @return XmlElement Xmlの要素
     * @throws ServerException サーバーエラー
     */
    public static XmlElement getRoot(XmlPullParser parser, String data,
                                     boolean unescape) throws ServerException {
        try {
            XmlTreeParser xmlp = null;
            // true takes the same path as getRoot(parser, data).
            if (unescape) {
                xmlp = new XmlTreeParser(parser, data);
            } else {
                xmlp = new XmlTreeParser(parser, data, false);
            }
            return xmlp.parse();
        } catch (XmlPullParserException ex) {
            throw new ServerException("cannot parse data.", ex);
        } catch (IOException ex) {
            throw new ServerException("parse input data error.", ex);
        }
    }
}
