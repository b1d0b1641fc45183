// Stand-in for com.taobao.phenix.builder.BytesPoolBuilder (Phenix image loader)
package com.taobao.phenix.builder;

import com.taobao.phenix.bytes.BytesPool;

public class BytesPoolBuilder {
    private BytesPool pool;

    public synchronized BytesPool build() {
        if (pool == null) {
            pool = new BytesPool();
        }
        return pool;
    }
}
