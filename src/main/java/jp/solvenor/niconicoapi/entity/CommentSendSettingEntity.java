/*
 * Gathers what one comment post needs: thread, user, message server, last comment number, ticket,
 * post key and block number, plus the chosen position, command and text. Strings are stored as
 * given. Only vpos and blockID are numeric, so they default to 0 until set.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * コメント送信設定エンティティ
 */
public class CommentSendSettingEntity {
	private String threadID;	//スレッドID
	private String userID;	//ユーザーID
	private String messageServer;	//メッセージサーバー
	private String lastRes;	//最後のコメント番号
	private String ticket;	//チケット文字列
	private String length;	//動画長さ
	private boolean premium;	//プレミアム会員
	/**
	 * An int that is 0 until setBlockID is called.
	 */
	private int blockID;	//ブロック番号
	private String postKey;	//投稿キー
	/**
	 * Hundredths of a second, the unit SendCommentDialog produces: 9250 means 92.5 seconds.
	 */
	private long vpos;	//コメントの再生位置(1/100秒)
	private String mail;	//コメントコマンド
	private String comment;	//コメント本文

	public String getThreadID() {
		return threadID;
	}
	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getMessageServer() {
		return messageServer;
	}
	public void setMessageServer(String messageServer) {
		this.messageServer = messageServer;
	}
	public String getLastRes() {
		return lastRes;
	}
	public void setLastRes(String lastRes) {
		this.lastRes = lastRes;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public boolean isPremium() {
		return premium;
	}
	public void setPremium(boolean premium) {
		this.premium = premium;
	}
	public int getBlockID() {
		return blockID;
	}
	public void setBlockID(int blockID) {
		this.blockID = blockID;
	}
	public String getPostKey() {
		return postKey;
	}
	public void setPostKey(String postKey) {
		this.postKey = postKey;
	}
	public long getVpos() {
		return vpos;
	}
	public void setVpos(long vpos) {
		this.vpos = vpos;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
}
