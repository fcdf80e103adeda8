/*
 * Enumerates the fields of an address record. Each constant carries a string id, which getId
 * returns.
 */
package jp.selrerex.android.renew.addressbook.model;

public enum  AddressField {
    lastname("lastname"),
    lastnameKana("lastnameKana"),
    firstname("firstname"),
    firstnameKana("firstnameKana"),
    group("group"),
    phone1("phone1"),
    phone2("phone2"),
    phone3("phone3"),
    email1("email1"),
    email2("email2"),
    email3("email3"),
    company("company"),
    companyKana("companyKana"),
    department("department"),
    position("position"),
    postalcode("postalcode"),
    state("state"),
    city("city"),
    street("street"),
    fax("fax"),
    url("url"),
    about("about"),
    displayName("displayName"),
    statusMessage("statusMessage"),
    imageId("imageId"),
    invalidItem("invalidItem");
    
    /**
     * Set once by the constructor and never changed. For every constant it spells the same text as
     * the constant's name, so phone2 has the id "phone2".
     */
    private String id;
    
    AddressField(String id) {
        this.id = id;
    }
    
    public String getId() {
        return this.id;
    }
}
