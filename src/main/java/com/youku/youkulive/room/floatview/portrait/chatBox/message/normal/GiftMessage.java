/*
 * Represents a gift message whose text depends on the body and on state set after construction.
 * Callers supply the name with setGiftName, can turn on the A-plus form with setAplus and can
 * relabel the type with setType before asking for content. getSpannableContent picks one of three
 * renderings: a lottery summary when the body reports a reward with winning details, A-plus text
 * whose gift token is matched against that gift's file path, or plain text from getStringContent.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import android.text.SpannableString;

import com.youku.laifeng.baselib.commonwidget.expression.RegularExpressionUtil;
import com.youku.laifeng.baselib.utils.LFFilePathUtils;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftMessage extends NormalMessage {

    public static final String BODY_GIFT_NUM = "q"; // 赠送数量
    public static final String BODY_GIFT_ID = "g"; // 礼物ID

    public static final String BODY_REWARD = "r"; // 奖励数目
    public static final String BODY_REWARD_DETAILS = "rd"; // 奖励详情

    public static final String BODY_TO_NAME = "tn";
    public static final String BODY_TO_ID = "ti";
    private boolean isAplus;
    private MessageType type = MessageType.GIFT;
    private String mGiftName = "";
    private boolean multiSend;
    private static final String TAG = GiftMessage.class.getSimpleName();

    public GiftMessage(String msg) {
        super(msg);
    }

    public void setGiftName(String name) {
        mGiftName = name;
    }


    public void setType(MessageType type) {
        this.type = type;
    }

    public boolean isLottery() {
        // getLotteryList runs twice here and rebuilds the list each time. A reward of 0, or one
        // that does not parse, short-circuits before the list is read.
        return getReward() > 0 && getLotteryList() != null && getLotteryList().size() > 0;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    protected SpannableString getSpannableContent() {
        SpannableString ss;
        if (isLottery()) {
            StringBuilder sb = new StringBuilder();
            sb.append("我赠送");
            sb.append(getGiftName());
            sb.append("中得了");

            List<LotteryData> datas = getLotteryList();
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                // Each entry renders as multiplier, then count, in the order getLotteryList
                // returns. With entries (500, 1) and (10, 2), this part reads "500倍X1个,10倍X2个".
                sb.append(datas.get(i).getLottery() + "倍X" + datas.get(i).getCount() + "个");
            }

            sb.append("大奖赢了好多星币~送幸运礼物星币大奖中不停~");
            ss = new SpannableString(sb.toString());
        } else if (isAplus) {
            String giftId = getGiftId();
            // Matches the token that getStringContent appends after the gift name, such as
            // xingmeng_gift_12 when the gift ID is 12. The path built below names the same ID.
            String regex = "xingmeng_gift_[0-9]{1,}";
            String content = getStringContent();

            String giftsDirPath = LFFilePathUtils.getInstance().getGiftsDirPath();
            String giftPath = giftsDirPath + File.separator + "xingmeng_gift_" + giftId;
            ss = RegularExpressionUtil.getExpressionString(content, regex, giftPath);
        } else {
            String content = getStringContent();
            ss = new SpannableString(content);
        }

        return ss;
    }

    @Override
    protected String getStringContent() {
        // Both forms start with the count and the name; only the A-plus form appends the gift ID
        // token that getSpannableContent matches.
        return isAplus ? "赠送了" + getGiftNum() + "个" + getGiftName() + "xingmeng_gift_" + mBody.optString(BODY_GIFT_ID) : "赠送了" + getGiftNum() + "个" + getGiftName();
    }

    public String getGiftNum() {
        return getBodyValueByKey(BODY_GIFT_NUM);
    }

    public String getGiftId() {
        return getBodyValueByKey(BODY_GIFT_ID);
    }

    public String getGiftName() {
        return mGiftName;
    }

    public boolean hasGift() {
        return false;
    }

    public String getGiftTargetName() {
        return getBodyValueByKey(BODY_TO_NAME);
    }

    public String getGiftTargetId() {
        return getBodyValueByKey(BODY_TO_ID);
    }

    public void setAplus(boolean isAplus) {
        this.isAplus = isAplus;
    }

    public int getReward() {
        int reward = 0;
        // Any exception while reading or parsing the reward leaves it at 0, which isLottery treats
        // as no lottery.
        try {
            reward = Integer.valueOf(getBodyValueByKey(BODY_REWARD));
        } catch (Exception e) {
        }

        return reward;
    }

    public List<LotteryData> getLotteryList() {

        List<LotteryData> data = null;
        try {
            data = new ArrayList<LotteryData>();
            JSONArray rewardDetails = getBodyArrayByKey(BODY_REWARD_DETAILS);
            for (int i = 0; i < rewardDetails.length(); i++) {
                JSONObject item = rewardDetails.optJSONObject(i);

                if (item.optInt("r") == 0) {
                    //未中奖
                    continue;
                }

                // optString yields an empty string for a missing key. A missing or non-numeric q
                // or m therefore throws here, and the catch below turns the whole result into null
                // rather than skipping just this entry.
                int count = Integer.valueOf(item.optString("q"));
                int mul = Integer.valueOf(item.optString("m"));

                // Every entry kept has a nonzero count and a nonzero multiplier.
                if (count == 0 || mul == 0) {
                    continue;
                }

                LotteryData lottery = new LotteryData();
                lottery.setCount(count);
                lottery.setLottery(mul);

                data.add(lottery);
            }

            // 按倍数降序排列中奖列表
            if (data.size() > 1) {
                Collections.sort(data, new Comparator<LotteryData>() {
                    @Override
                    public int compare(LotteryData o1, LotteryData o2) {
                        // Returns -1 when o1 has the larger multiplier, so it sorts first. Equal
                        // multipliers compare as 0 and keep their body order, because
                        // Collections.sort is stable. For example, multipliers 10, 500, 50 come
                        // out as 500, 50, 10.
                        return o1.getLottery() > o2.getLottery() ? -1 : (o1.getLottery() < o2.getLottery() ? 1 : 0);
                    }
                });
            }

        } catch (Exception e) {
            // A null result means parsing failed, while an empty list means no winning entries;
            // isLottery treats both as no lottery.
            data = null;
        }

        return data;
    }

    /**
     * lottery holds an entry's multiplier, read from key m, and count holds its q value.
     */
    public static class LotteryData {
        private int lottery;
        private int count;

        public int getLottery() {
            return lottery;
        }

        public void setLottery(int lottery) {
            this.lottery = lottery;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
