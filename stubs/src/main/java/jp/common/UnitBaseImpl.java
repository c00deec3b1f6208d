package jp.common;

/**
 * 【スタンドイン】ホストプログラムがユニットを呼び出すインターフェース.
 * 本物のホストプログラムは同梱されないため、ユニットを動かすのに必要な部分だけを置いています.
 */
public interface UnitBaseImpl {
	void doAction();
	void close();
	void UnitInterfaceListener(String strCngDataKey);
}
