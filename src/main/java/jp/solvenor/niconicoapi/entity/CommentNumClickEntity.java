/*
 * Click count for one comment, keyed by thread ID and comment number, all kept as unparsed
 * strings.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * クリック数情報エンティティ
 */
public class CommentNumClickEntity {
	private String count;	//クリック数
	private String no;	//コメント番号
	private String thread;	//スレッドID

	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getThread() {
		return thread;
	}
	public void setThread(String thread) {
		this.thread = thread;
	}
}
