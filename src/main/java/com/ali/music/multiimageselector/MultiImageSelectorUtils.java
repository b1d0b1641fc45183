/*
 * Launches other activities for picture work and hands results back through the caller's
 * onActivityResult: the system crop screen, a camera app, this library's selector and preview
 * screens, plus a media-scanner broadcast. Every launcher accepts an Activity, a support Fragment
 * or a platform Fragment. checkeObject rejects any other type and resolves the host Context, and
 * each launcher then starts the intent on that same object. Request codes are 100 for the camera,
 * 4104 for the selector and star preview, and 4105 for previews that return a result. On API 24+
 * file paths become FileProvider content URIs with authority "<package>.fileprovider", granted to
 * every activity that can handle the intent.
 */
package com.ali.music.multiimageselector;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.ali.music.multiimageselector.bean.StarAlbumVO;
import com.ali.music.multiimageselector.utils.MultiFileUtils;
import com.ali.music.multiimageselector.utils.PreviewUtils;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class MultiImageSelectorUtils {

	/**
	 * 裁剪图片。
	 *
	 * @param fragment 调用的Activity
	 * @param src      原图路径
	 * @param tar      裁剪后保存的路径
	 * @param code     请求码
	 * @param sx       裁剪框的宽度所占比例分子(相当于比例 X :,,,,,)
	 * @param sy       裁剪框的高度所占比例分子(相当于比例 :Y,,,,)
	 * @param rx       裁剪后图片的宽度
	 * @param ry       裁剪后图片的高度
	 */
	public static void cropPicture(Activity fragment, File src, File tar,//
								   int code, int sx, int sy, int rx, int ry) {

		// Only the type check matters here. A caller that is not an Activity or Fragment throws
		// IllegalArgumentException before any file is touched.
		checkeObject(fragment);
		// A missing source returns without launching anything, so the caller's onActivityResult
		// never sees this request code.
		if (src == null || !src.exists()) {
			return; // 如果图片不存在则不能进入裁剪页面
		}
		// The crop app writes into tar, so its parent directory must exist. If mkdirs fails the
		// method returns silently without launching.
		File dir = tar.getParentFile();
		if (!dir.exists()) {
			boolean flg = dir.mkdirs();
			if (!flg) {
				return;
			}
		}
		// 构建Intent对象
		final Intent innerIntent = new Intent("com.android.camera.action.CROP");
		// 相关属性设置
		innerIntent.putExtra("crop", "true"); // 是否可以裁剪
		// These two values form a ratio, not pixel sizes. For example, sx=16 and sy=9 give a 16:9
		// crop box.
		innerIntent.putExtra("aspectX", sx);
		innerIntent.putExtra("aspectY", sy);
		// The output size is sent only when both values are positive. With rx=0 the crop app picks
		// the result size itself.
		if (rx > 0 && ry > 0) {
			innerIntent.putExtra("outputX", rx);
			innerIntent.putExtra("outputY", ry);
		}
		innerIntent.putExtra("scale", true);// 是否保留比例
		// With return-data false the crop result is written to the "output" file instead of coming
		// back as a bitmap in the result intent.
		innerIntent.putExtra("return-data", false);// 是否直接返回数据
		innerIntent.putExtra("scaleUpIfNeeded", true);
		innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		innerIntent.putExtra("noFaceDetection", true);// 不启动人脸识别
		Uri src_uri = null;

		if (Build.VERSION.SDK_INT >= 24 && fragment.getApplicationInfo().targetSdkVersion >= 24) {
			src_uri = FileProvider.getUriForFile(getContext(fragment), getPackageName(fragment) + ".fileprovider", src);
			innerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			innerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Each activity that resolves the crop intent is granted access to the content URI by
			// package name, so the chosen crop app can read it.
			List<ResolveInfo> resInfos = getContext(fragment).getPackageManager()
					.queryIntentActivities(innerIntent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resInf : resInfos) {
				String pkgName = resInf.activityInfo.packageName;
				getContext(fragment).grantUriPermission(pkgName, src_uri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		} else {
			src_uri = Uri.fromFile(src);
		}

		Uri net_uri = Uri.fromFile(tar);
		innerIntent.setDataAndType(src_uri, "image/*");
		innerIntent.putExtra("output", net_uri);
		// The helper catches every Throwable, so a device with no crop activity only prints a
		// stack trace and no result arrives.
		startActivityForResult(fragment, innerIntent, code);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 根据进程号获取进程的名字
	 */
	public static String getCurProcessName(Context context) {
		// The current pid is matched against the running app processes. The method returns null
		// when no entry matches.
		int pid = android.os.Process.myPid();

		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * 拍摄一张图片
	 * @param o 调用这Activity或者fragment
	 */
	public static File tackPicture(Object o) {

		// The default save location comes from MultiFileUtils.getDicmOrCach, and the work is
		// delegated to the two-argument overload.
		Context context = checkeObject(o);
		File mTemoTackPicture = MultiFileUtils.getDicmOrCach(context);
		return tackPicture(o, mTemoTackPicture);
	}

	/**
	 * 拍摄一张图片
	 * @param o
	 *            调用Fragment可以是支持包内的Fragment也可以是新Fragment
	 * @param savepath
	 *            保存文件的路径 (不能是已经存在的文件或目录)
	 */
	public static File tackPicture(Object o, File savepath) {
		Context context = checkeObject(o);
		
		// 保存路径不能已存在
		if (savepath.exists()) {
			// The target must not exist yet, so callers need a fresh file name on every shot.
			throw new IllegalArgumentException(" the save path is exists, path=" + savepath);
		}
		
		// 拍照的意图
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri net_uri = null;
		// 设置照相图片存储位置以及名称
		if (i.resolveActivity(context.getPackageManager()) != null) {
			// 有可用的相机应用
			if (Build.VERSION.SDK_INT >= 24) {
				// This path always uses a content URI on API 24+, whatever the app's
				// targetSdkVersion; it then grants access to each resolved camera package.
				net_uri = FileProvider.getUriForFile(getContext(o), getPackageName(getContext(o)) + ".fileprovider",
						savepath);
				i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				List<ResolveInfo> resInfos = getContext(o).getPackageManager()
						.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo resInf : resInfos) {
					String pkgName = resInf.activityInfo.packageName;
					getContext(o).grantUriPermission(pkgName, net_uri,
							Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
			} else {
				net_uri = Uri.fromFile(savepath);
			}

			// The camera writes the full image to this URI, and the result comes back with the
			// fixed request code 100.
			i.putExtra(MediaStore.EXTRA_OUTPUT, net_uri);
			startActivityForResult(o, i, 100);
		}else{
			// When no camera app exists a toast is shown and null is returned, so a null return
			// tells the caller nothing was launched.
			Toast.makeText(context, R.string.multi_msg_no_camera, Toast.LENGTH_SHORT).show();
			savepath = null;
		}
		return savepath;
	}

	/**
	 * 检查对象，如果不是Activity, fragment将抛出异常
	 */
	private static Context checkeObject(Object o) {
		// Only these three types pass. Anything else, including null, throws.
		if (!(o instanceof Fragment) && !(o instanceof Activity) //
		&& !(o instanceof android.app.Fragment)) {
			throw new IllegalArgumentException(" args mast Activity or Fragment");
		}
		
		Context c = null;
		// For fragments the host Activity is returned. It is null when the fragment is not
		// attached.
		if (o instanceof Activity) {
			c = ((Activity) o);
		}else if (o instanceof Fragment) {
			Fragment fragment = (Fragment) o;
			c = fragment.getActivity();
		} else if (o instanceof android.app.Fragment) {
			android.app.Fragment fragment = (android.app.Fragment) o;
			c = fragment.getActivity();
		}
		
		return c;
	}

	/**
	 * Resolves the Context the same way as checkeObject but performs no type check, so an
	 * unsupported object yields null.
	 */
	private static Context getContext(Object o) {
		Context c = null;
		if (o instanceof Activity) {
			c = ((Activity) o);
		}else if (o instanceof Fragment) {
			Fragment fragment = (Fragment) o;
			c = fragment.getActivity();
		} else if (o instanceof android.app.Fragment) {
			android.app.Fragment fragment = (android.app.Fragment) o;
			c = fragment.getActivity();
			}

		return c;
	}

	/**
	 * 启动Activity
	 * @param o
	 *            调用Fragment可以是支持包内的Fragment也可以是新Fragment
	 * @param i
	 *            意图
	 * @param requesCode
	 *            请求码
	 */
	private static void startActivityForResult(Object o, Intent i, int requesCode) {
		// An object of any other type starts nothing. Launch failures such as a missing handler
		// are caught and printed, not thrown.
		try {
			if(o instanceof Activity){
				Activity a = (Activity) o;
				a.startActivityForResult(i, requesCode);
			}else if (o instanceof Fragment) {
				Fragment fragemetn = (Fragment) o;
				fragemetn.startActivityForResult(i, requesCode);
			} else if (o instanceof android.app.Fragment) {
				android.app.Fragment android_o = (android.app.Fragment) o;
				android_o.startActivityForResult(i, requesCode);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择本地图片的代码入口
	 * @param o
	 *            调用类
	 * @param mode
	 *            打开模式 1 多选 0 单选
	 * @param isCamera
	 *            是否显示拍摄按钮 true 显示 false 不显示
	 * @param maxCount
	 *            最多选择图片数目
	 * @param selecteds
	 *            默认选中的图片
	 */
	private final static void selectorPicture(Object o, int mode, boolean isCamera, //
											  int maxCount, ArrayList<String> selecteds) {
		
		checkeObject(o);
		
		Bundle bundle = new Bundle();
		// Per the doc above, mode 1 is multi-select and 0 is single-select. def_list may be null,
		// because both public entries pass null.
		bundle.putInt("mode", mode);
		bundle.putBoolean("camera", isCamera);
		bundle.putInt("count", maxCount);
		bundle.putStringArrayList("def_list", selecteds);
		bundle.putBoolean("showgif", true);
		if (o instanceof Activity) {
			Activity activity = (Activity) o;
			Intent intent = new Intent(activity, MultiSelectorActivity.class);
			intent.putExtras(bundle);
			// Every caller type uses request code 4104, so results are told apart from camera
			// (100) and preview (4105) results.
			activity.startActivityForResult(intent, 4104);
		}
		else if(o instanceof Fragment) {
			Fragment fragemetn = (Fragment) o;
			Intent intent = new Intent(fragemetn.getActivity(), MultiSelectorActivity.class);
			intent.putExtras(bundle);
			fragemetn.startActivityForResult(intent, 4104);
		} else if (o instanceof android.app.Fragment) {
			android.app.Fragment android_o = (android.app.Fragment) o;
			Intent intent = new Intent(android_o.getActivity(), MultiSelectorActivity.class);
			intent.putExtras(bundle);
			android_o.startActivityForResult(intent, 4104);
		}
	}

	/**
	 * 选择多张图片
	 *
	 * @param isCamera
	 *            是否显示拍摄 true 显示 false 不显示
	 * @param maxCount
	 *            最多选择图片数目
	 */
	public final static void selectorMulti(Object o, boolean isCamera, int maxCount) {
		// Multi-select passes the caller's maximum and no preselected images.
		selectorPicture(o, 1, isCamera, maxCount, null);
	}

	/**
	 * 选择一张图片
	 *
	 * @param isCamera
	 *            是否显示拍摄 true 显示 false 不显示
	 */
	public final static void selectorSingle(Object o, boolean isCamera) {
		// Single-select passes a count of 0 and no preselected images.
		selectorPicture(o, 0, isCamera, 0, null);
	}

	/**
	 * 选择一张图片并且可以进行裁剪
	 *
	 * @param isCamera
	 *            是否显示拍摄 true 显示 false 不显示
	 * @param aspectX
	 *            裁剪框的宽度所占比例分子(相当于比例 X :,,,,,)
	 * @param aspectY
	 *            裁剪框的高度所占比例分子(相当于比例 :Y,,,,)
	 * @param outWidth
	 *            输出图片的宽
	 * @param outHeight
	 *            输出图片的高
	 */
	public final static void selectorCrop(Object o, boolean isCamera,//
			int aspectX, int aspectY, int outWidth, int outHeight) {
		
		checkeObject(o);
		
		Bundle bundle = new Bundle();
		// Mode 2 is the crop-after-select flow. It sends aspect and output size instead of a count
		// or a preselected list.
		bundle.putInt("mode", 2);
		bundle.putBoolean("camera", isCamera);
		bundle.putBoolean("showgif", true);
		bundle.putInt("aspectX", aspectX);
		bundle.putInt("aspectY", aspectY);
		bundle.putInt("output_w", outWidth);
		bundle.putInt("output_h", outHeight);
		
		if (o instanceof Activity) {
			Activity activity = (Activity) o;
			Intent intent = new Intent(activity, MultiSelectorActivity.class);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 4104);
		}
		else if (o instanceof Fragment) {
			Fragment fragemetn = (Fragment) o;

			Intent intent = new Intent(fragemetn.getActivity(), MultiSelectorActivity.class);
			intent.putExtras(bundle);
			fragemetn.startActivityForResult(intent, 4104);
		} else if (o instanceof android.app.Fragment) {
			android.app.Fragment android_o = (android.app.Fragment) o;
			Intent intent = new Intent(android_o.getActivity(), MultiSelectorActivity.class);
			intent.putExtras(bundle);
			android_o.startActivityForResult(intent, 4104);
		}
	}

	/**
	 * 根据处理后mode选择去往不同的界面
	 *
	 * @param o         调用对象 Activity 或者 Fragment
	 * @param list      完整的图片链接列表
	 * @param def_list  图片链接默认被选择的列表
	 * @param count     可选择的个数
	 * @param position  当前的位置
	 * @param savePath  需要保存到本地的路径
	 * @param mode      当前mode
	 */
	private static void previewPictures(Object o, List<String> list, List<String> def_list, int count, int position,
			String savePath, int mode) {
		checkeObject(o);
		
		// The cut must use the original position, because the next line overwrites position with
		// its index inside the cut list. Swapping the two lines would cut around the wrong image.
		ArrayList<String> img_array = PreviewUtils.cutPreviewList(list, position);
		position = PreviewUtils.getPreviewPositionAfterCut(list, position);

		// The default selection list is cut from index 0, not around the current position.
		ArrayList<String> def_array = PreviewUtils.cutPreviewList(def_list, 0);

		Bundle bundle = new Bundle();
		// Both lists travel as JSON strings rather than string-array extras.
		bundle.putString("img_list", JSON.toJSONString(img_array));
		bundle.putString("def_list", JSON.toJSONString(def_array));
		bundle.putInt("count", count);
		bundle.putInt("position", position);
		bundle.putString("path", savePath);//
		bundle.putInt("mode", mode);
		Intent intent;
		if (o instanceof Activity) { // 如果Activity调用
			Activity activity = (Activity) o;
			intent = new Intent(activity, MultiImagePreviewActivity.class);
			intent.putExtras(bundle);
			// Mode 3 is view-only and is started without a result; modes 4 and 5 return through
			// request code 4105.
			if (mode == 3) {
				activity.startActivity(intent);
			} else {
				activity.startActivityForResult(intent, 4105);
			}

		} else if (o instanceof Fragment) { // 如果Fragment调用
			Fragment fragemetn = (Fragment) o;
			intent = new Intent(fragemetn.getActivity(), MultiImagePreviewActivity.class);
			intent.putExtras(bundle);
			if (mode == 3) {
				fragemetn.startActivity(intent);
			} else {
				fragemetn.startActivityForResult(intent, 4105);
			}
		} else if (o instanceof android.app.Fragment) { // 如果android.app.Fragment调用
			android.app.Fragment android_o = (android.app.Fragment) o;
			intent = new Intent(android_o.getActivity(), MultiImagePreviewActivity.class);
			intent.putExtras(bundle);
			if (mode == 3) {
				android_o.startActivity(intent);
			} else {
				android_o.startActivityForResult(intent, 4105);
			}
		}
	}
	
	/**
	 * 更新本地系统库
	 */
	public static void updateMedia(Context context, File imageFile) {
		context.sendBroadcast(//
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
	}

	/**
	 * 预览本地图片,不操作图片
	 * @param o          调用对象 Activity 或者 Fragment
	 * @param img_list   图片链接列表
	 * @param position   当前的位置
	 */
	public static void previewPictures(Object o, ArrayList<String> img_list, int position) {
		// View-only preview uses mode 3, with no selection list, a count of 0 and no save path.
		previewPictures(o, img_list, null, 0, position, null, 3);
	}

	/**
	 * 预览粉丝墙图片
	 * @param o             Activity
	 * @param albumVO       StarAlbumVO 零时封装了所有数据
	 */
	public static void previewStarPictures(Object o, StarAlbumVO albumVO) {
		// Null input returns silently.
		if(albumVO == null || o == null) {
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putInt("count", albumVO.mImageCount);
		bundle.putString("list", albumVO.mImageListString);
		bundle.putInt("position", albumVO.mPreviewPosition);
		bundle.putBoolean("showgif", true);
		bundle.putLong("fandomId", albumVO.mFandomId);
		bundle.putInt("orderBy",  albumVO.mOrderBy);
		bundle.putString("targetId", albumVO.mTargetId);
		bundle.putInt("targetType", albumVO.mTargetType);
		bundle.putString("albumId", albumVO.mAlbumId);
		Intent intent;
		// Only an Activity caller starts the star preview, with request code 4104. Fragment
		// callers fall through and nothing happens.
		if (o instanceof Activity) { // 如果Activity调用
			Activity activity = (Activity) o;
			intent = new Intent(activity, StarImagePreviewActivity.class);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 4104);
		}
	}

    /**
     * Copies the elements in iteration order into a new ArrayList. Null or empty input gives an
     * empty list, never null.
     */
    private static ArrayList<String> tranform(Collection<String> list) {
    	ArrayList<String> retList = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            Iterator<String> iterator = list.iterator();
            String url;
            while (iterator.hasNext()) {
                url = iterator.next();
                retList.add(url);
            }
        }
        
        return retList;
    }
    /**
     * 用于选择本地相册预览进来并进行操作
     * @param o          Activity 或者 Fragment
     * @param img_list   图片链接列表
     * @param def_list   默认选中链接列表
     * @param count      最多可选文件
     * @param position   当前的位置
     */
	public static void previewAndChoose(Object o, ArrayList<String> img_list, ArrayList<String> def_list, //
			int count, int position) {
		// Mode 4 lets the user pick from the previewed images, with a result on request code 4105.
		previewPictures(o, img_list, def_list, count, position, null, 4);
	}
	
	/**
	 * 预览并保存
	 * 
	 * @param o          调用对象Activity 或者fragment
	 * @param img_list   图片链接列表
	 * @param position   图片在列表中的位置
	 * @param mSavePath  保存本地的路径
	 */
	public static void previewAndSave(Object o, ArrayList<String> img_list, //
									  int position, String mSavePath) {
		// Mode 5 previews and passes the save path, with no selection list and a count of 0.
		previewPictures(o, img_list, null, 0, position, mSavePath, 5);
	}

}
