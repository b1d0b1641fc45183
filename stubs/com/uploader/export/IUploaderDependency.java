// Stand-in for the uploader's environment dependency.
package com.uploader.export;

public interface IUploaderDependency {
}
