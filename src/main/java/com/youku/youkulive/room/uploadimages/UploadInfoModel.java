/*
 * Holds the server's upload instructions, deserialized from the response's data object: where the
 * OSS object goes, its public URL, and temporary STS credentials.
 */
package com.youku.youkulive.room.uploadimages;

import java.io.Serializable;

public class UploadInfoModel implements Serializable {

    public String url;

    public String bucket;

    public String endpoint;

    public String regionId;

    public String uploadFile;

    /**
     * When absent, uploadActorCover reports uploadFail without uploading.
     */
    public DataDataStsToken stsToken;


    public static class DataDataStsToken implements Serializable {

        public String accessKeyId;

        public String accessKeySecret;

        public String expiration;

        public String securityToken;

    }

}
