/*
 * Bundles everything fetched for one video's comments: thread header, view counts, the comment
 * list, the click-count list and the flv details. Thread, counter and both lists are created with
 * the object, so their getters never return null; flvInfo stays null until setFlvInfo. Getters
 * return the live objects, so changes made through them alter this entity.
 */
package jp.solvenor.niconicoapi.entity;

import java.util.LinkedList;

/**
 * コメント情報一式エンティティ
 */
public class CommentInformationEntity {
	private CommentThreadEntity threadEntity = new CommentThreadEntity();	//スレッド情報
	private CommentViewCounterEntity viewCounterEntity = new CommentViewCounterEntity();	//再生数情報
	private LinkedList<CommentEntity> comments = new LinkedList<CommentEntity>();	//コメント一覧
	private LinkedList<CommentNumClickEntity> numClicks = new LinkedList<CommentNumClickEntity>();	//クリック数一覧
	private FlvInformation flvInfo;	//動画の情報

	public CommentThreadEntity getThreadEntity() {
		return threadEntity;
	}
	public CommentViewCounterEntity getViewCounterEntity() {
		return viewCounterEntity;
	}
	public LinkedList<CommentEntity> getComments() {
		return comments;
	}
	/**
	 * Replaces the whole list; later addComment calls append to the new list.
	 */
	public void setComments(LinkedList<CommentEntity> comments) {
		this.comments = comments;
	}
	public LinkedList<CommentNumClickEntity> getNumClicks() {
		return numClicks;
	}
	public FlvInformation getFlvInfo() {
		return flvInfo;
	}
	public void setFlvInfo(FlvInformation flvInfo) {
		this.flvInfo = flvInfo;
	}
	public void addComment(CommentEntity comment) {
		comments.add(comment);
	}
	public void addNumClick(CommentNumClickEntity numClick) {
		numClicks.add(numClick);
	}
}
