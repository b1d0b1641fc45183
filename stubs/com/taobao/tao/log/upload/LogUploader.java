// Stand-in for TLog's log file uploader hook.
package com.taobao.tao.log.upload;

public interface LogUploader {
}
