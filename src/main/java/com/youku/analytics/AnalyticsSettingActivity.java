/*
 * Debug settings screen with one switch. The switch shows and stores the
 * key_setting_utdid_debug_state preference as YES or NO, and switching it on opens UT real-time
 * validation. initUTSDK reads the same preference at startup in debuggable builds.
 */
package com.youku.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.youku.analytics.utils.StorageTools;
import com.youku.analytics.utils.UtSdkTools;

public class AnalyticsSettingActivity extends Activity{

    Switch mSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);


        // openRealTimeValidation
        mSwitch = (Switch)findViewById(R.id.switch_debug_key);
        String state = StorageTools.getHeaderPreference(this,"key_setting_utdid_debug_state");
        // Any stored value other than YES, ignoring case, shows the switch as off.
        if(state.equalsIgnoreCase("YES")){
            mSwitch.setChecked(true);
        }else{
            mSwitch.setChecked(false);
        }
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StorageTools.savePreference(AnalyticsSettingActivity.this
                        .getApplicationContext(),
                        "key_setting_utdid_debug_state",isChecked?"YES":"NO");
                // Switching off only stores NO. Validation that is already open is not closed
                // here.
                if(isChecked){
                    UtSdkTools.openRealTimeValidation(AnalyticsSettingActivity.this
                            .getApplicationContext());
                }
            }
        });
    }
}
