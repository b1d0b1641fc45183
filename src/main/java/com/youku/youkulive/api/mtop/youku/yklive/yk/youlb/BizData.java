/*
 * Holds the fields of a room's extension data and builds them from a JSON string.
 */
package com.youku.youkulive.api.mtop.youku.yklive.yk.youlb;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 扩展协议bizData具体字段需求
 *   "bizData": "{\"identified\": true,\"code\":200,\"msg\":\"\"}"
 */
public class BizData implements Serializable {
	public Boolean identified;
	public Integer code;
	public String msg;

	/**
	 * Strips every backslash before parsing with fastjson, so an escaped string like the one in
	 * the class comment becomes plain JSON; null input or any parse error yields null.
	 */
	public static BizData parse(String bizDataStr) {
		BizData reslut = null;
		try {
			bizDataStr = bizDataStr.replace("\\", "");
			reslut = JSON.parseObject(bizDataStr, BizData.class);
		} catch (Exception e) {

		}
		return reslut;
	}

}
