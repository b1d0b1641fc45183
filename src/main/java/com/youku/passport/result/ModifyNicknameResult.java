/*
 * Holds the nickname returned by a nickname change and converts the result to and from JSON.
 * toJson nests the nickname under "content" in the base result's JSON, and parseFrom reads it back
 * along with resultCode and resultMsg.
 */
package com.youku.passport.result;

import android.text.TextUtils;

import com.youku.usercenter.passport.api.result.Result;

import org.json.JSONObject;

/**
 * 修改别名结果
 */
public class ModifyNicknameResult extends Result {
	/***
	 * 最新的别名
	 */
	public String mModifySuccessedNickname;

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = null;
		try {
			jsonObject = super.toJson();
			JSONObject content = new JSONObject();
			if (!TextUtils.isEmpty(mModifySuccessedNickname)) {
				content.put("nickname", mModifySuccessedNickname);
			}
			jsonObject.put("content", content);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		return jsonObject;
	}

	public void parseFrom(JSONObject aJson) {
		if (aJson == null) return;

		try {
			if (!aJson.isNull("content")) {
				String content = aJson.optString("content");
				if (!TextUtils.isEmpty(content)) {
					// "content" is read as a string and parsed again; a parse failure here skips
					// resultCode and resultMsg too, since they share one try block.
					JSONObject jsonContent = new JSONObject(content);
					if (!jsonContent.isNull("nickname")) {
						mModifySuccessedNickname = jsonContent.optString("nickname");
					}
				}
			}

			if (!aJson.isNull("resultCode")) {
				setResultCode(aJson.optInt("resultCode"));
			}
			if (!aJson.isNull("resultMsg")) {
				setResultMsg(aJson.optString("resultMsg"));
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
