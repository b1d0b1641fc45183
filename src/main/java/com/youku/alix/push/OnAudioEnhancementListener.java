package com.youku.alix.push;

/**
 * @Description 音频质量增强
 */
public interface OnAudioEnhancementListener {

    /**
     * 返回经过处理后的mic数据
     *
     * @param buffer 原始的数据
     * @param size   原始数据的长度
     * @return 返回处理后的数据
     */
    byte[] onAECProcess(byte[] buffer, int size);
}
