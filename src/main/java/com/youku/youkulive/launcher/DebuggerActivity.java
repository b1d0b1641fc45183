/*
 * Builds a debug screen entirely in code: a FrameLayout holding a log TextView, with a vertical
 * column of tappable views placed beneath it. The views start an identity-verification request, an
 * image edit and upload of an avatar, a share to one open platform, a teardown of the capture
 * preview, a deep link to a weex bundle and an environment-switch dialog. Most results arrive
 * through callbacks that only log through MyLog. The avatar path runs from the editor request,
 * through onActivityResult and loadImageFromUri, to an upload-info request and then an OSSService
 * upload. Incoming intents go through parseIntentData, which may end the screen, and mStartPush
 * decides whether onPause leaves the stream channel and onResume joins it again.
 */
package com.youku.youkulive.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareOpenPlatformInfo;
import com.youku.youkulive.api.mtop.youku.yklive.common.identification.Start;
import com.youku.youkulive.api.mtop.youku.yklive.common.image.GetUploadInfo;
import com.youku.youkulive.sdk.StreamerController;
import com.youku.youkulive.service.DebugService;
import com.youku.youkulive.service.ImageEditorActionService;
import com.youku.youkulive.service.LiveCoreService;
import com.youku.youkulive.service.OSSService;
import com.youku.youkulive.service.StorageService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.callback.IGeneralCallback;
import com.youku.youkulive.service.callback.IGeneralProgress;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.serviceimpl.ShareServiceImpl;
import com.youku.youkulive.serviceimpl.VerifyServiceImpl;
import com.youku.youkulive.utils.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * 调试用页面：实名认证、头像上传、分享与推流测试
 */
public class DebuggerActivity extends AppCompatActivity implements LiveCoreService.LiveEventListener {

    /**
     * Tag for the verify, share and intent logs; lifecycle, streaming and upload logs use the
     * literal "Streamer" tag instead.
     */
    public static final String TAG = "UserVerify";
    public static final String APP_ID = "601";

    /**
     * Content view of the activity; the log TextView is added first and the button column is
     * inserted at index 0 afterwards, so the column is drawn underneath the log text.
     */
    public FrameLayout mRootView;
    /**
     * Checked by the release handler and set back to null once released, so only the first release
     * tap after a view is attached does any teardown.
     */
    public View mLocalRenderView;
    public TextView mSendRequest;
    public TextView mSendImage;
    public ImageView mImageAvatar;
    public TextView mLiveCapture;
    public TextView mLiveRelease;
    public TextView mShare;
    public TextView mLogView;

    /**
     * Both are filled from result.data.data in the verify request's success callback.
     */
    public String certifyId;
    public String identificationUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyLog.e("Streamer", "onCreate");

        mRootView = new FrameLayout(this);

        setContentView(mRootView);

        mLogView = new TextView(this);
        mLogView.setText("");
        mRootView.addView(mLogView);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Index 0 places the column below mLogView in the FrameLayout's drawing order, so the log
        // text overlays the buttons rather than being hidden by them.
        mRootView.addView(root, 0);

