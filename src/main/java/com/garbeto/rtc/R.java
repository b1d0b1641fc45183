package com.garbeto.rtc;

public final class R {
	public static final class string {
		/**
		 * String resource "msg_choose_role"
		 */
		public static final int msg_choose_role=0x7f0b02c5;
		/**
		 * String resource "label_broadcaster"
		 */
		public static final int label_broadcaster=0x7f0b0278;
		/**
		 * String resource "label_audience"
		 */
		public static final int label_audience=0x7f0b0277;
	}
}
