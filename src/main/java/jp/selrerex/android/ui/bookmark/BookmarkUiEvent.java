/*
 * Gives the bookmark screens started for a result fixed request codes, 10 for the list screen and
 * 11 for the edit screen, and maps codes back to constants through an IntEnumMap for accepting and
 * routing activity results.
 */
package jp.selrerex.android.ui.bookmark;

import java.util.Set;

import jp.selrerex.common.util.enums.IntConvertible;
import jp.selrerex.common.util.enums.IntEnumMap;

public enum BookmarkUiEvent implements IntConvertible {
	/** お気に入りリスト */
	RESULT_FOR_BOOKMARKLIST(10),
	/** お気に入り編集 */
	RESULT_FOR_ADDBOOKMARK(11)
	;
    static final IntEnumMap<BookmarkUiEvent> intEnumMap = new IntEnumMap<BookmarkUiEvent>(BookmarkUiEvent.class); 
    public static Set<Integer> getIntValues() { 
        return intEnumMap.keySet(); 
    }
    public static BookmarkUiEvent toEnum(int i) { 
        return intEnumMap.getEnum(i); 
    }
    private int value;
    private BookmarkUiEvent(int value) { 
    	this.value = value; 
    } 
    @Override
    public int toInt() { 
    	return value; 
    }
}
