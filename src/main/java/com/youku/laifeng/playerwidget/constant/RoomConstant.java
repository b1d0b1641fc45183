package com.youku.laifeng.playerwidget.constant;

/**
 * 房间常量类
 */
public class RoomConstant {
	/** 正常状态 */
	public static final int ROOM_STATE_NORMAL = 0;
	/** PK状态 */
	public static final int ROOM_STATE_PK = 1;
	/** 秀场状态 */
	public static final int ROOM_STATE_SHOWTIME = 2;
}
