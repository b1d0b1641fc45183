/*
 * Builds and caches three default preset lists for a beauty, filter and makeup panel: 21 face and
 * body beauty sliders, 21 filters and 9 makeup categories, each with a display name and a starting
 * strength. Each getter fills its list on the first call, pairing entries with its default-value
 * array by position. Later calls return the same cached list. The three getters are static
 * synchronized methods and share the class lock, so each list is built at most once even when
 * called from several threads.
 */
package com.youku.ykmediasdk.beautyconfig;

import java.util.ArrayList;

public class YKMBeautyConfigCenter {
  /**
   * Keys that identify each beauty adjustment, stored in YKMBeautyCustomItem.key. getDefaultBeauty
   * uses them in the same order as beautyDefaultValueArray, so adding a key means adding a value
   * at the matching position.
   */
  public static final String kYKMBeautyDetailSkinSmooth = "skinSmooth";        //磨皮
  public static final String kYKMBeautyDetailWhiten = "whiten";                //美白
  public static final String kYKMBeautyDetailSharpen = "sharpen";              //鲜明
  public static final String kYKMBeautyDetailFaceSlim = "faceSlim";            //瘦脸数值
  public static final String kYKMBeautyDetailFaceShape = "faceShape";          //削脸数值
  public static final String kYKMBeautyDetailFaceSmall = "faceSmall";          //小脸数值
  public static final String kYKMBeautyDetailCheekBone = "cheekbone";          //瘦颧骨
  public static final String kYKMBeautyDetailJawBone = "jawbone";              //颌骨
  public static final String kYKMBeautyDetailChinShift = "chinShift";          //下巴
  public static final String kYKMBeautyDetailEyePouch = "eyepouch";            //黑眼圈
  public static final String kYKMBeautyDetailNas = "nas";                      //法令纹
  public static final String kYKMBeautyDetailEyeEnlarge = "eyeEnlarge";         //大眼
  public static final String kYKMBeautyDetailEyeShift = "eyeShift";             //眼距
  public static final String kYKMBeautyDetailEyeAngle = "eyeAngle";             //眼角
  public static final String kYKMBeautyDetailNoseSlim = "noseSlim";             //瘦鼻
  public static final String kYKMBeautyDetailNoseWing = "noseWing";             //鼻翼
  public static final String kYKMBeautyDetailNoseShift = "noseShift";           //长鼻
  public static final String kYKMBeautyDetailMouthAdjust = "mouthAdjust";       //嘴型
  public static final String kYKMBeautyDetailPhiltrum = "philtrum";             //人中
  public static final String kYKMBeautyDetailTeeth = "teeth";                   //美牙
  public static final String kYKMBeautyDetailStretch = "stretch";               //长腿

  /**
   * Default strengths for the 21 beauty keys, read by position in getDefaultBeauty. For example,
   * index 0 (0.5) goes to skinSmooth, index 11 (0.38) to eyeEnlarge and index 20 (0.0) to stretch.
   * The array is public and mutable, so a change made before the first getDefaultBeauty call shows
   * up in the cached list. Changes made after that call do not.
   */
  public static final float[] beautyDefaultValueArray = {0.5f, 0.45f, 0.3f, 0.2f, 0.3f, 0.3f, 0.2f, 0.3f, 0.5f, 0.5f, 0.1f, 0.38f, 0.5f, 0.5f, 0.1f, 0.25f, 0.5f, 0.42f, 0.5f, 0.5f, 0.0f};

  /**
   * Cache filled on the first getDefaultBeauty call and returned by every later call. Callers
   * share this one list, so any change a caller makes to it or its items is seen by all later
   * callers.
   */
  private static ArrayList<YKMBeautyCustomItem> mDefaultBeauty = null;

  /**
   * Default strength for each filter, where the array index equals the filterIndex set in
   * getFilterConfigs. getFilterConfigs reads indices 0 through 20, so the array must hold at least
   * 21 values. Otherwise the first call throws ArrayIndexOutOfBoundsException.
   */
  public static final float[] filterDefaultValueArray = {0.0f, 0.38f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f};
  private static ArrayList<YKMFilterConfigItem> mFilterConfigs = null;

