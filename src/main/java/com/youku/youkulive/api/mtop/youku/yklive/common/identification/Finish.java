/*
 * Builds the call that finishes an identity check. Parameter carries a return URL and a certify
 * id, a field name shared with the start call's result in this package. Result wraps a business
 * number and an identification URL.
 */
package com.youku.youkulive.api.mtop.youku.yklive.common.identification;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

public class Finish {
	public static class Parameter extends BaseParameter {
		
		public String returnUrl;
		public String certifyId;
		
		public Parameter pushReturnUrl(String value) {
			this.returnUrl = value;
			return this;
		}
		
		public Parameter pushCertifyId(String value) {
			this.certifyId = value;
			return this;
		}
	}
	
	public static class Api extends BaseApi {
		public Api() {
			super("mtop.youku.yklive.common.identification.finish", "1.0", true);
		}
	}
	
	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
		public static class DataData {
			public String bizNo;
			public String identificationUrl;
		}
	}
}
