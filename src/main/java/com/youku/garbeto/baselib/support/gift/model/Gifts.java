/*
 * Caches a live room's gift data in one process-wide object, filled from JSON strings: the full
 * gift catalog, room gifts grouped by category, backpack packages, red packets, send-count configs
 * and display resources. updateGift must run before updateRoomGift, because updateRoomGift
 * resolves each category's gift ids through getGiftById against mListGifts, and an id it can't
 * match becomes a placeholder whose id is "-1". Red packets loaded by updatamListGiftsRedPacket
 * join the categories only when updateRoomGift runs later with room type 8. Lookups scan lists by
 * string id, and the getters return the live lists themselves.
 */
package com.youku.garbeto.baselib.support.gift.model;

import com.alibaba.fastjson.JSON;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holder. Most state is replaced or cleared by the update methods rather than merged, so
 * readers see whatever the last update left.
 */
public class Gifts implements Serializable {
    private static final String TAG = "Gifts";
    private static final boolean hasStar = false;

    // 礼物的网络资源前缀
    public static final String GIFT_BASE = "xingmeng_gift_";
    public static final String GIFT_STAR = "livehouse_gift_star";
    // 礼物展示资源的字段变量
    private static final String SHOW_DATA_RESOURCES_ID = "id";
    private static final String SHOW_DATA_RESOURCES_LINK = "link";
    private static final String SHOW_DATA_RESOURCES_TIME = "time";

    /*单例:begin*/
    private static volatile Gifts mInstance = null;
    private static final Object mMutex = new Object();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under mMutex stops two threads from both creating one.
     */
    public static Gifts getInstance() {
        if (mInstance == null) {
            synchronized (mMutex) {
                if (mInstance == null) {
                    mInstance = new Gifts();
                }
            }
        }
        return mInstance;
    }

    /**
     * The lists are wrapped with synchronizedList, so single calls are atomic but iteration and
     * clear-then-fill sequences need a lock on the list itself, as updateGift and getGiftById
     * take. mListGiftsRedPacket is not created here and stays null until red packets are first
     * loaded.
     */
    private Gifts() {
        mListGifts = Collections.synchronizedList(new ArrayList<BeanGift>());
        mListPackages = Collections.synchronizedList(new ArrayList<BeanPackage>());
        mListRoomPackages = Collections.synchronizedList(new ArrayList<BeanRoomGift>());
        mListRoomGifts = Collections.synchronizedList(new ArrayList<BeanRoomGift>());

        mAllCategoryGift = Collections.synchronizedList(new ArrayList<BeanCategoryGift>());
        mShowGiftResources = new ConcurrentHashMap<String, BeanShowResources>();
    }
    /*单例:end*/

    private List<BeanGift> mListGifts = null;
    private List<BeanPackage> mListPackages = null;

    private List<BeanRoomGift> mListRoomPackages = null;
    private List<BeanRoomGift> mListRoomGifts = null;

    /**
     * Maps a send-count key, stored as a string, to an array of BeanGiftConfig entries; it is
     * replaced as a whole by updateGiftsConfig.
     */
    private JSONObject mGiftsConfigJSON = null;

    private List<BeanCategoryGift> mAllCategoryGift = null;

    private Map<String, BeanShowResources> mShowGiftResources;

    /**
     * Null until updatamListGiftsRedPacket first runs, so getMListGiftsRedPacket can return null.
     */
    private List<BeanRoomGift> mListGiftsRedPacket = null;// 包含红包

