/*
 * Names the remote configuration type; it declares nothing beyond IConfigBase.
 */
package com.youku.live.dsl.config;

public interface IRemoteConfig extends IConfigBase{
}
