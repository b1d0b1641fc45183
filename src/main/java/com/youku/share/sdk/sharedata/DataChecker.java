/*
 * Validates a ShareInfo before it is shared and stops at the first problem found. Checks run in a
 * fixed order: the object itself, its source id, its output type, then type-specific fields chosen
 * by a switch. Each failure is logged, and all but the small-video missing-extra case also open a
 * debug error dialog through ShareUiUtil. The title check can change the ShareInfo, so the call
 * has side effects beyond its boolean result.
 */
package com.youku.share.sdk.sharedata;

import android.content.Context;
import android.text.TextUtils;

import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.share.sdk.shareutils.ShareToast;
import com.youku.share.sdk.shareutils.ShareUiUtil;
import com.youku.share.sdk.shareutils.ShareUrlUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DataChecker {
	/**
	 * When true, checkShareInfo skips every check and returns true.
	 */
	private static boolean DISABLE_CHECK = false;

	public static boolean checkShareInfo(Context context, ShareInfo shareInfo) {
		if (!DISABLE_CHECK) {
			if (shareInfo == null) {
				ShareLogger.logE("DataChecker : shareInfo == null");
				ShareUiUtil.showDebugErrorDialog(context, "ShareInfo创建失败", "shareInfo == null");
				return false;
			}

			if (shareInfo.getSourceID() == null || shareInfo.getSourceID() == ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_UNDEFINED) {
				ShareLogger.logE("DataChecker : shareInfo.getSourceID() error : " + shareInfo.getSourceID());
				ShareUiUtil.showDebugErrorDialog(context, "sourceId校验失败", "sourceId = " + shareInfo.getSourceID());
				return false;
			}


			// The WEBAD output type is rejected outright, before the switch.
			if (shareInfo.getType() == null || shareInfo.getType() == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEBAD) {
				ShareLogger.logE("DataChecker : shareInfo.getType() error : " + shareInfo.getType());
				ShareUiUtil.showDebugErrorDialog(context, "outputType校验失败", "outputType = " + shareInfo.getType());
				return false;
			}

			// Starts false, so any output type without a case below, or a case that throws, fails
			// validation.
			boolean checkResult = false;
			switch (shareInfo.getType()) {
				case SHARE_CONTENT_OUTPUT_TYPE_WEB:
					checkResult = isValidUrl(shareInfo) && isValidTitle(context, shareInfo);
					break;
				case SHARE_CONTENT_OUTPUT_TYPE_IMAGE:                                                                       //支持本地Image & WEB Url
					// An image passes if its url is either an existing local file or a web url.
					// GIF below accepts only the local file form.
					checkResult = isValidLocalImageUrl(shareInfo) || isValidWebImageUrl(shareInfo);
					break;
				case SHARE_CONTENT_OUTPUT_TYPE_MINIPROGRAM:
					checkResult = isValidUrl(shareInfo) && isValidTitle(context, shareInfo);
					break;
				case SHARE_CONTENT_OUTPUT_TYPE_GIF:
					checkResult = isValidLocalImageUrl(shareInfo);
					break;
				case SHARE_CONTENT_OUTPUT_TYPE_VIDEO:
					checkResult = isValidUrl(shareInfo) && isValidTitle(context, shareInfo);
					break;
				case SHARE_CONTENT_OUTPUT_TYPE_SMALL_VIDEO:
					try {
						// This path returns without showing the debug dialog, unlike the other
						// failures.
						if (shareInfo.getExtralObject() == null) {
							ShareLogger.logE("DataChecker : 小视频分享extra 为空 ");
							return false;
						}
						// The extra object is turned into text and parsed again, so it must print
						// as a JSON object. A parse error leaves checkResult false and falls
						// through to the failure dialog.
						JSONObject extraJsonObject = new JSONObject(shareInfo.getExtralObject().toString());

						checkResult = isValidVideoId(extraJsonObject) && isValidDuration(extraJsonObject);
						if (!checkResult) {
							ShareLogger.logE("DataChecker : 小视频分享参数 error : " + extraJsonObject.toString());
							break;
						}

						// Reached only when videoid and duration are present. Cover url, width and
						// height must then also be non-empty. optString returns an empty string
						// for a missing key, so a missing key and an empty value fail alike.
						checkResult = isValidCoverUrl(extraJsonObject) && isValidWidth(extraJsonObject) && isValidHeight(extraJsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}

			if (!checkResult) {
				// A null url, title or image url prints as empty rather than as the text null.
				String showInfo = "sourceId = " + shareInfo.getSourceID() + "\n" + " type = " + shareInfo.getType() + "\n" + " url = " + (shareInfo.getUrl() == null ? "" : shareInfo.getUrl()) + "\n" + " title = " + (shareInfo.getTitle() == null ? "" : shareInfo.getTitle()) + "\n" + " imageUrl = " + (shareInfo.getImageUrl() == null ? "" : shareInfo.getImageUrl()) + "\n";
				ShareUiUtil.showDebugErrorDialog(context, "分享参数检验出错", showInfo);
				return false;
			}
		}
		return true;
	}

	private static boolean isValidHeight(JSONObject extraJsonObject) {
		String height = extraJsonObject.optString("height");
		return !TextUtils.isEmpty(height);
	}

	private static boolean isValidWidth(JSONObject extraJsonObject) {
		String width = extraJsonObject.optString("width");
		return !TextUtils.isEmpty(width);
	}

	private static boolean isValidCoverUrl(JSONObject extraJsonObject) {
		String coverurl = extraJsonObject.optString("coverurl");
		return !TextUtils.isEmpty(coverurl);
	}

	private static boolean isValidDuration(JSONObject extraJsonObject) {
		String duration = extraJsonObject.optString("duration");
		return !TextUtils.isEmpty(duration);
	}

	private static boolean isValidVideoId(JSONObject extraJsonObject) {
		String videoid = extraJsonObject.optString("videoid");
		return !TextUtils.isEmpty(videoid);
	}

	private static boolean isValidUrl(ShareInfo shareInfo) {
		String url = shareInfo.getUrl();
		if (!ShareUrlUtil.urlIsWeb(url)) {
			ShareLogger.logE("DataChecker : isValidUrl error : " + url);
			return false;
		}
		return true;
	}

	private static boolean isValidWebImageUrl(ShareInfo shareInfo) {
		String imageUrl = shareInfo.getImageUrl();
		if (!ShareUrlUtil.urlIsWeb(imageUrl)) {
			ShareLogger.logE("DataChecker : isValidWebImageUrl error : " + imageUrl);
			return false;
		}
		return true;
	}

	/**
	 * Succeeds only when the url is recognised as a file url and the path it maps to exists on
	 * disk at check time.
	 */
	private static boolean isValidLocalImageUrl(ShareInfo shareInfo) {
		String imageUrl = shareInfo.getImageUrl();
		if (ShareUrlUtil.urlIsFile(imageUrl)) {
			String imagePath = ShareUrlUtil.getLocalFilePath(imageUrl);
			File imageFile = new File(imagePath);
			if (imageFile.exists()) {
				return true;
			}
		}

		ShareLogger.logE("DataChecker : isValidLocalImageUrl error : " + imageUrl);
		return false;
	}

	private static boolean isValidDescription(ShareInfo shareInfo) {
		String description = shareInfo.getDescription();
		if (!TextUtils.isEmpty(description)) {
			return true;
		}

		ShareLogger.logE("DataChecker : isValidDescription error : " + description);
		return false;
	}

	/**
	 * A missing or empty title never fails the check. The ShareInfo gets a default title, a bottom
	 * toast is shown, and true is returned.
	 */
	private static boolean isValidTitle(Context context, ShareInfo shareInfo) {
		boolean result = true;
		String title = shareInfo.getTitle();
		if (TextUtils.isEmpty(title)) {
			if (TextUtils.isEmpty(title)) {
				title = "分享";
				shareInfo.setTitle(title);
				ShareToast.showBottomToast(context, "分享参数title校验出错");
				result = true;
			} else {
				ShareLogger.logE("DataChecker : isValidTitle error : " + title);
				result = false;
			}
		}

		return result;
	}
}
