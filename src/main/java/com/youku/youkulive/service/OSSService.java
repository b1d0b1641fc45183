/*
 * Upload contract. A caller fills a Parameter with the local file, bucket, endpoint, region,
 * target name, url and temporary credentials, then calls upload. upload returns an ITask handle
 * for that upload. The outcome goes to an IGeneralCallback typed with the Parameter, a String
 * result and an Exception, and progress goes to an IGeneralProgress reporting Long values.
 */
package com.youku.youkulive.service;

import com.youku.youkulive.service.callback.IGeneralCallback;
import com.youku.youkulive.service.callback.IGeneralProgress;
import com.youku.youkulive.service.delegate.ITask;

public interface OSSService {
    /**
     * Chainable request settings: every setter stores its argument unchanged and returns this. All
     * fields are public and start null, so any unset setting, including the credential fields,
     * stays null. expiration is held as a String, not a parsed time.
     */
    class Parameter {
        public String localFile ;
        public String bucket ;
        public String endpoint ;
        public String regionId ;
        public String uploadFile ;
        public String url ;
        public String accessKeyId ;
        public String accessKeySecret;
        public String expiration;
        public String securityToken;

        public Parameter setLocalFile(String file) {
            localFile = file;
            return this;
        }

        public Parameter setBucket(String bucketName) {
            bucket = bucketName;
            return this;
        }

        public Parameter setEndPoint(String endPoint) {
            endpoint = endPoint;
            return this;
        }

        public Parameter setRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public Parameter setUploadFile(String file) {
            uploadFile = file;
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

    /**
     * Both listeners are typed on Parameter, so a handler can tell which request an update or
     * result belongs to.
     */
    ITask upload(Parameter parameter, IGeneralCallback<Parameter, String, Exception> callback, IGeneralProgress<Parameter, Long> progress);
}
