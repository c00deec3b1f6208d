/*
 * Bean for one live broadcast's stream data. Values are stored as given through setters, all as
 * text, and only the base time and the contents list can be read back, since the class has no
 * other getters.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * 生放送ストリームエンティティ
 */
public class LiveStreamEntity {
	private String id;	//ライブID
	/**
	 * Counts are kept as String, so nothing here parses or checks them; a non-numeric value is
	 * stored unchanged.
	 */
	private String watchCount;	//来場者数
	private String commentCount;	//コメント数
	private String danjoCommentMode;	//男女コメントモード
	private String bourbonUrl;	//バーボンURL
	private String fullVideo;	//満員時動画
	private String afterVideo;	//終了後動画
	private String beforeVideo;	//開始前動画
	private String kickoutVideo;	//追い出し動画
	private String ichibaNoticeEnable;	//市場通知
	private String commentLock;	//コメントロック
	private String backgroundComment;	//背景コメント
	private String providerType;	//提供者種別
	private String defaultCommunity;	//コミュニティ
	/**
	 * The three times are likewise raw text, with no conversion and no check of the order between
	 * base, open and start.
	 */
	private String baseTime;	//ベース時刻
	private String openTime;	//開場時刻
	private String startTime;	//開始時刻
	/**
	 * Created with the entity and never replaced, as there is no setter, so getContentsList never
	 * returns null and every caller works on this same instance.
	 */
	private LiveContentsListEntity contentsList = new LiveContentsListEntity();	//コンテンツ一覧

	public void setId(String id) {
		this.id = id;
	}
	public void setWatchCount(String watchCount) {
		this.watchCount = watchCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setDanjoCommentMode(String danjoCommentMode) {
		this.danjoCommentMode = danjoCommentMode;
	}
	public void setBourbonUrl(String bourbonUrl) {
		this.bourbonUrl = bourbonUrl;
	}
	public void setFullVideo(String fullVideo) {
		this.fullVideo = fullVideo;
	}
	public void setAfterVideo(String afterVideo) {
		this.afterVideo = afterVideo;
	}
	public void setBeforeVideo(String beforeVideo) {
		this.beforeVideo = beforeVideo;
	}
	public void setKickoutVideo(String kickoutVideo) {
		this.kickoutVideo = kickoutVideo;
	}
	public void setIchibaNoticeEnable(String ichibaNoticeEnable) {
		this.ichibaNoticeEnable = ichibaNoticeEnable;
	}
	public void setCommentLock(String commentLock) {
		this.commentLock = commentLock;
	}
	public void setBackgroundComment(String backgroundComment) {
		this.backgroundComment = backgroundComment;
	}
	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}
	public void setDefaultCommunity(String defaultCommunity) {
		this.defaultCommunity = defaultCommunity;
	}
	public String getBaseTime() {
		return baseTime;
	}
	public void setBaseTime(String baseTime) {
		this.baseTime = baseTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/**
	 * Returns the field itself rather than a copy, so entries a caller adds stay in this entity.
	 */
	public LiveContentsListEntity getContentsList() {
		return contentsList;
	}
}
