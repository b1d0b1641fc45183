/*
 * A do-nothing deserializer: every call returns null whatever text or class is given.
 */
package com.youku.live.dsl.json;

public class IDeserializeVirtualImp implements IDeserialize {

    @Override
    public <T> T deserialize(String serialized, Class<T> clazz) {
        return null;
    }

}
