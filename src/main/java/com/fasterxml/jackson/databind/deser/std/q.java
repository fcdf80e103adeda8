/*
 * Key deserializer that creates each key by passing the key string to a single-argument
 * constructor, so the key type is the constructor's declaring class. Reflective failures propagate
 * from _parse to the caller.
 */
package com.fasterxml.jackson.databind.deser.std;

import com.fasterxml.jackson.databind.DeserializationContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class q extends StdKeyDeserializer {
    private static final long serialVersionUID = 1L;

    protected final Constructor<?> _ctor;

    public q(Constructor<?> ctor) {
        super(-1, ctor.getDeclaringClass());
        _ctor = ctor;
    }

    @Override
    public Object _parse(String key, DeserializationContext ctxt)
        throws IllegalAccessException, InstantiationException, InvocationTargetException {
        return _ctor.newInstance(key);
    }
}
