/*
 * Message-server address, port and thread ID for a live broadcast; the port is kept as a string,
 * and nothing here turns it into a number.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * 生放送メッセージサーバーエンティティ
 */
public class LiveMsEntity {
	private String addr;	//アドレス
	private String port;	//ポート
	private String threadId;	//スレッドID

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getThreadId() {
		return threadId;
	}
	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
}
