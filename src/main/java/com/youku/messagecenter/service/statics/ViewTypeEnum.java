/*
 * Maps integer view-type codes to constants and falls back to NORMAL for unknown codes.
 */
package com.youku.messagecenter.service.statics;

public enum ViewTypeEnum {
	TIME_LINE_EXPIRE(-2),
    NOTICE_MESSAGE(1),
    TEXT_MESSAGE(2),
    GRAPHICS_MESSAGE(3),
	NO_FEED_DATA(-1),
    NORMAL(0);
	
	private int viewType;
	
	private ViewTypeEnum(int value){
		this.viewType = value;
	}

	/**
	 * Scans every constant, so 5 returns NORMAL. A null argument throws NullPointerException.
	 */
	public static ViewTypeEnum getByValue(Integer viewType){
		for(ViewTypeEnum v : ViewTypeEnum.values()){
			if(v.getViewType() == viewType.intValue()){
				return v;
			}
		}
		return ViewTypeEnum.NORMAL;
	}
	
	public int getViewType(){
		return this.viewType;
	}
	
}
