/*
 * Shows the accounts the server recommends after a login answered with code 899 and logs in to the
 * one the user taps. createIntent packs the recommend token, login type, passport and account list
 * into an Intent; start opens the screen over the caller, while launch also finishes the caller.
 * onCreate reads the token and list back, fills a plain list view with one label per account, and
 * on a tap passes the token and that account's user key to PassportManager.recommendLogin. Only a
 * success sets RESULT_OK and closes the screen.
 */
package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.callback.ILoginCallback;
import com.youku.usercenter.passport.data.PassportMergeData;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.ArrayList;

/**
 * The accounts a login may continue with when the server recommends merging (code 899): the user
 * picks one and is logged in to it.
 */
public class PassportRecommendActivity extends BaseActivity {

    public static Intent createIntent(Activity aActivity, LoginResult aResult, String aLoginType, String aPassport) {
        Intent intent = new Intent(aActivity, PassportRecommendActivity.class);
        intent.putExtra("recommendToken", aResult.mRecommendToken);
        intent.putExtra("loginType", aLoginType);
        intent.putExtra("passport", aPassport);
        // A null recommend list is replaced by an empty one, so a screen built from this intent
        // gets a list to iterate and simply shows no rows.
        intent.putExtra("recommendList", aResult.mRecommendList == null
                ? new ArrayList<PassportMergeData>() : aResult.mRecommendList);
        return intent;
    }

    public static void start(Activity aActivity, Intent aIntent) {
        aActivity.startActivity(aIntent);
    }

    /**
     * Unlike start, the calling activity is finished right after the new one starts, so going back
     * skips it.
     */
    public static void launch(Activity aActivity, Intent aIntent) {
        aActivity.startActivity(aIntent);
        aActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String token = getIntent().getStringExtra("recommendToken");
        final ArrayList<PassportMergeData> list = getIntent().getParcelableArrayListExtra("recommendList");
        ArrayList<String> names = new ArrayList<String>();
        for (PassportMergeData data : list) {
            // Each row shows the nickname, or the login mobile when the nickname is null or empty;
            // rows are added in list order, so row positions equal list positions.
            names.add(!TextUtils.isEmpty(data.mNickName) ? data.mNickName : data.mLoginMobile);
        }
        ListView view = new ListView(this);
        view.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
                // The tapped position indexes the same list the labels came from, so
                // list.get(aPosition) gives the account whose label was tapped.
                PassportManager.getInstance().recommendLogin(new ILoginCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult aResult) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(LoginResult aResult) {
                        // A failure leaves the screen open, so another row can still be tapped.
                        MiscUtil.handleError(PassportRecommendActivity.this, aResult.getResultCode(), aResult.getResultMsg());
                    }

                    @Override
                    public void onNeedRecommendLogin(Result aResult) {
                        // A further recommend answer only shows its message as a toast; the screen
                        // stays as it is.
                        ToastUtil2.show(PassportRecommendActivity.this, aResult.getResultMsg(), 2);
                    }
                }, token, list.get(aPosition).mUserKey);
            }
        });
        setContentView(view);
    }
}
