package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import jp.selrerex.common.util.StringUtils;

/**
 * One contact. items holds its fields and selectedItems holds the ones the user picked.
 * selectedItems starts as an empty list, while items stays null until setItems is called.
 */
public class AddressRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Id
	 */
	private String contactId;

	private String format;
	/**
	 * 読み
	 */
	private String kana;

	private String formattedValue;

	private String kanaValue;

	/**
	 * Schedule
	 */
	private String scheduleFederationId;
	/**
	 * item
	 */
	private List<AddressItem> items;

	/**
	 * 削除可能かを制御する変数
	 */
	private Boolean canDelete;

	/**
	 * 連絡先が読み取り専用かを示す変数。
	 */
	private Boolean readOnly;
	/**
	 * ユーザーが選択した項目を保持する。
	 */
	private List<AddressItem> selectedItems = new ArrayList<AddressItem>();

	/**
	 * Returns the items whose action equals the given value exactly, such as
	 * AddressItem.ACTION_EMAIL, and whose textValue is not empty by StringUtils.isEmpty. Items
	 * with a null action never match. The result is an empty list when nothing matches. It throws
	 * NullPointerException if items was never set, because getItems() is iterated directly.
	 */
	public List<AddressItem> getActionItems(String action) {
		List<AddressItem> list = new ArrayList<AddressItem>();

		for (AddressItem ai : getItems()) {
			String itemAction = ai.getAction();
			if (itemAction != null && itemAction.equals(action)
					&& !StringUtils.isEmpty(ai.getTextValue())) {
				list.add(ai);
			}
		}
		return list;

	}

	/**
	 * @return the canDelete
	 */
	public Boolean getCanDelete() {
		return canDelete;
	}

	/**
	 * @return the contactId
	 */
	public String getContactId() {
		return contactId;
	}

	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @return the formattedValue
	 */
	public String getFormattedValue() {
		return formattedValue;
	}

	/**
	 * @return the items
	 */
	public List<AddressItem> getItems() {
		return items;
	}

	/**
	 * @return the kana
	 */
	public String getKana() {
		return kana;
	}

	/**
	 * @return the kanaValue
	 */
	public String getKanaValue() {
		return kanaValue;
	}

	/**
	 * @return the readOnly
	 */
	public Boolean getReadOnly() {
		return readOnly;
	}

	/**
	 * @return the scheduleFederationId
	 */
	public String getScheduleFederationId() {
		return scheduleFederationId;
	}

	/**
	 * @return the selectedItems
	 */
	public List<AddressItem> getSelectedItems() {
		// Returns the live list, not a copy, so adding to or removing from it changes
		// isSelected().
		return selectedItems;
	}

	/**
	 * 選択されているか,選択であるとは,selectedItemsに項目を保持していることを示す
	 * 
	 * @return
	 */
	public boolean isSelected() {
		// True as soon as selectedItems holds one element.
		return selectedItems.size() == 0 ? false : true;
	}

	/**
	 * @param canDelete
	 *            the canDelete to set
	 */
	public void setCanDelete(Boolean canDelete) {
		this.canDelete = canDelete;
	}

	/**
	 * @param contactId
	 *            the contactId to set
	 */
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	/**
	 * @param format
	 *            the format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * @param formattedValue
	 *            the formattedValue to set
	 */
	public void setFormattedValue(String formattedValue) {
		this.formattedValue = formattedValue;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(List<AddressItem> items) {
		this.items = items;
	}

	/**
	 * @param kana
	 *            the kana to set
	 */
	public void setKana(String kana) {
		this.kana = kana;
	}

	/**
	 * @param kanaValue
	 *            the kanaValue to set
	 */
	public void setKanaValue(String kanaValue) {
		this.kanaValue = kanaValue;
	}

	/**
	 * @param readOnly
	 *            the readOnly to set
	 */
	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * @param scheduleFederationId
	 *            the scheduleFederationId to set
	 */
	public void setScheduleFederationId(String scheduleFederationId) {
		this.scheduleFederationId = scheduleFederationId;
	}

	/**
	 * 項目の選択状態を切り替える。選択済みなら外し、未選択なら追加する。
	 * 
	 * @param ai
	 *            対象の項目
	 */
	public void toggleSelectedItem(AddressItem ai) {
		// AddressItem does not override equals, so contains and remove match the same instance
		// only. Toggling with a different object that has equal values adds a second entry.
		if (selectedItems.contains(ai)) {
			selectedItems.remove(ai);
		} else {
			selectedItems.add(ai);
		}
	}

}
