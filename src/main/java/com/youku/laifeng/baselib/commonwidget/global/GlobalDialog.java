/*
 * A dialog-styled activity that any code can open with a title, a message and an optional confirm
 * label. show packs the three strings into intent extras and starts the activity from the
 * application context. onCreate sets the layout, reads the extras back into fields, then binds
 * them to the views. Both buttons close the activity through the same guarded finish, and the
 * confirm button first notifies the optional listener.
 */
package com.youku.laifeng.baselib.commonwidget.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.utils.LFBaseWidget;

public class GlobalDialog extends Activity {
    private String title;
    private String content;
    private String okBtnName;
    private TextView titleTv;
    private TextView textContent;
    private OnOkBtnClickListener onOkBtnClickListener;

    public static interface OnOkBtnClickListener{
        public void onClick();
    }

    public static void show(String title, String content, String okBtnName){
        Intent intent = new Intent(LFBaseWidget.getApplicationContext(), GlobalDialog.class);
        // Needed because the activity is started from the application context, not from an
        // activity, and Android requires a new task in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("okBtnName", okBtnName);
        LFBaseWidget.getApplicationContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, and initData must run first
        // so the fields already hold the extras when they are put on screen.
        setContentView(R.layout.lf_layout_global_dialog);
        initData();
        initView();
    }

    private void initData() {
        title = getIntent().getExtras().getString("title");
        content = getIntent().getExtras().getString("content");
        okBtnName = getIntent().getExtras().getString("okBtnName");
    }

    private void initView(){
        titleTv = (TextView)findViewById(R.id.textTitle);
        textContent = (TextView) findViewById(R.id.textContent);

        titleTv.setText(title);
        textContent.setText(content);

        Button btnSure = (Button) findViewById(R.id.btnSure);
        // A null or empty label falls back to the fixed default text.
        if(TextUtils.isEmpty(okBtnName)) {
            btnSure.setText("确定");
        }else{
            btnSure.setText(okBtnName);
        }

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click notifies a listener if one has been assigned, then closes the dialog.
                if(onOkBtnClickListener != null)
                    onOkBtnClickListener.onClick();
                dismiss();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    private void dismiss(){
        // Skips finish when the activity is already finishing, for example after a quick second
        // tap on either button.
        if(!isFinishing()){
            finish();
        }
    }
}
