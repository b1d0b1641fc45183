// Stand-in for com.uploader.portal.UploaderDependencyImpl (outside SDK; only what the app calls).
package com.uploader.portal;

import android.content.Context;

import com.uploader.export.IUploaderDependency;

public class UploaderDependencyImpl implements IUploaderDependency {
    private final UploaderEnvironmentImpl2 mEnvironment;

    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl2 environment) {
        mEnvironment = environment;
    }

    @Override
    public int getEnvironment() {
        return mEnvironment.getEnvironment();
    }
}
