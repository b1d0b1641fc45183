/*
 * Holds the relation page's family members in three lists (bound, unauthorized and unbound) plus
 * the page's flags and FAQ texts. It crosses screens through a Parcel as one JSON string:
 * writeToParcel serializes it with fastjson and CREATOR parses that same string back, so both
 * sides must keep the single-string format.
 */
package com.youku.passport.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * The user's family members, as the relation page shows them.
 */
public class RelationList implements Parcelable {
    public String nickname;
    public ArrayList<Relation> relations;
    public ArrayList<Relation> unauthorizedRelations;
    public ArrayList<Relation> unboundRelations;
    public boolean showAuthPage;
    public String faqAuth;
    public String faqBind;

    /** No relation of any kind: bound, unbound or unauthorized. */
    public boolean isEmpty() {
        // A null list counts the same as an empty one, so a list the server left out does not make
        // the page non-empty.
        return (relations == null || relations.isEmpty())
                && (unauthorizedRelations == null || unauthorizedRelations.isEmpty())
                && (unboundRelations == null || unboundRelations.isEmpty());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Travels between screens as its JSON form. */
    @Override
    public void writeToParcel(Parcel aDest, int aFlags) {
        aDest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<RelationList> CREATOR = new Creator<RelationList>() {
        @Override
        public RelationList createFromParcel(Parcel aSource) {
            return JSON.parseObject(aSource.readString(), RelationList.class);
        }

        @Override
        public RelationList[] newArray(int aSize) {
            return new RelationList[aSize];
        }
    };
}
