/*
 * Turns expression codes in text into inline images, or swaps them between two naming forms. A
 * static block fills sFaceDrawableMap with 18dp drawables looked up by name in R.drawable. The
 * span builders take images either from that map or from one image file at a path. Each span
 * builder handles the first match at or after a start offset, then calls itself from that match's
 * end, so one outer call walks the whole string. The String-returning overloads instead rewrite
 * every match through ExpressionDict lookups.
 */
package com.youku.laifeng.baselib.commonwidget.expression;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;

import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.VerticalImageSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularExpressionUtil {

	/**
	 * Matches n, f or g followed by three digits from 000 to 107, in any case; an upper-case match
	 * such as F001 is not a key in sFaceDrawableMap, whose names are lower-case.
	 */
	public static Pattern facePatten = Pattern.compile("n0[0-9]{2}|n10[0-7]|f0[0-9]{2}|f10[0-7]|g0[0-9]{2}|g10[0-7]", Pattern.CASE_INSENSITIVE);
	/**
	 * Filled once by the static block below and read by dealExpressionNew; each Drawable here is
	 * shared by every span that uses it.
	 */
	public static Map<String, Drawable> sFaceDrawableMap = new HashMap<String, Drawable>();
	/**
	 * Reads a static int field by name through reflection, returning -1 when the field is missing
	 * or unreadable; callers pass R.drawable.class, so the result is a drawable id.
	 */
	public static int getResId(String variableName, Class<?> c) {
		try {
			Field idField = c.getDeclaredField(variableName);
			return idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	/**
	 * Builds spans that decode the bitmap from the resource each time the span asks for its
	 * drawable, sized 18dp square. Matches before start are skipped, and so is a key with no
	 * R.drawable field or a zero id, and the scan goes on. After the first span is set, the method
	 * recurses from that span's end and leaves its own loop, so each recursion level places one
	 * image.
	 */
	private static void dealExpression(final SpannableString spannableString, Pattern patten, int start) {
		final Context context = LFBaseWidget.getApplicationContext();
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			final String key = matcher.group();
			if (matcher.start() < start) {
				continue;
			}
			try {
				Field field = R.drawable.class.getDeclaredField(key);
				final int resId = Integer.parseInt(field.get(null).toString());
				if (resId == 0) {
					continue;
				}
				DynamicDrawableSpan imageSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BOTTOM) {

					@Override
					public Drawable getDrawable() {
						Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
						Drawable d = Utils.convertBitmap2Drawable(bmp);
						d.setBounds(0, 0, Utils.DpToPx(18.0F), Utils.DpToPx(18.0F));
						return d;

					}
				};
				int end = matcher.start() + key.length();

				spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				if (end < spannableString.length()) {
					dealExpression(spannableString, patten, end);
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				continue;
			} catch (NumberFormatException e) {
				e.printStackTrace();
				continue;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				continue;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				continue;
			}
			break;
		}
	}
	public static boolean isExpression(CharSequence src) {
		Matcher matcher = facePatten.matcher(src);
		return matcher.find();
	}
	static {
		if (ExpressionDict.isNewExpression()) {
			String prefix = ExpressionDict.getPrefix();
			for (int i = 0; i < ExpressionDict.getMaxIcon(); i++) {
				String resName;
				if (i < 10) {
					resName = prefix + "00" + i;
				} else {
					resName = prefix + "0" + i;
				}

				// A missing field gives -1, which getDrawable rejects with NotFoundException, so
				// that name is logged and left out of the map.
				int identify = getResId(resName, R.drawable.class);
				Drawable d = null;
				try {
					d = LFBaseWidget.getApplicationContext().getResources().getDrawable(identify);
				} catch (Resources.NotFoundException e) {
					MyLog.e("lf_dev", "文件 " + resName + " 找不到");
				}
				if (d != null) {
					d.setBounds(0, 0, Utils.DpToPx(18.0F), Utils.DpToPx(18.0F));
					sFaceDrawableMap.put(resName, d);
				}
			}
		}

		// Loads f000 to f023 whatever the prefix; f000 is also the fallback image in
		// dealExpressionNew.
		for (int i = 0; i < 24; i++) {
			String resName;
			if (i < 10) {
				resName = "f00" + i;
			} else {
				resName = "f0" + i;
			}

			int identify = getResId(resName, R.drawable.class);
			Drawable d = null;
			try {
				d = LFBaseWidget.getApplicationContext().getResources().getDrawable(identify);
			} catch (Resources.NotFoundException e) {
				MyLog.e("lf_dev", "文件 " + resName + " 找不到");
			}
			if (d != null) {
				d.setBounds(0, 0, Utils.DpToPx(18.0F), Utils.DpToPx(18.0F));
				sFaceDrawableMap.put(resName, d);
			}
		}

		// Loads g000 to g017.
		for (int i = 0; i < 18; i++) {
			String resName;
			if (i < 10) {
				resName = "g00" + i;
			} else {
				resName = "g0" + i;
			}
			int identify = getResId(resName, R.drawable.class);
			Drawable d = null;
			try {
				d = LFBaseWidget.getApplicationContext().getResources().getDrawable(identify);
			} catch (Resources.NotFoundException e) {
				MyLog.e("lf_dev", "文件 " + resName + " 找不到");
			}
			if (d != null) {
				d.setBounds(0, 0, Utils.DpToPx(18.0F), Utils.DpToPx(18.0F));
				sFaceDrawableMap.put(resName, d);
			}
		}

	}

	/**
	 * Places at most imageMax images: each recursion lowers the limit by one and returns at zero.
	 * Example: "f001f002" with imageMax 1 spans f001 over 0..4, then recurses with 0 and returns,
	 * so f002 stays text. Each level scans from index 0 with a new matcher and skips matches
	 * before start.
	 */
	private static void dealExpressionNew(SpannableString spannableString, Pattern patten, int start, int imageMax) {
		if (imageMax <= 0) {
			return;
		}
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			final String key = matcher.group();
			if (matcher.start() < start) {
				continue;
			}
			try {
				{
					Drawable d = sFaceDrawableMap.get(key);
					// Keys absent from the map, such as indices above the loaded ranges or
					// other-case matches, fall back to the f000 image.
					if (d == null) {
						d = sFaceDrawableMap.get("f000");
					}
					int end = matcher.start() + key.length();
					VerticalImageSpan imageSpan = new VerticalImageSpan(d);
					spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					if (end < spannableString.length()) {
						dealExpressionNew(spannableString, patten, end, imageMax - 1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			break;
		}

	}

	/**
	 * Uses the image at path for every match, drawn at 24dp, and falls back to lf_default_gift
	 * when the file cannot be decoded. A new Drawable is created for each match, and no match at
	 * or after start is skipped.
	 */
	private static void dealExpression(SpannableString spannableString, Pattern patten, int start, String path) {
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			final String key = matcher.group();
			if (matcher.start() < start) {
				continue;
			}
			{
				Drawable d = Drawable.createFromPath(path);
				if(null == d){
					Bitmap bmp = BitmapFactory.decodeResource(LFBaseWidget.getApplicationContext().getResources(), R.drawable.lf_default_gift);
					d = Utils.convertBitmap2Drawable(bmp);
				}
				d.setBounds(0, 0, Utils.DpToPx(24.0F), Utils.DpToPx(24.0F));
				VerticalImageSpan imageSpan = new VerticalImageSpan(d);
				int end = matcher.start() + key.length();
				spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				if (end < spannableString.length()) {
					dealExpression(spannableString, patten, end, path);
				}
			}
			break;
		}
	}

	/**
	 * Flag 2 is Pattern.CASE_INSENSITIVE. A null path uses map images with a cap of 100000;
	 * otherwise every match shows the file at path. Exceptions are logged, and the string comes
	 * back with whatever spans were set before the failure.
	 */
	public static SpannableString getExpressionString(String str, String regular, String path) {
		SpannableString spannableString = new SpannableString(str);
		Pattern sinaPatten = Pattern.compile(regular, 2); // 通过传入的正则表达式来生成一个pattern
		try {
			if(path == null){
				dealExpressionNew(spannableString, sinaPatten, 0, 100000);
			} else {
				dealExpression(spannableString, sinaPatten, 0, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannableString;
	}
	/**
	 * Type 0 maps resource names to real names through ExpressionDict; any other type maps real
	 * names back. On an exception str is not reassigned, so the input comes back unchanged.
	 */
	public static String getExpressionString(String str, String regular, int type) {
		Pattern sinaPatten = Pattern.compile(regular, java.util.regex.Pattern.CASE_INSENSITIVE); // 通过传入的正则表达式来生成一个pattern
		try {
			if (type == 0) {
				str = dealStringExpression1(str, sinaPatten);
			} else {
				str = dealStringExpression2(str, sinaPatten);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Same as the regex overload but with facePatten, and imageLimmit caps the images placed when
	 * path is null; a cap of zero or less leaves the text without images.
	 */
	public static SpannableString getFaceExpressionString(String str, int imageLimmit, String path) {
		SpannableString spannableString = new SpannableString(str);

		try {
			if(path == null){
				dealExpressionNew(spannableString, facePatten, 0, imageLimmit);
			} else {
				dealExpression(spannableString, facePatten, 0, path);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return spannableString;
	}
	/**
	 * Like the overload above, with a fixed cap of 100000 when path is null.
	 */
	public static SpannableString getFaceExpressionString(String str, String path) {
		SpannableString spannableString = new SpannableString(str); 

		try {
			if(path == null){
				dealExpressionNew(spannableString, facePatten, 0, 100000);
			} else {
				dealExpression(spannableString, facePatten, 0, path);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return spannableString;
	}

	/**
	 * Same conversion as the regex-string overload but with facePatten; result starts as str, so a
	 * failure returns the input.
	 */
	public static String getFaceExpressionString(String str, int type) {
		String result = str;
		try {
			if (type == 0) {
				result = dealStringExpression1(str, facePatten);
			} else {
				result = dealStringExpression2(str, facePatten);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Rewrites every match through appendReplacement and appendTail. The dictionary value is
	 * passed as a replacement string, so Matcher reads any $ or \ in it as group references or
	 * escapes.
	 */
	private static String dealStringExpression1(String str, Pattern patten) {
		Matcher matcher = patten.matcher(str);
		StringBuffer sb = new StringBuffer();
		boolean result = matcher.find();
		while (result) {
			String key = matcher.group();
			// start() is never negative after a successful find, so this test always passes and
			// the loop ends only when find fails.
			if (matcher.start() >= 0) {
				matcher.appendReplacement(sb, ExpressionDict.getInstance().getExpressionByResName(key).getRealName());

				result = matcher.find();
			}
		}
		matcher.appendTail(sb);
		return sb.toString();

	}

	/**
	 * Mirror of dealStringExpression1, mapping real names found in str back to resource names.
	 */
	private static String dealStringExpression2(String str, Pattern patten) {
		Matcher matcher = patten.matcher(str);
		StringBuffer sb = new StringBuffer();
		boolean result = matcher.find();
		while (result) {
			String key = matcher.group();
			if (matcher.start() >= 0) {
				matcher.appendReplacement(sb, ExpressionDict.getInstance().getExpressionByRealName(key).getResName());

				result = matcher.find();
			}
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
