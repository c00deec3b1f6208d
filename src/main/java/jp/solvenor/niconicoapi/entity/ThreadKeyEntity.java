/*
 * Plain holder for a thread key and the force184 value, both kept as text without checks and null
 * until set.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * スレッドキー情報エンティティ
 */
public class ThreadKeyEntity {
	private String threadKey;	//スレッドキー
	private String force184;	//強制184

	public String getThreadKey() {
		return threadKey;
	}
	public void setThreadKey(String threadKey) {
		this.threadKey = threadKey;
	}
	public String getForce184() {
		return force184;
	}
	public void setForce184(String force184) {
		this.force184 = force184;
	}
}