  /**
   * Default strength for each of the 9 makeup categories, read by position in getMakeupConfigs in
   * the order lips, blush, eyebrow, highlight, eyeball, fullmakeup, eyelash, eyeshadow, eyeline.
   */
  public static final float[] makeupDefaultValueArray = {0.3f, 0.3f, 0.5f, 0.3f, 0.3f, 0.4f, 0.5f, 0.5f, 0.5f};
  private static ArrayList<YKMMakeupConfigItem> mMakeupConfigs = null;

  /**
   * Returns the cached beauty list, building it on the first call. It adds 21 entries in the same
   * order as the key constants and beautyDefaultValueArray, so a caller can find an entry by index
   * or by its key field.
   */
  public static synchronized ArrayList<YKMBeautyCustomItem> getDefaultBeauty() {
    if (mDefaultBeauty != null)
      return mDefaultBeauty;

    mDefaultBeauty = new ArrayList<>();
    // One template object is reused: each block overwrites its three fields and then adds a clone.
    YKMBeautyCustomItem item = new YKMBeautyCustomItem();
    item.itemName = "磨皮";
    item.key = kYKMBeautyDetailSkinSmooth;
    item.value = beautyDefaultValueArray[0];
    // Adding item itself would put 21 references to the same object in the list, all holding the
    // last block's values. The code relies on clone() returning a distinct object for each entry.
    mDefaultBeauty.add(item.clone());

    item.itemName = "美白";
    item.key = kYKMBeautyDetailWhiten;
    item.value = beautyDefaultValueArray[1];
    mDefaultBeauty.add(item.clone());

    item.itemName = "鲜明";
    item.key = kYKMBeautyDetailSharpen;
    item.value = beautyDefaultValueArray[2];
    mDefaultBeauty.add(item.clone());

    item.itemName = "瘦脸";
    item.key = kYKMBeautyDetailFaceSlim;
    item.value = beautyDefaultValueArray[3];
    mDefaultBeauty.add(item.clone());

    item.itemName = "削脸";
    item.key = kYKMBeautyDetailFaceShape;
    item.value = beautyDefaultValueArray[4];
    mDefaultBeauty.add(item.clone());

    item.itemName = "小脸";
    item.key = kYKMBeautyDetailFaceSmall;
    item.value = beautyDefaultValueArray[5];
    mDefaultBeauty.add(item.clone());

    item.itemName = "瘦颧骨";
    item.key = kYKMBeautyDetailCheekBone;
    item.value = beautyDefaultValueArray[6];
    mDefaultBeauty.add(item.clone());

    item.itemName = "颌骨";
    item.key = kYKMBeautyDetailJawBone;
    item.value = beautyDefaultValueArray[7];
    mDefaultBeauty.add(item.clone());

    item.itemName = "下巴";
    item.key = kYKMBeautyDetailChinShift;
    item.value = beautyDefaultValueArray[8];
    mDefaultBeauty.add(item.clone());

    item.itemName = "黑眼圈";
    item.key = kYKMBeautyDetailEyePouch;
    item.value = beautyDefaultValueArray[9];
    mDefaultBeauty.add(item.clone());

    item.itemName = "法令纹";
    item.key = kYKMBeautyDetailNas;
    item.value = beautyDefaultValueArray[10];
    mDefaultBeauty.add(item.clone());

    item.itemName = "大眼";
    item.key = kYKMBeautyDetailEyeEnlarge;
    item.value = beautyDefaultValueArray[11];
    mDefaultBeauty.add(item.clone());

    item.itemName = "眼距";
    item.key = kYKMBeautyDetailEyeShift;
    item.value = beautyDefaultValueArray[12];
    mDefaultBeauty.add(item.clone());

    item.itemName = "眼角";
    item.key = kYKMBeautyDetailEyeAngle;
    item.value = beautyDefaultValueArray[13];
    mDefaultBeauty.add(item.clone());

    item.itemName = "瘦鼻";
    item.key = kYKMBeautyDetailNoseSlim;
    item.value = beautyDefaultValueArray[14];
    mDefaultBeauty.add(item.clone());


    item.itemName = "鼻翼";
    item.key = kYKMBeautyDetailNoseWing;
    item.value = beautyDefaultValueArray[15];
    mDefaultBeauty.add(item.clone());

    item.itemName = "长鼻";
    item.key = kYKMBeautyDetailNoseShift;
    item.value = beautyDefaultValueArray[16];
    mDefaultBeauty.add(item.clone());

    item.itemName = "嘴型";
    item.key = kYKMBeautyDetailMouthAdjust;
    item.value = beautyDefaultValueArray[17];
    mDefaultBeauty.add(item.clone());

    item.itemName = "人中";
    item.key = kYKMBeautyDetailPhiltrum;
    item.value = beautyDefaultValueArray[18];
    mDefaultBeauty.add(item.clone());

    item.itemName = "美牙";
    item.key = kYKMBeautyDetailTeeth;
    item.value = beautyDefaultValueArray[19];
    mDefaultBeauty.add(item.clone());

    item.itemName = "长腿";
    item.key = kYKMBeautyDetailStretch;
    item.value = beautyDefaultValueArray[20];
    // The stretch default is 0.0, so this adjustment starts at zero strength.
    mDefaultBeauty.add(item.clone());

    return mDefaultBeauty;
  }

