/*
 * Holds one contact's detail items, split by category. The image item is kept on its own; the
 * name, group, phone, mail, company, location and note items each go in their own LinkedHashMap
 * keyed by AddressField, so iteration follows insertion order. Each getter returns the field
 * itself, so callers that change a returned map or list change this object's state. Setters swap
 * in a whole new map. The section list and the phone and mail string lists have no setter and are
 * filled only through their getters.
 */
package jp.selrerex.android.renew.addressbook.presentation.contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.AddressField;
import jp.selrerex.common.data.address.AddressItem;

/**
 * 連絡先詳細アイテムリスト
 */
public class ContactItemLists {

    // 画像アイテム
    private AddressItem imgItem;

    // 名前アイテムリスト
    private LinkedHashMap<AddressField, AddressItem> listNameItem = new LinkedHashMap<>();
    // グループアイテムリスト
    private LinkedHashMap<AddressField, AddressItem> listGroupItem = new LinkedHashMap<>();
    // 電話アイテムリスト
    private LinkedHashMap<AddressField, AddressItem> listPhoneItem = new LinkedHashMap<>();
    // メールアイテムリスト
    private LinkedHashMap<AddressField, AddressItem> listMailItem = new LinkedHashMap<>();
    // 会社アイテムリスト
    private LinkedHashMap<AddressField, AddressItem> listCompanyItem = new LinkedHashMap<>();
    // 所在地アイテムリスト
    private LinkedHashMap<AddressField, AddressItem> listLocationItem = new LinkedHashMap<>();
    // 備考アイテムリスト
    private LinkedHashMap<AddressField, AddressItem> listAboutItem = new LinkedHashMap<>();
    // セクションリスト
    private List<ContactSection> listData = new ArrayList<>();

    /**
     * Starts empty and has no setter, so callers add to it through the list returned by
     * getListPhone(); getListMail() works the same way for listMail.
     */
    private List<String> listPhone = new ArrayList<>();
    private List<String> listMail = new ArrayList<>();

    public AddressItem getImageItem() {
        return imgItem;
    }

    public LinkedHashMap<AddressField, AddressItem> getListAboutItem() {
        return listAboutItem;
    }

    public LinkedHashMap<AddressField, AddressItem> getListCompanyItem() {
        return listCompanyItem;
    }

    /**
     * Returns the same list instance each time; sections added by the caller stay here.
     */
    public List<ContactSection> getListData() {
        return listData;
    }

    public LinkedHashMap<AddressField, AddressItem> getListGroupItem() {
        return listGroupItem;
    }

    public LinkedHashMap<AddressField, AddressItem> getListLocationItem() {
        return listLocationItem;
    }

    public List<String> getListMail() {
        return listMail;
    }

    public LinkedHashMap<AddressField, AddressItem> getListMailItem() {
        return listMailItem;
    }

    public LinkedHashMap<AddressField, AddressItem> getListNameItem() {
        return listNameItem;
    }

    public List<String> getListPhone() {
        return listPhone;
    }

    public LinkedHashMap<AddressField, AddressItem> getListPhoneItem() {
        return listPhoneItem;
    }

    /**
     * The image item starts as null and stays null until this is called, so getImageItem() can
     * return null.
     */
    public void setImageItem(AddressItem imgItem) {
        this.imgItem = imgItem;
    }

    /**
     * Replaces the map reference, so the map passed in becomes shared with the caller; the other
     * list setters below work the same way.
     */
    public void setListAboutItem(LinkedHashMap<AddressField, AddressItem> listAboutItem) {
        this.listAboutItem = listAboutItem;
    }

    public void setListCompanyItem(LinkedHashMap<AddressField, AddressItem> listCompanyItem) {
        this.listCompanyItem = listCompanyItem;
    }

    public void setListGroupItem(LinkedHashMap<AddressField, AddressItem> listGroupItem) {
        this.listGroupItem = listGroupItem;
    }

    public void setListLocationItem(LinkedHashMap<AddressField, AddressItem> listLocationItem) {
        this.listLocationItem = listLocationItem;
    }

    public void setListMailItem(LinkedHashMap<AddressField, AddressItem> listMailItem) {
        this.listMailItem = listMailItem;
    }

    public void setListPhoneItem(LinkedHashMap<AddressField, AddressItem> listPhoneItem) {
        this.listPhoneItem = listPhoneItem;
    }


}
