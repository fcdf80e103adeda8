/*
 * Holds a WebSocket handed over by a ContactSocketServiceBuilder and offers methods for connecting
 * and for following which contact users go online or offline.
 */
package jp.selrerex.android.renew.addressbook.data.socket;

import okhttp3.WebSocket;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.domain.model.param.QueryParameter;

public class ContactSocketService {

    /**
     * Copied from the builder at construction. It is null when the builder's setUrl was never
     * called, or ran before a client was set.
     */
    private WebSocket webSocket;

    public ContactSocketService(ContactSocketServiceBuilder builder) {
        webSocket = builder.webSocket;
    }

    /**
     * Pairs the address id and the company id as named query parameters, in that order. These are
     * the same QueryParameter values that the builder's setUrl turns into a query string.
     */
    public void connectWebSocket(String addressId, String companyId) {
        // query parameters for the socket; not used yet
        List<QueryParameter> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new QueryParameter("addressId", addressId));
        nameValuePairs.add(new QueryParameter("companyId", companyId));
    }

    public Observable<String> getIdNewOnlineUser() {
        return null;
    }

    public Observable<String> getIdNewOfflineUser() {
        return null;
    }

    public Observable<String> getListIdOnlineUser() {
        return null;
    }
}
