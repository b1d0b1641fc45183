// Stand-in for the uploader's default dependency.
package com.uploader.portal;

import android.content.Context;

import com.uploader.export.IUploaderDependency;

public class UploaderDependencyImpl implements IUploaderDependency {
    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl2 environment) {
    }
}
