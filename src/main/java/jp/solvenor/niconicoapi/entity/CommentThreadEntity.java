/*
 * Header of one comment-thread response: result code, revisions, last comment number, click count,
 * thread ID, ticket and server time. Every value is kept as the string received, with nothing
 * parsed. serverTime holds UNIX time and serverTimeYmdHM a formatted copy that the caller sets
 * separately.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * コメントスレッド情報エンティティ
 */
public class CommentThreadEntity {
	private String clickRevision;	//クリックリビジョン
	/**
	 * Highest comment number in the thread, kept as text.
	 */
	private String lastRes;	//最後のコメント番号
	private String numClicks;	//クリック数
	private String resultcode;	//結果コード
	private String revision;	//リビジョン
	private String serverTime;	//サーバー時刻(UNIX時間)
	private String serverTimeYmdHM;	//サーバー時刻(年月日時分)
	private String thread;	//スレッドID
	private String ticket;	//チケット文字列

	public String getClickRevision() {
		return clickRevision;
	}
	public void setClickRevision(String clickRevision) {
		this.clickRevision = clickRevision;
	}
	public String getLastRes() {
		return lastRes;
	}
	public void setLastRes(String lastRes) {
		this.lastRes = lastRes;
	}
	public String getNumClicks() {
		return numClicks;
	}
	public void setNumClicks(String numClicks) {
		this.numClicks = numClicks;
	}
	public String getResultcode() {
		return resultcode;
	}
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}
	public String getRevision() {
		return revision;
	}
	public void setRevision(String revision) {
		this.revision = revision;
	}
	public String getServerTime() {
		return serverTime;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public void setServerTimeYmdHM(String serverTimeYmdHM) {
		this.serverTimeYmdHM = serverTimeYmdHM;
	}
	public String getThread() {
		return thread;
	}
	public void setThread(String thread) {
		this.thread = thread;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
