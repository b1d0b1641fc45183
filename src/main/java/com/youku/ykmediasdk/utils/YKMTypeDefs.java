package com.youku.ykmediasdk.utils;

/**
 * Kinds the media SDK's callers choose from.
 */
public class YKMTypeDefs {
    /** Which graph of plugins setupPipeline builds. */
    public enum PipelineType {
        PIPELINE_CAMERA,
        PIPELINE_CAMERA_ONLY_PREVIEW,
        PIPELINE_CAMERA_RAW,
        PIPELINE_CAMERA_WHITEN,
        PIPELINE_CAMERA_SMOOTH,
        PIPELINE_WATERMARK,
        PIPELINE_IMAGE,
        PIPELINE_2DSTICKER,
        PIPELINE_2DSTICKER_ONLY_REMOTE,
        PIPELINE_SCREENRECORDER
    }
}
