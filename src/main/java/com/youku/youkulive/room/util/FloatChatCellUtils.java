/*
 * Parses channel messages into display cells for a floating chat list. parseCell reads the
 * message's JSON data and picks a parser by msgType. Each parser walks the "args" array and builds
 * one 12-point cell per entry that carries its payload object, made of colored text items and, for
 * gifts, an icon. Gift names and icons come from the table that GiftListUtil.fetchGiftTrack fills,
 * so they appear only after that request has stored a list. parseUsercount reads a viewer count
 * from the same kind of message.
 */
package com.youku.youkulive.room.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.ImageCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.TextCellItem;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.youkulive.api.mtop.youku.gift.config.Get;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析多普乐得消息
 */

public class FloatChatCellUtils {

    /**
     * Returns null for a null message, for data that parses to null, and for any msgType other
     * than the four handled ones, including "attention". A handled type can still yield an empty
     * list when no entry in args has the expected payload key.
     */
    public static List<DagoCell> parseCell(DagoChannelPlugin.Message message) {

        if (null != message) {
            JSONObject dataJson = JSON.parseObject(message.data);
            if (dataJson != null) {
                List<DagoCell> cells = null;
                // Each type keeps its payload under a different key: "data" for chat and enter,
                // "body" for praise and gift.
                if ("chat".equals(message.msgType)) {
                    cells = parseChat(dataJson);
                } else if ("user_first_praised1".equals(message.msgType)) {
                    cells = parsePraise(dataJson);
                } else if ("yklive_plaform_gift".equals(message.msgType)) {
                    cells = parseGift(dataJson);
                } else if ("enter_room_v2".equals(message.msgType)) {
                    cells = parseEnter(dataJson);
                } else if ("attention".equals(message.msgType)) {
                    // 不显示关注消息
                }
                if (null != cells) {
                    return cells;
                }
            }
        }

        return null;
    }

    /**
     * Each args entry with a "body" object becomes one grey cell: the "n" name followed by "
     * 点亮了赞". Entries without a body are skipped, so the list can be shorter than args.
     */
    private static List<DagoCell> parsePraise(JSONObject dataJson) {
        if (dataJson != null) {
            JSONArray array = dataJson.getJSONArray("args");
            List<DagoCell> cells = new ArrayList<>(array.size());

            for (int i = 0; i < array.size(); i++) {
                JSONObject arg = array.getJSONObject(i);
                JSONObject data = arg.getJSONObject("body");
                if (data != null) {
                    DagoCell dagoCell = new DagoCell();
                    dagoCell.fontSize = 12;

                    String name = data.getString("n");

                    TextCellItem textName = new TextCellItem();
                    textName.color = "#999999";
                    textName.text = name + " 点亮了赞";
                    dagoCell.cell.add(textName);

                    cells.add(dagoCell);
                }
            }
            return cells;
        }
        return null;
    }

