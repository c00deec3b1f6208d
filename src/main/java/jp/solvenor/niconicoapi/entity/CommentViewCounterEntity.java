/*
 * Video ID with its view and mylist counts, all kept as unparsed strings.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * 再生数情報エンティティ
 */
public class CommentViewCounterEntity {
	private String id;	//動画ID
	private String mylist;	//マイリスト数
	private String video;	//再生数

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMylist() {
		return mylist;
	}
	public void setMylist(String mylist) {
		this.mylist = mylist;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
}
