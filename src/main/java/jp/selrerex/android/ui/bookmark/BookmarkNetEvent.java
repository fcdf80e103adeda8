/*
 * Gives the bookmark network requests fixed integer codes, 30 for fetching the list and 31 for
 * adding, and maps codes back to constants through an IntEnumMap so net callbacks can tell which
 * request finished.
 */
package jp.selrerex.android.ui.bookmark;

import java.util.Set;

import jp.selrerex.common.util.enums.IntConvertible;
import jp.selrerex.common.util.enums.IntEnumMap;

public enum BookmarkNetEvent implements IntConvertible {
	WBROWSER_GETBOOKMARKLIST(30),
	WBROWSER_ADDBOOKMARK(31)
	;
    static final IntEnumMap<BookmarkNetEvent> intEnumMap = new IntEnumMap<BookmarkNetEvent>(BookmarkNetEvent.class); 
    public static Set<Integer> getIntValues() { 
        return intEnumMap.keySet(); 
    }
    public static BookmarkNetEvent toEnum(int i) { 
        return intEnumMap.getEnum(i); 
    }
    private int value;
    private BookmarkNetEvent(int value) { 
    	this.value = value; 
    } 
    @Override
    public int toInt() { 
    	return value; 
    }
}
