/*
 * Serializable base model holding the fields shared by fan-wall items: type, identifiers, a time,
 * a send status, a unique key, a data-source code and text content. It has only plain getters and
 * setters with no checks, so the defaults set at declaration are what a caller sees until a setter
 * runs.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.model;

import java.io.Serializable;

public class BaseFansWallInfo implements Serializable {
	protected int type;
	protected String gid;
	protected String feedId;
	protected long bid;
	/**
	 * getTime returns -1 until setTime is called, so -1 means no time has been assigned.
	 */
	protected long tt = -1;
	protected long detail_type;
	protected String mIndexS = "";//没有时为""

	/**
	 * A new object starts at 2, so it counts as still sending until setSendSuccess records 0 or 1.
	 */
	protected int mSendSuccess = 2;//发送状态（0：已经发送成功，1：发送失败，2：正在发送中）

	protected final String ITEM_TYPE = "type";
	protected final String ITEM_GID = "gid";
	protected final String ITEM_FEEDID = "fid";
	protected final String ITEM_BID = "bid";
	protected final String ITEM_TT = "tt";

	protected String mUniqueKey = "";

	protected int mDatasource;

	protected String content = "";

	/**
	 * Protected, so instances come only from subclasses or from classes in this package.
	 */
	protected BaseFansWallInfo() {
	}

	public void setDataSource(int datasource) {
		this.mDatasource = datasource;
	}

	public int getDatasource() {
		return mDatasource;
	}

	public String getUniqueKey() {
		return mUniqueKey;
	}

	public void setUniqueKey(String uniqueKey) {
		this.mUniqueKey = uniqueKey;
	}
	/**
	 * 获取消息是否发送成功
	 * <p/>
	 * 0：已经发送成功，1：发送失败，2：正在发送中
	 */
	public int sendIsSuccess() {
		return mSendSuccess;
	}

	/**
	 * 设置消息是否发送成功
	 *
	 * @param sendSuccess
	 *            0：已经发送成功，1：发送失败，2：正在发送中
	 */
	public void setSendSuccess(int sendSuccess) {
		this.mSendSuccess = sendSuccess;
	}

	public void setIndexS(String index) {
		this.mIndexS = index;
	}

	public String getIndex() {
		return mIndexS;
	}
	public long getTime() {
		return tt;
	}

	public void setTime(long time) {
		this.tt = time;
	}

	public long getBid() {
		return bid;
	}

	public void setBid(long bid) {
		this.bid = bid;
	}

	/**
	 * The stored int is widened to long, so setType(3) then getType() gives 3L.
	 */
	public long getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	public long getDetail_type() {
		return detail_type;
	}

	public void setContent(String con) {
		this.content = con;
	}

	public String getContent() {
		return content;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}


}
