// Stand-in for the uploader's result: the server's answer body.
package com.uploader.export;

public interface ITaskResult {
    String getBizResult();
}
