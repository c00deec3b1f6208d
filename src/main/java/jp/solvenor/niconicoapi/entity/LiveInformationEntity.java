/*
 * Top-level holder for one live broadcast: status, time, the stream, user, RTMP and message-server
 * parts, a list of ticket streams and a LiveMessageMain connection. The parts and the list are
 * created with the object, so their getters never return null and callers fill them in place.
 * liveMessager stays null until setLiveMessager.
 */
package jp.solvenor.niconicoapi.entity;

import java.util.LinkedList;

import jp.solvenor.niconicoapi.LiveMessageMain;

/**
 * 生放送情報エンティティ
 */
public class LiveInformationEntity {
	private String status;	//状態
	private String time;	//時刻
	private LiveStreamEntity stream = new LiveStreamEntity();	//ストリーム
	private LiveUserEntity user = new LiveUserEntity();	//ユーザー
	private LiveRtmpEntity rtmp = new LiveRtmpEntity();	//RTMP
	private LiveMsEntity ms = new LiveMsEntity();	//メッセージサーバー
	private LinkedList<LiveTicketsStreamEntity> ticketstreamlist = new LinkedList<LiveTicketsStreamEntity>();	//チケット一覧
	/**
	 * Null until setLiveMessager is called.
	 */
	private LiveMessageMain liveMessager;	//メッセージサーバー接続

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public LiveStreamEntity getStream() {
		return stream;
	}
	public LiveUserEntity getUser() {
		return user;
	}
	public LiveRtmpEntity getRtmp() {
		return rtmp;
	}
	public LiveMsEntity getMs() {
		return ms;
	}
	public LinkedList<LiveTicketsStreamEntity> getTicketstreamlist() {
		return ticketstreamlist;
	}
	public void setLiveMessager(LiveMessageMain liveMessager) {
		this.liveMessager = liveMessager;
	}
}
