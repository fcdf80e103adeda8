package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.List;

public class PropertyItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String key;
	private List<String> listIdFolderSelected;
	private String name;
	private List<String> namesFolderSelected;
	private List<SelectedFolderItem> selectedFolderItemList;
	private String text;
	private PropertyItem.PropertyType type;
	private List<PropertyItem.PropertyValueItem> valueList;
	private boolean checked;
	private boolean hide;
	private boolean readonly;
	private boolean require;
	public String PropertyType;
	private String propName;
	private String value;
	private PropertyItem property;
	private String title;
	private boolean addEntryName;
	private boolean addEntryAddress;
	private boolean password;
	private int arg0;
	private String arg1;
	private String arg2;
	private String arg3;
	private boolean arg4;
	private boolean arg5;
	private boolean arg6;
	private String signature;

	public PropertyItem() {
	}

	public PropertyItem(int id, String key, String propName, String type, boolean require, boolean checked, boolean readOnly, String value, boolean hide) {
		this.id = id;
		this.key = key;
		this.propName = propName;
		this.type = type;
		this.require = require;
		this.checked = checked;
		this.readonly = readOnly;
		this.value = value;
		this.hide = hide;
	}

	public PropertyItem(PropertyItem property) {
		this.property = property;
	}

	public PropertyItem(int id, String title, String name, String type, boolean addEntryName, boolean addEntryAddress, boolean password) {
		this.id = id;
		this.title = title;
		this.name = name;
		this.type = type;
		this.addEntryName = addEntryName;
		this.addEntryAddress = addEntryAddress;
		this.password = password;
	}

	public PropertyItem(int arg0, String arg1, String arg2, String arg3, boolean arg4, boolean arg5, boolean arg6, String signature) {
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
		this.arg5 = arg5;
		this.arg6 = arg6;
		this.signature = signature;
	}

	// TODO addSelectedFolder(String,String)

	// TODO addValueItem(String,boolean,String)

	// TODO createSelectedFolder(String,String)

	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public List<String> getListIdFolderSelected() {
		return listIdFolderSelected;
	}

	public String getName() {
		return name;
	}

	public List<String> getNamesFolderSelected() {
		return namesFolderSelected;
	}

	public List<SelectedFolderItem> getSelectedFolderItemList() {
		return selectedFolderItemList;
	}

	public String getText() {
		return text;
	}

	public PropertyItem.PropertyType getType() {
		return type;
	}

	public List<PropertyItem.PropertyValueItem> getValueList() {
		return valueList;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isHide() {
		return hide;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public boolean isRequire() {
		return require;
	}

	public void setSelectedFolderItemList(List<SelectedFolderItem> selectedFolderItemList) {
		this.selectedFolderItemList = selectedFolderItemList;
	}
}
