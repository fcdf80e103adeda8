/*
 * Holds one mail recipient: an address, an optional display name, a bitmap, and a validation
 * status that starts as valid. Static factories build tokens from a list of strings, from a single
 * string or pair, or from a MailAddress. Equality and hashing use only the address and name, so
 * the status and bitmap do not affect matching in collections.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.mail.MailAddress;

public class AddressToken implements Serializable {
    private String address;
    private String name;
    /**
     * Transient, so the bitmap is dropped when the token is serialized and comes back null.
     */
    private transient Bitmap bitmap;
    private MailStatus mailStatus = MailStatus.VALID_MAIL;


    public AddressToken() {

    }

    public AddressToken(String address) {
        this.address = address;
    }

    public AddressToken(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /**
     * Compares two strings with nulls allowed: two nulls are equal, and null never equals a
     * non-null string.
     */
    public static boolean compare(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    /**
     * listの組み替え（MailAddress型→AddressToken型）
     *
     * @param listMailAddress 宛先一覧(Mail Address 一覧)
     * @return list 宛先一覧(Address Token 一覧)
     */
    public static List<AddressToken> createAddressDataFromAddresses(List<String> listMailAddress) {
        // A null or empty input gives an empty list, never null, and each string becomes one token
        // with no name.
        List<AddressToken> listData = new ArrayList<>();
        if (null != listMailAddress) {
            if (listMailAddress.size() < 1) {
                return listData;
            }
            for (String mailAddress : listMailAddress) {
                AddressToken addressToken = createAddressToken(mailAddress);
                listData.add(addressToken);
            }
        }
        return listData;
    }

    /**
     * 宛先オブジェクト生成
     *
     * @param address 宛先(ｱﾄﾞﾚｽ)
     * @return <code>AddressToken</code>
     */
    public static AddressToken createAddressToken(String address) {
        return new AddressToken(address);
    }

    /**
     * 宛先オブジェクト生成
     *
     * @param address 宛先(ｱﾄﾞﾚｽ)
     * @param name    個人名
     * @return <code>AddressToken </code>
     */
    public static AddressToken createAddressToken(String address, String name) {
        return new AddressToken(address, name);
    }

    /**
     * 宛先オブジェクト生成
     *
     * @param mailAddress 宛先(ｱﾄﾞﾚｽ)
     * @return <code>AddressToken </code>
     */
    public static AddressToken createAddressToken(MailAddress mailAddress) {
        AddressToken MailAddress = null;
        // A null MailAddress gives an empty token with a null address and name, not a null result.
        if (mailAddress == null) {
            MailAddress = new AddressToken() ;
        }
        else {
            MailAddress = new AddressToken(mailAddress.getAddress(), mailAddress.getName()) ;
        }
        return MailAddress;
    }


    @Override
    public boolean equals(Object toCompare) {
        // The instanceof test also returns false for null.
        if (!(toCompare instanceof AddressToken)) {
            return false;
        }
        if (toCompare == this) {
            return true;
        }
        AddressToken mention = (AddressToken) toCompare;

        // Status and bitmap are ignored, so two tokens that differ only in validation state are
        // equal.
        return compare(this.address, mention.getAddress()) && compare(this.name, mention.getName());
    }

    public String getAddress() {
        return this.address;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public MailStatus getMailStatus() {
        return this.mailStatus;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Adds the two hashes and counts a null as 0, which keeps the result consistent with
        // equals.
        return (this.address == null ? 0 : this.address.hashCode()) + (this.name == null ? 0 : this
            .name.hashCode());
    }

    public boolean isValid() {
        // Only INVALID_MAIL fails, so LOST_DOMAIN_MAIL still counts as valid.
        return mailStatus != MailStatus.INVALID_MAIL;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMailStatus(MailStatus mailStatus) {
        this.mailStatus = mailStatus;
    }

    public void setName(String name) {
        this.name = name;
    }
}
