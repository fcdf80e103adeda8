/*
 * Node of a parsed XML tree: a name, optional text, attributes and ordered children. Names and
 * attribute keys are lowercased when stored and when looked up, so lookups ignore case. The
 * attribute map and child list are created on first write, and every read treats their absence as
 * empty, returning null, 0 or an empty map.
 */
package jp.selrerex.common.data.xml;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.selrerex.common.util.StringUtils;

/**
 * xmlのデータを保持するクラス
 */
public class XmlElement {

    /**
     * 要素名<br>
     * [不変フィールド]
     */
    private String mName;
    /**
     * テキスト<br>
     * [遅延初期化フィールド]
     */
    private String mText = null;
    /**
     * 属性ハッシュ<br>
     * [遅延初期化フィールド]
     */
    private Map<String, String> mAttrMap = null;
    /**
     * 子要素<br>
     * [遅延初期化フィールド]
     */
    private List<XmlElement> mChildList = null;

    /**
     * コンストラクタ
     *
     * @param elementName XML要素名
     */
    public XmlElement(String elementName) {
        // A null name throws NullPointerException here. Example: "Item" is stored as "item".
        mName = elementName.toLowerCase();
    }

    /**
     * 子要素を追加する
     *
     * @param elem 子要素
     */
    public void addChild(XmlElement elem) {
        if (elem == null) {
            throw new IllegalArgumentException("adding child is null.");
        }
        if (null == mChildList) {
            mChildList = new Vector<XmlElement>();
        }

        // Children keep insertion order and duplicates; getElement(int) and the name lookups rely
        // on that order.
        mChildList.add(elem);
    }

    /**
     * 属性を取得する
     *
     * @param key 属性キー
     * @return 属性値
     */
    public String getAttribute(String key) {
        // An empty or null key throws instead of returning null.
        if (StringUtils.isEmpty(key)) {
            throw new IllegalArgumentException("get key is null.");
        }

        String key2 = key.toLowerCase();

        if (null == mAttrMap) {
            return null;
        }
        // Null both when no attribute was ever set and when this key is absent.
        return mAttrMap.get(key2);
    }

    /**
     * @return 属性
     */
    public Map<String, String> getAttributeMap() {
        if (null == mAttrMap) {
            return Collections.emptyMap();
        }
        // Read-only view of the live map, so later setAttribute calls show through it.
        return Collections.unmodifiableMap(mAttrMap);
    }

    /**
     * @return 要素のndex番目を返す
     */
    public XmlElement getElement(int index) {
        if (null == mChildList) {
            return null;
        }
        // Out-of-range indexes give null here, while getElement(String, int) throws on a negative
        // index.
        if (index < 0) {
            return null;
        }
        if (mChildList.size() <= index) {
            return null;
        }

        return mChildList.get(index);
    }

    /**
     * 要素名nameの0番目の要素を返す
     *
     * @param name 検索する要素名
     * @return 0番目の要素
     */
    public XmlElement getElement(String name) {
        return getElement(name, 0);
    }

    /**
     * 要素名が name である要素のindex番目の要素を返す
     * <p>
     * e.g) <hoge/> <hoge/>
     * <p>
     * このとき. getElement("hoge",0) で一番上の<hoge>要素が返却される<br> getElement("hoge",1)
     * で二番目の<hoge>要素が返却される<br> getElement("hoge",2) でnullがかえる<br>
     *
     * @param name  検索する要素名
     * @param index インデックス
     * @return 要素名がnameの要素のidx番目の要素
     */
    public XmlElement getElement(String name, int index) {
        if (StringUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Element name is null.");
        }
        if (index < 0) {
            throw new IllegalArgumentException(String
                    .format("index < 0 [%d]", index));
        }

        if (null == mChildList) {
            return null;
        }

        String name2 = name.toLowerCase();

        // n counts only children with a matching name. Example: with children a, b, a,
        // getElement("A", 1) skips b and returns the second a.
        int n = 0;

        Iterator iter = mChildList.iterator();
        while (iter.hasNext()) {
            XmlElement child = (XmlElement) iter.next();
            if (name2.equals(child.getName())) {
                if (n == index) {
                    return child;
                }
                n++;
            }
        }

        return null;
    }

    /**
     * 要素名nameの要素がいくつあるかを返す
     *
     * @param name 個数を確認する要素名
     * @return 要素名が name である要素の個数
     */
    public int getElementCount(String name) {
        if (StringUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Element name is null.");
        }

        if (null == mChildList) {
            return 0;
        }

        String name2 = name.toLowerCase();

        int n = 0;

        Iterator iter = mChildList.iterator();
        while (iter.hasNext()) {
            XmlElement child = (XmlElement) iter.next();
            // Children's names were lowercased when they were built, so comparing against the
            // lowercased argument ignores case.
            if (name2.equals(child.getName())) {
                n++;
            }
        }

        return n;
    }

    /**
     * @return 要素名
     */
    public String getName() {
        return mName;
    }

    /**
     * @return 要素の内容
     */
    public String getText() {
        return mText;
    }

    /**
     * 属性を追加する
     *
     * @param key   属性キー
     * @param value 属性値
     */
    public void setAttribute(String key, String value) {
        if (StringUtils.isEmpty(key)) {
            throw new IllegalArgumentException("adding attribute key is null.");
        }

        if (mAttrMap == null) {
            mAttrMap = new Hashtable<String, String>();
        }
        // Hashtable rejects null values, so a null value throws NullPointerException. Setting the
        // same key again replaces the old value.
        mAttrMap.put(key.toLowerCase(), value);
    }

    /**
     * 要素の中身を登録する
     *
     * @param text 要素の内容
     */
    public void setText(String text) {
        // Replaces any earlier text rather than appending to it.
        mText = text;
    }
}
