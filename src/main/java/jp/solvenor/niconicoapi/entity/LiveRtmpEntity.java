/*
 * RTMP URL and ticket for a live broadcast, kept as strings.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * 生放送RTMPエンティティ
 */
public class LiveRtmpEntity {
	private String url;	//URL
	private String ticket;	//チケット文字列

	public void setUrl(String url) {
		this.url = url;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
