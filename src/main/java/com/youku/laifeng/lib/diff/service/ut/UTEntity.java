/*
 * Builds the parameters for one custom tracking event from a UTPage and the event data. Both
 * constructors compose spm from the page's spm plus spmC and spmD, and replace arg1 with
 * pageName_spmC_spmD on four room page names. They then fill spm, spm-name and spm-pre into args
 * only where the key is missing or empty. The second constructor also lets a non-empty spm_name
 * override a caller's spm-name.
 */
package com.youku.laifeng.lib.diff.service.ut;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 自定义UT埋点需要的参数
 */
public class UTEntity {
    public int eventId;
    public String arg1;
    public String arg2;
    public String pageName;
    public String spm;
    public String spm_name;
    public String spm_pre;
    public String spm_url;
    public String arg3;
    public Map<String, String> args;

    public UTEntity() {
    }

    public UTEntity(UTPage page, int eventId, String spmC, String spmD, String arg1,
                    Map<String, String> args) {
        this.eventId = eventId;
        this.pageName = page.getPageName();
        // For example, a page spm of "a.b" with spmC "c" and spmD "d" gives "a.b.c.d".
        spm = page.getSpm() + '.' + spmC + '.' + spmD;
        this.arg1 = arg1;
        if ("page_garbeto_room".equals(page.getPageName())
                || "page_yklaifeng_room".equals(page.getPageName())
                || "page_uclive_room".equals(page.getPageName())
                || "page_xiamilaifeng_room".equals(page.getPageName())) {
            this.arg1 = this.pageName + '_' + spmC + '_' + spmD;
        }
        this.args = args;
        // The caller's map is written into directly; a new HashMap is made only when args is null.
        if (args == null) {
            this.args = args = new HashMap<String, String>();
        }
        if (!args.containsKey("spm") || (args.containsKey("spm") && TextUtils.isEmpty(args.get("spm")))) {
            args.put("spm", spm);
        }
        if (!args.containsKey("spm-name") || (args.containsKey("spm-name") && TextUtils.isEmpty(args.get("spm-name")))) {
            // This constructor never assigns spm_name, so a missing or empty spm-name key is
            // filled with null.
            args.put("spm-name", spm_name);
        }
        if (!args.containsKey("spm-pre") || (args.containsKey("spm-pre") && TextUtils.isEmpty(args.get("spm-pre")))) {
            // Neither constructor assigns spm_pre, so spm-pre gets null unless the caller already
            // passed a non-empty value.
            args.put("spm-pre", spm_pre);
        }
    }

    public UTEntity(UTPage page, int eventId, String spmC, String spmD, String spm_name, String arg1,
                    Map<String, String> args) {
        this.eventId = eventId;
        this.pageName = page.getPageName();
        spm = page.getSpm() + '.' + spmC + '.' + spmD;
        this.spm_name = spm_name;
        this.arg1 = arg1;
        if ("page_garbeto_room".equals(page.getPageName())
                || "page_yklaifeng_room".equals(page.getPageName())
                || "page_uclive_room".equals(page.getPageName())
                || "page_xiamilaifeng_room".equals(page.getPageName())) {
            this.arg1 = this.pageName + '_' + spmC + '_' + spmD;
        }
        this.args = args;
        if (args == null) {
            this.args = args = new HashMap<String, String>();
        }
        if (!args.containsKey("spm") || (args.containsKey("spm") && TextUtils.isEmpty(args.get("spm")))) {
            args.put("spm", spm);
        }
        // A non-empty spm_name replaces any caller value. Otherwise the key is filled with the
        // empty or null spm_name, and only when the caller gave none.
        if (!TextUtils.isEmpty(this.spm_name)) {
            args.put("spm-name", this.spm_name);
        } else if (!args.containsKey("spm-name") || (args.containsKey("spm-name") && TextUtils.isEmpty(args.get("spm-name")))) {
            args.put("spm-name", this.spm_name);
        }
        if (!args.containsKey("spm-pre") || (args.containsKey("spm-pre") && TextUtils.isEmpty(args.get("spm-pre")))) {
            args.put("spm-pre", spm_pre);
        }
    }
}
