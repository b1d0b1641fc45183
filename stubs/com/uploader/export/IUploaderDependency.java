// Stand-in for com.uploader.export.IUploaderDependency (outside SDK; only what the app calls).
package com.uploader.export;

/** What the uploader needs from the app: its environment (server mode). */
public interface IUploaderDependency {
    int getEnvironment();
}
