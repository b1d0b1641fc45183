// Stand-in for com.uploader.portal.UploaderEnvironmentImpl2 (outside SDK; only what the app calls).
package com.uploader.portal;

public class UploaderEnvironmentImpl2 {
}
