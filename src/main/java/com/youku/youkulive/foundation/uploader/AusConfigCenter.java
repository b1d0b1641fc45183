/*
 * Uploads a batch of at most nine local files through the uploader SDK and reports each outcome to
 * a caller-supplied Handler. Callers run initUploader first to give the SDK a context,
 * environment, app key element and dependency, then setHandler, then startArusRequest with file
 * paths. stopArupReuqest cancels whatever tasks sit in the slots. One shared listener turns each
 * task's success or failure into a Message, so the Handler gets one message per finished file. The
 * singleton keeps the task slots and the Handler between calls.
 */
package com.youku.youkulive.foundation.uploader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderDependency;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl2;
import com.youku.youkulive.utils.EnvConfig;

import java.util.ArrayList;
import java.util.Map;

public class AusConfigCenter {
    private static final String APP_ID_RELEASE = "28326896";
    /**
     * Fixed slot count of the task array, and so the largest batch one call can hold.
     */
    private final int MAX_UPLOAD_COUNT = 9;

    private static AusConfigCenter sInstance = null;
    private static UploaderEnvironmentImpl2 mUploaderEnvironment = null;
    private IUploaderTask[] mIUploaderTask;
    private Handler mUploadHandler;
    /**
     * Only onSuccess and onFailure act; the other callbacks are empty, so progress, pause and
     * cancel never reach the Handler.
     */
    private ITaskListener mITaskListener = new ITaskListener() {
        @Override
        public void onWait(IUploaderTask iUploaderTask) {

        }

        @Override
        public void onStart(IUploaderTask iUploaderTask) {

        }

        @Override
        public void onResume(IUploaderTask iUploaderTask) {

        }

        @Override
        public void onPause(IUploaderTask iUploaderTask) {

        }

        @Override
        public void onProgress(IUploaderTask iUploaderTask, int i) {
        }

        @Override
        public void onCancel(IUploaderTask iUploaderTask) {

        }

        // Sends what=1 with an AusResult when the business result is non-empty, or what=2 when it
        // is empty. Nothing is sent while no Handler is set.
        @Override
        public void onSuccess(IUploaderTask iUploaderTask, ITaskResult iTaskResult) {
            if (mUploadHandler != null) {
                Message msg = mUploadHandler.obtainMessage();
                final String result = iTaskResult.getBizResult();
                if (!TextUtils.isEmpty(result)) {
                    // fastjson fills AusResult's fields from the JSON by name. path is then taken
                    // from the task, so the caller can tell which file this result belongs to.
                    AusResult bean = JSON.parseObject(result, AusResult.class);
                    bean.path = iUploaderTask.getFilePath();
                    msg.what = 1;
                    msg.obj = bean;
                } else {
                    msg.what = 2;
                }
                mUploadHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFailure(IUploaderTask iUploaderTask, TaskError taskError) {
            if (mUploadHandler != null) {
                Message msg = mUploadHandler.obtainMessage();
                // A failure sends what=3 with no obj, so the message alone does not say which file
                // failed.
                msg.what = 3;
                mUploadHandler.sendMessage(msg);
            }
        }
    };

    private AusConfigCenter() {

    }

    /**
     * Lazily creates the single instance on first use; the method is synchronized, so concurrent
     * first calls get the same object.
     */
    public synchronized static AusConfigCenter getInstance() {
        if (sInstance == null) {
            synchronized (AusConfigCenter.class) {
                if (sInstance == null) {
                    sInstance = new AusConfigCenter();
                }
            }
        }

        return sInstance;
    }

    public void initUploader(Context context) {
        UploaderGlobal.setContext(context);
        // Maps the app environment: 2 stays 2, 1 stays 1, and any other value, such as 0 or 5,
        // becomes 0.
        int environment_mode = 0;
        int environment = EnvConfig.getEnvMode();
        // 将应用环境映射为上传SDK的环境
        if (environment == 2) {
            environment_mode = 2;
        } else if (environment == 1) {
            environment_mode = 1;
        } else {
            environment_mode = 0;
        }

        // The same mode is registered with the fixed app key and set on the environment object
        // that the dependency wraps.
        UploaderGlobal.putElement(environment_mode, APP_ID_RELEASE);
        mUploaderEnvironment = new UploaderEnvironmentImpl2(context);
        mUploaderEnvironment.setEnvironment(environment_mode);
        IUploaderDependency dependency = new UploaderDependencyImpl(context, mUploaderEnvironment);
        UploaderGlobal.putDependency(dependency);
    }

    public void setHandler(Handler handler) {
        mUploadHandler = handler;
    }

    public void startArusRequest(ArrayList<String> mPath) {
        startArusRequest(mPath, "feedback_oss");
    }

    public void startArusRequest(ArrayList<String> mPath, String biztype) {
        // The array is created once and reused. Each call overwrites slots 0 to size-1, so slots
        // left from a larger earlier batch stay filled and are cancelled again by stopArupReuqest.
        // mPath must hold at most nine paths, or writing slot nine throws
        // ArrayIndexOutOfBoundsException.
        if (mIUploaderTask == null) mIUploaderTask = new IUploaderTask[MAX_UPLOAD_COUNT];
        final int size = (mPath == null) ? 0 : mPath.size();
        for (int i = 0; i < size; ++i) {
            // The anonymous task captures path and biztype, so each task reports its own file and
            // type.
            final String path = mPath.get(i);
            mIUploaderTask[i] = null;
            mIUploaderTask[i] = new IUploaderTask() {
                @NonNull
                @Override
                public String getBizType() {
                    return biztype;
                }

                @NonNull
                @Override
                public String getFilePath() {
                    return path;
                }

                @NonNull
                @Override
                public String getFileType() {
                    // Takes the text after the last dot: "/sdcard/a.png" gives ".png", while a
                    // path with no dot, such as "/sdcard/photo", falls back to ".jpg".
                    String[] type = path.split("\\.");
                    return (type.length > 1) ? "." + type[type.length - 1] : ".jpg";
                }

                @Nullable
                @Override
                public Map<String, String> getMetaInfo() {
                    return null;
                }

            };
            // Each task starts asynchronously with the shared listener, and mUploadHandler as it
            // is at this moment is handed to the SDK too.
            UploaderCreator.get().uploadAsync(mIUploaderTask[i], mITaskListener, mUploadHandler);
        }
    }

    /**
     * 当页面销毁或者中途取消上传时
     */
    public void stopArupReuqest() {
        // Without the array, no upload was ever started, so there is nothing to cancel.
        if (mIUploaderTask == null) {
            return;
        }
        // Walks all nine slots and skips the empty ones.
        for (int i = 0; i < MAX_UPLOAD_COUNT; ++i) {
            if (mIUploaderTask[i] != null) {
                UploaderCreator.get().cancelAsync(mIUploaderTask[i]);
            }
        }
    }
}
