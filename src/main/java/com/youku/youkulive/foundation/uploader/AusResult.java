/*
 * Parsed upload result, plus the local path of the uploaded file.
 */
package com.youku.youkulive.foundation.uploader;

public class AusResult {
    public String ossObjectKey;
    public String ossBucketName;
    public String ossEndpoint;
    /**
     * 图片路径，告诉哪张图片
     */
    public String path;
}
