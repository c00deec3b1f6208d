/*
 * Subtype of NikoException for video errors. Its constants are message strings for failures in
 * arguments, result building, status, video information, thread keys, thumbnail information and
 * iframe retrieval.
 */
package jp.solvenor.niconicoapi;

/**
 * 動画例外クラス.
 */
public class NikoVideoException  extends NikoException {

	private static final long serialVersionUID = -4926059895787081726L;
	/**
	 * The constructors accept any message, so these constants are only ready-made text.
	 */
	public final static String PARAMETER_ERROR      = "引数障害が発生しました。";
	public final static String RESULT_ERROR         = "返却値の構築に失敗しました。";
	public final static String STATUS_ERROR         = "返却値が異常です。";
	public final static String INFO_ERROR           = "動画インフォメーション情報取得障害";
	public final static String GET_THREAD_KEY_ERROR = "スレッドキー情報取得で障害";
	public final static String THUMBINFO_ERROR      = "サムネイル情報取得障害";
	public final static String IFRAME_ERROR         = "IFRAME取得障害";
	//コンストラクタ
	public NikoVideoException(String message) {
		super(message);
	}
	public NikoVideoException(Throwable cause) {
		super(cause);
	}
	public NikoVideoException(String message,Throwable cause) {
		super(message,cause);
	}
}
