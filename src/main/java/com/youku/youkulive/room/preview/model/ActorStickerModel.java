/*
 * Holds one sticker's image url and id, the same two fields as the entries in LFActorDataUtil's
 * default sticker JSON.
 */
package com.youku.youkulive.room.preview.model;

public class ActorStickerModel {
    public String url;
    public String id;
}
