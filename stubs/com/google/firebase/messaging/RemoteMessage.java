package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage (firebase-messaging is not served): a data message, built
 * from the string values of a Bundle.
 */
public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                values.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(values);
    }

    public Map<String, String> getData() {
        return data;
    }
}
