// Stand-in for TLog's OSS uploader (plain: no upload server).
package com.taobao.android.tlog.uploader;

import com.taobao.tao.log.upload.LogUploader;

public class TLogUploader implements LogUploader {
}
