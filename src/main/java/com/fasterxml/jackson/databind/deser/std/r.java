package com.fasterxml.jackson.databind.deser.std;

import com.fasterxml.jackson.databind.DeserializationContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class r extends StdKeyDeserializer {
    private static final long serialVersionUID = 1;

    final Method _factoryMethod;

    public r(Method fm) {
        super(-1, fm.getDeclaringClass());
        _factoryMethod = fm;
    }

    @Override
    public Object _parse(String key, DeserializationContext ctxt)
        throws IllegalAccessException, InvocationTargetException
    {
        return _factoryMethod.invoke(null, key);
    }
}
