/*
 * Checks that a BeanUserInfo survives a round trip through an Android Parcel. It builds one from a
 * full set of string fields and sets the younger-model flag, writes it out, rewinds, and reads a
 * copy back through CREATOR. The copy must keep the id, room id, third-party login type, yktk and
 * the flag.
 */
package com.youku.garbeto.baselib.support.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeanUserInfoTest {

    @Test
    public void parcelCopyKeepsTheLoginFields() {
        BeanUserInfo info = new BeanUserInfo("7", "nick", "face", "1", "10", "20", "2", "1", "true", "100",
                "false", "false", "1", "0", "", "poster", "false", "0", "138", "42", "0",
                "token1", "secret1", "3", "yktk1", "1");
        info.setYoungerModel(true);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The read has to begin where the write began, so the position is rewound to 0 first;
        // otherwise createFromParcel would start reading past the written data.
        parcel.setDataPosition(0);
        BeanUserInfo copy = BeanUserInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("7", copy.getId());
        assertEquals("42", copy.getRoomId());
        assertEquals("3", copy.getThirdLoginType());
        assertEquals("yktk1", copy.getYktk());
        assertTrue(copy.isYoungerModel());
    }
}
