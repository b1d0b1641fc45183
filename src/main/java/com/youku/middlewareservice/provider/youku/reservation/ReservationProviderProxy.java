/*
 * Static facade over one injected ReservationProvider. inject builds it once from a class, and
 * every static method hands its arguments to the provider in the order received, or does nothing
 * when none is set. Every method returns void, so callers get no sign that a call was dropped, and
 * any listener they passed is then never called back from here.
 */
package com.youku.middlewareservice.provider.youku.reservation;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class ReservationProviderProxy {

	private static ReservationProvider sProxy = null;
	
	/**
	 * The first successful call wins: once sProxy is set, later calls are ignored. A class that is
	 * not a ReservationProvider is skipped without an error.
	 */
	public static void inject(Class clazz) {
		if(sProxy == null) {
			if(ReservationProvider.class.isAssignableFrom(clazz)) {
				try {
					// Requires an accessible no-argument constructor. A failure is only printed
					// and leaves sProxy null, so inject can be retried.
					sProxy = (ReservationProvider)clazz.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns null until an injection has succeeded.
	 */
	public static ReservationProvider getProxy() {
		return sProxy;
	}

	/**
	 * Activity and permission results that arrive before injection are lost, not queued.
	 */
	public static void onRequestActivityResult(int requestCode, int resultCode, Intent data) {
		if(sProxy != null)
			sProxy.onRequestActivityResult(requestCode, resultCode, data);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (sProxy != null)
			sProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Each forwarding method below checks sProxy on its own call, so a provider injected later
	 * takes effect from the next call on.
	 */
	public static void reservationAdd(Context mContext, String contentType, String contentId, Map<String, String> extraInfo,
	                                      String src, IReservationCallback.IOnAddReservationListener listener) {
		if (sProxy != null)
			sProxy.reservationAdd(mContext, contentType, contentId, extraInfo, src, listener);
	}

	public static void reservationCancel(Context mContext, String contentType, String contentId, String src,
	                                            IReservationCallback.IOnCancelReservationListener listener) {
		if (sProxy != null)
			sProxy.reservationCancel(mContext, contentType, contentId, src, listener);
	}

	public static void reservationAddWithBizId(Context mContext, String contentType, String contentId, Map<String, String> extraInfo,
	                                     String bizId, String src, IReservationCallback.IOnAddReservationListener listener) {
		if (sProxy != null)
			sProxy.reservationAddWithBizId(mContext, contentType, contentId, extraInfo, bizId, src, listener);
	}

	public static void reservationCancelWithBizId(Context mContext, String contentType, String contentId, String bizId,
	                                                 String src, IReservationCallback.IOnCancelReservationListener listener) {
		if (sProxy != null)
			sProxy.reservationCancelWithBizId(mContext, contentType, contentId, bizId, src, listener);
	}

	public static void reservationAdd4Promotion(Context context, String contentType, String contentId, String src,
	                                                    boolean showSDKToast, String promotionBizId, String vmpCode,
	                                                    IReservationCallback.IOnAddReservationListener listener) {
		if (sProxy != null)
			sProxy.reservationAdd4Promotion(context, contentType, contentId, src, showSDKToast, promotionBizId, vmpCode, listener);
	}

	public static void reservationCancel4Promotion(Context mContext, String contentType, String contentId,
	                                                   boolean showSDKToast, String promotionBizId,
	                                                   IReservationCallback.IOnCancelReservationListener listener) {
		if (sProxy != null)
			sProxy.reservationCancel4Promotion(mContext, contentType, contentId, showSDKToast, promotionBizId, listener);
	}

}
