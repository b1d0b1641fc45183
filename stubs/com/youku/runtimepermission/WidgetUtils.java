// Stand-in for the runtime permission SDK's WidgetUtils: the rationale shown in a plain two-button dialog.
package com.youku.runtimepermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class WidgetUtils {

    public static void TipsDialog(Activity activity, String rational,
                                  final PermissionCompat.onConfirmedListener confirmed,
                                  final PermissionCompat.onCanceledListener canceled) {
        new AlertDialog.Builder(activity)
                .setMessage(rational)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmed != null) {
                            confirmed.onconfirmed();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (canceled != null) {
                            canceled.onCanceled();
                        }
                    }
                })
                .show();
    }
}
