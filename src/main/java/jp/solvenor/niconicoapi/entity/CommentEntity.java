/*
 * Plain holder for one comment, with values kept as strings or booleans and never parsed here. Two
 * pairs hold one value in two forms: date is UNIX time and dateYmdHM a formatted copy, and vpos is
 * the playback position in hundredths of a second while vposView gives it as minutes:seconds. The
 * setters do not keep a pair in step, so whoever fills one must fill the other.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * コメント情報エンティティ
 */
public class CommentEntity {
	private String text;	//本文
	/**
	 * True for an anonymous (184) comment; false unless set.
	 */
	private boolean anonymity;	//匿名(184)
	private String date;	//書込日時(UNIX時間)
	private String dateYmdHM;	//書込日時(年月日時分)
	private String mail;	//コメントコマンド
	private String no;	//コメント番号
	private boolean premium;	//プレミアム会員
	private String thread;	//スレッドID
	private String userId;	//ユーザーID
	/**
	 * Example: "9250" means 92.5 seconds into the video.
	 */
	private String vpos;	//再生位置(1/100秒)
	private String vposView;	//再生位置(分:秒)

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public boolean isAnonymity() {
		return anonymity;
	}
	public void setAnonymity(boolean anonymity) {
		this.anonymity = anonymity;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDateYmdHM() {
		return dateYmdHM;
	}
	public void setDateYmdHM(String dateYmdHM) {
		this.dateYmdHM = dateYmdHM;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public boolean isPremium() {
		return premium;
	}
	public void setPremium(boolean premium) {
		this.premium = premium;
	}
	public String getThread() {
		return thread;
	}
	public void setThread(String thread) {
		this.thread = thread;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getVpos() {
		return vpos;
	}
	public void setVpos(String vpos) {
		this.vpos = vpos;
	}
	public String getVposView() {
		return vposView;
	}
	public void setVposView(String vposView) {
		this.vposView = vposView;
	}
}
