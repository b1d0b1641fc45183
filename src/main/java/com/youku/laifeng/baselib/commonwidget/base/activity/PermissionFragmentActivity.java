/*
 * Runs a runtime-permission check for an activity when a subclass turns it on by overriding
 * isSupportCheckPermission, which returns false by default, so every check below is skipped unless
 * overridden. onCreate tests getPermissions(); if the set is not granted it asks the system and
 * keeps the returned request handler, and the answer comes back through onRequestPermissionsResult
 * into onNeedPermissionsResult. A refusal opens the PermissionCompat alert, and its settings round
 * trip returns through onActivityResult. Each path that ends with everything granted calls
 * checkPermissionBeforeInit, which sets the flag subclasses read through
 * isCheckPermissionBeforeInit; cancelling the alert finishes the activity.
 */
package com.youku.laifeng.baselib.commonwidget.base.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.runtimepermission.PermissionCompat;
import com.youku.garbeto.baselib.runtimepermission.PermissionRationale;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;

/**
 * 带运行时权限检查的 FragmentActivity 基类.
 */
public class PermissionFragmentActivity extends FragmentActivity {
  private static final String TAG = "Permission";
  /**
   * Request code passed to PermissionCompat.requestPermissions both by requestPermission and by
   * the dialog's allow button; onNeedPermissionsResult only reacts when the stored handler reports
   * the same code.
   */
  public static final int PERMISSION_REQUEST = 1000;
  public static final int RUEQUEST_CODE_SETTING = 2000;
  /**
   * Request code handed to the denial alert; onActivityResult compares against
   * mAlertHandler.requestCode() rather than against this constant directly.
   */
  public static final int START_SETTING = 3000;
  /**
   * Replaced by each permission request and null until the first one, so permission results that
   * arrive before any request are ignored.
   */
  private PermissionCompat.RequestHandler mRequestHandler;
  /**
   * Set only after a denial in onNeedPermissionsResult; while it is null, onActivityResult does no
   * permission handling.
   */
  private PermissionCompat.AlertHandler mAlertHandler;
  /**
   * Held so it can be dismissed before a new dialog replaces it and when the activity is
   * destroyed.
   */
  private LFDialog mPermissionDialog;
  /** 是否正在检测权限后的初始化数据. */
  private boolean isInitData = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isSupportCheckPermission()) {
      // Runs right after super.onCreate. When the permissions are already granted, the init flag
      // is set before this returns; otherwise it is set later, once an asynchronous grant arrives.
      checkNeedPermission(getPermissions());
    }
  }

  /**
   * 获取权限的回调.
   *
   * @param requestCode  请求码
   * @param permissions  权限
   * @param grantResults 权限结果
   * @see FragmentActivity#onRequestPermissionsResult(int, String[], int[])
   * @see android.app.Activity#onRequestPermissionsResult(int, String[], int[])
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions, @NonNull int[] grantResults) {
    // With checking on, the result is also handled here, after FragmentActivity dispatches it
    // to hosted fragments.
    if (isSupportCheckPermission()) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      onNeedPermissionsResult(requestCode, permissions, grantResults);
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the result whose code matches the alert handler is treated as a return from the
    // settings screen.
    super.onActivityResult(requestCode, resultCode, data);
    if (isSupportCheckPermission()) {
      if (mAlertHandler != null) {
        if (requestCode == mAlertHandler.requestCode()) {
          PermissionCompat.AlertResultHandler resultHandler = mAlertHandler.onActivityResult(requestCode, resultCode, data);
          if (resultHandler.isGranted()) {
            // A grant after the settings round trip sets the same init flag as a direct grant; if
            // the permissions are still refused, nothing further happens here.
            checkPermissionBeforeInit();
          }
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes any dialog still showing so it does not outlive the activity.
    dismissPermissionDialog();
  }

  /**
   * 是否支持权限检查.
   *
   * @return 判定是否支持
   */
  protected boolean isSupportCheckPermission() {
    return false;
  }

  /**
   * 添加需要检测的权限.
   *
   * @return 需要检测的权限
   */
  protected String[] getPermissions() {
    // Default set used when a subclass turns checking on without overriding this method.
    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
  }

  /**
   * 权限获取成功后, 设置可以初始化数据的标识.
   *
   * <p>子类可在此方法调用后初始化或做其他业务操作.
   */
  protected void checkPermissionBeforeInit() {
    // Subclasses that override this should call super, or isCheckPermissionBeforeInit keeps
    // returning false.
    isInitData = true;
  }

  /**
   * 是否正在检测权限后的初始化数据.
   *
   * @return 是否正在检测权限后的初始化数据.
   */
  protected final boolean isCheckPermissionBeforeInit() {
    return isInitData;
  }

  /**
   * 检测权限.
   *
   * @param permissions 检测的权限
   */
  protected void checkNeedPermission(String[] permissions) {
    // If PermissionCompat reports the set as not granted, the whole array is requested again, not
    // just the missing entries.
    if (!PermissionCompat.isGranted(getApplicationContext(), permissions)) {
      MyLog.i(TAG, "permission not granted");
      requestPermission(permissions);
    } else {
      MyLog.i(TAG, "permission is granted");
      checkPermissionBeforeInit();
    }
  }

  /**
   * 请求权限回调.
   *
   * @param requestCode  请求码
   * @param permissions  权限
   * @param grantResults 结果
   */
  protected void onNeedPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (mRequestHandler != null) {
      // Results carrying other request codes fall through untouched.
      if (mRequestHandler.requestCode() == requestCode) {
        PermissionCompat.ResultHandler resultHandler = mRequestHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry counts as a refusal, so a partial grant never sets the init flag.
        boolean allGranted = resultHandler.isEveryPermissionGranted();
        if (!allGranted) {
          MyLog.i(TAG, "onRequestPermissionsResult not granted");
          // The rationale text is built from the requested permissions. The returned handler is
          // kept so onActivityResult can recognise the settings result by its request code.
          mAlertHandler = resultHandler.alert(PermissionFragmentActivity.this, PermissionRationale.getRationale(permissions), START_SETTING, new PermissionCompat.OnCanceledListener() {
            @Override
            public void onCanceled() {
              // By default, cancelling the alert ends the activity.
              onCancePermissionCompat();
            }
          });
        } else {
          MyLog.i(TAG, "onRequestPermissionsResult is granted");
          checkPermissionBeforeInit();
        }
      }
    }
  }

  /**
   * 请求权限.
   *
   * @param permissions 需要请求的权限
   */
  protected void requestPermission(String[] permissions) {
    // Overwrites any earlier handler, so only the result of the latest request is matched.
    mRequestHandler = PermissionCompat.requestPermissions(this, PERMISSION_REQUEST, permissions);
  }

  /**
   * 显示申请权限的dialog, 子类可以重写, 不要求自定义 dialog 可以不继承该方法.
   *
   * @param permissions 显示dialog 需要请求的权限
   */
  protected void showPermissionDialog(final String[] permissions) {
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode,
                           KeyEvent event) {
        // Returning true consumes the first back press (repeat count 0); together with
        // setCancelable(false), the back key does not close the dialog.
        return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
      }
    };
    // Closes any earlier dialog first so only one is showing.
    dismissPermissionDialog();
    mPermissionDialog = new LFDialog("权限申请", PermissionRationale.getRationale(permissions),
        "取消", "允许", this, R.style.LF_DialogStyle,
        new LFDialog.OnClickListener() {
          @Override
          public void onClick() {
            // The allow button issues the same request as requestPermission and replaces
            // mRequestHandler, so the result is routed through onNeedPermissionsResult.
            mRequestHandler = PermissionCompat.requestPermissions(PermissionFragmentActivity.this, PERMISSION_REQUEST, permissions);
          }
        }
    );
    mPermissionDialog.setOnCancelListener(new LFDialog.OnCancelListener() {
      @Override
      public void onCancel() {
        MyLog.e(TAG, "permission not granted! killProcess");
        // By default the cancel path ends the activity through onCancelPermissionDialog.
        onCancelPermissionDialog();
      }
    });
    mPermissionDialog.setCancelable(false);
    mPermissionDialog.setOnKeyListener(keylistener);
    mPermissionDialog.show();
  }

  /**
   * 销毁申请权限的dialog, 子类可以重写, 不要求自定义 dialog 可以不继承该方法.
   */
  protected void dismissPermissionDialog() {
    if (mPermissionDialog != null) {
      try {
        // Any exception from dismiss is swallowed; the null assignment is then skipped, so the
        // field keeps its reference.
        mPermissionDialog.dismiss();
        mPermissionDialog = null;
      } catch (Exception e) {
      }
    }
  }

  /**
   * 取消申请权限的dialog后回调, 默认为关闭当前 activity.
   */
  protected void onCancelPermissionDialog() {
    finish();
  }

  /**
   * 取消权限申请的回调.
   */
  protected void onCancePermissionCompat() {
    finish();
  }
}
