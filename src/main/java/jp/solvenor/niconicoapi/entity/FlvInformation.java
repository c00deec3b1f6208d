/*
 * Holds values from a video-info (getflv) response: download URL, message server, user and thread
 * IDs, link, nickname, time, done and NG values, and two flags. Strings are kept as received. The
 * two booleans default to false until their setters run.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * 動画の情報(getflv)
 */
public class FlvInformation {
	private String downloadUrl;	//動画URL
	private String messageServer;	//メッセージサーバー
	private String userID;	//ユーザーID
	private String threadID;	//スレッドID
	private String link;	//リンク
	private String nickname;	//ニックネーム
	private String time;	//時刻
	private String done;	//完了
	private String ngUp;	//NG設定
	/**
	 * False unless setPremium(true) is called.
	 */
	private boolean premium;	//プレミアム会員
	/**
	 * False by default, so a caller reading it before setNeedsKey(true) treats the thread as
	 * needing no key.
	 */
	private boolean needsKey;	//スレッドキー要否

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getMessageServer() {
		return messageServer;
	}
	public void setMessageServer(String messageServer) {
		this.messageServer = messageServer;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getThreadID() {
		return threadID;
	}
	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setDone(String done) {
		this.done = done;
	}
	public void setNgUp(String ngUp) {
		this.ngUp = ngUp;
	}
	public boolean isPremium() {
		return premium;
	}
	public void setPremium(boolean premium) {
		this.premium = premium;
	}
	public boolean isNeedsKey() {
		return needsKey;
	}
	public void setNeedsKey(boolean needsKey) {
		this.needsKey = needsKey;
	}
}
