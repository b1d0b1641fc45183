/*
 * Plain event holder carrying one public integer rotation value.
 */
package com.youku.youkulive.room.floatview;

public class FloatScreenRotateEvent {
	public int rotate;
}
