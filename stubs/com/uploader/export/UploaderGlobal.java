// Stand-in for com.uploader.export.UploaderGlobal (outside SDK; only what the app calls).
package com.uploader.export;

public class UploaderGlobal {
}
