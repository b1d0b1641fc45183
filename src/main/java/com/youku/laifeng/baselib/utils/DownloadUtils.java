/*
 * Fetches a versioned resource package over HTTP into a parent folder and, for archives, extracts
 * it into a subfolder named after the version. checkVersionAndDownLoad tests that subfolder with
 * isResourceExist and calls downloadFiles only when it is missing or empty. downloadFiles does its
 * work on GarbetoThreadPool, returns at once and later hands archives to unZipFiles. unZipFiles
 * writes entries under the target folder, deletes the archive on success and removes the whole
 * folder through deleteDir on an I/O error, so the next check sees it missing and downloads again.
 * Errors are logged, not thrown.
 */
package com.youku.laifeng.baselib.utils;

import com.youku.laifeng.baselib.utils.threadpool.GarbetoThreadPool;
import com.youku.alixpush.threadpool.PriorityRunnable;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadUtils {

    private static String TAG = "DownloadUtils";

    /**
     * Suffixes that send a downloaded file to extraction; isValid matches them as substrings.
     */
    static String[] compressedTypes = {".zip", ".rar"};

    /**
     * 校验版本并下载文件
     */
    public static void checkVersionAndDownLoad(final String parentPath, final String downloadUrl, final int version) {
        // The version subfolder, e.g. parentPath/5 for version 5, appears only once extraction has
        // run, so it marks the package as present; because the download runs in the background, it
        // shows up only after the download and extraction finish.
        if (!isResourceExist(parentPath, version + "")) {
            downloadFiles(parentPath, downloadUrl, version);
        }

    }

    /**
     * 下载文件，若为压缩包则解压到版本目录
     */
    public static void downloadFiles(final String parentPath, final String downloadUrl, final int version) {
        GarbetoThreadPool.getInstance().execute(new PriorityRunnable() {
            @Override
            public void run() {
                File savePath = new File(parentPath);
                if (!savePath.exists()) {//判断文件是否存在，不存在则创建
                    // mkdir creates only the last folder, so the parent of parentPath must already
                    // exist or the file creation below throws.
                    savePath.mkdir();
                }
                String[] urlName = downloadUrl.split("/");//以“/”分割字符串，将字符串保存到数组中
                String fileName = urlName[urlName.length - 1];//数组中最后一个元素为文件名，也是文件在本地存储时的名称
                InputStream inputStream = null;
                OutputStream outputStream = null;
                FileInputStream fileInputStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader reader = null;
                String data;
                try {
                    File file = new File(savePath + "//" + fileName);
                    if (file != null && !file.exists()) {
                        // An existing file with the same name is truncated by FileOutputStream and
                        // overwritten.
                        file.createNewFile();
                    }
                    outputStream = new FileOutputStream(file);

                    HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    connection.setDoInput(true);
                    // Only connecting is limited to 4000 ms; no read timeout is set here, so a
                    // stalled transfer keeps this pool thread waiting.
                    connection.setConnectTimeout(4000);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                    connection.setRequestProperty("Accept-Language", "zh-CN");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.connect();
                    inputStream = connection.getInputStream();
                    // The length is only logged; the copy loop reads until end of stream, so a -1
                    // length from the server does not matter.
                    int length = connection.getContentLength();
                    MyLog.i("pktheme", "file size is:" + length);
                    byte[] buffer = new byte[1024 * 4];
                    int len = -1;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();//将缓存区中的数据全部写出到指定的目的地。
                    inputStream.close();
                    outputStream.close();

                    StringBuffer strb = new StringBuffer();
                    fileInputStream = new FileInputStream(new File(savePath + "//" + fileName));
                    inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
                    reader = new BufferedReader(inputStreamReader);

                    while ((data = reader.readLine()) != null) {
                        strb.append(data + "\n");
                    }
                    reader.close();
                    fileInputStream.close();
                    inputStreamReader.close();

                    MyLog.i(TAG, "下载成功 解压 ");
                    // The check looks only at the name, so "theme.zip" is extracted into
                    // parentPath/version while other files stay as downloaded.
                    if(isCompressedFile(fileName)) {
                        unZipFiles(parentPath + File.separator + fileName, parentPath + File.separator + version);
                    }

                } catch (Exception e) {
                    // An HTTP error status makes getInputStream throw and lands here too, leaving
                    // the created file empty or partly written.
                    MyLog.i(TAG, "读取失败！ " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    private static boolean isCompressedFile(String name) {
        return isValid(name, compressedTypes);
    }

    /**
     * 通过文件后缀名判断文件是否合法
     *
     * @param contentType  URL
     * @param allowTypes 允许的文件后缀
     * @return 文件是否合法
     */
    public static boolean isValid(String contentType, String... allowTypes) {
        // 获取不到contentType时，直接返回失败
        boolean valid = false;
        // Null or empty text is never valid; otherwise any allowed suffix found anywhere counts,
        // so "a.zip?v=2" and "x.rarfile" both pass.
        if (contentType == null || "".equals(contentType)){
            return valid;
        }
        for (String type : allowTypes) {
            if (contentType.indexOf(type) > -1)
                return true;
        }
        return valid;
    }

    /**
     * 解压zip格式压缩包
     */
    public static void unZipFiles(String zipPath, String descDir) {
        unZipFiles(new File(zipPath), descDir);
    }

    /**
     * 解压文件到指定目录
     * 解压后的文件名，和之前一致
     */
    public static void unZipFiles(File zipFile, String descDir) {
        //判断文件夹是否存在,如果不存在则创建文件夹
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            // If the folder can't be created, nothing is extracted and the archive is kept.
            if (!pathFile.mkdirs()) {
                return;
            }
        }
        ZipFile zip = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            zip = new ZipFile(zipFile);
            // The canonical form resolves "..", links and repeated separators, so the prefix check
            // below compares real locations.
            String basePath = pathFile.getCanonicalPath();
            for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();

                // Every '*' in the entry name becomes '/'.
                String outPath = (descDir + File.separator + zipEntryName).replaceAll("\\*", "/");

                //只解压位于目标目录内的条目
                String entryPath = new File(outPath).getCanonicalPath();
                // Appending the separator stops a sibling such as "50" from passing as inside "5";
                // an entry like "../x" resolves outside the target and is skipped.
                if (!entryPath.startsWith(basePath + File.separator)) {
                    MyLog.i(TAG, "skip entry = " + zipEntryName);
                    continue;
                }

                //判断路径是否存在,不存在则创建文件路径
                File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                // The parent is cut at the last '/': a directory entry "img/" ends in '/', so the
                // folder itself is made here and the isDirectory check skips it, while a file
                // "img/a.png" creates "img".
                if (!file.exists()) {
                    file.mkdirs();
                }

                //判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
                if (new File(outPath).isDirectory()) {
                    continue;
                }

                MyLog.i("unzip", "out path = " + outPath);
                is = zip.getInputStream(entry);
                // The streams are reassigned for each entry and closed at the end of each pass, so
                // finally only has to close the pair that was open when an error stopped the loop.
                os = new FileOutputStream(outPath);
                int len;
                byte buf[] = new byte[1024];
                while ((len = is.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }//end of while
                os.close();
                is.close();
            }//end of for
            MyLog.i(TAG, "*****解压完毕******");
            // The archive is removed only after every entry has been written.
            zipFile.delete();
        } catch (IOException e) {
            MyLog.i(TAG, "解压失败");
            e.printStackTrace();
            // Removing the half-filled folder makes isResourceExist report it missing, so the next
            // check downloads again.
            deleteDir(pathFile);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private static void deleteDir(File dir) {
        // Children are deleted first because File.delete fails on a non-empty folder; listFiles
        // returns null for a plain file, which ends the recursion.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    public static boolean isResourceExist(String packagePath, String packageName) {
        boolean res = true;
        // A missing path or an empty folder counts as absent; a regular file, a folder with
        // entries, or a folder whose listing returns null counts as present.
        File file = new File(packagePath + File.separator + packageName);
        if (file == null || !file.exists()) {
            res = false;
        } else if (file.isDirectory() && (file.listFiles()) != null && file.listFiles().length <= 0) {
            res = false;
        }
        return res;
    }

}
