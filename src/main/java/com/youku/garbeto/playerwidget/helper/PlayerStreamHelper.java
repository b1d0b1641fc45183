/*
 * Turns a stream list, or a raw stream string, into a PlayData saying whether playback is
 * possible, whether it uses RTP, and which URL to play and report. The getPlayData overloads check
 * hasStream and hasRtp. They then either take the first RTP entry, rewritten by getRtpUrl, or pick
 * an FLV entry through getFlvStreamData. getFastPlayData parses a JSON list itself and prefers an
 * AV Sdp entry before falling back to FLV. No state is kept between calls.
 */
package com.youku.garbeto.playerwidget.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.garbeto.playerwidget.model.PlayData;
import com.youku.laifeng.playerwidget.model.StreamData;
import com.youku.laifeng.playerwidget.model.StreamList;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 按照标准重新对视屏流进行处理
 */
public class PlayerStreamHelper {

    /**
     * 处理界面返回数据
     */
	public static PlayData getPlayData(StreamList streamList, int streamLevel) {
        // isValid is set in every branch, and it is only true when a playable URL was found.
        PlayData playData = new PlayData();
        if (hasStream(streamList)) {
            // RTP wins whenever the list holds any RTP entry; FLV is tried only without one.
            if (!hasRtp(streamList)) {
                StreamData videoData = getFlvStreamData(streamList.HttpFlv, streamLevel);
                if (videoData != null && !TextUtils.isEmpty(videoData.Url)) {
                    playData.isValid = true;
                    playData.isRtp = false;
                    playData.playUrl = videoData.Url;
                    playData.reportUrl = videoData.Url;
                } else {
                    playData.isValid = false;
                }
            } else {
                playData.isValid = true;
                playData.isRtp = true;
                // Only the first RTP entry is used: playUrl is the rebuilt RTP URL, while
                // reportUrl keeps that entry's own Url.
                playData.playUrl = getRtpUrl(streamList.Rtp.get(0));
                playData.reportUrl = streamList.Rtp.get(0).Url;
            }
        } else {
            playData.isValid = false;
        }
        return playData;
	}

    /**
     * 处理界面返回数据，仅在支持 RTP 时使用 RTP 流
     */
	public static PlayData getPlayData(StreamList streamList, long streamLevel, boolean supportRtp) {
        PlayData playData = new PlayData();
        if (hasStream(streamList)) {
            // Unlike the two-argument overload, RTP is skipped when the caller cannot play it, so
            // a list with only RTP entries and supportRtp false gives an invalid result.
            if (!hasRtp(streamList) || !supportRtp) {
                // HttpFlv can be null here, because hasStream also passes on RTP entries alone.
                StreamData videoData = streamList.HttpFlv == null ? null : getFlvStreamData(streamList.HttpFlv, streamLevel);
                if (videoData != null && !TextUtils.isEmpty(videoData.Url)) {
                    playData.isValid = true;
                    playData.isRtp = false;
                    playData.playUrl = videoData.Url;
                    playData.reportUrl = videoData.Url;
                } else {
                    playData.isValid = false;
                }
            } else {
                playData.isValid = true;
                playData.isRtp = true;
                playData.playUrl = getRtpUrl(streamList.Rtp.get(0));
                playData.reportUrl = streamList.Rtp.get(0).Url;
            }
        } else {
            playData.isValid = false;
        }
        return playData;
	}

    /**
     * 手机返回数据自行解析
     */
	public static PlayData getFastPlayData(String streamInfo, long streamLevel) {
        PlayData playData = new PlayData();
        // Invalid by default, so empty input or a list with no matching entry returns isValid
        // false.
        playData.isValid = false;
        if (!TextUtils.isEmpty(streamInfo)) {
			String key = "\\$";
			// The regex \$ matches a literal dollar sign, so every '$' in the input becomes '&'
			// before the JSON is parsed.
			String newStreamInfo = streamInfo.replaceAll(key, "&");
            List<StreamData> streamList = FastJsonTools.deserializeList(newStreamInfo, StreamData.class);
            // The first entry with AV "AV" and Format "Sdp" wins and returns at once, with its
            // Format copied to wallFormat.
            for (StreamData videoData: streamList) {
				if ("AV".equals(videoData.AV) && "Sdp".equals(videoData.Format)) {
                    playData.isValid = true;
                    playData.isRtp = true;
                    playData.playUrl = getRtpUrl(videoData);
                    playData.reportUrl = videoData.Url;
                    playData.wallFormat = videoData.Format;
                    return playData;
                }
            }
			// Reached only when no Sdp entry exists; the same parsed list is then searched for
			// FLV.
			StreamData videoData = getFlvStreamData(streamList, streamLevel);
			if (videoData != null && !TextUtils.isEmpty(videoData.Url)) {
				playData.isValid = true;
				playData.isRtp = false;
				playData.playUrl = videoData.Url;
				playData.reportUrl = videoData.Url;
				playData.wallFormat = videoData.Format;
			}
        }
        return playData;
	}

	/**
	 * Among entries with AV "AV" and Format "Flv" it returns the last one whose Definition equals
	 * streamLevel. Failing that, it returns the last non-matching one in list order, or null if
	 * there is none. Example: Definitions 1, 2, 3 with streamLevel 5 give the entry with
	 * Definition 3; with streamLevel 2 they give Definition 2.
	 */
	private static StreamData getFlvStreamData(List<StreamData> httpFlvList, long streamLevel) {
        List<StreamData> viewList = new ArrayList<>();
        StreamData finalVideoData = null;
        for (StreamData videoData : httpFlvList) {
            if ("AV".equals(videoData.AV) && "Flv".equals(videoData.Format)) {
				if (videoData.Definition == streamLevel) {
					finalVideoData = videoData;
				} else {
					viewList.add(videoData);
				}
            }
        }
		if (finalVideoData == null && viewList.size() > 0) {
			finalVideoData = viewList.get(viewList.size() - 1);
		}
        return finalVideoData;
    }
	
	private static String getRtpUrl(StreamData videoData) {
        UrlBuilder urlBuilder = new UrlBuilder();
		String rtpJsonString = FastJsonTools.serialize(videoData);
        String rtp = URLEncoder.encode(rtpJsonString);
        urlBuilder.setProtocol("RTP");
        Uri uri = Uri.parse(videoData.Url);
        String host = uri.getHost();
        String appId = uri.getQueryParameter("app_id");
        String alias = uri.getQueryParameter("alias");
        urlBuilder.setHost(host)
                .add("appid", appId)
                .add("alias", alias)
				.add("token", videoData.PlayToken)
                .add("streamId", videoData.StreamId)
				.add("userid", UserInfo.getInstance().getUserID())
                .add("rtp", rtp);
        return urlBuilder.build();
	}
	
	/**
	 * True if either list is non-null and non-empty; callers rely on this before reading Rtp or
	 * HttpFlv.
	 */
	public static boolean hasStream(StreamList streamList) {
        boolean hasHttpFlv = true;
        boolean hasRtp = true;
        if (streamList.HttpFlv == null || streamList.HttpFlv.size() == 0) {
            hasHttpFlv = false;
        }
        if (streamList.Rtp == null || streamList.Rtp.size() == 0) {
            hasRtp = false;
        }
        return hasHttpFlv || hasRtp;
    }
	
	public static boolean hasRtp(StreamList streamList) {
        boolean hasRtp = true;
        if (streamList.Rtp == null || streamList.Rtp.size() == 0) {
            hasRtp = false;
        }
        return hasRtp;
    }
}
