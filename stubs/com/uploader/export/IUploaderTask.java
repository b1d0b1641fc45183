// Stand-in for com.uploader.export.IUploaderTask (outside SDK; only what the app calls).
package com.uploader.export;

public interface IUploaderTask {
}
