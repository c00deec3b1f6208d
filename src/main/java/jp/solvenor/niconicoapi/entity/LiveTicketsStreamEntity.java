/*
 * Holds a ticket string and its name; both can only be set, as the class has no getters.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * 生放送チケットエンティティ
 */
public class LiveTicketsStreamEntity {
	private String ticket;	//チケット文字列
	private String name;	//名前

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public void setName(String name) {
		this.name = name;
	}
}
