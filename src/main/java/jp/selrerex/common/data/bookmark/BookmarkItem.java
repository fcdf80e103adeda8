package jp.selrerex.common.data.bookmark;

import java.io.Serializable;

public class BookmarkItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean editable;
	public boolean depth;
	public String displayNo;
	public String displayString;
	public boolean editable;
	public String group;
	public int idKey;
	public String parentIdKey;
	public boolean type;
	public String urlString;
	private int arg0;
	private int arg1;
	private BookmarkItemType MCNBOOKMARKITEMTYPE_FOLDER;
	private BookmarkGroup PERSONAL;
	private boolean arg4;
	private int arg5;
	private int arg6;
	private String arg7;
	private String arg8;
	private String title;

	public BookmarkItem() {
	}

	public BookmarkItem(int arg0, int arg1, BookmarkItemType MCNBOOKMARKITEMTYPE_FOLDER, BookmarkGroup PERSONAL, boolean arg4, int arg5, int arg6, String arg7, String arg8) {
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.MCNBOOKMARKITEMTYPE_FOLDER = MCNBOOKMARKITEMTYPE_FOLDER;
		this.PERSONAL = PERSONAL;
		this.arg4 = arg4;
		this.arg5 = arg5;
		this.arg6 = arg6;
		this.arg7 = arg7;
		this.arg8 = arg8;
	}

	public BookmarkItem(String title) {
		this.title = title;
	}

	public boolean getEditable() {
		return editable;
	}
}
