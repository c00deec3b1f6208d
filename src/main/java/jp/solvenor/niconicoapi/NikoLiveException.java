/*
 * Subtype of NikoException for live broadcast errors, with ready-made messages for parameter
 * failures and broadcast information failures.
 */
package jp.solvenor.niconicoapi;

/**
 * ライブ例外クラス.
 */
public class NikoLiveException  extends NikoException {

	private static final long serialVersionUID = -3266238146633559016L;
	/**
	 * The constructors accept any string, so these constants only supply text.
	 */
	public final static String PARA_ERROR = "パラメータ障害";
	public final static String INFO_ERROR = "ニコニコ生放送情報取得にて障害";
	//コンストラクタ
	public NikoLiveException(String message) {
		super(message);
	}
	public NikoLiveException(Throwable cause) {
		super(cause);
	}
	public NikoLiveException(String message,Throwable cause) {
		super(message,cause);
	}
}
