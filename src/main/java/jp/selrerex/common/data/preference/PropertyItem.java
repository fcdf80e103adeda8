/*
 * Models one service-setting item with its choices and chosen folders. The constructors turn the
 * raw type string into a PropertyType through getType, so unknown or null types become TEXT. Both
 * lists start empty, grow through the add methods, and are handed out live by their getters, so
 * edits made through a getter change this item. The copy constructor gives the copy its own lists,
 * and two helpers project the chosen folders into ID and name lists.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * サービス設定の項目
 */
public class PropertyItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 設定項目の種別
	 */
	public enum PropertyType {
		TEXT,
		ALL_TEXT,
		NUMBER,
		PASSWORD,
		RADIO,
		CHECKBOX,
		FOLDER_TREE_SELECT;

		/**
		 * type属性の値から種別を取得します(大文字小文字と"_"は区別しません)
		 *
		 * @param type type属性の値
		 * @return 種別。該当しない場合はTEXT
		 */
		public static PropertyType getType(String type) {
			// Underscores are removed from the input and from each constant name, and the input is
			// then trimmed, so " all_text " becomes "alltext" and matches ALL_TEXT in any case,
			// and "FolderTreeSelect" matches FOLDER_TREE_SELECT. Inner spaces are kept, so "folder
			// tree" falls through to TEXT.
			if (type != null) {
				String t = type.replace("_", "").trim();
				for (PropertyType value : values()) {
					if (value.name().replace("_", "").equalsIgnoreCase(t)) {
						return value;
					}
				}
			}
			// Reached for null, empty or unmatched input, so this method never returns null.
			return TEXT;
		}
	}

	/**
	 * 選択肢
	 */
	public static class PropertyValueItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String name;
		private final boolean checked;
		private final String value;

		/**
		 * All three fields are final and have no setters, so a choice cannot change once built and
		 * can be shared between copied items.
		 */
		public PropertyValueItem(String name, boolean checked, String value) {
			this.name = name;
			this.checked = checked;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public boolean isChecked() {
			return checked;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * 選択済みフォルダ
	 */
	public static class SelectedFolderItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String id;
		private final String name;

		public SelectedFolderItem(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	private int id;
	private String key;
	private String name;
	private PropertyType type;
	private boolean require;
	private boolean checked;
	private boolean readonly;
	private String text;
	private boolean hide;
	private List<PropertyValueItem> valueList = new ArrayList<PropertyValueItem>();
	private List<SelectedFolderItem> selectedFolderItemList = new ArrayList<SelectedFolderItem>();

	public PropertyItem(int id, String key, String name, String type, boolean require,
			boolean checked, boolean readonly) {
		this(id, key, name, type, require, checked, readonly, null, false);
	}

	public PropertyItem(int id, String key, String name, String type, boolean require,
			boolean checked, boolean readonly, String text) {
		this(id, key, name, type, require, checked, readonly, text, false);
	}

	public PropertyItem(int id, String key, String name, String type, boolean require,
			boolean checked, boolean readonly, String text, boolean hide) {
		this.id = id;
		this.key = key;
		this.name = name;
		this.type = PropertyType.getType(type);
		this.require = require;
		this.checked = checked;
		this.readonly = readonly;
		this.text = text;
		this.hide = hide;
	}

	/**
	 * コピーコンストラクタ
	 *
	 * @param property コピー元
	 */
	public PropertyItem(PropertyItem property) {
		this.id = property.id;
		this.key = property.key;
		this.name = property.name;
		this.type = property.type;
		this.require = property.require;
		this.checked = property.checked;
		this.readonly = property.readonly;
		this.text = property.text;
		this.hide = property.hide;
		// New lists are made, so adding to the copy leaves the source's lists untouched. The
		// elements themselves are shared, and neither element type has setters.
		this.valueList = new ArrayList<PropertyValueItem>(property.valueList);
		this.selectedFolderItemList = new ArrayList<SelectedFolderItem>(property.selectedFolderItemList);
	}

	public void addValueItem(String name, boolean checked, String value) {
		valueList.add(new PropertyValueItem(name, checked, value));
	}

	public void addSelectedFolder(String id, String name) {
		selectedFolderItemList.add(createSelectedFolder(id, name));
	}

	/**
	 * Builds a folder entry without adding it; addSelectedFolder calls this and then appends the
	 * result.
	 */
	public SelectedFolderItem createSelectedFolder(String id, String name) {
		return new SelectedFolderItem(id, name);
	}

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public PropertyType getType() {
		return type;
	}

	public boolean isRequire() {
		return require;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public String getText() {
		return text;
	}

	public boolean isHide() {
		return hide;
	}

	public List<PropertyValueItem> getValueList() {
		return valueList;
	}

	public List<SelectedFolderItem> getSelectedFolderItemList() {
		return selectedFolderItemList;
	}

	/**
	 * Stores the given list itself, not a copy. The two folder helpers iterate this list, so it
	 * must not be null.
	 */
	public void setSelectedFolderItemList(List<SelectedFolderItem> selectedFolderItemList) {
		this.selectedFolderItemList = selectedFolderItemList;
	}

	/**
	 * 選択済みフォルダのIDの一覧を取得します
	 *
	 * @return IDの一覧
	 */
	public List<String> getListIdFolderSelected() {
		// Builds a fresh list in folder order on each call, so changing it does not touch the
		// item; for example, folders (f1,A) and (f2,B) give [f1, f2].
		List<String> ids = new ArrayList<String>();
		for (SelectedFolderItem item : selectedFolderItemList) {
			ids.add(item.getId());
		}
		return ids;
	}

	/**
	 * 選択済みフォルダの名前の一覧を取得します
	 *
	 * @return 名前の一覧
	 */
	public List<String> getNamesFolderSelected() {
		// Uses the same order as getListIdFolderSelected, so index i in both lists refers to the
		// same folder.
		List<String> names = new ArrayList<String>();
		for (SelectedFolderItem item : selectedFolderItemList) {
			names.add(item.getName());
		}
		return names;
	}
}
