/*
 * Holds per-request extras alongside a ShareInfo: thumbnail image bytes and a share key. The byte
 * array is stored as given, not copied.
 */
package com.youku.share.sdk.sharedata;

/**ShareInfo扩展功能**/
public class ShareInfoExtend {
	/**缩略图bytes字节**/
	private byte[] mThumbBytes;
	
	/**分享 shareKey **/
	private String mShareKey;
	
	
	public void setThumbBytes(byte[] bytes){
		mThumbBytes = bytes;
	}
	
	public byte[] getThumbByte(){
		return mThumbBytes;
	}
	
	public void setShareKey(String sharekey){
		mShareKey = sharekey;
	}
	
	public String getShareKey(){
		return mShareKey;
	}
	
}
