/*
 * Streams an SVG document through a kXML pull parser and turns its drawable elements into
 * SvgElement objects (paths, text runs and images) for a viewer. parseSVG drives the event loop
 * and keeps one stack each for the inherited PathStyle, transform matrix and enclosing link href.
 * For each start tag it accepts, it calls parseTag, which reads that tag's attributes and builds
 * at most one element. Elements inside defs are kept by id in a map, and later use tags look them
 * up and copy them with a combined transform. Adjacent text tags that share a transform and colour
 * are merged into one SvgText through fields that persist between parseTag calls. The class also
 * holds launch-parameter fields and a lookup over key/value pairs.
 */
package jp.co.syvilor.parser;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

import jp.co.syvilor.element.FixedPoint;
import jp.co.syvilor.element.PathStyle;
import jp.co.syvilor.element.SvgElement;
import jp.co.syvilor.element.SvgImage;
import jp.co.syvilor.element.SvgPath;
import jp.co.syvilor.element.SvgText;
import jp.co.syvilor.element.SvgViewer;
import jp.co.syvilor.element.TransformMatrix;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SvgParser {
    static boolean debugMode;
    private static final String DEFS = "defs";
    /**
     * Message of the XmlPullParserException that parseSVG throws when no drawable element was
     * collected.
     */
    public static final String EMPTYELEMENT = "Empty elements";
    private static final String FILL = "fill";
    private static final String FILL_RULE = "fill-rule";
    private static final String FONTSIZE = "font-size";
    public static final int GIF_SKIPBYTES = 35;
    private static final String HEIGHT = "height";
    private static final String IMAGE = "image";
    private static final String LINE = "line";
    public static final int JPEG_SKIPBYTES = 631;
    private static final String MOVE_COMMAND = "M";
    private static final String PATH = "path";
    private static final String PATH_DATA_ATTR = "d";
    private static final String POINTS = "points";
    private static final String POLYGON = "polygon";
    private static final String POLYLINE = "polyline";
    private static final String RECT = "rect";
    private static final String STROKE = "stroke";
    private static final String STROKE_MITERLIMIT = "stroke-miterlimit";
    private static final String STROKE_WIDTH = "stroke-width";
    private static final String SVG = "svg";
    private static final String TEXT = "text";
    private static final String TEXT_ANCHOR = "text-anchor";
    private static final String TEXTLENGTH = "textLength";
    private static final String TRANSFORM = "transform";
    private static final String USE = "use";
    private static final String VIEWBOX = "viewBox";
    private static final String WIDTH = "width";
    private static final String X = "x";
    private static final String X1 = "x1";
    private static final String X2 = "x2";
    private static final String XLINK = "xlink:href";
    private static final String Y = "y";
    private static final String Y1 = "y1";
    private static final String Y2 = "y2";
    /**
     * parseSVG only builds, styles or transforms tags named in this list; it skips every other tag
     * (clipPath only adjusts its nesting count), and the match is exact and case-sensitive.
     */
    private static final String[] KNOWLEDGE_ELEMENT = {
            "g", "text", IMAGE, LINE, RECT, PATH, POLYLINE, POLYGON,
            "a", USE, DEFS, SVG
    };
    /**
     * m_nViewerStatus starts at STATUS_NULL and initApp resets it to that value.
     */
    public static final int STATUS_NULL = 0;
    public static final int STATUS_RUN = 1;
    public static final int STATUS_EXCEPTION = 2;
    public static final int STATUS_ERROR = 3;
    private static final int PSVG_IMAGE = 1;
    private static final int PSVG_LINE = 2;
    private static final int PSVG_PATH = 3;
    private static final int PSVG_POLYGON = 4;
    private static final int PSVG_POLYLINE = 5;
    private static final int PSVG_RECT = 6;
    private static final int PSVG_TEXT = 7;
    private static final int PSVG_G = 8;
    private static final int PSVG_DESC = 9;

    /**
     * Tolerance in fixed-point units: a new text tag joins the previous run only if both its x and
     * y lie within this distance of the expected next position.
     */
    private final static int FP_TEXTLENGTH_TH =
            FixedPoint.toFP("0.15");// for textLength="???"

    /**
     * The SvgText currently being extended by continuation tags; parseSVG resets it to null so a
     * run never crosses documents.
     */
    private SvgText textElement = null;// テキストエレメントの共通化で使う（同じ矩形上ににテキストを表示）
    /**
     * Expected x of the next continuation text, equal to the run's start x plus the textLength of
     * each piece appended so far.
     */
    private int fpTextX;// for x="???" rectの右下に進める
    private int fpTextY;// for y="???"
    /**
     * Set from the root svg element's xml:space attribute; true when that attribute is absent or
     * "default". When true, text content is trimmed and runs of spaces are collapsed.
     */
    private boolean isDefault;

    /* 自作関数群 */
    private String eraseSpace(String strText) {/* スペースの削除をする関数 */
        // Collapses each run of spaces into one space, e.g. "a   b" becomes "a b"; tabs and
        // newlines are kept as they are.
        StringBuffer sbReturn = new StringBuffer();
        // Holds the last appended character; it starts as a non-space so that one leading space
        // survives.
        char cChange = 'A';
        char cBuff;

        for (int i = 0; i < strText.length(); i++) {
            cBuff = strText.charAt(i);
            if ((cBuff != ' ') || (cChange != ' ')) {
                sbReturn.append(cBuff);
                cChange = cBuff;
            }
        }
        return sbReturn.toString();
    }

    /**
     * Returns 0 when the attribute is absent; otherwise only the first token before a space or
     * comma is converted, so x="10 20 30" yields 10 in fixed point.
     */
    private int getParamtoFP(org.kxml2.io.KXmlParser parser, String strName) {/* FixedPointへの変換 */
        String strValue = parser.getAttributeValue(null, strName);
        if (strValue == null)
            return 0;

        strValue = strValue.trim();
        for (int i = 0; i < strValue.length(); i++) {
            char cSpace = strValue.charAt(i);
            if ((cSpace == ' ') || (cSpace == ',')) {// 空白を見つけたらカット
                strValue = strValue.substring(0, i);
                break;
            }
        }
        return FixedPoint.toFP(strValue);
    }

    /**
     * Each call returns a new matrix, so callers can init it without touching matrices already on
     * the stack.
     */
    private TransformMatrix getTransform() {
        return new TransformMatrix();
    }

    private boolean knowledgeElement(String strBuff) {
        for (int i = 0; i < KNOWLEDGE_ELEMENT.length; i++) {
            if (KNOWLEDGE_ELEMENT[i].equals(strBuff))
                return true;
        }
        return false;
    }

    /**
     * Builds the element for the current start tag, or returns null when there is nothing to draw
     * or when the text was merged into an existing run. For text it consumes events up to the
     * closing text tag. For use it translates the passed ctm in place.
     */
    private SvgElement parseTag(SvgViewer painter, org.kxml2.io.KXmlParser parser,
            PathStyle pathstyle, TransformMatrix ctm, String xlinkhref,
            Hashtable<String, SvgElement> refmap) throws IOException, XmlPullParserException {
        String strElement = parser.getName();
        // One-command close segment appended to rectangle outlines.
        int path3_xList[] = {'Z'};
        // The root svg produces a white-filled, white-stroked background rectangle covering the
        // viewBox, or covering width and height when there is no viewBox.
        if (strElement.equals(SVG)) {
            String sValue = parser.getAttributeValue(null, VIEWBOX);
            int iWidth = 0;
            int iHeight = 0;
            try {
                iWidth =
                        FixedPoint.getParamtoFP(parser.getAttributeValue(null, WIDTH),
                                0);
                iHeight =
                        FixedPoint.getParamtoFP(parser.getAttributeValue(null, HEIGHT),
                                0);
            } catch (NumberFormatException e) {
                // If either conversion throws, height is reset to 0; width keeps its value when it
                // was parsed before the failure.
                iHeight = 0;
            }

            painter.setViewBox(iWidth, iHeight, sValue);

            // xml:space is read only here on the root, so isDefault governs every text element of
            // the document.
            String strXml = parser.getAttributeValue(null, "xml:space");
            if (strXml != null)
                isDefault = strXml.equals("default");
            else
                isDefault = true;

            int iXBase =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, X), 0);
            int iYBase =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, Y), 0);
            // The viewBox fields min-x, min-y, width and height override x, y, width and height in
            // that order; e.g. viewBox="0 0 200 100" gives the outline M 0,0 L 200,0 200,100 0,100
            // Z.
            String[] listValue = SvgElement.toArray(sValue);
            if (listValue != null) {
                if (listValue.length > 0)
                    iXBase = FixedPoint.toFP(listValue[0]);
                if (listValue.length > 1)
                    iYBase = FixedPoint.toFP(listValue[1]);
                if (listValue.length > 2)
                    iWidth = FixedPoint.toFP(listValue[2]);
                if (listValue.length > 3)
                    iHeight = FixedPoint.toFP(listValue[3]);
            }

            // Each segment is an int array holding a command letter followed by fixed-point
            // coordinates.
            return new SvgPath(pathstyle, ctm, xlinkhref, new Object[] {
                    new int[] {'M', iXBase, iYBase},
                    new int[] {'L', iXBase + iWidth, iYBase,
                            iXBase + iWidth, iYBase + iHeight, iXBase,
                            iYBase + iHeight},
                    path3_xList
            }, "white", "white");// 背景は白に
        }

        // Missing coordinates default to 0; the fill is "none", so only the stroke is drawn.
        if (strElement.equals(LINE)) {
            int iX1 =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, X1), 0);
            int iX2 =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, X2), 0);
            int iY1 =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, Y1), 0);
            int iY2 =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, Y2), 0);
            return new SvgPath(pathstyle, ctm, xlinkhref, new Object[] {
                    new int[] {'M', iX1, iY1},
                    new int[] {'L', iX2, iY2}
            }, pathstyle.stroke, "none");
        }

        // Unlike x and y, width and height are converted directly with no default. The outline
        // runs from (x,y) to the right, down, left, and is then closed.
        if (strElement.equals(RECT)) {
            int iX =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, X), 0);
            int iY =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, Y), 0);
            int iWidth =
                    FixedPoint.toFP(parser.getAttributeValue(null, WIDTH));
            int iHeight =
                    FixedPoint.toFP(parser.getAttributeValue(null, HEIGHT));
            return new SvgPath(pathstyle, ctm, xlinkhref, new Object[] {
                    new int[] {'M', iX, iY},
                    new int[] {'L', iX + iWidth, iY, iX + iWidth,
                            iY + iHeight, iX, iY + iHeight},
                    path3_xList
            }, pathstyle.stroke, pathstyle.fill);
        }

        // A missing or blank d attribute yields no element; otherwise the raw path data is handed
        // to SvgPath.
        if (strElement.equals(PATH)) {
            String strOperation = parser.getAttributeValue(null, PATH_DATA_ATTR); // d属性
                                                                                  // (path
                                                                                  // operation)
            if (strOperation == null)
                return null;
            if (strOperation.trim().length() == 0)
                return null;
            return new SvgPath(pathstyle, ctm, xlinkhref, strOperation);
        }

        // The points list becomes path data by prefixing M and appending Z; e.g. "0,0 10,0 10,10"
        // becomes "M0,0 10,0 10,10Z". Under SVG path syntax, pairs after M are implicit line-to
        // commands.
        if (strElement.equals(POLYGON)) {
            String pointsStr =
                    MOVE_COMMAND + parser.getAttributeValue(null, POINTS) + "Z";
            return new SvgPath(pathstyle, ctm, xlinkhref, pointsStr);
        }

        // Same as polygon but left open, with no closing Z.
        if (strElement.equals(POLYLINE)) {
            String pointsStr =
                    MOVE_COMMAND + parser.getAttributeValue(null, POINTS);
            return new SvgPath(pathstyle, ctm, xlinkhref, pointsStr);
        }

        if (strElement.equals(TEXT)) {
            int textlength =
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, TEXTLENGTH),
                            0);
            int fpx = getParamtoFP(parser, X);
            int fpy = getParamtoFP(parser, Y);
            // The tag continues the current run only if all of these hold: a run exists, its
            // transform and colour match, textLength is non-zero, and x and y are within the
            // threshold of the expected position. E.g. a run at x=10 with textLength 30 expects
            // 40, so a tag at x=40.1 with the same y is appended.
            boolean isContinuous =
                    (textElement != null && textElement.transform.equals(ctm)
                            && textElement.color == textElement.getColor(pathstyle.fill)
                            && textlength != 0
                            && FixedPoint.abs(fpx - fpTextX) < FP_TEXTLENGTH_TH && FixedPoint.abs(fpy
                            - fpTextY) < FP_TEXTLENGTH_TH);
            if (!isContinuous) {// 連続したテキストじゃなかった場合
                textElement = new SvgText();
                textElement.init(pathstyle, ctm, xlinkhref, fpx, fpy);
                // The next piece is expected at this piece's right edge on the same baseline.
                fpTextX = fpx + textlength;// rectの右下
                fpTextY = fpy;
            } else {
                fpTextX = fpTextX + textlength;// rectの右下に進める
            }
            StringBuffer sbStr = new StringBuffer();
            String sName;
            // Reads events until one named text (the closing tag) and gathers the text of each
            // event. An a start tag inside sets the link href of the whole run.
            do {
                if (parser.next() == XmlPullParser.START_TAG
                        && parser.getName().equals(LINK_TAG))
                    textElement.setXLinkHref(parser.getAttributeValue(null, XLINK));
                String sVal;
                if ((sVal = parser.getText()) != null)
                    sbStr.append(sVal);
            } while (!((sName = parser.getName()) != null && sName.equals(TEXT)));

            String str = sbStr.toString();
            // Trimming and collapsing happen only under xml:space="default" or when the attribute
            // is absent.
            if (isDefault)
                str = eraseSpace(str.trim());

            // An empty piece undoes its width advance: in a continuation the expected x is
            // unchanged, and in a new run it falls back to the tag's own x.
            if (str.length() > 0)
                textElement.appendText(str, textlength);// SvgTextにappend
            else
                // メインエレメントの幅を減らす (見えないTEXTタグの処理)
                fpTextX = fpTextX - textlength;

            // With no fill the tag yields nothing, but the run state above has already been
            // updated.
            if (pathstyle.fill.equals("none")) {
                return null;// 透明
            }
            // A continuation returns null because its text went into an element that an earlier
            // call already returned.
            if (!isContinuous) {
                return textElement;
            }
            // 連続したテキストの場合はNULLを返す
            return null;
        }

        // Keeps the part after the first comma, e.g. "data:image/png;base64,AAAA" gives "AAAA".
        // With no comma, indexOf returns -1 and the whole string is kept.
        if (strElement.equals(IMAGE)) {
            String dataUrlStr =
                    parser.getAttributeValue(null, XLINK);
            if (dataUrlStr == null)
                return null;
            int startIdx = dataUrlStr.indexOf(',');
            StringBuffer sbImage =
                    new StringBuffer(dataUrlStr.substring(startIdx + 1));
            for (int i = 0; i < sbImage.length(); i++) {
                char cBuff = sbImage.charAt(i);
                if ((cBuff == ' ') || (cBuff == '\n')) {
                    sbImage = sbImage.deleteCharAt(i);
                    // Steps back so the character that shifted into position i is checked too.
                    i--;
                }
            }

            int width = FixedPoint.toFP(parser.getAttributeValue(null, WIDTH));
            int height = FixedPoint.toFP(parser.getAttributeValue(null, HEIGHT));
            // An image with zero width or height is dropped.
            if (width == 0 || height == 0)
                return null;
            return new SvgImage(
                    ctm, xlinkhref,
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, X), 0),
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, Y), 0), width,
                    height, sbImage.toString());
        }

        // Only local "#id" references are resolved, against elements stored from defs earlier in
        // the document; an id defined later is not yet in the map and yields null.
        if (strElement.equals(USE)) {
            String strXLinkHref =
                    parser.getAttributeValue(null, XLINK);
            if (strXLinkHref == null)
                return null;
            if (!strXLinkHref.startsWith("#"))
                return null;
            SvgElement useElement = refmap.get(strXLinkHref.substring(1));
            if (useElement == null)
                return null;

            // The use offset is applied to ctm first, so the combined matrix is ctm with the
            // offset, then the referenced element's own transform.
            ctm.translate(FixedPoint.getParamtoFP(parser.getAttributeValue(null, X), 0),
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, Y), 0));
            TransformMatrix refmatrix = getTransform();
            refmatrix.init(ctm);
            refmatrix.matrix(useElement.transform);
            // The copy takes the current style and link, so one definition can be drawn many times
            // with different styling.
            if (useElement instanceof SvgPath)
                return new SvgPath((SvgPath) useElement, pathstyle, refmatrix, xlinkhref);
            if (useElement instanceof SvgText) {
                SvgText text = new SvgText();
                text.init((SvgText) useElement, pathstyle, refmatrix, xlinkhref);
                return text;
            }
            if (useElement instanceof SvgImage)
                return new SvgImage((SvgImage) useElement, refmatrix, xlinkhref);
        }
        // Tags with no element of their own (g, svg children such as a) and use targets of other
        // types end here.
        return null;
    }

    /*
     * htmlに書いたJsParameterの取得 前提条件------------------------------- astrLaunchParam の値が "名前","値","名前","値"の形式でPAiRになって格納されていること。
     * ---------------------------------------------- astrLaunchParam :
     * HTMLより渡される値 strKey : 取得したい値の key
     */
    protected String getWakeupParam(String[] astrLaunchParam, String strKey) {
        // Null arguments or an odd-length array yield null. Otherwise the value of the first
        // matching key is returned, and "" is returned when the key is absent or its value is
        // null. E.g. with {"page","2","id",null}, "page" gives "2", while "id" and "x" give "".
        if ((strKey == null) || (astrLaunchParam == null)) {
            System.out
                    .println("getWakeupParam : astrLaunchParam or strKey == null");
            return null;
        }
        // PAiRになっているかチェック
        if ((astrLaunchParam.length % 2) != 0) {
            // PAiRになっていない, return null
            System.out
                    .println("getWakeupParam : astrLaunchParam \u304c\uff12\u306e\u500d\u6570\u3067\u306f\u3042\u308a\u307e\u305b\u3093");
            return null;
        }
        // Keys sit at even indexes; the even-length check keeps i + 1 in range.
        for (int i = 0; i < astrLaunchParam.length; i += 2) {
            // 取り出し
            if ((astrLaunchParam[i] != null) && (astrLaunchParam[i].equals(strKey))) {
                // 欲しいKeyが見つかった・・・次のindexをチェック
                String strRet = astrLaunchParam[i + 1];
                if (strRet == null) {
                    // 登録はあるが値がNULL
                    return "";
                } else {
                    // 該当した値を return
                    return strRet;
                }
            }
        }
        return "";
    }


    /**
     * Tags with this name push their href onto the link stack instead of being built into
     * elements.
     */
    private static final String LINK_TAG = "a";
    /**
     * Everything nested inside this tag is ignored by tracking its depth.
     */
    private static final String CLIPPATH = "clipPath";

    public String m_strMailType;// MailType
    public String m_strAction;// Action
    public String m_strFolderID;// FolderID
    public String m_strFileNo;// FileNo
    public String m_strPageNo;// PageNo 現在のページ
    public String m_strSessionID;// SessionID
    public String m_strGetSvgUrl;// SvgUrl
    public String m_strMessageID;// MessageID
    public String m_strMenuID; // mailuserID or folderID (メニューからの場合)
    public String m_strDo;// menu do jsp
    public String m_strProviderNo;
    public String m_strGZip;
    public String m_strHost;
    /**
     * Resets viewer status, the view-once flag and the current page; maxPage and totalPage are
     * left unchanged.
     */
    public void initApp(){
        m_nViewerStatus = STATUS_NULL;
        m_bViewOnce = false;
        curPage = 1;
    }

    public int curPage = 1;// 現在の表示ページ
    public int maxPage = 1;// SVGの最大ページ数
    public String aId = "";
    public String cgiurl = "";
    public String gzipId = "";
    public String retJamUrl = "";
    public int totalPage = 0;
    // ******************* system 用初期値設定*************************
    public boolean m_bViewOnce = false;
    public int m_nViewerStatus = STATUS_NULL;

    /**
     * Reused across calls; parseSVG sets it to null after a successful parse and recreates it when
     * null.
     */
    org.kxml2.io.KXmlParser mParser = new org.kxml2.io.KXmlParser();/* xmlpullパーサの生成 */

    /**
     * Returns the collected elements in document order. Each start tag it accepts outside
     * clipPath, other than defs, pushes one style and one matrix, and the matching end tag pops
     * them; this keeps the three stacks in step with the element nesting.
     */
    public ArrayList<SvgElement> parseSVG(SvgViewer viewer, InputStream io)
            throws IOException, XmlPullParserException {
        PullStreamParser reader = new PullStreamParser(io);
        if (mParser == null)
            mParser = new org.kxml2.io.KXmlParser();
        mParser.setInput(reader);
        // Clears any text run left from a previous document so it cannot be extended here.
        textElement = null;
        org.kxml2.io.KXmlParser parser = mParser;
        // While greater than zero, known tags are skipped entirely, with no push and no pop, which
        // keeps the stacks balanced.
        int clipDepth = 0;// clipPath のネストの深さ
        boolean isDefs = false;
        Stack<PathStyle> pathstylestack = new Stack<PathStyle>();
        Stack<TransformMatrix> ctmstack = new Stack<TransformMatrix>();
        Stack<String> aHrefstack = new Stack<String>();
        /* refmapはxlinkhref用 */
        Hashtable<String, SvgElement> refmap =
                new Hashtable<String, SvgElement>();

        ArrayList<SvgElement> svgList = null;/* SvgElementのListオブジェクト */
        int svgElmtNum = 0;
        String text = null;
        String xlinkhref = null;
        while (true) {
            int eventType = parser.next();

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            viewer.checkHeap();
            String strElement = parser.getName();
            // Events without a name, such as character data, carry nothing to handle here.
            if (strElement == null) {
                continue;
            }

            // A desc start tag with text has its text event consumed and is skipped; its end tag,
            // or a desc without text, falls through to the filter below, which skips it because
            // desc is not in the known list.
            if (strElement.equals("desc")) {
                if (eventType == XmlPullParser.START_TAG) {
                    parser.next();// テキスト
                    if ((text = parser.getText()) != null) {
                        StringBuffer sb = new StringBuffer(text);
                        for (int sblen = 0; sblen < sb.length(); sblen++) {
                            char cBuff = sb.charAt(sblen);
                            if ((cBuff == ' ') || (cBuff == '\n'))
                                sb = sb.deleteCharAt(sblen);
                        }
                        text = sb.toString();// DescText

                        Stack<String> stack = new Stack<String>();
                        int start = 0;
                        int after;
                        do {
                            after = text.indexOf(",", start);
                            if (after < 0) {
                                stack.push(text.substring(start));
                            } else {
                                stack.push(text.substring(start, after));
                            }
                            start = after + 1;
                        } while (after > -1);
                        continue;
                    }
                }
            }

            // Unknown tags push nothing on their start tag, so their end tags must not pop.
            if (!knowledgeElement(strElement)) {
                if (strElement.equals(CLIPPATH)) {
                    if (eventType == XmlPullParser.START_TAG) {
                        clipDepth++;
                        continue;
                    }
                    if (eventType == XmlPullParser.END_TAG)
                        clipDepth--;
                }
                continue;
            }
            if (clipDepth > 0)
                continue;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // defs only toggles the flag and pushes nothing, so its end tag pops nothing
                    // either.
                    if (strElement.equals(DEFS)) {
                        isDefs = true;
                        break;
                    }
                    PathStyle elementPathStyle = null;
                    if (!pathstylestack.empty())
                        elementPathStyle = pathstylestack.peek();
                    // The new style combines the parent's style with this element's presentation
                    // attributes.
                    elementPathStyle =
                            new PathStyle(elementPathStyle, parser.getAttributeValue(null,
                                    FONTSIZE), parser.getAttributeValue(null, STROKE),
                                    parser.getAttributeValue(null, STROKE_WIDTH),
                                    parser.getAttributeValue(null,
                                            STROKE_MITERLIMIT),
                                    parser.getAttributeValue(null, FILL),
                                    parser.getAttributeValue(null, FILL_RULE),
                                    parser.getAttributeValue(null, TEXT_ANCHOR));
                    pathstylestack.push(elementPathStyle);

                    TransformMatrix parentTransform = null;
                    if (!ctmstack.empty())
                        parentTransform = ctmstack.peek();
                    TransformMatrix elementTransform = getTransform();
                    // The element's matrix chains the parent's matrix with its own transform
                    // attribute.
                    elementTransform.init(parentTransform,
                            parser.getAttributeValue(null, TRANSFORM));
                    ctmstack.push(elementTransform);

                    // Every element takes the href of the nearest enclosing link, or null outside
                    // any link.
                    if (!aHrefstack.empty())
                        xlinkhref = aHrefstack.peek();
                    else
                        xlinkhref = null;

                    // A link start tag pushes its href, or the inherited one if it has none.
                    // Elements inside inherit the top href via the stack.
                    if (parser.getName().equals(LINK_TAG)) {
                        String strHref =
                                parser.getAttributeValue(null, XLINK);
                        if (strHref != null)
                            xlinkhref = strHref;
                        aHrefstack.push(xlinkhref);
                    } else {
                        String strElementID =
                                parser.getAttributeValue(null, "id");

                        // Inside defs the element keeps only its own transform, without its
                        // ancestors' matrices; the use tag later supplies the context through its
                        // own matrix.
                        if (isDefs) {
                            elementTransform = getTransform();
                            elementTransform.init(null,
                                    parser.getAttributeValue(null, TRANSFORM));
                        }

                        SvgElement element = parseTag(viewer, parser, elementPathStyle,
                                elementTransform, xlinkhref, refmap);
                        if (element != null) {
                            // Definitions without an id are built and then discarded, since
                            // nothing can reference them.
                            if (isDefs) {
                                if (strElementID != null)
                                    refmap.put(strElementID, element);
                            } else {
                                Log.v("SystemMemoryUtil-check", "svgElmtAddr : " + element);
                                if (svgList == null)
                                    svgList = new ArrayList<SvgElement>();
                                svgList.add(element);
                                svgElmtNum++;
                                Log.d("SystemMemoryUtil-check", "svgElmtAddr : " + element);
                                Log.d("SystemMemoryUtil-check", "svgElmtAddr : " + svgList.get(svgElmtNum - 1));
                                if (element instanceof SvgImage) {

                                }
                                if (element instanceof SvgPath) {

                                }
                                if (element instanceof SvgText) {

                                }
                            }
                        }
                    }

                    // parseTag already consumed the closing text tag, so the pushes for this tag
                    // are undone here.
                    if (strElement.equals(TEXT)) {
                        pathstylestack.pop();
                        ctmstack.pop();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (strElement.equals(DEFS)) {
                        isDefs = false;
                        break;
                    }
                    pathstylestack.pop();
                    ctmstack.pop();
                    // Only a link end tag also pops the href stack; the empty check guards against
                    // an unmatched end tag.
                    if (!parser.getName().equals(LINK_TAG))
                        break;
                    if (aHrefstack.empty())
                        break;
                    aHrefstack.pop();
                    break;
                default:
                    break;
            }
        }

        // Drops the parser so the next call starts with a fresh one.
        this.mParser = null;
        // The count covers only elements added to the list, not those stored from defs.
        if (svgElmtNum == 0)
            throw new XmlPullParserException(EMPTYELEMENT);
        else
            return svgList;
    }

    public void showException(java.lang.Exception postex) {
    }
}
