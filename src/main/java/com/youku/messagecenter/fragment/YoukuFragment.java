package com.youku.messagecenter.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the message center's pages that live in a FragmentActivity.
 */
public class YoukuFragment extends Fragment {
}
