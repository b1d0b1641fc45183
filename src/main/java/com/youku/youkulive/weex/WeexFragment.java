package com.youku.youkulive.weex;

import com.alibaba.aliweex.bundle.WeexPageFragment;

/**
 * The page fragment the weex screens of this app create.
 */
public class WeexFragment extends WeexPageFragment {
}
