package jp.selrerex.android.renew.addressbook.data.socket;

import a.bd;

import io.reactivex.ab;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.domain.model.param.NameValuePair2;

/**
 * Wraps the socket that a ContactSocketServiceBuilder prepared. The builder's webSocket field is
 * read only once, at construction.
 */
public class ContactSocketService {

    private bd webSocket;

    public ContactSocketService(ContactSocketServiceBuilder builder) {
        // This stays null unless setUrl ran with a client set before build() was called.
        webSocket = builder.webSocket;
    }

    public void connectWebSocket(String addressId, String companyId) {
        // query parameters for the socket; not used yet
        List<NameValuePair2> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair2("addressId", addressId));
        nameValuePairs.add(new NameValuePair2("companyId", companyId));
    }

    public ab<String> getIdNewOnlineUser() {
        return null;
    }

    public ab<String> getIdNewOfflineUser() {
        return null;
    }

    public ab<String> getListIdOnlineUser() {
        return null;
    }
}
