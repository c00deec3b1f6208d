/*
 * Viewer's room, seat and profile values for a live broadcast, stored as set; only the premium
 * flag and user ID can be read back. Age, seat number and join state are plain text with no
 * checks.
 */
package jp.solvenor.niconicoapi.entity;

/**
 * 生放送ユーザーエンティティ
 */
public class LiveUserEntity {
	private String roomLabel;	//部屋名
	private String roomSeetno;	//座席番号
	private String userAge;	//年齢
	private String userSex;	//性別
	private String userPrefecture;	//都道府県
	private String nickname;	//ニックネーム
	/**
	 * A primitive boolean, so it reads false until setPremium is called, unlike the String fields,
	 * which start null.
	 */
	private boolean premium;	//プレミアム会員
	private String userId;	//ユーザーID
	private String isJoin;	//参加

	public void setRoomLabel(String roomLabel) {
		this.roomLabel = roomLabel;
	}
	public void setRoomSeetno(String roomSeetno) {
		this.roomSeetno = roomSeetno;
	}
	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
	public void setUserPrefecture(String userPrefecture) {
		this.userPrefecture = userPrefecture;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public boolean isPremium() {
		return premium;
	}
	public void setPremium(boolean premium) {
		this.premium = premium;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
	}
}
