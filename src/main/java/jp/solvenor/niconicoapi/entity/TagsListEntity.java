/*
 * Tags of one domain, kept in the order added. getTagList returns the list itself, so adding
 * through it or through addTag changes the same list.
 */
package jp.solvenor.niconicoapi.entity;

import java.util.LinkedList;

/**
 * ドメイン毎のタグ一覧エンティティ
 */
public class TagsListEntity {
	private String domain;	//ドメイン
	private LinkedList<TagEntity> tagList = new LinkedList<TagEntity>();	//タグ一覧

	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public LinkedList<TagEntity> getTagList() {
		return tagList;
	}
	public void addTag(TagEntity tag) {
		tagList.add(tag);
	}
}
