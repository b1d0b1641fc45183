/*
 * Holds a live room's state as public fields, grouped into nested entities for the anchor, the
 * room settings, a gate and token pair, the list of mic slots and the screen, and moves that state
 * between Android components through Parcel. Each Parcelable entity writes its fields in a fixed
 * order in writeToParcel and reads them back in the same order in its Parcel constructor. Its
 * CREATOR hands that constructor to the framework. The outer writeToParcel nests the entities with
 * writeParcelable, so any of them may be null. The RoomEntity status accessors carry fastjson
 * JSONField annotations, so JSON input can set status from either a boolean or an integer. Each
 * toString builds JSON-like text by hand, and several of them leave out a field.
 */
package com.youku.garbeto.baselib.support.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outer Parcel constructor must read the five entities in the same order as the outer
 * writeToParcel writes them. Of these, only screen goes through Java serialization, by way of
 * writeSerializable.
 */
public class ActorRoomInfo implements Serializable,Parcelable {
    /** The screen (show) the room plays; its id picks the showtime stream. */
    public static class ScreenEntity implements Serializable {
        /**
         * The only field. ScreenEntity is Serializable but not Parcelable, so the outer class has
         * to write it with writeSerializable instead of writeParcelable.
         */
        public int id;
    }

    /**
     * The no-arg constructor does not create it, so it stays null until assigned or read from a
     * Parcel. The outer toString does not print it.
     */
    public ScreenEntity screen;

    /**
     * One mic slot: the numbers code and v, plus the nested mu, ms and me parts. Each part is
     * Parcelable on its own and may be null, because writeParcelable and readParcelable carry a
     * null marker.
     */
    public static class MicEntity implements Parcelable {
        /**
         * Starts at -1 rather than 0, so a MicEntity made with the no-arg constructor and never
         * filled reports code -1.
         */
        public long code = -1;
        public long v;
        public MUEntity mu;
        public MSEntity ms;
        public MEEntity me;

        public MicEntity() {
        }

        @Override
        public String toString() {
            // Builds a JSON-like string by hand. A null mu, ms or me prints as null.
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"code\":")
              .append(code);
            sb.append(",\"v\":")
              .append(v);
            sb.append(",\"mu\":")
              .append(mu);
            sb.append(",\"ms\":")
              .append(ms);
            sb.append(",\"me\":")
              .append(me);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Reads code, v, mu, ms and me in exactly the order writeToParcel writes them. Each nested
         * read passes that class's loader, which readParcelable uses to load the class named in
         * the Parcel and find its CREATOR.
         */
        protected MicEntity(Parcel in) {
            code = in.readLong();
            v = in.readLong();
            mu = in.readParcelable(MUEntity.class.getClassLoader());
            ms = in.readParcelable(MSEntity.class.getClassLoader());
            me = in.readParcelable(MEEntity.class.getClassLoader());
        }

        /**
         * The Parcelable contract needs this static field: the framework looks it up by name to
         * rebuild single instances and to size arrays.
         */
        public static final Creator<MicEntity> CREATOR = new Creator<MicEntity>() {
            @Override
            public MicEntity createFromParcel(Parcel in) {
                return new MicEntity(in);
            }

            @Override
            public MicEntity[] newArray(int size) {
                return new MicEntity[size];
            }
        };

        /**
         * Returns 0 because none of these entities writes a file descriptor into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Passes the caller's flags down to the nested parts. Any change to this order must be
         * copied into the Parcel constructor above; otherwise every later field is read from the
         * wrong position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(code);
            dest.writeLong(v);
            dest.writeParcelable(mu, flags);
            dest.writeParcelable(ms, flags);
            dest.writeParcelable(me, flags);
        }

        /**
         * The Parcel layout is u, n, f, ia, ls, ha: longs and strings in that sequence. Both
         * writeToParcel and the Parcel constructor below must keep that sequence in step.
         */
        public static class MUEntity implements Parcelable {
            public long u;
            public String n;
            public String f;
            public long ia;
            public long ls;
            public long ha;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(u);
                dest.writeString(n);
                dest.writeString(f);
                dest.writeLong(ia);
                dest.writeLong(ls);
                dest.writeLong(ha);
            }

