package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in server: Address.do importAddress, as common.data.address.AddressClient
 * calls it with the device's contacts (ContactBookHelper.getContacts).
 * <ul>
 * <li>importAddress (providerNo, paramJson = a JSON array of contacts, each an object of device
 * contact keys: lastname, firstname, lastnameKana, firstnameKana, company, department, position,
 * postalcode, state, city, street, note, url, phone.1..3, fax, email.1..3) — each contact becomes
 * a new entry of the personal address book (ab-personal; the first book when there is none), its
 * fields the address items whose mean is the key; addresses / address of the new entries</li>
 * </ul>
 * A paramJson that is no JSON array is answered with 500.
 */
public class AddressImportHandler implements ActionHandler {

    static final String IMPORT_BOOK = "ab-personal";
    static final int BAD_REQUEST = 500;

    @Override
    public String actionFile() {
        return AddressHandler.ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if (!"importAddress".equals(action)) {
            return null;
        }
        Session session = req.session();
        JSONArray contacts;
        try {
            contacts = new JSONArray(req.param("paramJson", ""));
        } catch (JSONException e) {
            throw new ActionFailure(BAD_REQUEST, "The contacts are not readable.");
        }
        OfficeData data = req.store().office;
        synchronized (data) {
            OfficeData.Folder book = OfficeData.folder(data.addressFolders, IMPORT_BOOK);
            for (OfficeData.Folder f : data.addressFolders) {
                if (book == null && f.parentId == null) {
                    book = f;
                }
            }
            if (book == null) {
                throw new ActionFailure(AddressHandler.NOT_FOUND, "The folder does not exist.");
            }
            ActionReply reply = req.successFor(session);
            XmlNode addresses = AddressHandler.addressesElement(reply);
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject contact = contacts.optJSONObject(i);
                if (contact == null) {
                    continue;
                }
                OfficeData.Row row = new OfficeData.Row(data.newId("adr"), book.id);
                for (String[] item : AddressHandler.ITEMS) {
                    if (item[3] != null && contact.has(item[3])) {
                        row.put(item[0], contact.optString(item[3]));
                    }
                }
                data.addresses.add(row);
                addresses.add(AddressHandler.addressElement(req.store(), row));
            }
            return reply;
        }
    }
}
