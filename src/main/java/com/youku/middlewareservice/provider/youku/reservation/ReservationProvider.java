/*
 * Declares the reservation work an injected implementation performs: add and cancel in plain,
 * business-id and promotion forms, plus two hooks for relaying activity and permission results.
 * Add and cancel outcomes come back through listener callbacks, not return values.
 */
package com.youku.middlewareservice.provider.youku.reservation;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public interface ReservationProvider {
    /**
     * Hook through which the host passes an activity result on to the implementation.
     */
    public void onRequestActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Hook for relaying a runtime permission result; the arrays arrive as the host received them.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public void reservationAdd(Context mContext, String src, String uid, Map<String, String> extraInfo, String vmpCode,
                               IReservationCallback.IOnAddReservationListener listener);
    public void reservationCancel(Context mContext, String src, String uid, String vmpCode,
                                  IReservationCallback.IOnCancelReservationListener listener);

    /**
     * Same as reservationAdd, with an extra business id before the listener.
     */
    public void reservationAddWithBizId(Context mContext, String src, String uid, Map<String, String> extraInfo,
                              String vmpCode, String bizId,IReservationCallback.IOnAddReservationListener listener);
    /**
     * Same as reservationCancel, with an extra business id before the listener.
     */
    public void reservationCancelWithBizId(Context mContext, String src, String uid, String vmpCode, String bizId,
                                 IReservationCallback.IOnCancelReservationListener listener);
    /**
     * The promotion form identifies content by id and type, and takes a promotion business id and
     * code. showSDKToast tells the implementation whether to show its own toast.
     */
    public void reservationAdd4Promotion(Context context, String contentId, String contentType, String requestSrcType,
                                         boolean showSDKToast, String promotionBizId, String promotionCode,
                                         IReservationCallback.IOnAddReservationListener listener);
    /**
     * Promotion cancel takes no promotion code, only the business id, alongside the content id and
     * type.
     */
    public void reservationCancel4Promotion(Context mContext, String contentId, String contentType,
                                            boolean showSDKToast, String promotionBizId,
                                            IReservationCallback.IOnCancelReservationListener listener);
}
