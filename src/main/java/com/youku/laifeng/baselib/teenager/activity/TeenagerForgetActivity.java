/*
 * Shows the help text for a forgotten teenager-mode password. It sets the status bar colour, joins
 * the items of a string array resource into one text view, and closes when the back image is
 * tapped.
 */
package com.youku.laifeng.baselib.teenager.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.utils.LFStatusBarUtil;

public class TeenagerForgetActivity extends AppCompatActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenager_forget);
        int res = LFStatusBarUtil.StatusBarLightMode(this);
        // A result of 0 from the light mode call passes a value of 40 along with the colour; any
        // other result passes 0.
        if (res == 0){
            LFStatusBarUtil.setColor(this, getResources().getColor(R.color.lf_statusbar_bg), 40);
        } else {
            LFStatusBarUtil.setColor(this, getResources().getColor(R.color.lf_statusbar_bg), 0);
        }
        TextView content = (TextView) findViewById(R.id.content_one);
        String[] array = getResources().getStringArray(R.array.teenager_forgetpsw);
        StringBuilder builder =new StringBuilder();
        // Items are joined with no separator, so any line breaks must be inside the resource
        // strings.
        for(int i = 0; i < array.length; i++){
            builder.append(array[i]);
        }
        content.setText(builder.toString());
        findViewById(R.id.lf_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
