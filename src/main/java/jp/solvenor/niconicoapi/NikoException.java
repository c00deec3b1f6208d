/*
 * Base checked exception for this API, built from a message, a cause or both.
 */
package jp.solvenor.niconicoapi;

/**
 * 例外クラス.
 */
public class NikoException  extends Exception {

	private static final long serialVersionUID = -1324270352161333370L;
	/**
	 * Ready-made message text for login failures.
	 */
	public final static String LOGIN_ERROR = "ログイン障害";
	//コンストラクタ
	public NikoException(String message) {
		super(message);
	}
	public NikoException(Throwable cause) {
		super(cause);
	}
	public NikoException(String message,Throwable cause) {
		super(message,cause);
	}
}
