/*
 * Preview variant with a different layout and an extra "change" button. The button opens the
 * selector in mode 2 to pick a replacement image, announces the change with a local broadcast
 * carrying the request key, then closes the preview. All other clicks and setup are inherited.
 */
package com.ali.music.multiimageselector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.music.imagesaveservice.IImageSaveView;

public class MultiImagePreviewWithModifyFragment extends MultiImagePreviewFragment implements View.OnClickListener,
        IImageSaveView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_fragment_preview_with_modify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent sets up the arguments, toolbar and pager before the extra button is wired.
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.mult_change).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own ids first. mult_change matches none of them, so it falls
        // through to the check below.
        super.onClick(v);

        int id = v.getId();
        if (R.id.mult_change == id) {
            // Selector settings: mode 2, camera on, GIFs shown, a 375 by 300 aspect, and the same
            // request key so the result can be matched.
            Bundle bundle=new Bundle();
            bundle.putInt("mode", 2);
            bundle.putBoolean("camera", true);
            bundle.putBoolean("showgif",true);
            bundle.putInt("aspectX", 375);
            bundle.putInt("aspectY", 300);
            bundle.putString("requestKey",mReqeustKey);
            Intent intent=new Intent(getActivity(),MultiSelectorActivity.class);
            intent.putExtras(bundle);
            // Started from the host activity, so the result is delivered to that activity rather
            // than to this fragment.
            getActivity().startActivityForResult(intent, MultiContent.REQUESTF_SELECTOR_CODE);

            Intent planetResultData = new Intent("planet_image_preview_change");
            planetResultData.putExtra("requestKey", mReqeustKey);
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(planetResultData);

            // The preview closes right after launching the selector.
            if (getActivity() != null)
                getActivity().finish();
        }
    }
}
