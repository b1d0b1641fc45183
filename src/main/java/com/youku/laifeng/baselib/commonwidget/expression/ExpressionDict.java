package com.youku.laifeng.baselib.commonwidget.expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat expressions. Each has a resource name (prefix plus three digits, e.g. "f001": the name of
 * its drawable and the token the input box holds and RegularExpressionUtil.facePatten matches) and
 * a real name (the text that goes out in chat). Sending turns resource names into real names,
 * showing a message turns real names back into resource names. The table starts empty; put() fills it.
 */
public class ExpressionDict {

    /** Prefix of the newer set, n000 to n107 (the upper bound RegularExpressionUtil.facePatten allows). */
    private static final String PREFIX_NEW = "n";
    private static final int MAX_ICON_NEW = 108;
    /** Prefix of the basic set, f000 to f023 (the range RegularExpressionUtil always loads). */
    private static final String PREFIX_OLD = "f";
    private static final int MAX_ICON_OLD = 24;

    private static volatile ExpressionDict sInstance;
    private static volatile boolean sNewExpression = false;

    private final Map<String, Expression> mByResName = new LinkedHashMap<String, Expression>();
    private final Map<String, Expression> mByRealName = new LinkedHashMap<String, Expression>();
    private Pattern mRealNamePattern;
    private Pattern mRealNamePatternLowLv;

    public static class Expression {
        private final String mResName;
        private final String mRealName;

        public Expression(String resName, String realName) {
            mResName = resName;
            mRealName = realName;
        }

        public String getResName() {
            return mResName;
        }

        public String getRealName() {
            return mRealName;
        }
    }

    public static ExpressionDict getInstance() {
        if (sInstance == null) {
            synchronized (ExpressionDict.class) {
                if (sInstance == null) {
                    sInstance = new ExpressionDict();
                }
            }
        }
        return sInstance;
    }

    /** True once the table holds an expression of the newer set. */
    public static boolean isNewExpression() {
        return sNewExpression;
    }

    public static String getPrefix() {
        return sNewExpression ? PREFIX_NEW : PREFIX_OLD;
    }

    public static int getMaxIcon() {
        return sNewExpression ? MAX_ICON_NEW : MAX_ICON_OLD;
    }

    /** Adds (or replaces) the expression with the given resource name. */
    public synchronized void put(String resName, String realName) {
        Expression old = mByResName.remove(resName);
        if (old != null && mByRealName.get(old.getRealName()) == old) {
            mByRealName.remove(old.getRealName());
            for (Expression other : mByResName.values()) {
                String otherName = other.getRealName();
                if (otherName == null ? old.getRealName() == null : otherName.equals(old.getRealName())) {
                    mByRealName.put(otherName, other);
                    break;
                }
            }
        }
        Expression e = new Expression(resName, realName);
        mByResName.put(resName, e);
        mByRealName.put(realName, e);
        if (resName.startsWith(PREFIX_NEW)) {
            sNewExpression = true;
        }
        mRealNamePattern = null;
        mRealNamePatternLowLv = null;
    }

    public synchronized Expression getExpressionByResName(String resName) {
        return mByResName.get(resName);
    }

    public synchronized Expression getExpressionByRealName(String realName) {
        return mByRealName.get(realName);
    }

    /** Text to send: each resource name of a known expression becomes its real name. */
    public synchronized String getConvertStringWithResName(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = RegularExpressionUtil.facePatten.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            Expression e = mByResName.get(matcher.group());
            matcher.appendReplacement(sb, Matcher.quoteReplacement(e != null ? e.getRealName() : matcher.group()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /** Text to show: each real name of a known expression becomes its resource name. */
    public synchronized String getConvertStringWithRealName(String str) {
        if (mRealNamePattern == null) {
            mRealNamePattern = buildRealNamePattern(false);
        }
        return convertRealNames(str, mRealNamePattern);
    }

    /** As getConvertStringWithRealName, for a low user level: the newer set stays as its real names. */
    public synchronized String getConvertStringWithRealNameLowLv(String str) {
        if (mRealNamePatternLowLv == null) {
            mRealNamePatternLowLv = buildRealNamePattern(true);
        }
        return convertRealNames(str, mRealNamePatternLowLv);
    }

    private String convertRealNames(String str, Pattern pattern) {
        if (str == null || pattern == null) {
            return str;
        }
        Matcher matcher = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(mByRealName.get(matcher.group()).getResName()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /** One alternation of the real names, longest first so that a name holding another one wins. */
    private Pattern buildRealNamePattern(boolean lowLevel) {
        List<String> names = new ArrayList<String>();
        for (Expression e : mByResName.values()) {
            if (lowLevel && e.getResName().startsWith(PREFIX_NEW)) {
                continue;
            }
            if (e.getRealName() != null && e.getRealName().length() > 0) {
                names.add(e.getRealName());
            }
        }
        if (names.isEmpty()) {
            return null;
        }
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        StringBuilder regex = new StringBuilder();
        for (String name : names) {
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(name));
        }
        return Pattern.compile(regex.toString());
    }
}
