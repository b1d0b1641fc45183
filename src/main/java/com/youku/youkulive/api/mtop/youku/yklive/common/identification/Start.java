/*
 * Builds the call that starts an identity check. Parameter takes a return URL and a certify id,
 * and Result wraps a certify id and a certify URL. The returned certify id has the same name as
 * the parameter that the finish call in this package takes.
 */
package com.youku.youkulive.api.mtop.youku.yklive.common.identification;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

public class Start {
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
			super("mtop.youku.yklive.common.identification.start", "1.0", true);
		}
	}
	
	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
		public static class DataData {
			public String certifyId;
			public String certifyUrl;
		}
	}
}
