// Stand-in for com.uploader.export.UploaderCreator (outside SDK; only what the app calls).
package com.uploader.export;

public class UploaderCreator {
}
