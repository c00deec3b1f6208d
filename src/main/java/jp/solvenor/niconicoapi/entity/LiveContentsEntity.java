/*
 * One live-broadcast content entry: text, ID, audio and video disable flags and start time, all
 * kept as strings.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * 生放送コンテンツエンティティ
 */
public class LiveContentsEntity {
	private String text;	//内容
	private String id;	//ID
	private String disableAudio;	//音声無効
	private String disableVideo;	//映像無効
	private String startTime;	//開始時刻

	public void setText(String text) {
		this.text = text;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setDisableAudio(String disableAudio) {
		this.disableAudio = disableAudio;
	}
	public void setDisableVideo(String disableVideo) {
		this.disableVideo = disableVideo;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
