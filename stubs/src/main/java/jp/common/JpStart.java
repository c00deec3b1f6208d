package jp.common;

import java.awt.EventQueue;

import jp.solvenor.niconicoapi.application.NicoApiWrapperUnit;

/**
 * 【スタンドイン】ホストプログラムの起動部分. ユニットを生成し、MyJpPathを与えて、イベントスレッドでdoAction()を呼びます.
 */
public class JpStart {
	public static void main(String[] args) {
		NicoApiWrapperUnit unit = new NicoApiWrapperUnit();
		JpDetailBean.getUnitDetail(unit).setString("MyJpPath", "NicoApiWrapper");
		EventQueue.invokeLater(unit::doAction);
	}
}
