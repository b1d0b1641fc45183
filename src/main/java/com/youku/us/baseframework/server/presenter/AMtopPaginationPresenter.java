/*
 * Drives paged loading over MTOP. A load call resets or advances the shared page info, then the
 * subclass request sends it with this presenter as the finish listener. onFinished parses the
 * response's data field into R, using the class's first type argument. It then sets the has-next
 * and loaded flags and passes either the list the subclass extracts or an error to the view's
 * single onLoadComplete callback. The page number moves forward only when a response has set
 * loaded, so a failed page is requested again.
 */
package com.youku.us.baseframework.server.presenter;

import com.alibaba.fastjson.JSON;
import com.youku.us.baseframework.server.page.APageInfo;
import com.youku.us.baseframework.server.page.PageInfo;
import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;
import com.youku.us.baseframework.util.StringUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;

import org.json.JSONObject;

public abstract class AMtopPaginationPresenter<R, T> implements IPaginationContract.IPaginationPresenter,
        MtopCallback.MtopFinishListener {
    protected IPaginationContract.IPaginationView iPaginationView;
    public APageInfo pageInfo;

    public AMtopPaginationPresenter(IPaginationContract.IPaginationView activitiesView) {
        this.iPaginationView = activitiesView;
        this.pageInfo = createPageInfo();
    }

    public AMtopPaginationPresenter(IPaginationContract.IPaginationView activitiesView, APageInfo pageInfo) {
        this.iPaginationView = activitiesView;
        this.pageInfo = pageInfo;
    }


    /**
     * 创建pageInfo对象
     *
     * @return pageInfo
     */
    protected APageInfo createPageInfo() {
        // The default starts at page 1 with 20 items per page.
        return new PageInfo(1, 20);
    }


    /**
     * 请求网络
     *
     * @param page     页码数据
     * @param listener 请求完成回调
     */
    protected abstract void request(APageInfo page, MtopCallback.MtopFinishListener listener, Object... params);


    @Override
    public void loadFirstPage(Object... params) {
        pageInfo.resetPage();
        request(pageInfo, this, params);
    }

    @Override
    public APageInfo getPageInfo() {
        return pageInfo;
    }

    @Override
    public void loadNextPage(Object... params) {
        // A page that did not come back non-empty stays current, so the same page number is
        // requested again.
        if (pageInfo.isLoaded()) {
            pageInfo.toNextPage();
        }
        request(pageInfo, this, params);
    }

    public Class<R> getEClass() throws InstantiationException, IllegalAccessException {

        // Works only when the runtime class directly extends this one with concrete type
        // arguments; otherwise the cast throws and parseResult returns null.
        Type sType = getClass().getGenericSuperclass();

        Type[] generics = ((ParameterizedType) sType).getActualTypeArguments();

        return (Class<R>) generics[0];
    }

    protected R parseResult(MtopFinishEvent mtopFinishEvent) {
        try {
            if (mtopFinishEvent.getMtopResponse() != null && mtopFinishEvent.getMtopResponse().getDataJsonObject() != null) {
                JSONObject responseJson = mtopFinishEvent.getMtopResponse().getDataJsonObject();
                if (responseJson != null && responseJson.has("data")) {
                    // Parse failures are printed and become a null result, which onFinished
                    // reports as an error.
                    return JSON.parseObject(responseJson.getString("data"), getEClass());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onFinished(MtopFinishEvent mtopFinishEvent, Object context) {
		try {
			if (mtopFinishEvent != null) {
				R response = parseResult(mtopFinishEvent);
				if (response != null) {
					updatePageInfo(response);
					onLoadSuccess(getListResult(response));
				} else {
					String message = null;
					if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
						message = mtopFinishEvent.getMtopResponse().getRetMsg();
					}
					// A blank message still gives a throwable with an empty message, so the view
					// always receives an error.
					onLoadError(new Throwable(!StringUtil.isNull(message) ? message : ""));
				}
			} else {
				// A null event is reported as a connection failure.
				onLoadError(new ConnectException(""));
			}
		} catch (Exception e) {
			// Exceptions from the subclass list extraction or from the view also go to
			// onLoadError.
			e.printStackTrace();
			onLoadError(e);
		}
	}

    /**
     * 更新pageinfo
     *
     * @param response 响应数据
     */
    protected void updatePageInfo(R response) {
        // Has-next stays true while the stored count fills the page; for example, page size 20
        // with 20 received gives true, and 12 received gives false.
        pageInfo.setHasNext(pageInfo.getPageSize() <= pageInfo.getRealSize());
        if (!isEmptyResult(response)) {
            // 加载正确显示都认为是真
            pageInfo.setLoaded(true);
        }
    }

    /**
     * 发送成功数据
     *
     * @param apiResponse 响应数据
     */
    protected void onLoadSuccess(List<T> apiResponse) {
        iPaginationView.onLoadComplete(apiResponse, null);
    }

    protected void onLoadError(Throwable throwable) {
        iPaginationView.onLoadComplete(null, throwable);
    }

	/**
	 * 是否返回空，如果是返回空则不继续分页
	 *
	 * @param apiResponse 响应数据
	 * @return 是否为空
	 */
	protected boolean isEmptyResult(R apiResponse) {
		// Only null counts as empty here, so any parsed response marks the page loaded; subclasses
		// can also treat an empty list as empty.
		return apiResponse == null;
	}

	/**
	 * 获取列表数据
	 *
	 * @param response 响应数据
	 * @return 列表数据
	 */
	protected abstract List<T> getListResult(R response);

}
