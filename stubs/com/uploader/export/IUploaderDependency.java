// Stand-in for com.uploader.export.IUploaderDependency (outside SDK; only what the app calls).
package com.uploader.export;

public interface IUploaderDependency {
}