    /**
     * Returns the "usercount" value of the first non-null args entry and does not look at later
     * entries. Returns "0" when the message or its parsed data is null, or when no entry is
     * non-null.
     */
    public static String parseUsercount(DagoChannelPlugin.Message message) {
        if (null != message) {
            JSONObject dataJson = JSON.parseObject(message.data);
            if (dataJson != null) {
                JSONArray array = dataJson.getJSONArray("args");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject arg = array.getJSONObject(i);
                    if (arg != null) {
                        return arg.getString("usercount");
                    }
                }
            }
        }
        return "0";
    }

    private static DagoCell parseAttention(JSONObject dataJson) {
        return null;
    }

    /**
     * Builds one grey cell per entry with a "data" object, joining nickname and content with a
     * space. For example, nickname "Ann" and content "来了" give "Ann 来了".
     */
    private static List<DagoCell> parseEnter(JSONObject dataJson) {
        if (dataJson != null) {
            JSONArray array = dataJson.getJSONArray("args");
            List<DagoCell> cells = new ArrayList<>(array.size());

            for (int i = 0; i < array.size(); i++) {
                JSONObject arg = array.getJSONObject(i);
                JSONObject body = arg.getJSONObject("data");
                if (body != null) {
                    DagoCell dagoCell = new DagoCell();
                    dagoCell.fontSize = 12;

                    String name = body.getString("nickname");
                    String say = body.getString("content");

                    TextCellItem textName = new TextCellItem();
                    textName.color = "#999999";
                    textName.text = name + " " + say;
                    dagoCell.cell.add(textName);

                    cells.add(dagoCell);
                }
            }
            return cells;
        }
        return null;
    }

    /**
     * For each entry with a "body", the cell reads: sender name, " 赠送了 ", gift name and icon, then
     * " X" and the count. For example, "Ann 赠送了 Rose [icon] X5". Name, gift name and count are
     * orange; the connector is grey.
     */
    private static List<DagoCell> parseGift(JSONObject dataJson) {
        if (dataJson != null) {
            JSONArray array = dataJson.getJSONArray("args");

            List<DagoCell> cells = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                JSONObject arg = array.getJSONObject(i);
                JSONObject body = arg.getJSONObject("body");
                if (body != null) {
                    DagoCell dagoCell = new DagoCell();
                    dagoCell.fontSize = 12;

                    JSONObject sender = body.getJSONObject("sender");

                    TextCellItem textName = new TextCellItem();
                    textName.color = "#ff9324";
                    textName.text = sender.getString("name");
                    dagoCell.cell.add(textName);

                    {
                        TextCellItem textSend = new TextCellItem();
                        textSend.color = "#999999";
                        textSend.text = " 赠送了 ";
                        dagoCell.cell.add(textSend);
                    }

                    JSONObject sendInfo = body.getJSONObject("sendInfo");

                    long giftId = sendInfo.getLong("giftId");

                    // The id is looked up in the cached gift table. An id that is not in the
                    // table, or a table not yet filled, leaves out the gift name and icon, so the
                    // cell shows only sender, connector and count.
                    Get.Result.Gift gift = GiftListUtil.getGiftInfoById(giftId);

                    if (gift != null) {
                        String giftName = gift.name;

                        TextCellItem textGiftItem = new TextCellItem();
                        textGiftItem.color = "#ff9324";
                        textGiftItem.text = giftName;
                        dagoCell.cell.add(textGiftItem);

                        ImageCellItem mi = new ImageCellItem();
                        mi.cache = false;
                        mi.src = gift.icon120;
                        dagoCell.cell.add(mi);
                    }

                    TextCellItem textNum = new TextCellItem();
                    textNum.color = "#ff9324";
                    textNum.text = " X" + sendInfo.getString("giftNum");
                    dagoCell.cell.add(textNum);

                    cells.add(dagoCell);
                }
            }

            return cells;
        }
        return null;
    }

    /**
     * Each entry with a "data" object becomes a two-part cell. The first part is the "nk" name
     * plus a full-width colon in grey; the second is the "m" message text in darker grey with
     * emoji rendering turned on.
     */
    private static List<DagoCell> parseChat(JSONObject dataJson) {
        if (dataJson != null) {
            JSONArray array = dataJson.getJSONArray("args");
            List<DagoCell> cells = new ArrayList<>(array.size());

            for (int i = 0; i < array.size(); i++) {
                JSONObject arg = array.getJSONObject(i);
                JSONObject data = arg.getJSONObject("data");
                if (data != null) {
                    DagoCell dagoCell = new DagoCell();
                    dagoCell.fontSize = 12;

                    // Read with get() rather than getString(): the value is concatenated as it is,
                    // so any JSON type prints through its toString.
                    Object nickName = data.get("nk");

                    TextCellItem textName = new TextCellItem();
                    textName.color = "#999999";
                    textName.text = nickName + "：";
                    dagoCell.cell.add(textName);

                    TextCellItem textSay = new TextCellItem();
                    textSay.color = "#666666";
                    textSay.text = data.getString("m");
                    textSay.emoji = true;
                    dagoCell.cell.add(textSay);

                    cells.add(dagoCell);
                }
            }
            return cells;
        }
        return null;
    }
}
