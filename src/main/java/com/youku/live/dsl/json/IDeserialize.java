/*
 * Turns a serialized string into an instance of the given class.
 */
package com.youku.live.dsl.json;

public interface IDeserialize {

    <T> T deserialize(String serialized, Class<T> clazz);
}

