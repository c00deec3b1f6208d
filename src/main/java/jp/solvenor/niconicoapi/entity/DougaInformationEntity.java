/*
 * Holds one video's details (status, ID, title, description, thumbnail, post date, length,
 * counters, URL, type, embeddable flag) plus a list of tag lists, one per domain. Scalars are
 * stored as given; length is "minutes:seconds" text, the form SendCommentDialog splits on ':' to
 * get seconds. Tags can only be reached by index: sizeTags and getTags(i) let a caller walk them
 * in insertion order, for example to pass each to the frame's setDougaTagsTab.
 */
package jp.solvenor.niconicoapi.entity;

import java.util.LinkedList;

/**
 * 動画インフォメーションエンティティ
 */
public class DougaInformationEntity {
	private String status;	//状態
	private String videoId;	//動画ID
	private String title;	//タイトル
	private String description;	//説明文
	private String thumbnailUrl;	//サムネイルURL
	private String firstRetrieve;	//投稿日時
	/**
	 * Text such as "3:05", not a number of seconds.
	 */
	private String length;	//長さ(分:秒)
	private String viewCounter;	//再生数
	private String commentNum;	//コメント数
	private String mylistCounter;	//マイリスト数
	private String lastResBody;	//最新のコメント
	private String watchUrl;	//視聴URL
	private String thumbType;	//種別
	private String embeddable;	//埋め込み可否
	/**
	 * Created up front so addTags never meets a null list.
	 */
	private LinkedList<TagsListEntity> tags = new LinkedList<TagsListEntity>();	//ドメイン毎のタグ一覧

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getFirstRetrieve() {
		return firstRetrieve;
	}
	public void setFirstRetrieve(String firstRetrieve) {
		this.firstRetrieve = firstRetrieve;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getViewCounter() {
		return viewCounter;
	}
	public void setViewCounter(String viewCounter) {
		this.viewCounter = viewCounter;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getMylistCounter() {
		return mylistCounter;
	}
	public void setMylistCounter(String mylistCounter) {
		this.mylistCounter = mylistCounter;
	}
	public String getLastResBody() {
		return lastResBody;
	}
	public void setLastResBody(String lastResBody) {
		this.lastResBody = lastResBody;
	}
	public String getWatchUrl() {
		return watchUrl;
	}
	public void setWatchUrl(String watchUrl) {
		this.watchUrl = watchUrl;
	}
	public String getThumbType() {
		return thumbType;
	}
	public void setThumbType(String thumbType) {
		this.thumbType = thumbType;
	}
	public String getEmbeddable() {
		return embeddable;
	}
	public void setEmbeddable(String embeddable) {
		this.embeddable = embeddable;
	}
	/**
	 * Appends, so domains keep the order in which they were added.
	 */
	public void addTags(TagsListEntity tagsList) {
		tags.add(tagsList);
	}
	public int sizeTags() {
		return tags.size();
	}
	/**
	 * index must be from 0 to sizeTags()-1; anything else makes LinkedList.get throw
	 * IndexOutOfBoundsException.
	 */
	public TagsListEntity getTags(int index) {
		return tags.get(index);
	}
}
