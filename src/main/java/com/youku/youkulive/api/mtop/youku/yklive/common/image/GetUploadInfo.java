/*
 * Requests what a client needs before uploading an image. Api fixes the remote method name and
 * version, and the request carries nothing beyond BaseParameter. The response data holds the
 * storage bucket, region, endpoint, target file name, resulting URL and a credential set.
 */
package com.youku.youkulive.api.mtop.youku.yklive.common.image;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;

/**
 * 获取 上传封面的Info
 *
 */
public class GetUploadInfo {

	public static class Api extends BaseApi {

		public Api() {
			super("mtop.youku.yklive.common.image.getUploadInfo", "1.0", false);
		}

	}

	public static class Parameter extends BaseParameter {
	}

	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
		public static class DataData implements Serializable {
			public String bucket;
			public String regionId;
			public String endpoint;
			public DataDataStsToken stsToken;
			public String uploadFile;
			public String url;
		}

		/**
		 * Credential set returned with the upload target; expiration is kept as the server's raw
		 * string, not parsed into a time.
		 */
		public static class DataDataStsToken implements Serializable {
			public String accessKeyId;
			public String accessKeySecret;
			public String expiration;
			public String securityToken;
		}

	}
}
