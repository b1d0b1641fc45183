/*
 * Keeps a static table of gift definitions keyed by gift id. A request for a live id fills it
 * asynchronously, and FloatChatCellUtils.parseGift reads it. Until a request succeeds, the table
 * is empty and lookups return null.
 */
package com.youku.youkulive.room.util;

import com.youku.youkulive.api.mtop.youku.gift.config.Get;
import com.youku.youkulive.service.net.GeneralCallback;

import java.util.HashMap;
import java.util.Map;

public class GiftListUtil {

    private static Map<Long, Get.Result.Gift> sGiftMap = new HashMap<>();

    public static void fetchGiftTrack(String liveId) {

        Get.request(liveId, new GeneralCallback<Get.Result>() {
            @Override
            public void onSuccess(Get.Result result) {
                if (null != result) {
                    if (null != result.data && null != result.data.giftList) {
                        // A successful reply with a gift list replaces the whole table, so gifts
                        // from an earlier live id do not remain. A reply without a list, or a
                        // failure, leaves the table unchanged.
                        sGiftMap.clear();
                        for (Get.Result.Gift gift:
                                result.data.giftList) {
                            // If two gifts share an id, the later one in the list wins.
                            sGiftMap.put(gift.id, gift);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error, String code) {

            }
        });
    }

    public static Get.Result.Gift getGiftInfoById(long giftId) {
        return sGiftMap.get(giftId);
    }
}
