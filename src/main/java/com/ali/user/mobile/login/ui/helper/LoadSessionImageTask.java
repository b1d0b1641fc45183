/*
 * Loads the head picture of one saved account in the background and shows it in an ImageView once
 * the task finishes. doInBackground picks the account at the index passed to execute and looks up
 * the memory cache under the MD5 of its headPicLink. On a miss it falls to loadImage, which reads
 * a file named by that same MD5 in the HeadImages folder of the app cache directory, downloading
 * the file first if it is absent. Decoded bitmaps are sampled with a size argument of 160 and put
 * in the memory cache under that key. onPostExecute runs on the UI thread and touches the view
 * only when a bitmap came back.
 */
package com.ali.user.mobile.login.ui.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.login.model.SessionModel;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class LoadSessionImageTask extends AsyncTask<Integer, Void, Bitmap> {

    public static final String TAG = "login.LoadImageTask";
    private ImageView mImageView;
    private String mImageUrl;
    private List<SessionModel> listAccounts;

    public LoadSessionImageTask(ImageView imageView,List<SessionModel> listAccounts) {
        mImageView = imageView;
        this.listAccounts = listAccounts;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        Bitmap loadedImage = null;
        // Only params[0] is read. With a null list or an index at or past the list size, the
        // result stays null and onPostExecute leaves the view unchanged.
        if (listAccounts!=null&&listAccounts.size()>params[0])
        {
            mImageUrl = listAccounts.get(params[0]).headPicLink;
            String cacheKey = MD5Util.getMD5(mImageUrl);
            // loadImage and downloadImage store bitmaps under this same MD5 key, so all three
            // lookups meet on one cache entry.
            loadedImage = ImageUtil.getBitmapFromMemoryCache(cacheKey);
            if (loadedImage == null) {// 内存缓存中没有图片，则从本地文件或网络加载
                loadedImage = loadImage(mImageUrl);
            }

        }
        return loadedImage;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null && mImageView != null) {
            mImageView.setImageBitmap(result);
        }
    }

    private Bitmap loadImage(String imgUrl) {
        // An existing file for this link is used as it is, and only a missing one triggers a
        // download.
        String imgPath = getImagePath(imgUrl);
        File absoluteFile = new File(imgPath);
        if(!absoluteFile.exists()) {
            // The download's own decoded bitmap is not returned here; the file is decoded again
            // below from the path, whether it was just written or was already there.
            downloadImage(imgUrl);
        }
        Bitmap bitmap = null;
        if (imgUrl != null) {
            bitmap = ImageUtil.decodeSampledBitmapFromResource(absoluteFile.getPath(), 160);
            if (bitmap != null) {
                ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(imgUrl), bitmap);
            }
        }

        return bitmap;
    }

    private void downloadImage(String imageUrl) {
        // A null or empty link is skipped before any network work, so loadImage then finds no file
        // to decode.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The storage state is only logged; the image is written to the app cache directory either
        // way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e(TAG, "monted sdcard");
        }else {
            Log.e(TAG, "has no sdcard");
        }
        HttpURLConnection con = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        File imageFile = null;
        try {
            URL url = new URL(imageUrl);
            con = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 5 s and each read up to 15 s before an exception ends the
            // download.
            con.setConnectTimeout(5 * 1000);
            con.setReadTimeout(15 * 1000);
            con.addRequestProperty("Accept", "*/*");
            bis = new BufferedInputStream(con.getInputStream());
            String imgPath = getImagePath(imageUrl);
            imageFile = new File(imgPath);
            FileOutputStream fos = new FileOutputStream(imageFile);
            bos = new BufferedOutputStream(fos);
            // Copies in 1 KB chunks, flushing after each chunk, until read returns -1 at the end
            // of the stream.
            byte[] bytes = new byte[1024];
            int len;
            while ((len = bis.read(bytes)) != -1) {
                bos.write(bytes, 0, len);
                bos.flush();
            }
        } catch (Exception e) {
            Log.e(TAG, "download head image failed", e);
            // Any failure after the file was created deletes it, so a partial image is not left on
            // disk for the exists check in loadImage to treat as complete.
            if (imageFile != null) {
                imageFile.delete();
                imageFile = null;
            }
        } finally {
            // Runs on success and on failure alike and closes whichever of the input, the output
            // and the connection were opened.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // imageFile is null here when the download failed, or when it failed before the file was
        // created.
        if (imageFile != null) {
            Bitmap bitmap = ImageUtil.decodeSampledBitmapFromResource(imageFile.getPath(), 160);
            if (bitmap != null) {
                ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(imageUrl), bitmap);
            }
        }
    }

    private String getImagePath(String imageUrl) {
        // The HeadImages folder is created on demand. Readers and writers get the same path for a
        // link because the file name is just its MD5 under this fixed folder.
        String dir = DataProviderFactory.getApplicationContext().getCacheDir().getPath()+"/HeadImages/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir + MD5Util.getMD5(imageUrl);
    }
}