        mSendRequest = new TextView(this);
        mSendRequest.setText("Request User\nID Verify");
        mSendRequest.setBackgroundColor(Color.GREEN);
        // A horizontal scale of 4.0 stretches each glyph to four times its width, which widens
        // these plain TextViews into larger tap targets.
        mSendRequest.setTextScaleX(4.0f);
        root.addView(mSendRequest, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mSendImage = new TextView(this);
        mSendImage.setText("Upload\nAvatar");
        mSendImage.setBackgroundColor(Color.BLUE);
        mSendImage.setTextScaleX(4.0f);
        root.addView(mSendImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mImageAvatar = new ImageView(this);
        root.addView(mImageAvatar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mLiveCapture = new TextView(this);
        mLiveCapture.setText("capture\ncapture");
        mLiveCapture.setTextScaleX(4.0f);
        root.addView(mLiveCapture);

        mLiveRelease = new TextView(this);
        mLiveRelease.setText("release\nrelease");
        mLiveRelease.setTextScaleX(4.0f);
        root.addView(mLiveRelease);

        mShare = new TextView(this);
        mShare.setText("Share\nShare");
        mShare.setTextScaleX(4.0f);
        root.addView(mShare);

        mButton = new Button(this);
        mButton.setText("JUMP");
        mButton.setPadding(100, 20, 100, 20);
        root.addView(mButton);

        mEnvButton = new Button(this);
        mEnvButton.setText("切环境");
        mEnvButton.setPadding(100, 20, 100, 20);
        root.addView(mEnvButton);

        // Builds a web-type ShareInfo with a fixed title, description, page, image and content id,
        // logs the names of the platforms the share service lists for web output, then shares to
        // the single open-platform id given as the last argument. Any exception, including a
        // ClassCastException if the registered service is not a ShareServiceImpl, is printed and
        // the tap is otherwise ignored.
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareInfo shareInfo = new ShareInfo()
                            .setSourceId(ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKULIVE)
                            .setType(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB)
                            .setTitle("ShareTitle")
                            .setDescription("ShareDescription")
                            .setUrl("http://www.share.example/vku/ilproom?id=8000000")
                            .setImageUrl("https://img.share.example/0130391F48517C7D82644A070D049D58A9A2AD-530D-E722-24D5-97C33E1B69D5")
                            .setContentId("8000000");

                    // The share service is registered under IShareManager (YKLiveServiceImpl), so it is
                    // looked up by that interface; its class name finds nothing.
                    ShareServiceImpl shareService = (ShareServiceImpl) YKLiveService.getService(IShareManager.class);
                    ArrayList<ShareOpenPlatformInfo> platformInfoList = shareService.getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB);
                    // A null list only skips the name logging; the share below still runs.
                    if (platformInfoList != null) {
                        for (ShareOpenPlatformInfo info : platformInfoList) {
                            MyLog.e(TAG, info.getName());
                        }
                    }

                    shareService.shareToOpenPlatform(DebuggerActivity.this, shareInfo, new IShareCallback() {
                                @Override
                                public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {
                                    MyLog.e(TAG, "complete:" + openplatformId);
                                }

                                @Override
                                public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {
                                    MyLog.e(TAG, "cancel:" + openplatformId);
                                }

                                @Override
                                public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {
                                    MyLog.e(TAG, "error:" + openplatformId);
                                }
                            }, ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // With null as the old intent, the from-parameter check is skipped on first creation and
        // only the launching intent's data string is logged.
        parseIntentData(null, getIntent());

        mSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the verification request with a yklive-scheme return URL; on success the
                // nested certify id and URL are stored and handed to doAlipayVerify, and any
                // failure is only logged with its error text.
                StreamerController.requestCommonIdentificationStart(new Start.Parameter()
                                .pushCertifyId(null)
                                .pushReturnUrl("yklive://verify/ant?from=weex&to=alipay"),
                        new GeneralCallback<Start.Result>() {
                            @Override
                            public void onSuccess(Start.Result result) {
                                MyLog.e(TAG, "CommonIdentificationStart:" + result);
                                // Any exception while reading the nested result, such as a missing
                                // data level, is logged. The fields are assigned before
                                // doAlipayVerify, so they can be set even if the verify call
                                // throws.
                                try {
                                    DebuggerActivity.this.certifyId = result.data.data.certifyId;
                                    DebuggerActivity.this.identificationUrl = result.data.data.certifyUrl;
                                    MyLog.e(TAG, "identificationUrl:" + result.data.data.certifyUrl);

                                    VerifyServiceImpl.doAlipayVerify(getApplicationContext(), result.data.data.certifyId, result.data.data.certifyUrl);
                                    MyLog.e(TAG, "certifyId:" + result.data.data.certifyId);
                                } catch (Exception e) {
                                    MyLog.e(TAG, "CommonIdentificationStart:exception:" + e);
                                }
                            }

                            @Override
                            public void onFailure(String error, String code) {
                                MyLog.e(TAG, "CommonIdentificationStart:" + error);
                            }
                        });
            }
        });

        mSendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination URI comes from StorageService for the given folder and file
                // name; the editor writes its output there, and the outcome returns through
                // onActivityResult. The output size 512x288 keeps the requested 16:9 aspect, since
                // 512/16 = 32 = 288/9.
                Uri fileUri = YKLiveService.getService(StorageService.class).getLocalStorageFileUri("ykliveimageeditor", "myavatar");
                YKLiveService.getService(ImageEditorActionService.class).requestEditImage(DebuggerActivity.this,
                        "YoukuLive",
                        new ImageEditorActionService.Parameters()
                                .setAspect(16,9)
                                .setOutput(512,288)
                                .setDstImageUrl(fileUri));
            }
        });

        mLiveCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Teardown order: mStartPush is cleared first so later onPause and onResume calls no
        // longer leave or join the channel, then the channel is left, the render view is detached
        // from the root and nulled, and only then is the capture render view released and the
        // service destroyed. Exceptions are printed.
        mLiveRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LiveCoreService liveCoreService = YKLiveService.getService(LiveCoreService.class);
                    if (mLocalRenderView != null) {
                        mStartPush = false;
                        liveCoreService.leaveChannel();
                        mRootView.removeView(mLocalRenderView);
                        mLocalRenderView = null;
                        liveCoreService.releaseCaptureRenderView();
                        liveCoreService.destroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an ACTION_VIEW intent whose data is a custom-scheme URI carrying a
                // wxbundle query parameter; whichever activity resolves that scheme handles the
                // bundle address.
                DebuggerActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("ykstarlive://weexdebug?wxbundle=http://dev.bundle.example/live-platform/live-pgc/20.07.27/stream/index.weex.js")));
            }
        });

        mEnvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the debug service's dialog with this activity as its host.
                YKLiveService.getService(DebugService.class).showDebugDialog(DebuggerActivity.this);
            }
        });
    }

    private Button mButton;
    private Button mEnvButton;
    /**
     * When true, onPause leaves the stream channel and onResume joins it again; the release
     * handler sets it back to false.
     */
    public boolean mStartPush;

    @Override
    protected void onNewIntent(@Nullable Intent newIntent) {
        super.onNewIntent(newIntent);

        MyLog.e("Streamer", "onNewIntent");

        // The current intent is kept before setIntent replaces it, because parseIntentData runs
        // its from-parameter check on the previous intent, not the new one.
        Intent oldIntent = getIntent();
        setIntent(newIntent);
        parseIntentData(oldIntent, newIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyLog.e("Streamer", "onActivityResult");

        // Both branches call loadImageFromUri with the URI as returned, and a null URI makes that
        // method clear the avatar image.
        Uri avatarUri = YKLiveService.getService(ImageEditorActionService.class).handleResultToUri(this, requestCode, resultCode, data);
        if (avatarUri != null) {
            loadImageFromUri(avatarUri, mImageAvatar);
        } else {
            loadImageFromUri(null, mImageAvatar);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        MyLog.e("Streamer", "onRequestPermissionsResult");

        // Permission results are handed to the image editor service together with this activity,
        // so the editor's permission request can be answered.
        YKLiveService.getService(ImageEditorActionService.class).handlePermissionResult(this,requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        MyLog.e("Streamer", "onBackPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        MyLog.e("Streamer", "onConfigurationChanged");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        MyLog.e("Streamer", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);

        MyLog.e("Streamer", "onRestoreInstanceState");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        MyLog.e("Streamer", "onLowMemory");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MyLog.e("Streamer", "onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();

        MyLog.e("Streamer", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();

        MyLog.e("Streamer", "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();

        MyLog.e("Streamer", "onPause");

        LiveCoreService liveCoreService = YKLiveService.getService(LiveCoreService.class);
        // Only leaves the channel when pushing was started; the service is looked up on every
        // pause either way.
        if (mStartPush) {
            liveCoreService.leaveChannel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LiveCoreService liveCoreService = YKLiveService.getService(LiveCoreService.class);
        if (mStartPush) {
            // Rejoins with a fixed push URL and "1" as the second argument whenever mStartPush is
            // still set, matching the leave in onPause.
            liveCoreService.joinChannel("rtmp://push.live.example/v1-100100011/8011835-1547434-055723-867307?auth_key=AUTH_KEY_PLACEHOLDER&sdk_key=SDK_KEY_PLACEHOLDER", "1");
        }

        MyLog.e("Streamer", "onResume");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        MyLog.e("Streamer", "onPostResume");
    }

    /**
     * Null clears the view and stops. Otherwise the whole stream is decoded at full size; if
     * decoding yields no bitmap, the view stays unchanged and no upload starts. If decoding
     * succeeds, the bitmap is shown, upload info is requested and, on success, the file is sent to
     * OSSService. An IOException from opening or closing the stream is printed and ends the
     * method.
     */
    private void loadImageFromUri(Uri uri, ImageView view) {
        if (uri == null) {
            view.setImageBitmap(null);
        } else {
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                Bitmap bitmap;
                // The finally block closes the stream even when decoding throws, and skips the
                // close when the resolver returned no stream.
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);

                    MyLog.e("Streamer", "getUpload:LocalFile:" + uri.toString());

                    StreamerController.requestCommonGetUploadInfo(new GeneralCallback<GetUploadInfo.Result>() {
                        @Override
                        public void onSuccess(GetUploadInfo.Result uploadInfo) {
                            MyLog.e("Streamer", "getUpload:success:" + uploadInfo.data.data.url);

                            File imageFile = null;

                            try {
                                // Only a file: URI gives a File; content: and any other scheme
                                // leave imageFile null, so the upload stops with the failure log.
                                // A null scheme makes the string switch throw a
                                // NullPointerException, which the empty catch absorbs with the
                                // same null result.
                                switch (uri.getScheme()) {
                                    case "file":
                                        imageFile = new File(uri.getPath());
                                        break;
                                    case "content":
                                    default:
                                        break;
                                }
                            } catch (Exception e) {

                            }

                            if (imageFile == null) {
                                MyLog.e("Streamer", "getUpload:failure:null");
                                return;
                            }

                            File f = imageFile;

                            // Uploads the local file's absolute path, using the bucket, endpoint,
                            // region and target name from the upload info plus its temporary STS
                            // credentials (key id, secret, expiration and security token). The
                            // callbacks only log; progress prints current over total, for example
                            // "upload:progress:512/2048".
                            YKLiveService.getService(OSSService.class).upload(new OSSService.Parameter()
                                            .setLocalFile(f.getAbsolutePath())
                                            .setBucket(uploadInfo.data.data.bucket)
                                            .setEndPoint(uploadInfo.data.data.endpoint)
                                            .setRegionId(uploadInfo.data.data.regionId)
                                            .setUploadFile(uploadInfo.data.data.uploadFile)
                                            .setAccessKeyId(uploadInfo.data.data.stsToken.accessKeyId)
                                            .setAccessKeySecret(uploadInfo.data.data.stsToken.accessKeySecret)
                                            .setExpiration(uploadInfo.data.data.stsToken.expiration)
                                            .setSecurityToken(uploadInfo.data.data.stsToken.securityToken),
                                    new IGeneralCallback<OSSService.Parameter, String, Exception>() {
                                        @Override
                                        public void onSuccess(OSSService.Parameter parameter, String result) {
                                            MyLog.e("Streamer", "upload:success");
                                        }

                                        @Override
                                        public void onFailure(OSSService.Parameter parameter, String result, Exception e) {
                                            MyLog.e("Streamer", "upload:failure");
                                        }
                                    },
                                    new IGeneralProgress<OSSService.Parameter, Long>() {
                                        @Override
                                        public void onProgress(OSSService.Parameter parameter, Long cur, Long count) {
                                            MyLog.e("Streamer", "upload:progress:" + cur + "/" + count);
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(String error, String code) {
                            MyLog.e("Streamer", "getUpload:failure");
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the data strings of the old and new intents into one log line, shows it in mLogView
     * and logs it. When the old intent's from query parameter equals "alipay" ignoring case (so
     * "ALIPAY" matches), finishAlipayVerify is called and the activity is finished; finish does
     * not return, so the log is still written afterwards. With both strings present, the text is
     * "oldUrl:A; newUrl:B;".
     */
    private void parseIntentData(Intent oldIntent, Intent newIntent) {
        String finalLog = "";
        if (oldIntent != null) {
            String url = oldIntent.getDataString();
            if (!TextUtils.isEmpty(url)) {

                Uri uri = Uri.parse(url);
                String from = uri.getQueryParameter("from");
                if (from != null && from.compareToIgnoreCase("alipay") == 0) {
                    VerifyServiceImpl.finishAlipayVerify();

                    finish();
                }

                // Always true at this point, since the isEmpty check above already rejected null.
                if (url != null) {
                    finalLog += "oldUrl:" + url + "; ";
                }
            }
        }
        if (newIntent != null) {
            String url = newIntent.getDataString();
            // Unlike the old intent, an empty data string is still logged here, giving "newUrl:;".
            if (url != null) {
                finalLog += "newUrl:" + url + ";";
            }
        }
        setLogText(finalLog);
        MyLog.e(TAG, "parseIntentData:" + finalLog);
    }

    /**
     * Guards against mLogView being null; onCreate builds the view before its first
     * parseIntentData call.
     */
    private void setLogText(String logText) {
        if (mLogView != null) {
            mLogView.setText(logText);
        }
    }

    /**
     * Each LiveEventListener callback from here to the end only logs its arguments under the
     * "Streamer" tag and changes no state.
     */
    @Override
    public void onJoinChannelSuccess(String channel, String uid) {
        MyLog.e("Streamer", "onJoinChannelSuccess:" + channel + "," + uid);
    }

    @Override
    public void onError(String err, int msg) {
        MyLog.e("Streamer", "onError:" + err + "," + msg);
    }

    @Override
    public void onLeaveChannel(String UID) {
        MyLog.e("Streamer", "onLeaveChannel:" + UID);
    }

    @Override
    public void onFirstRemoteVideoFrame(String traceId, int elapsed) {
        MyLog.e("Streamer", "onFirstRemoteVideoFrame:" + traceId + "," + elapsed);
    }

    @Override
    public void onPkRequestAccepted(String startId) {
        MyLog.e("Streamer", "onPkRequestAccepted:" + startId);
    }

    @Override
    public void onPkRequestRejected(String startId, int code, String msg) {
        MyLog.e("Streamer", "onPkRequestRejected:" + startId + "," + code + "," + msg);
    }

    @Override
    public void onConnecting() {
        MyLog.e("Streamer", "onConnecting");
    }

    @Override
    public void onReconnecting() {
        MyLog.e("Streamer", "onReconnecting");
    }

    @Override
    public void onLiving() {
        MyLog.e("Streamer", "onLiving");
    }

    @Override
    public void onReliving() {
        MyLog.e("Streamer", "onReliving");
    }

    @Override
    public void onLivingError(LiveCoreService.StartError msgId) {
        MyLog.e("Streamer", "onLivingError:" + msgId);
    }

    @Override
    public void onLivingStop(LiveCoreService.StopCase msgId) {
        MyLog.e("Streamer", "onLivingStop:" + msgId);
    }

    @Override
    public void onVideoTargetBps(String engineVersion, int targetBps, float lostRate, int time) {
        MyLog.e("Streamer", "onVideoTargetBps:" + engineVersion + "," + targetBps + "," + lostRate + "," + time);
    }

    @Override
    public void onPlayerFirstPicture(String tag) {
        MyLog.e("Streamer", "onPlayerFirstPicture:" + tag);
    }

    @Override
    public void onPlayerError(String tag, int errorCode) {
        MyLog.e("Streamer", "onPlayerError:" + tag + "," + errorCode);
    }

    @Override
    public void onPlayerDecodeVideoSize(String tag, int width, int height) {
        MyLog.e("Streamer", "onPlayerDecodeVideoSize:" + tag + "," + width + "," + height);
    }

    @Override
    public void onPlayerStuttering(String tag, int time) {
        MyLog.e("Streamer", "onPlayerStuttering:" + tag + "," + time);
    }

    @Override
    public void onPlayerPlaylist(String tag, String msg) {
        MyLog.e("Streamer", "onPlayerPlaylist:" + tag + "," + msg);
    }
}
