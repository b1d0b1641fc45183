// Stand-in for com.uploader.export.ITaskListener (outside SDK; only what the app calls).
package com.uploader.export;

public interface ITaskListener {
}
