// Stand-in for com.uploader.portal.UploaderDependencyImpl (outside SDK; only what the app calls).
package com.uploader.portal;

public class UploaderDependencyImpl {
}
