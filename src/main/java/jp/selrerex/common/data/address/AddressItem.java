package jp.selrerex.common.data.address;

import java.io.Serializable;

/**
 * valueはTEXT TYPEでselectはSELECT
 *
 */
public class AddressItem implements Serializable {

	/**
	 * Serializable, and parent is an ordinary field. Serializing one item therefore also
	 * serializes its owning AddressRecord and that record's other items.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 実態はサーバ側の項目名に相当する
	 */
	private String dispName;
	/**
	 * id
	 */
	private String id;
	/**
	 * type
	 */
	private String type;

	/**
	 * mean
	 */
	private String mean;

	/**
	 * 表示順。サーバから渡される表示順を保持します。
	 */
	private Integer displayNo;
	
	/**
	 * 編集可能かを示すプロパティ。
	 */
	private Boolean editable;
	
	/**
	 * AddressRecord.getActionItems compares this value by exact, case-sensitive equals against the
	 * action it is given. A null action is never returned there.
	 */
	private String action;

	/**
	 * value
	 */
	private String textValue;
	/**
	 * addFirstName
	 */
	private boolean addFirstName;
	/**
	 * addLastName
	 */
	private boolean addLastName;
	/**
	 * addMailAddress
	 */
	private boolean addMailAddress;
	/**
	 * addPhoneNumber
	 */
	private boolean addPhoneNumber;

	/**
	 * validation
	 */
	private String validation;
	/**
	 * select
	 */
	private SelectField select;

	/**
	 * itemValidation
	 */
	private ItemValidation itemValidation;

	/**
	 * parent
	 */
	private AddressRecord parent;

	/**
	 * Values for type. Per the class comment, TEXT items keep their value in textValue and SELECT
	 * items keep it in select.
	 */
	public static final String TEXT = "TEXT";
	public static final String SELECT = "SELECT";

	/**
	 * Case-sensitive action values matched by AddressRecord.getActionItems. Changing a literal
	 * changes which items that method finds.
	 */
	public static final String ACTION_EMAIL = "email";
	public static final String ACTION_PHONE = "phone";
	public static final String ACTION_URL = "url";

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @return the dispName
	 */
	public String getDispName() {
		return dispName;
	}

	/**
	 * @return the displayNo
	 */
	public Integer getDisplayNo() {
		// This is an Integer, so it is null when not set, and unboxing it then throws
		// NullPointerException.
		return displayNo;
	}
	
	/**
	 * 編集可能かを示すプロパティ。
	 * @return the editable
	 */
	public Boolean getEditable() {
		// This is a Boolean, so it is null when not set. Test it against Boolean.TRUE rather than
		// unboxing it.
		return editable;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the itemValidation
	 */
	public ItemValidation getItemValidation() {
		return itemValidation;
	}

	/**
	 * @return the mean
	 */
	public String getMean() {
		return mean;
	}

	/**
	 * @return the parent
	 */
	public AddressRecord getParent() {
		return parent;
	}

	/**
	 * @return the select
	 */
	public SelectField getSelect() {
		return select;
	}

	/**
	 * @return the textValue
	 */
	public String getTextValue() {
		return textValue;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the validation
	 */
	public String getValidation() {
		return validation;
	}

	/**
	 * @return the addFirstName
	 */
	public boolean isAddFirstName() {
		return addFirstName;
	}

	/**
	 * @return the addLastName
	 */
	public boolean isAddLastName() {
		return addLastName;
	}

	/**
	 * @return the addMailAddress
	 */
	public boolean isAddMailAddress() {
		return addMailAddress;
	}

	/**
	 * @return the addPhoneNumber
	 */
	public boolean isAddPhoneNumber() {
		return addPhoneNumber;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @param addFirstName
	 *            the addFirstName to set
	 */
	public void setAddFirstName(boolean addFirstName) {
		this.addFirstName = addFirstName;
	}

	/**
	 * @param addLastName
	 *            the addLastName to set
	 */
	public void setAddLastName(boolean addLastName) {
		this.addLastName = addLastName;
	}

	/**
	 * @param addMailAddress
	 *            the addMailAddress to set
	 */
	public void setAddMailAddress(boolean addMailAddress) {
		this.addMailAddress = addMailAddress;
	}

	/**
	 * @param addPhoneNumber
	 *            the addPhoneNumber to set
	 */
	public void setAddPhoneNumber(boolean addPhoneNumber) {
		this.addPhoneNumber = addPhoneNumber;
	}

	/**
	 * @param dispName
	 *            the dispName to set
	 */
	public void setDispName(String dispName) {
		this.dispName = dispName;
	}

	/**
	 * @param displayNo
	 *            the displayNo to set
	 */
	public void setDisplayNo(Integer displayNo) {
		this.displayNo = displayNo;
	}

	/**
	 * @param editable
	 *            the editable to set
	 */
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param itemValidation
	 *            the itemValidation to set
	 */
	public void setItemValidation(ItemValidation itemValidation) {
		this.itemValidation = itemValidation;
	}

	/**
	 * @param mean
	 *            the mean to set
	 */
	public void setMean(String mean) {
		this.mean = mean;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	public void setParent(AddressRecord parent) {
		// AddressRecord.setItems does not set this back-reference. It stays null unless set here.
		this.parent = parent;
	}

	/**
	 * @param select
	 *            the select to set
	 */
	public void setSelect(SelectField select) {
		this.select = select;
	}

	/**
	 * @param textValue
	 *            the textValue to set
	 */
	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param validation
	 *            the validation to set
	 */
	public void setValidation(String validation) {
		this.validation = validation;
	}
}