    /**
     * If src fails to parse, the stack trace is printed and the previous config stays in place.
     */
    public void updateGiftsConfig(String src) {
        try {
            mGiftsConfigJSON = new JSONObject(src);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<BeanRoomGift> getMListGiftsRedPacket() {
        return mListGiftsRedPacket;
    }

    /**
     * Clears and refills under the list's own monitor, which getGiftById also takes, so lookups
     * never see a half-filled catalog. A null or empty src leaves the old catalog untouched; a
     * JSON error partway through leaves only the entries parsed before it.
     */
    public void updateGift(String src) {
        if (!StringUtils.isEmpty(src)) {

            synchronized (mListGifts) {
                mListGifts.clear();
                try {
                    JSONObject mGifts = new JSONObject(src);
                    Iterator<String> it = mGifts.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        JSONObject value = mGifts.optJSONObject(key);
                        mListGifts.add(FastJsonTools.deserialize(value.toString(), BeanGift.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 更新房间礼物
    public void updateRoomGift(String src, long roomRype) {
        // Both outputs are cleared before src is checked, so an empty src leaves the room with no
        // categories and no room gifts.
        mAllCategoryGift.clear();
        mListRoomGifts.clear();

        if (!StringUtils.isEmpty(src)) {
            try {
                JSONArray gifts = new JSONArray(src);
                for (int i = 0; i < gifts.length(); i++) {
                    JSONObject giftsObject = gifts.optJSONObject(i);
                    int gid = giftsObject.optInt("gid");
                    String name = giftsObject.optString("name");
                    JSONArray giftsArray = giftsObject.optJSONArray("giftIds");
                    // Each category gets its own list, but each BeanRoomGift instance is also
                    // added to mListRoomGifts, so a selection flag set through one list shows in
                    // the other.
                    List<BeanRoomGift> mNewRoomGiftList = new ArrayList();
                    for (int j = 0; j < giftsArray.length(); j++) {
                        long giftId = giftsArray.optLong(j);
                        // getGiftById never returns null; an id not in the catalog yields an empty
                        // BeanGift, so the room gift gets id "-1" and null name and icons.
                        BeanGift beanGift = getGiftById(String.valueOf(giftId));
                        // Category 0 marks an ordinary gift, as opposed to 1 for a package.
                        BeanRoomGift beanRoomGift = new BeanRoomGift(beanGift, 0);
                        mNewRoomGiftList.add(beanRoomGift);// category_item_data
                        mListRoomGifts.add(beanRoomGift);// entire_gift_data
                    }
                    // 房间类型为8时插入红包：第一个放在第3位，第二个放在末尾
                    if (8L == roomRype && mListGiftsRedPacket != null && !mListGiftsRedPacket.isEmpty()) {
                        // Example: a category with 5 gifts gets the first red packet at index 2,
                        // the third slot; with 1 gift, min(2, 1) = 1 puts it at the end; with 0
                        // gifts it goes to index 0. In mListRoomGifts it is always appended, once
                        // per category.
                        mNewRoomGiftList.add(Math.min(2, mNewRoomGiftList.size()), mListGiftsRedPacket.get(0));
                        mListRoomGifts.add(mListGiftsRedPacket.get(0));
                        if (mListGiftsRedPacket.size() > 1) {
                            // The second red packet, if any, is appended to the category's end;
                            // red packets past the second are never placed.
                            mNewRoomGiftList.add(mListGiftsRedPacket.get(1));
                            mListRoomGifts.add(mListGiftsRedPacket.get(1));
                        }

                    }

                    // The category id comes from the JSON "gid", and the list is stored without
                    // copying.
                    BeanCategoryGift beanCategoryGift = new BeanCategoryGift(name, gid, mNewRoomGiftList);
                    mAllCategoryGift.add(beanCategoryGift);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 更新包裹
    public void updatePackageList(JSONArray jsonArray) {
        // Appends without clearing, so repeated calls duplicate packages unless
        // clearAllPackageList runs first. A null result from deserialize is still kept in
        // mListPackages but gets no room entry, so indexes in the two lists need not line up.
        if (jsonArray != null) {
            int length = jsonArray.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    BeanPackage beanPackage = FastJsonTools.deserialize(jsonArray.optJSONObject(i).toString(), BeanPackage.class);
                    mListPackages.add(beanPackage);
                    if (beanPackage != null) {
                        // Category 1 marks a package, and it starts unselected.
                        BeanRoomGift beanRoomGift = new BeanRoomGift(beanPackage, 1, false);
                        mListRoomPackages.add(beanRoomGift);

                    }
                }
            }
        }
    }

    public void clearAllPackageList() {
        mListPackages.clear();
        mListRoomPackages.clear();
    }

    public List<BeanPackage> getAllBeanPackageList() {
        return mListPackages;
    }

    public List<BeanRoomGift> getAllRoomPackageList() {
        return mListRoomPackages;
    }

    /**
     * Returns the first package whose id equals id, or null when none matches, unlike getGiftById,
     * which returns a placeholder.
     */
    public BeanRoomGift getRoomPackageById(String id) {
        for (int i = 0; i < mListRoomPackages.size(); i++) {
            if (mListRoomPackages.get(i).getId().equals(id))
                return mListRoomPackages.get(i);
        }
        return null;
    }


    /**
     * Builds a new pseudo-category with id 1001 around the live package list, so later package
     * updates show through it.
     */
    public BeanCategoryGift getBeanCategoryPackage() {
        return new BeanCategoryGift("包裹", 1001, getAllRoomPackageList());
    }


    // 获取全部礼物
    public List<BeanGift> getAllGift() {
        return mListGifts;
    }

    // 获取全部房间礼物
    public List<BeanRoomGift> getAllRoomGift() {
        return mListRoomGifts;
    }

    /**
     * Room gifts are searched before packages, so if a gift and a package share an id, the gift
     * wins. Red packets are in mListRoomGifts only after a room-type-8 update; otherwise they are
     * not found here. Returns null when nothing matches.
     */
    public BeanRoomGift getRoomGiftById(String id) {
        for (int i = 0; i < mListRoomGifts.size(); i++) {
            BeanRoomGift beanRoomGift = mListRoomGifts.get(i);
            if (beanRoomGift.getId().equals(id))
                return beanRoomGift;
        }
        for (int i = 0; i < mListRoomPackages.size(); i++) {
            BeanRoomGift beanRoomGift = mListRoomPackages.get(i);
            if (beanRoomGift.getId().equals(id))
                return beanRoomGift;
        }
        return null;
    }

    public List<BeanCategoryGift> getAllGiftByName() {
        return mAllCategoryGift;
    }

    // 获取当前礼物所属的礼物类名称
    public String getGiftCategoryName(BeanRoomGift beanRoomGift) {
        // Returns the name of the first category whose list holds an entry with the same id. It
        // returns null for a null gift, a null id, no categories or no match. Because red packets
        // are copied into every category, a red packet always resolves to the first category.
        if (beanRoomGift == null) {
            return null;
        }
        if (mAllCategoryGift != null && mAllCategoryGift.size() > 0) {
            String beanRoomGiftId = beanRoomGift.getId();
            if (beanRoomGiftId == null) {
                return null;
            }
            for (int i = 0; i < mAllCategoryGift.size(); i++) {
                List<BeanRoomGift> mRoomGiftList = mAllCategoryGift.get(i).giftList;
                for (int j = 0; j < mRoomGiftList.size(); j++) {
                    String id = mRoomGiftList.get(j).getId();
                    if (id != null) {
                        if (id.equals(beanRoomGiftId)) {
                            return mAllCategoryGift.get(i).name;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a new empty BeanGift instead of null when nothing matches, so updateRoomGift can
     * copy its fields without a null check; callers can test for id "-1".
     */
    public BeanGift getGiftById(String id) {
        synchronized (mListGifts) {
            for (int i = 0; i < mListGifts.size(); i++) {
                BeanGift bean = mListGifts.get(i);
                if (bean.getId().equals(id))
                    return bean;
            }
        }
        return new Gifts.BeanGift();
    }

    // 通过id 获取红包
    public BeanRoomGift getRedPacketById(String id) {
        // Returns a new empty BeanRoomGift with id "-1" when nothing matches. BeanRoomGift is an
        // inner class, so the new object is bound to this singleton.
        for (int i = 0; i < mListGiftsRedPacket.size(); i++) {
            BeanRoomGift bean = mListGiftsRedPacket.get(i);
            if (bean.getId().equals(id))
                return bean;
        }
        return new Gifts.BeanRoomGift();
    }

    /**
     * Matches on the stored gift's name with equals, without locking the list, and returns an
     * empty BeanGift when nothing matches.
     */
    public BeanGift getGiftByName(String name) {
        for (int i = 0; i < mListGifts.size(); i++) {
            BeanGift bean = mListGifts.get(i);
            if (bean.getName().equals(name))
                return bean;
        }
        return new Gifts.BeanGift();
    }

    /**
     * The key is looked up as its decimal string, so multiKey 5 reads the array under "5". The
     * result is null when no config has been loaded or the key is absent; otherwise it is a new
     * list parsed from that array.
     */
    public List<BeanGiftConfig> getGiftConfigByKey(int multiKey) {
        List<BeanGiftConfig> beanGiftConfig = null;
        if (StringUtils.isNotEmpty(String.valueOf(multiKey))) {
            JSONObject configJSON = mGiftsConfigJSON;
            JSONArray config = configJSON == null ? null : configJSON.optJSONArray(String.valueOf(multiKey));
            if (config != null) {
                beanGiftConfig = JSON.parseArray(config.toString(), BeanGiftConfig.class);
            }
        }
        return beanGiftConfig;
    }

    /**
     * Merges into the map keyed by each entry's id: an existing id is overwritten, other ids
     * already there are kept, and nothing is ever removed. Array items that are not objects are
     * skipped.
     */
    public void updateShowGiftResources(String src) {
        try {
            JSONArray root = new JSONArray(src);
            if (root != null) {
                for (int i = 0; i < root.length(); i++) {
                    JSONObject tmp = root.optJSONObject(i);
                    if (tmp != null) {
                        BeanShowResources item = new BeanShowResources(
                                tmp.optString(SHOW_DATA_RESOURCES_ID),
                                tmp.optString(SHOW_DATA_RESOURCES_LINK),
                                tmp.optString(SHOW_DATA_RESOURCES_TIME));

                        // The map is a ConcurrentHashMap, so readers such as getShowResoucesById
                        // need no lock while this runs.
                        mShowGiftResources.put(item.getId(), item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Map<String, BeanShowResources> getShowGiftResources() {
        return mShowGiftResources;
    }

    public BeanShowResources getShowResoucesById(String id) {
        return mShowGiftResources.get(id);
    }

    /**
     * Clears the list before parsing, so a response whose code is not "SUCCESS" leaves no red
     * packets. The expected shape is response.code plus response.data.redpacks, an object whose
     * values are the individual red packets.
     */
    public void updatamListGiftsRedPacket(JSONObject json) {
        if (mListGiftsRedPacket == null) {
            mListGiftsRedPacket = new ArrayList<>();
        } else {
            mListGiftsRedPacket.clear();
        }

        JSONObject jsonObject = json.optJSONObject("response");
        String code = jsonObject.optString("code");
        if ("SUCCESS".equals(code)) {
            JSONObject data = jsonObject.optJSONObject("data");
            JSONObject redpacks = data.optJSONObject("redpacks");
            for (Iterator<String> keys = redpacks.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject redpack = redpacks.optJSONObject(key);
                BeanRoomGift gift = new BeanRoomGift();
                gift.setId(redpack.optString("id"));
                gift.setCoin(redpack.optLong("coin"));
                gift.setCopies(redpack.optLong("copies"));
                gift.setAllocType(redpack.optString("allocType"));
                gift.setmIcon(redpack.optString("mIcon"));
                gift.setbIcon(redpack.optString("bIcon"));
                gift.setsIcon(redpack.optString("sIcon"));
                // Price is set from the per-packet coin, so code that reads the price of a red
                // packet sees its coin amount.
                gift.setPrice(redpack.optLong("coin"));
                gift.setIsSelected(false);
                // The red-packet flag is what lets code tell these entries apart from catalog
                // gifts once they are merged into room categories.
                gift.setRedPacket(true);
                mListGiftsRedPacket.add(gift);
            }
        }
    }

    /**
     * Clears selection on the shared instances, which affects every category list holding them as
     * well as mListRoomGifts.
     */
    public void clearRedPacketSelected() {
        if (mListGiftsRedPacket != null) {
            for (BeanRoomGift beanRoomGift : mListGiftsRedPacket) {
                beanRoomGift.setIsSelected(false);
            }
        }
    }

    // 基础Gift,比如包裹
    public static class BaseGift implements Serializable {
        /**
         * "-1" is the id a default-built gift keeps, and the lookup methods return such objects
         * when nothing matches.
         */
        private String id = "-1";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    // 普通Gift
    public static class BeanGift extends BaseGift {
        private String name;
        private String desc;
        private long price;
        private String bIcon;
        private String mIcon;
        private String sIcon;
        private boolean lucky;
        private boolean weak;
        private long multi;
        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getbIcon() {
            return bIcon;
        }

        public void setbIcon(String bIcon) {
            this.bIcon = bIcon;
        }

        public String getmIcon() {
            return mIcon;
        }

        public void setmIcon(String mIcon) {
            this.mIcon = mIcon;
        }

        public String getsIcon() {
            return sIcon;
        }

        public void setsIcon(String sIcon) {
            this.sIcon = sIcon;
        }

        public boolean isLucky() {
            return lucky;
        }

        public void setLucky(boolean lucky) {
            this.lucky = lucky;
        }

        public boolean isWeak() {
            return weak;
        }

        public void setWeak(boolean weak) {
            this.weak = weak;
        }

        public long getMulti() {
            return multi;
        }

        public void setMulti(long multi) {
            this.multi = multi;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    // 包裹Gift
    public static class BeanPackage extends BaseGift {
        private long gid;
        /**
         * Holds the package name; the package constructor of BeanRoomGift copies it into name.
         */
        private String n;  //name
        private long price;
        private long count; //数量
        private String desc;
        private String type; //包裹类型

        public long getGid() {
            return gid;
        }

        public void setGid(long gid) {
            this.gid = gid;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    // 房间礼物
    public class BeanRoomGift extends BeanGift {
        private boolean isSelected = false;// 是否被选中
        private long coin; //单个红包的coin数量
        private long copies; // 红包数量
        private String allocType; //红包类型
        private boolean isRedPacket; // 是否是红包
        private long giftType;//礼物的type
        private String packageType; //包裹类型
        private long giftCategory;//0 礼物 1 包裹
        private long gid;
        private long count;

        /**
         * Used for red packets and for lookup misses; every field stays at its default until
         * setters fill it.
         */
        public BeanRoomGift() {
        }

        //Gift
        public BeanRoomGift(BeanGift beanGift, long giftCategory) {
            // Copies every catalog field; the catalog's int type becomes giftType. Selection
            // starts false.
            setId(beanGift.getId());
            setName(beanGift.getName());
            setDesc(beanGift.getDesc());
            setPrice(beanGift.getPrice());
            setbIcon(beanGift.getbIcon());
            setmIcon(beanGift.getmIcon());
            setsIcon(beanGift.getsIcon());
            setLucky(beanGift.isLucky());
            setWeak(beanGift.isWeak());
            setMulti(beanGift.getMulti());
            setGiftType(beanGift.getType());
            this.giftCategory = giftCategory;
        }


        //包裹
        public BeanRoomGift(BeanPackage beanPackage, long giftCategory, boolean isSelected) {
            // Maps package fields onto the room gift: n becomes name and type becomes packageType.
            // Icons, lucky and weak are not set.
            setId(beanPackage.getId());
            setGid(beanPackage.getGid());
            setName(beanPackage.getN());
            setPrice(beanPackage.getPrice());
            setCount(beanPackage.getCount());
            setDesc(beanPackage.getDesc());
            setPackageType(beanPackage.getType());
            this.giftCategory = giftCategory;
            this.isSelected = isSelected;
        }


        public void setCoin(long coin) {
            this.coin = coin;
        }

        public void setCopies(long copies) {
            this.copies = copies;
        }

        public void setRedPacket(boolean redPacket) {
            isRedPacket = redPacket;
        }

        public boolean isRedPacket() {
            return isRedPacket;
        }

        public void setAllocType(String allocType) {
            this.allocType = allocType;
        }

        public long getCoin() {
            return coin;
        }

        public long getCopies() {
            return copies;
        }

        public String getAllocType() {
            return allocType;
        }

        public long getGid() {
            return gid;
        }

        public void setGid(long gid) {
            this.gid = gid;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public long getGiftType() {
            return giftType;
        }

        public void setGiftType(long giftType) {
            this.giftType = giftType;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public long getGiftCategory() {
            return giftCategory;
        }

        public void setGiftCategory(long giftCategory) {
            this.giftCategory = giftCategory;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    // 送礼数量
    public static class BeanGiftConfig implements Serializable {
        /**
         * Defaults of 0 and "" apply when the parsed JSON leaves a field out.
         */
        public long num = 0;
        public String name = "";

        public BeanGiftConfig() {
        }

        public BeanGiftConfig(long num, String name) {
            this.num = num;
            this.name = name;
        }

        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    // 礼物展示资源
    public static class BeanShowResources implements Serializable {
        private String id;
        private String link;
        private String time;

        /**
         * Private, so only updateShowGiftResources creates these from parsed JSON fields.
         */
        private BeanShowResources(String id, String link, String time) {
            this.id = id;
            this.link = link;
            this.time = time;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getTime() {
            return time;
        }
    }

    //礼物类
    public static class BeanCategoryGift implements Serializable {
        /**
         * The category's gid from room JSON, or 1001 for the package pseudo-category.
         */
        public long id;
        public String name;
        public List<BeanRoomGift> giftList;

        public BeanCategoryGift(String name, long id) {
            this.name = name;
            this.id = id;
            giftList = new ArrayList<>();
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show in the category.
         */
        public BeanCategoryGift(String name, long id, List<BeanRoomGift> giftList) {
            this.name = name;
            this.id = id;
            this.giftList = giftList;
        }
    }


}
