/*
 * Key deserializer that returns the key text unchanged instead of parsing it. forType gives back
 * one of two shared instances for String and Object.
 */
package com.fasterxml.jackson.databind.deser.std;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.annotation.JacksonStdImpl;

@JacksonStdImpl
final class s extends StdKeyDeserializer {
    private static final long serialVersionUID = 1L;

    private final static s sString  = new s(String.class);
    private final static s sObject  = new s(Object.class);

    private s(Class<?> cls) {
        super(-1, cls);
    }

    /**
     * Returns the key string as-is.
     */
    @Override
    public Object deserializeKey(String key, DeserializationContext ctxt) {
        return key;
    }

    public static s forType(Class<?> raw)
    {
        // reuse shared instances for the common cases
        if (raw == String.class) {
            return sString;
        } else if (raw == Object.class) {
            return sObject;
        }
        // Any other class gets a fresh instance, which still yields the raw String key.
        return new s(raw);
    }
}
