/*
 * One tag's text and lock flag; the flag is a primitive and reads false until set.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * タグエンティティ
 */
public class TagEntity {
	private String text;	//タグ
	private boolean tagLock;	//ロック

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public boolean isTagLock() {
		return tagLock;
	}
	public void setTagLock(boolean tagLock) {
		this.tagLock = tagLock;
	}
}