            public MUEntity() {
            }

            /**
             * writeString records null apart from the empty string, so a null n or f comes back
             * null rather than "".
             */
            protected MUEntity(Parcel in) {
                u = in.readLong();
                n = in.readString();
                f = in.readString();
                ia = in.readLong();
                ls = in.readLong();
                ha = in.readLong();
            }

            public static final Creator<MUEntity> CREATOR = new Creator<MUEntity>() {
                @Override
                public MUEntity createFromParcel(Parcel in) {
                    return new MUEntity(in);
                }

                @Override
                public MUEntity[] newArray(int size) {
                    return new MUEntity[size];
                }
            };

            /**
             * Numbers print bare, while strings are wrapped in quotes and copied with no escaping.
             * For example, u=7, n="a" and f=null give {"u":7,"n":"a","f":"null",...}.
             */
            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("{");
                sb.append("\"u\":")
                  .append(u);
                sb.append(",\"n\":\"")
                  .append(n)
                  .append('\"');
                sb.append(",\"f\":\"")
                  .append(f)
                  .append('\"');
                sb.append(",\"ia\":")
                  .append(ia);
                sb.append(",\"ls\":")
                  .append(ls);
                sb.append(",\"ha\":")
                  .append(ha);
                sb.append('}');
                return sb.toString();
            }
        }

        /**
         * The Parcel layout mixes longs and strings: u, tk, ln, st, psu, apd, uk, psun, mn, hv.
         * Both sides below must follow it field by field. Reading a long where a string was
         * written shifts every field after it.
         */
        public static class MSEntity implements Parcelable {
            public long u;
            public String tk;
            public String ln;
            public long st;
            public String psu;
            public long apd;
            public String uk;
            public String psun;
            public long mn;
            public long hv;

            /**
             * Uses the same quoting as MUEntity: string fields are quoted and not escaped, long
             * fields are bare, and a null string appears as the word null inside quotes.
             */
            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("{");
                sb.append("\"u\":")
                  .append(u);
                sb.append(",\"tk\":\"")
                  .append(tk)
                  .append('\"');
                sb.append(",\"ln\":\"")
                  .append(ln)
                  .append('\"');
                sb.append(",\"st\":")
                  .append(st);
                sb.append(",\"psu\":\"")
                  .append(psu)
                  .append('\"');
                sb.append(",\"apd\":")
                  .append(apd);
                sb.append(",\"uk\":\"")
                  .append(uk)
                  .append('\"');
                sb.append(",\"psun\":\"")
                  .append(psun)
                  .append('\"');
                sb.append(",\"mn\":")
                  .append(mn);
                sb.append(",\"hv\":")
                  .append(hv);
                sb.append('}');
                return sb.toString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(u);
                dest.writeString(tk);
                dest.writeString(ln);
                dest.writeLong(st);
                dest.writeString(psu);
                dest.writeLong(apd);
                dest.writeString(uk);
                dest.writeString(psun);
                dest.writeLong(mn);
                dest.writeLong(hv);
            }

            public MSEntity() {
            }

            protected MSEntity(Parcel in) {
                u = in.readLong();
                tk = in.readString();
                ln = in.readString();
                st = in.readLong();
                psu = in.readString();
                apd = in.readLong();
                uk = in.readString();
                psun = in.readString();
                mn = in.readLong();
                hv = in.readLong();
            }

            public static final Creator<MSEntity> CREATOR = new Creator<MSEntity>() {
                @Override
                public MSEntity createFromParcel(Parcel in) {
                    return new MSEntity(in);
                }

                @Override
                public MSEntity[] newArray(int size) {
                    return new MSEntity[size];
                }
            };
        }

        public static class MEEntity implements Parcelable {
            /**
             * writeStringList stores a null list apart from an empty one. createStringArrayList
             * then returns either null or a new ArrayList, so t keeps that difference across a
             * Parcel round trip.
             */
            public List<String> t;
            public long d;
            public long p;
            public long ml;
            public long sa;

            /**
             * t prints through List.toString, so a list of "a" and "b" shows as [a, b], with no
             * quotes around the items.
             */
            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("{");
                sb.append("\"t\":")
                  .append(t);
                sb.append(",\"d\":")
                  .append(d);
                sb.append(",\"p\":")
                  .append(p);
                sb.append(",\"ml\":")
                  .append(ml);
                sb.append(",\"sa\":")
                  .append(sa);
                sb.append('}');
                return sb.toString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeStringList(t);
                dest.writeLong(d);
                dest.writeLong(p);
                dest.writeLong(ml);
                dest.writeLong(sa);
            }

            public MEEntity() {
            }

            protected MEEntity(Parcel in) {
                t = in.createStringArrayList();
                d = in.readLong();
                p = in.readLong();
                ml = in.readLong();
                sa = in.readLong();
            }

            public static final Creator<MEEntity> CREATOR = new Creator<MEEntity>() {
                @Override
                public MEEntity createFromParcel(Parcel in) {
                    return new MEEntity(in);
                }

                @Override
                public MEEntity[] newArray(int size) {
                    return new MEEntity[size];
                }
            };
        }
    }

    /**
     * Wraps the list of mic slots so the whole list can travel as one Parcelable inside
     * ActorRoomInfo.
     */
    public static class McsEntity implements Parcelable {
        /**
         * Null until assigned or read, and the outer class never pre-fills this holder, so mic
         * itself may also be null.
         */
        public List<MicEntity> mcs;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"mcs\":")
              .append(mcs);
            sb.append('}');
            return sb.toString();
        }

        /**
         * writeList stores each element with its class name, and readArrayList rebuilds each
         * element through the MicEntity class loader. A list written as null reads back as null,
         * not as an empty list.
         */
        protected McsEntity(Parcel in) {
            mcs = in.readArrayList(MicEntity.class.getClassLoader());
        }

        public static final Creator<McsEntity> CREATOR = new Creator<McsEntity>() {
            @Override
            public McsEntity createFromParcel(Parcel in) {
                return new McsEntity(in);
            }

            @Override
            public McsEntity[] newArray(int size) {
                return new McsEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(mcs);
        }

        public McsEntity() {
        }
    }

    /**
     * Two strings, gate then token, written and read in that order. Either may be null, and the
     * no-arg constructor leaves both null.
     */
    public static class IMEntity implements Parcelable {
        public String gate;
        public String token;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"gate\":\"")
              .append(gate)
              .append('\"');
            sb.append(",\"token\":\"")
              .append(token)
              .append('\"');
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gate);
            dest.writeString(token);
        }

        public IMEntity() {
        }

        protected IMEntity(Parcel in) {
            gate = in.readString();
            token = in.readString();
        }

        public static final Creator<IMEntity> CREATOR = new Creator<IMEntity>() {
            @Override
            public IMEntity createFromParcel(Parcel in) {
                return new IMEntity(in);
            }

            @Override
            public IMEntity[] newArray(int size) {
                return new IMEntity[size];
            }
        };
    }

    /**
     * The Parcel layout is id, notice, roomDescInfo, classDesc, showId, type, status, rollMsg,
     * screenId, then the five boolean flags as single bytes. This differs from the field order, so
     * a new field must go in at the same place on both sides.
     */
    public static class RoomEntity implements Parcelable {
        public long id;
        public String notice;
        public String roomDescInfo;
        public String classDesc;
        public long showId;
        public int type;
        /**
         * Kept as an int. When fastjson fills the object, the status value arrives through
         * setStatus below.
         */
        public int status;
        public long screenId;
        public boolean useRtp;
        public boolean supportSwitchMic;
        public boolean pk;
        /**
         * Starts as an empty list, so a room built in code has a non-null rollMsg. The Parcel
         * constructor replaces it with what createTypedArrayList returns, which is null if a null
         * list was written.
         */
        public List<RollMsgEntity> rollMsg = new ArrayList<>();
        public String theme;
        public boolean joinMic;
        public boolean horizontalScreen;

        /**
         * Exposes status as a long under the JSON name status. Together with the setter below, it
         * forms the status property for fastjson.
         */
        @JSONField(name = "status")
        public long getStatus() {
            return status;
        }

        // Accepts a boolean or an integer status from JSON; anything else maps to 0
        @JSONField(name = "status")
        public void setStatus(Object obj) {
            if (obj == null) {
                this.status = 0;
            } else {
                // Worked cases: Boolean true stores 1, false stores 0, and Integer 5 stores 5. A
                // Long 5L or the String "1" matches neither instanceof test, so it stores 0.
                if (obj instanceof Boolean) {
                    this.status = (Boolean)obj ? 1 : 0;
                } else if (obj instanceof Integer) {
                    this.status = (Integer)obj;
                } else {
                    this.status = 0;
                }
            }
        }

        /**
         * Leaves out classDesc. rollMsg prints through List.toString, and each RollMsgEntity
         * inside prints through Object.toString because that class does not override it.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"id\":")
              .append(id);
            sb.append(",\"notice\":\"")
              .append(notice)
              .append('\"');
            sb.append(",\"type\":")
              .append(type);
            sb.append(",\"showId\":")
              .append(showId);
            sb.append(",\"status\":")
              .append(status);
            sb.append(",\"screenId\":")
              .append(screenId);
            sb.append(",\"useRtp\":")
              .append(useRtp);
            sb.append(",\"supportSwitchMic\":")
              .append(supportSwitchMic);
            sb.append(",\"theme\":\"")
              .append(theme)
              .append('\"');
            sb.append(",\"roomDescInfo\":\"")
              .append(roomDescInfo)
              .append('\"');
            sb.append(",\"rollMsg\":")
              .append(rollMsg);
            sb.append(",\"pk\":")
              .append(pk);
            sb.append(",\"joinMic\":")
              .append(joinMic);
            sb.append(",\"horizontalScreen\":")
              .append(horizontalScreen);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor
         * treats any nonzero byte as true. writeTypedList writes each RollMsgEntity without its
         * class name, so the reader must supply RollMsgEntity.CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(notice);
            dest.writeString(roomDescInfo);
            dest.writeString(classDesc);
            dest.writeLong(showId);
            dest.writeInt(type);
            dest.writeInt(status);
            dest.writeTypedList(rollMsg);
            dest.writeLong(screenId);
            dest.writeByte(useRtp ? (byte)1 : (byte)0);
            dest.writeByte(supportSwitchMic ? (byte)1 : (byte)0);
            dest.writeByte(pk ? (byte)1 : (byte)0);
            dest.writeByte(joinMic ? (byte)1 : (byte)0);
            dest.writeByte(horizontalScreen ? (byte)1 : (byte)0);
        }

        public RoomEntity() {
        }

        /**
         * Reads rollMsg between status and screenId, matching where writeToParcel places it.
         * Reading it anywhere else would misalign screenId and the flags.
         */
        protected RoomEntity(Parcel in) {
            id = in.readLong();
            notice = in.readString();
            roomDescInfo = in.readString();
            classDesc = in.readString();
            showId = in.readLong();
            type = in.readInt();
            status = in.readInt();
            rollMsg = in.createTypedArrayList(RollMsgEntity.CREATOR);
            screenId = in.readLong();
            useRtp = in.readByte() != 0;
            supportSwitchMic = in.readByte() != 0;
            pk = in.readByte() != 0;
            joinMic = in.readByte() != 0;
            horizontalScreen = in.readByte() != 0;
        }

        public static final Creator<RoomEntity> CREATOR = new Creator<RoomEntity>() {
            @Override
            public RoomEntity createFromParcel(Parcel in) {
                return new RoomEntity(in);
            }

            @Override
            public RoomEntity[] newArray(int size) {
                return new RoomEntity[size];
            }
        };

        /**
         * One entry of rollMsg. Its Parcel order is content, id, status, title, pattern, and the
         * constructor below reads in that same order.
         */
        public static class RollMsgEntity implements Parcelable{
            public String content;
            public long id;
            public int status;
            public String title;
            public int pattern;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(content);
                dest.writeLong(id);
                dest.writeInt(status);
                dest.writeString(title);
                dest.writeInt(pattern);
            }

            public RollMsgEntity() {
            }

            protected RollMsgEntity(Parcel in) {
                content = in.readString();
                id = in.readLong();
                status = in.readInt();
                title = in.readString();
                pattern = in.readInt();
            }

            public final static Creator<RollMsgEntity> CREATOR = new Creator<RollMsgEntity>() {
                @Override
                public RollMsgEntity createFromParcel(Parcel in) {
                    return new RollMsgEntity(in);
                }

                @Override
                public RollMsgEntity[] newArray(int size) {
                    return new RollMsgEntity[size];
                }
            };
        }
    }

    /**
     * fs is written to the Parcel after posterUrl, but toString does not print it.
     */
    public static class AnchorEntity implements Parcelable {
        public long id;
        public String nickName;
        public String faceUrl;
        public String posterUrl;
        public long fs;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"id\":")
              .append(id);
            sb.append(",\"nickName\":\"")
              .append(nickName)
              .append('\"');
            sb.append(",\"faceUrl\":\"")
              .append(faceUrl)
              .append('\"');
            sb.append(",\"posterUrl\":\"")
              .append(posterUrl)
              .append('\"');
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(nickName);
            dest.writeString(faceUrl);
            dest.writeString(posterUrl);
            dest.writeLong(fs);
        }

        public AnchorEntity() {
        }

        protected AnchorEntity(Parcel in) {
            id = in.readLong();
            nickName = in.readString();
            faceUrl = in.readString();
            posterUrl = in.readString();
            fs = in.readLong();
        }

        public static final Creator<AnchorEntity> CREATOR = new Creator<AnchorEntity>() {
            @Override
            public AnchorEntity createFromParcel(Parcel in) {
                return new AnchorEntity(in);
            }

            @Override
            public AnchorEntity[] newArray(int size) {
                return new AnchorEntity[size];
            }
        };
    }

    /**
     * anchor, room and im are filled here, so code can set their fields at once. mic and screen
     * stay null until assigned.
     */
    public ActorRoomInfo() {
        anchor = new AnchorEntity();
        room = new RoomEntity();
        im = new IMEntity();
    }

    public AnchorEntity anchor;
    public RoomEntity room;
    public IMEntity im;
    public McsEntity mic;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nested entities with flags 0 instead of the caller's flags, then writes screen
     * through Java serialization because ScreenEntity is not Parcelable. writeParcelable records a
     * class name or a null marker for each entity, and the Parcel constructor reads them back in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.anchor, 0);
        dest.writeParcelable(this.room, 0);
        dest.writeParcelable(this.im, 0);
        dest.writeParcelable(this.mic, 0);
        dest.writeSerializable(this.screen);
    }

    /**
     * Reads the entities in the order they were written. An entity that was null on the
     * writing side is null here, even though the no-arg constructor would have filled anchor, room
     * and im.
     */
    protected ActorRoomInfo(Parcel in) {
        this.anchor = in.readParcelable(AnchorEntity.class.getClassLoader());
        this.room = in.readParcelable(RoomEntity.class.getClassLoader());
        this.im = in.readParcelable(IMEntity.class.getClassLoader());
        this.mic = in.readParcelable(McsEntity.class.getClassLoader());
        this.screen = (ScreenEntity) in.readSerializable();
    }

    public static final Parcelable.Creator<ActorRoomInfo> CREATOR = new Parcelable.Creator<ActorRoomInfo>() {
        @Override
        public ActorRoomInfo createFromParcel(Parcel source) {
            return new ActorRoomInfo(source);
        }

        @Override
        public ActorRoomInfo[] newArray(int size) {
            return new ActorRoomInfo[size];
        }
    };

    /**
     * Leaves out screen. Each entity prints through its own toString, and a null entity, such as
     * mic on a freshly built instance, prints as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"anchor\":")
          .append(anchor);
        sb.append(",\"room\":")
          .append(room);
        sb.append(",\"im\":")
          .append(im);
        sb.append(",\"mic\":")
          .append(mic);
        sb.append('}');
        return sb.toString();
    }
}
