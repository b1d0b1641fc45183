// Stand-in for the home bottom bar SDK's config loader interface (com.youku.homebottomnav.v2.delegate.IConfigLoader).
package com.youku.homebottomnav.v2.delegate;

import java.util.List;

public interface IConfigLoader {
    interface ConfigListener<T> {
        void onConfigReturn(List<T> configList);
    }
}
