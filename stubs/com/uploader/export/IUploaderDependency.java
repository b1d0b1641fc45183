// Stand-in for the uploader's environment dependency.
package com.uploader.export;

/** What the uploader needs from the app: its environment (server mode). */
public interface IUploaderDependency {
    int getEnvironment();
}