  /**
   * Returns the cached filter list, building 21 entries on the first call. Entry n has filterIndex
   * n and takes its strength from filterDefaultValueArray[n], so list position, filterIndex and
   * array index all match.
   */
  public static synchronized ArrayList<YKMFilterConfigItem> getFilterConfigs() {
    if (mFilterConfigs != null)
      return mFilterConfigs;

    mFilterConfigs = new ArrayList<>();
    YKMFilterConfigItem item = new YKMFilterConfigItem();
    item.itemName = "原图";
    // Index 0 takes strength 0.0 from filterDefaultValueArray[0], while index 1 takes 0.38.
    item.filterIndex = 0;
    item.filterValue = filterDefaultValueArray[0];
    mFilterConfigs.add(item.clone());

    item.itemName = "美白";
    item.filterIndex = 1;
    item.filterValue = filterDefaultValueArray[1];
    mFilterConfigs.add(item.clone());

    item.itemName = "初恋";
    item.filterIndex = 2;
    item.filterValue = filterDefaultValueArray[2];
    mFilterConfigs.add(item.clone());

    item.itemName = "非凡";
    item.filterIndex = 3;
    item.filterValue = filterDefaultValueArray[3];
    mFilterConfigs.add(item.clone());

    item.itemName = "日系";
    item.filterIndex = 4;
    item.filterValue = filterDefaultValueArray[4];
    mFilterConfigs.add(item.clone());

    item.itemName = "韩系";
    item.filterIndex = 5;
    item.filterValue = filterDefaultValueArray[5];
    mFilterConfigs.add(item.clone());

    item.itemName = "动感";
    item.filterIndex = 6;
    item.filterValue = filterDefaultValueArray[6];
    mFilterConfigs.add(item.clone());

    item.itemName = "清新";
    item.filterIndex = 7;
    item.filterValue = filterDefaultValueArray[7];
    mFilterConfigs.add(item.clone());

    item.itemName = "单纯";
    item.filterIndex = 8;
    item.filterValue = filterDefaultValueArray[8];
    mFilterConfigs.add(item.clone());

    item.itemName = "曲奇";
    item.filterIndex = 9;
    item.filterValue = filterDefaultValueArray[9];
    mFilterConfigs.add(item.clone());

    item.itemName = "日光";
    item.filterIndex = 10;
    item.filterValue = filterDefaultValueArray[10];
    mFilterConfigs.add(item.clone());

    item.itemName = "动人";
    item.filterIndex = 11;
    item.filterValue = filterDefaultValueArray[11];
    mFilterConfigs.add(item.clone());

    item.itemName = "活泼";
    item.filterIndex = 12;
    item.filterValue = filterDefaultValueArray[12];
    mFilterConfigs.add(item.clone());

    item.itemName = "萌系";
    item.filterIndex = 13;
    item.filterValue = filterDefaultValueArray[13];
    mFilterConfigs.add(item.clone());

    item.itemName = "安静";
    item.filterIndex = 14;
    item.filterValue = filterDefaultValueArray[14];
    mFilterConfigs.add(item.clone());

    item.itemName = "知秋";
    item.filterIndex = 15;
    item.filterValue = filterDefaultValueArray[15];
    mFilterConfigs.add(item.clone());

    item.itemName = "深秋";
    item.filterIndex = 16;
    item.filterValue = filterDefaultValueArray[16];
    mFilterConfigs.add(item.clone());

    item.itemName = "蔷薇";
    item.filterIndex = 17;
    item.filterValue = filterDefaultValueArray[17];
    mFilterConfigs.add(item.clone());

    item.itemName = "年华";
    item.filterIndex = 18;
    item.filterValue = filterDefaultValueArray[18];
    mFilterConfigs.add(item.clone());

    item.itemName = "冷美";
    item.filterIndex = 19;
    item.filterValue = filterDefaultValueArray[19];
    mFilterConfigs.add(item.clone());

    item.itemName = "黑白";
    item.filterIndex = 20;
    item.filterValue = filterDefaultValueArray[20];
    mFilterConfigs.add(item.clone());

    return mFilterConfigs;
  }

