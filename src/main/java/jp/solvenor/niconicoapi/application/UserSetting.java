/*
 * Modal dialog for editing the e-mail address and password, pre-filled from the constructor
 * arguments. On OK both values are built into one script command, each escaped with escapeJpString
 * and wrapped in single quotes, and run through NicoApiWrapperUnit.JpCommandRunning. Nothing is
 * returned to the caller; the frame rereads the values from the unit after the dialog closes.
 */
package jp.solvenor.niconicoapi.application;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * ユーザー設定ダイアログ(メールアドレス・パスワード)
 */
public class UserSetting extends JDialog implements ActionListener{

	private static final long serialVersionUID = -6205179826391553120L;

	JTextField txtUserId;		//メールアドレス
	JPasswordField txtPass;		//パスワード
	JButton ok;					//OK
	JButton cancel;				//キャンセル

	/*
	 * ユーザー設定ダイアログを生成
	 */
	public UserSetting(JFrame owner, String userId, String pass) {
		super(owner, "ユーザー設定", true);
		getContentPane().setLayout(new BorderLayout());

		JPanel CenterJPanel = new JPanel(new GridLayout(2, 2));
		CenterJPanel.add(new JLabel("メールアドレス:"));
		txtUserId = new JTextField(userId, 20);
		CenterJPanel.add(txtUserId);
		CenterJPanel.add(new JLabel("パスワード:"));
		txtPass = new JPasswordField(pass, 20);
		CenterJPanel.add(txtPass);
		getContentPane().add("Center", CenterJPanel);

		JPanel ButtonJPanel = new JPanel();
		ok = new JButton("OK");
		ok.addActionListener(this);
		ButtonJPanel.add(ok);
		cancel = new JButton("キャンセル");
		cancel.addActionListener(this);
		ButtonJPanel.add(cancel);
		getContentPane().add("South", ButtonJPanel);
		pack();
	}

	/**
	 * アクションリスナー　メッセージ処理
	 *
	 * @param evt
	 */
	public void actionPerformed(ActionEvent evt) {
		if (ok == evt.getSource()) {
			//ユーザーID・パスワードを保存
			String strUserId = txtUserId.getText();
			// getPassword returns a char array, which is turned into a String for the command.
			String strPass = new String(txtPass.getPassword());
			// Each value sits inside single quotes in the command text, so both must go through
			// escapeJpString before concatenation.
			NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".setUserID('"+NicoApiWrapperUnit.escapeJpString(strUserId)+"','"+NicoApiWrapperUnit.escapeJpString(strPass)+"');");
		}
		// Both buttons close the dialog; cancel saves nothing.
		dispose();
	}
}
