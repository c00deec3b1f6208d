package jp.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 【スタンドイン】ホストプログラムがユニット毎に持つ名前付きの文字列とオブジェクト.
 */
public class UnitDetailBean {
	private final Map<String, Object> details = new HashMap<String, Object>();

	public String getString(String key) {
		Object value = details.get(key);
		return value == null ? "" : value.toString();
	}

	public void setString(String key, String value) {
		details.put(key, value);
	}

	public void set(String key, Object value) {
		details.put(key, value);
	}
}
