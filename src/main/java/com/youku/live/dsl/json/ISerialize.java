/*
 * Turns an instance into its serialized string form.
 */
package com.youku.live.dsl.json;

public interface ISerialize {

    <T> String serialize(T instance);
}

