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
			// Errors are swallowed; if super.toJson throws, null is returned.
			jsonObject = super.toJson();
			JSONObject content = new JSONObject();
			// An empty nickname still writes an empty content object.
			if (!TextUtils.isEmpty(mModifySuccessedNickname)) {
				content.put("nickname", mModifySuccessedNickname);
			}
			jsonObject.put("content", content);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		return jsonObject;
	}

	public void parseFrom(JSONObject aObj) {
		if (aObj == null) return;

		try {
			if (!aObj.isNull("content")) {
				// Content is read as text and parsed again, so it must hold a JSON object.
				String content = aObj.optString("content");
				if (!TextUtils.isEmpty(content)) {
					JSONObject jsonContent = new JSONObject(content);
					if (!jsonContent.isNull("nickname")) {
						mModifySuccessedNickname = jsonContent.optString("nickname");
					}
				}
			}

			// Absent fields keep their earlier values.
			if (!aObj.isNull("resultCode")) {
				setResultCode(aObj.optInt("resultCode"));
			}
			if (!aObj.isNull("resultMsg")) {
				setResultMsg(aObj.optString("resultMsg"));
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
