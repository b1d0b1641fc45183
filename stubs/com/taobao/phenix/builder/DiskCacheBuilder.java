// Stand-in for com.taobao.phenix.builder.DiskCacheBuilder (Phenix image loader): the disk cache Phenix is given
package com.taobao.phenix.builder;

public class DiskCacheBuilder {
    private Object supplier;

    public DiskCacheBuilder with(Object diskCacheSupplier) {
        supplier = diskCacheSupplier;
        return this;
    }
}
