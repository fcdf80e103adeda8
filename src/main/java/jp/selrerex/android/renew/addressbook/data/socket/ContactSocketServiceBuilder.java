/*
 * Assembles a WebSocket for ContactSocketService. Callers set an OkHttpClient and a listener
 * first. setUrl then appends the query parameters to the base URL and asks the client for a
 * socket, and build passes the builder to the service, which reads that socket. The call order
 * matters because setUrl reads client and listener at the moment it runs.
 */
package jp.selrerex.android.renew.addressbook.data.socket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.domain.model.param.QueryParameter;

public class ContactSocketServiceBuilder {

    private String baseUrl;
    private OkHttpClient client;
    private WebSocketListener listener;
    /**
     * Package-private so ContactSocketService's constructor can read it. It stays null until
     * setUrl runs with a client set.
     */
    WebSocket webSocket;

    public ContactSocketServiceBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private ContactSocketServiceBuilder self() {
        return this;
    }

    public ContactSocketService build() {
        return new ContactSocketService(this);
    }

    public ContactSocketServiceBuilder setClient(OkHttpClient client) {
        this.client = client;
        return self();
    }

    public ContactSocketServiceBuilder setListener(WebSocketListener listener) {
        this.listener = listener;
        return self();
    }

    /**
     * Pairs (a,1),(b,2) produce baseUrl + "?a=1&b=2". A null or empty list leaves baseUrl
     * unchanged.
     */
    public ContactSocketServiceBuilder setUrl(List<QueryParameter> nameValuePairs) {
        if (nameValuePairs == null) {
            nameValuePairs = new ArrayList<>();
        }
        final StringBuilder b = new StringBuilder();
        b.append(baseUrl);
        for (int i = 0; i < nameValuePairs.size(); i++) {
            QueryParameter p = nameValuePairs.get(i);
            b.append(i == 0 ? "?" : "&");
            b.append(p.getName());
            b.append("=");
            b.append(p.getValue());
        }
        // Without a client, no socket is requested, the URL built above goes unused and the field
        // keeps its old value.
        if (client == null) {
            return this;
        }
        final Request request = new Request.Builder()
                .url(b.toString())
                .build();
        // The listener passed here receives all the socket's events, so setListener must come
        // before this call to take effect.
        webSocket = client.newWebSocket(request, listener);
        return self();
    }
}
