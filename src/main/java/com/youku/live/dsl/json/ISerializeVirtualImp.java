/*
 * A do-nothing serializer whose every call returns null, whatever object is passed.
 */
package com.youku.live.dsl.json;

public class ISerializeVirtualImp implements ISerialize {

    @Override
    public <T> String serialize(T instance) {
        return null;
    }

}
