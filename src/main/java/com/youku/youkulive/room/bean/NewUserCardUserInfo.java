/*
 * Serializable holder for a user-card record made of short-named numeric, string and list fields,
 * with a toString that prints every field. No serialVersionUID is declared, so Java serialization
 * derives one from the class shape, and adding or removing a field changes it.
 */
package com.youku.youkulive.room.bean;

import java.io.Serializable;
import java.util.List;

public class NewUserCardUserInfo implements Serializable {
    public long gd;
    public long u;
    public String n;
    public String f;
    public long ag;
    public long l;
    public long ia;
    public String uc;
    public long al;
    public long r;
    public long iad;
    public String sg;
    public long ic;
    public long im1;
    public long im2;
    public long ik;
    public long ib;
    public long ibu;
    public long ika;
    public long or;
    public long rs;
    public long tr;
    public long atn;
    public long il;

    /**
     * oms and tgs are lists and print through their own toString; null lists print as null.
     */
    public List<Integer> oms;
    public long vi;
    public long bk;
    public long fs;
    public long dc;
    public long tt;
    public long tgf;
    public long isa;
    public List<String> tgs;
    public String gn;

    /**
     * String fields are wrapped in single quotes and numbers are printed bare. For example, n
     * holding abc and u holding 7 print as u=7, n='abc', and a null string prints as n='null'.
     */
    @Override
    public String toString() {
        return "NewUserCardUserInfo{" +
                "gd=" + gd +
                ", u=" + u +
                ", n='" + n + '\'' +
                ", f='" + f + '\'' +
                ", ag=" + ag +
                ", l=" + l +
                ", ia=" + ia +
                ", uc='" + uc + '\'' +
                ", al=" + al +
                ", r=" + r +
                ", iad=" + iad +
                ", sg='" + sg + '\'' +
                ", ic=" + ic +
                ", im1=" + im1 +
                ", im2=" + im2 +
                ", ik=" + ik +
                ", ib=" + ib +
                ", ibu=" + ibu +
                ", ika=" + ika +
                ", or=" + or +
                ", rs=" + rs +
                ", tr=" + tr +
                ", atn=" + atn +
                ", il=" + il +
                ", oms=" + oms +
                ", vi=" + vi +
                ", bk=" + bk +
                ", fs=" + fs +
                ", dc=" + dc +
                ", tt=" + tt +
                ", tgf=" + tgf +
                ", isa=" + isa +
                ", tgs=" + tgs +
                ", gn='" + gn + '\'' +
                '}';
    }
}
