package jp.selrerex.common.data.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XMLのツリー構造解析機
 *
 */
public class XmlTreeParser {
	/**
	 * XMLPullParser<br>
	 * [不変フィールド]
	 */
	protected XmlPullParser mParser;
	/**
	 * Unescape 有無
	 */
	private boolean mUnescape;

	/**
	 * コンストラクタ
	 *
	 * @param parser XMLPullParser
	 * @param in 入力ストリーム
	 * @param encoding エンコード
	 * @throws XmlPullParserException XML解析エラー
	 */
	public XmlTreeParser(XmlPullParser parser, InputStream in,
			String encoding) throws XmlPullParserException {
		mParser = parser;
		// mUnescape keeps its default of false here, so stream input is never unescaped.
		mParser.setInput(in, encoding);
	}

	/**
	 * コンストラクタ
	 *
	 * @param parser XMLPullParser
	 * @param input 入力文字列
	 * @throws XmlPullParserException XML解析エラー
	 */
	public XmlTreeParser(XmlPullParser parser, String input)
			throws XmlPullParserException {
		// String input is unescaped by default.
		this(parser, input, true);
	}

	/**
	 * コンストラクタ
	 *
	 * @param parser XMLPullParser
	 * @param input 入力文字列
	 * @param isUnescape アンエスケープするか
	 * @throws XmlPullParserException XML解析エラー
	 */
	public XmlTreeParser(XmlPullParser parser, String input,
			boolean isUnescape) throws XmlPullParserException {
		mUnescape = isUnescape;
		mParser = parser;
		mParser.setInput(new StringReader(input));
	}

	/**
	 * 構文解析
	 *
	 * @return Xml要素
	 * @throws IOException           入出力エラー
	 * @throws XmlPullParserException XML解析エラー
	 */
	public XmlElement parse() throws IOException, XmlPullParserException {
		// The synthetic "." root holds the document element as its only child, so callers fetch
		// that element by name.
		XmlElement root = new XmlElement(".");
		parse(root);
		return root;
	}

	/**
	 * 構文解析
	 *
	 * @param root Xmlの要素
	 * @throws IOException           入出力エラー
	 * @throws XmlPullParserException XML解析エラー
	 */
	protected void parse(XmlElement root) throws IOException,
			XmlPullParserException {
		int event = mParser.getEventType();
		XmlElement elem = null;

		LOOP:

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
				case XmlPullParser.START_TAG: {
					// A start tag while elem is set belongs to a child. The recursive call
					// consumes input through the child's end tag, and next() below then moves past
					// it.
					if (elem != null) {
						// 子要素は再帰的に解析する
						parse(elem);
					} else {
						String name = mParser.getName();

						elem = new XmlElement(name);

						int attrCount = mParser.getAttributeCount();

						for (int i = 0; i < attrCount; i++) {
							String attr_name = mParser.getAttributeName(i);
							String attr_value = mParser.getAttributeValue(i);
							if (this.mUnescape) {
								attr_value = XmlEscaper.unescape(attr_value);
							}
							elem.setAttribute(attr_name, attr_value);
						}
					}
					break;
				}
				case XmlPullParser.TEXT: {
					String text = mParser.getText();
					if (this.mUnescape) {
						text = XmlEscaper.unescape(text);
					}
					// Each text event replaces the previous one, so "a<b/>c" leaves only "c".
					// Text before the first element (a body that is not XML) belongs to no element.
					if (elem != null) {
						elem.setText(text);
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					if (elem != null) {
						root.addChild(elem);
					}
					// Leaves without calling next(), so the caller's loop advances past this end
					// tag.
					break LOOP;
				}
			}
			event = mParser.next();
		}
	}
}
