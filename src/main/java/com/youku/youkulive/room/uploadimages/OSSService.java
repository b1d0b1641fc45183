/*
 * Groups the settings for one OSS object upload: the local file, target bucket, endpoint, region
 * and object key, plus temporary STS credentials. Parameter is filled through chained setters,
 * each storing one field and returning the same instance, so a full configuration is built in one
 * expression. UploadImageUtil.upload then reads the public fields directly.
 */
package com.youku.youkulive.room.uploadimages;

public interface OSSService {
    /**
     * Fields start null and the setters do no checks, so any value left unset is passed on as
     * null.
     */
    class Parameter {
        /**
         * Path of the file on the device that is read and sent.
         */
        public String localFile;
        public String bucket;
        public String endpoint;
        public String regionId;
        /**
         * Used as the object key inside the bucket when the put request is built.
         */
        public String uploadFile;
        public String url;
        public String accessKeyId;
        public String accessKeySecret;
        public String expiration;
        public String securityToken;

        public Parameter setLocalFile(String localFile) {
            this.localFile = localFile;
            return this;
        }

        public Parameter setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Parameter setEndPoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Parameter setRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public Parameter setUploadFile(String uploadFile) {
            this.uploadFile = uploadFile;
            return this;
        }


        public Parameter setUrl(String url) {
            this.url = url;
            return this;
        }

        public Parameter setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Parameter setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public Parameter setExpiration(String expiration) {
            this.expiration = expiration;
            return this;
        }

        public Parameter setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }
    }
}
