package jp.common;

import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * 【スタンドイン】ホストプログラムのユニット管理とコマンド実行.
 * 本物のホストプログラムは再現せず、ユニットが使うコマンドだけを実行します.
 * jp.[MyJpPath].[メソッド]('引数',…); はそのユニットの公開メソッドを文字列引数で呼び出します(引数の中の「\」と「'」は「\」を前に付けて書きます).
 */
public class JpDetailBean {
	private static final Map<Object, UnitDetailBean> units = new IdentityHashMap<Object, UnitDetailBean>();
	private static final Map<String, String> subUnits = new HashMap<String, String>();
	private static final Pattern COMMAND = Pattern.compile("^jp\\.(\\w+)\\.(\\w+)\\((.*)\\);?$", Pattern.DOTALL);
	private static final Pattern ARGUMENT = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'");

	/**
	 * ユニットの詳細情報を取得(同じユニットには同じ詳細情報)
	 */
	public static synchronized UnitDetailBean getUnitDetail(Object unit) {
		return units.computeIfAbsent(unit, u -> new UnitDetailBean());
	}

	/**
	 * JpAction形式のコマンドを実行
	 */
	public static Object JpCommandRunning(String JpCommand) {
		Matcher command = COMMAND.matcher(JpCommand.trim());
		if (!command.matches()) {
			System.err.println("不明なコマンド: " + JpCommand);
			return null;
		}
		List<String> args = new ArrayList<String>();
		Matcher argument = ARGUMENT.matcher(command.group(3));
		while (argument.find()) {
			args.add(argument.group(1).replaceAll("\\\\(.)", "$1"));
		}
		String method = command.group(2);
		if ("common".equals(command.group(1))) {
			if ("setSubUnit".equals(method)) {
				subUnits.put(args.get(0) + "." + args.get(1), args.get(2) + "." + args.get(3));
			} else if ("setString".equals(method) && "SystemExit".equals(args.get(0))) {
				// ユニットのclose()が戻ってから終了
				EventQueue.invokeLater(() -> System.exit(0));
			} else if ("viewVersion".equals(method)) {
				UnitDetailBean udb = getUnitDetail(findUnit(args.get(0).substring("jp.".length())));
				JOptionPane.showMessageDialog(null, "UnitName : " + udb.getString("UnitName") + "\nversion : " + udb.getString("version")
						+ "\ncreator : " + udb.getString("creator") + "\nsince : " + udb.getString("since"), "バージョン情報", JOptionPane.INFORMATION_MESSAGE);
			}
			return null;
		}
		Object unit = findUnit(command.group(1));
		try {
			for (Method target : unit.getClass().getMethods()) {
				if (target.getName().equals(method) && target.getParameterCount() == args.size()
						&& List.of(target.getParameterTypes()).stream().allMatch(String.class::equals)) {
					return target.invoke(unit, args.toArray());
				}
			}
			System.err.println("メソッドがありません: " + JpCommand);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static synchronized Object findUnit(String myJpPath) {
		for (Map.Entry<Object, UnitDetailBean> unit : units.entrySet()) {
			if (myJpPath.equals(unit.getValue().getString("MyJpPath"))) {
				return unit.getKey();
			}
		}
		throw new IllegalArgumentException("ユニットがありません: " + myJpPath);
	}
}
