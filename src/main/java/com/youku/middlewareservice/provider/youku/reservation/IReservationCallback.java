/*
 * Groups two listener interfaces, one for adding and one for cancelling a reservation. Each has a
 * success method with a boolean and four strings, and a fail method with five strings.
 */
package com.youku.middlewareservice.provider.youku.reservation;

/**
 * Answers of ReservationProvider's add and cancel calls.
 */
public interface IReservationCallback {
    interface IOnAddReservationListener {
        void onAddReservationSuccess(boolean b, String s, String s1, String s2, String s3);

        void onAddReservationFail(String s, String s1, String s2, String s3, String s4);
    }

    interface IOnCancelReservationListener {
        void onCancelReservationSuccess(boolean b, String s, String s1, String s2, String s3);

        void onCancelReservationFail(String s, String s1, String s2, String s3, String s4);
    }
}
