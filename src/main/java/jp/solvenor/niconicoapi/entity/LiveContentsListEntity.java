/*
 * Collects live-broadcast content entries in insertion order, in a list created with the object.
 */
package jp.solvenor.niconicoapi.entity;

import java.util.LinkedList;

/**
 * 生放送コンテンツ一覧エンティティ
 */
public class LiveContentsListEntity {
	private LinkedList<LiveContentsEntity> contents = new LinkedList<LiveContentsEntity>();	//コンテンツ一覧

	public void addContents(LiveContentsEntity liveContents) {
		contents.add(liveContents);
	}
}
