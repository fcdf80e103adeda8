/*
 * Splits a full name into family and given parts at the first comma, half-width space or
 * full-width space, after removing surrounding double quotes. For example, "\"Yamada Taro\"" gives
 * ["Yamada", "Taro"].
 */
package jp.selrerex.android.ui.util;

/**
 * 氏名を苗字(姓)と名前の部分に分けるクラス
 */
public class NameSplitter {
    public static String[] getSplittedNames(final String name){
        if(name==null){
            // A null name gives a one-element array holding an empty string, never null.
            String[] ret={""};
            return ret;
        }
        // 前後のダブルクォーテーションを除去する
        String fixName=(name.startsWith("\"") && name.endsWith("\"") && name.length()>2)?
                name.substring(1,name.length()-1)
                :name;
        // A limit of 2 keeps everything after the first separator together, so "A B C" gives ["A",
        // "B C"]. A name with no separator comes back as a single element.
        return fixName.split("[, 　]",2);//日本語の全角スペースも一応対応
    }

}
