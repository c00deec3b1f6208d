/*
 * Modal dialog for posting a comment to a video. The constructor converts the video length text
 * "m:ss" into seconds. Clicking the bar picks a percent, and setProgress stores it and labels the
 * bar with the matching time. Pressing send, or Enter in the comment field, passes the position,
 * command, text and re-fetch choice to the unit's reviewSendComment.
 */
package jp.solvenor.niconicoapi.application;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 動画へのコメント投稿ダイアログ
 */
public class SendCommentDialog extends JDialog implements ActionListener{

	private static final long serialVersionUID = 3502981478160229953L;

	NicoApiWrapperUnit unit;	//ユニット
	int intLength = 0;			//動画の長さ(秒)
	int intProgress = 0;		//投稿位置(％)

	MyProgressBar barPosition;	//投稿位置
	JTextField txtMail;			//コメントmail
	JTextField txtComment;		//コメント文字列
	JCheckBox chkReview;		//投稿後にコメントを再取得
	JButton send;				//送信

	/*
	 * コメント投稿ダイアログを生成
	 * @param strLength 動画の長さ(分:秒)
	 */
	public SendCommentDialog(JFrame owner, NicoApiWrapperUnit nicoApiWrapperUnit, String strLength) {
		// Modal, so the frame's setVisible(true) call blocks until this dialog is disposed.
		super(owner, "コメント投稿", true);
		unit = nicoApiWrapperUnit;
		try {
			// "3:05" splits into "3" and "05", giving 3*60+5 = 185 seconds. Text without ':' or
			// with non-numbers throws, and the length falls back to 0, so every position then
			// shows 0:00.
			String[] strMinSec = strLength.split(":");
			intLength = Integer.parseInt(strMinSec[0].trim()) * 60 + Integer.parseInt(strMinSec[1].trim());
		} catch (Exception e) {
			intLength = 0;
		}
		getContentPane().setLayout(new BorderLayout());

		//投稿位置(クリックで指定)
		barPosition = new MyProgressBar(this, 0, 100);
		barPosition.setStringPainted(true);
		getContentPane().add("North", barPosition);

		JPanel CenterJPanel = new JPanel(new GridLayout(3, 2));
		CenterJPanel.add(new JLabel("コマンド:"));
		txtMail = new JTextField(10);
		CenterJPanel.add(txtMail);
		CenterJPanel.add(new JLabel("コメント:"));
		txtComment = new JTextField(30);
		// Enter in the comment field fires actionPerformed just like the send button.
		txtComment.addActionListener(this);
		CenterJPanel.add(txtComment);
		chkReview = new JCheckBox("投稿後にコメントを再取得", true);
		CenterJPanel.add(chkReview);
		send = new JButton("送信");
		send.addActionListener(this);
		CenterJPanel.add(send);
		getContentPane().add("Center", CenterJPanel);

		setProgress(0);
		pack();
	}

	/**
	 * 投稿位置を設定して表示
	 * @param percent 動画の長さに対する位置(％)
	 */
	public void setProgress(int percent) {
		intProgress = percent;
		barPosition.setValue(percent);
		// Integer maths: 185 seconds at 50 percent gives 92 seconds, shown as "1:32".
		int intSec = intLength * percent / 100;
		barPosition.setString(String.format("%d:%02d", intSec / 60, intSec % 60));
	}

	/**
	 * アクションリスナー　メッセージ処理
	 *
	 * @param evt
	 */
	public void actionPerformed(ActionEvent evt) {
		try {
			//投稿位置は1/100秒単位
			unit.reviewSendComment(intLength * intProgress, txtMail.getText(), txtComment.getText(), chkReview.isSelected());
			// Disposed only after a successful post; on failure the dialog stays open and a
			// warning is shown.
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
			NicoApiWrapperFrame.setShowWarningMsgDialog(e.getMessage());
		}
	}
}