  /**
   * Returns the cached makeup list, building 9 categories on the first call. Each category holds a
   * strength value, a key, a selectedKey naming its style-index setting, and a subItems list of
   * style names. Index 0 of subItems is always "无" (none).
   */
  public static synchronized ArrayList<YKMMakeupConfigItem> getMakeupConfigs() {
    if (mMakeupConfigs != null)
      return  mMakeupConfigs;

    mMakeupConfigs = new ArrayList<>();
    // Each category creates a new object instead of cloning. That way each one gets its own
    // subItems list, and no style names carry over from the category before.
    YKMMakeupConfigItem item = new YKMMakeupConfigItem();
    item.itemName = "口红";
    item.key = "lips";
    item.value = makeupDefaultValueArray[0];
    // selectedKey is always the category key plus "Index" (lips becomes lipsIndex). selectedIndex
    // is a position in subItems.
    item.selectedKey = "lipsIndex";
    item.selectedIndex = 0;
    item.subItems.add("无");
    item.subItems.add("豆沙粉");
    item.subItems.add("枫叶红");
    item.subItems.add("红丝绒");
    item.subItems.add("胡萝卜色");
    item.subItems.add("玫瑰色");
    item.subItems.add("蜜桃色");
    item.subItems.add("正宫红");
    item.subItems.add("奶茶色");
    item.subItems.add("橘红色");
    item.subItems.add("小辣椒");
    item.subItems.add("杏仁奶茶");
    item.subItems.add("西瓜红");
    item.subItems.add("豆沙棕");
    item.subItems.add("樱花粉");
    item.subItems.add("橘粉色");
    item.subItems.add("梅子色");
    item.subItems.add("亮橘色");
    item.subItems.add("肉桂橘");
    item.subItems.add("葡萄色");

    mMakeupConfigs.add(item);

    item = new YKMMakeupConfigItem();
    item.itemName = "腮红";
    item.key = "blush";
    item.value = makeupDefaultValueArray[1];
    item.selectedKey = "blushIndex";
    item.selectedIndex = 0;
    item.subItems.add("无");
    item.subItems.add("黛紫");
    item.subItems.add("蜜橘");
    item.subItems.add("嫩粉");
    item.subItems.add("桃红");
    item.subItems.add("樱桃");

    mMakeupConfigs.add(item);

    item = new YKMMakeupConfigItem();
    item.itemName = "眉毛";
    item.key = "eyebrow";
    item.value = makeupDefaultValueArray[2];
    item.selectedKey = "eyebrowIndex";
    item.selectedIndex = 0;
    item.subItems.add("无");
    item.subItems.add("柳叶眉");
    item.subItems.add("韩式平眉");
    item.subItems.add("欧式挑眉");
    item.subItems.add("剑眉");
    item.subItems.add("一字眉");

    mMakeupConfigs.add(item);

    item = new YKMMakeupConfigItem();
    item.itemName = "修容";
    item.key = "highlight";
    item.value = makeupDefaultValueArray[3];
    item.selectedKey = "highlightIndex";
    // Highlight is the only category whose default style is not "无". Index 2 selects "鼻影2", after
    // "无" at 0 and "鼻影" at 1. Every other category starts at 0.
    item.selectedIndex = 2;
    item.subItems.add("无");
    item.subItems.add("鼻影");
    item.subItems.add("鼻影2");
    item.subItems.add("少女感1");
    item.subItems.add("少女感2");
    item.subItems.add("小V脸1");
    item.subItems.add("小V脸2");

    mMakeupConfigs.add(item);

    item = new YKMMakeupConfigItem();
    item.itemName = "美瞳";
    item.key = "eyeball";
    item.value = makeupDefaultValueArray[4];
    item.selectedKey = "eyeballIndex";
    item.selectedIndex = 0;
    item.subItems.add("无");
    item.subItems.add("南沙紫");
    item.subItems.add("翡翠");
    item.subItems.add("灰绿");
    item.subItems.add("巧克力");
    item.subItems.add("水晶灰");
    item.subItems.add("混血");
    item.subItems.add("本能");
    item.subItems.add("初见");
    item.subItems.add("可可");

    mMakeupConfigs.add(item);

    item = new YKMMakeupConfigItem();
    item.itemName = "整妆";
    item.key = "fullmakeup";
    item.value = makeupDefaultValueArray[5];
    item.selectedKey = "fullmakeupIndex";
    item.selectedIndex = 0;
    item.subItems.add("无");
    item.subItems.add("甜酒");
    item.subItems.add("气色");
    item.subItems.add("欧美");
    item.subItems.add("奶油");
    item.subItems.add("小烟熏");
    item.subItems.add("茶艺");
    item.subItems.add("葡萄柚");
    item.subItems.add("女团");
    item.subItems.add("白日梦");
    item.subItems.add("微醺");
    item.subItems.add("蜜糖");
    item.subItems.add("草莓");
    item.subItems.add("桃花");
    item.subItems.add("元气");
    item.subItems.add("蜜桃");
    item.subItems.add("梦幻");
    item.subItems.add("天真");
    item.subItems.add("无辜");
    item.subItems.add("樱花");
    item.subItems.add("心动");

    mMakeupConfigs.add(item);

    item = new YKMMakeupConfigItem();
    item.itemName = "睫毛";
    item.key = "eyelash";
    item.value = makeupDefaultValueArray[6];
    item.selectedKey = "eyelashIndex";
    item.selectedIndex = 0;
    item.subItems.add("无");
    item.subItems.add("卷翘");
    item.subItems.add("自然");
    item.subItems.add("浓密");
    item.subItems.add("纤长");
    item.subItems.add("温柔");

    mMakeupConfigs.add(item);

    item = new YKMMakeupConfigItem();
    item.itemName = "眼影";
    item.key = "eyeshadow";
    item.value = makeupDefaultValueArray[7];
    item.selectedKey = "eyeshadowIndex";
    item.selectedIndex = 0;
    item.subItems.add("无");
    item.subItems.add("暖橙");
    item.subItems.add("烟熏");
    item.subItems.add("少女粉");
    item.subItems.add("初恋粉");
    item.subItems.add("欧美棕");

    mMakeupConfigs.add(item);

    item = new YKMMakeupConfigItem();
    item.itemName = "眼线";
    item.key = "eyeline";
    item.value = makeupDefaultValueArray[8];
    item.selectedKey = "eyelineIndex";
    item.selectedIndex = 0;
    item.subItems.add("无");
    item.subItems.add("妩媚");
    item.subItems.add("俏皮");
    item.subItems.add("自然");
    item.subItems.add("无辜");
    item.subItems.add("温柔");
    item.subItems.add("可爱");
    item.subItems.add("圆眼");
    item.subItems.add("气质");

    mMakeupConfigs.add(item);

    // All 9 categories are returned in the order they were added, matching the order of
    // makeupDefaultValueArray.
    return mMakeupConfigs;
  }
}
