// Stand-in for com.uploader.export.TaskError (outside SDK; only what the app calls).
package com.uploader.export;

public class TaskError {
}
