/*
 * Progress callback that carries the job data plus current and total amounts of type P.
 */
package com.youku.youkulive.service.callback;

public interface IGeneralProgress<D,P> {

    public void onProgress(D data,P current,P total);

}
