/*
 * Main Swing window: menus, a video-ID bar with action buttons, a read-only grid of video details
 * with one tab of tags per domain, a comment table and a comment search bar. Each menu item and
 * button registers this frame as its listener, and actionPerformed passes the click to the
 * NicoApiWrapperUnit given to the constructor. The unit does the work and writes results back
 * through the public setters, such as the setDouga* methods, setDougaTagsTab, addCommentData and
 * the enable toggles. makeView must run before actionPerformed or any setter, because it creates
 * the components they touch. Message dialogs are queued on the event thread through MessageThread.
 */
package jp.solvenor.niconicoapi.application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import jp.solvenor.niconicoapi.entity.TagEntity;
import jp.solvenor.niconicoapi.entity.TagsListEntity;

/**
 * NicoApiWrapperのメインフレーム
 */
public class NicoApiWrapperFrame extends JFrame implements ActionListener{

	private static final long serialVersionUID = 4190837531826504632L;

	/**
	 * Receives every user action and the window-close request; the frame holds no video or comment
	 * state of its own beyond what is shown.
	 */
	NicoApiWrapperUnit unit;			//ユニット
	/**
	 * Stays null until getNikonamaFrame first needs it; that one instance is then reused, so
	 * closing and reopening shows the same window.
	 */
	NikoNama nikonamaFrame = null;		//ニコ生フレーム

	//メニュー
	JMenuItem itemSaveThumbInfo;		//動画情報の保存
	JMenuItem itemSaveCommentInfo;		//コメントの保存
	JMenuItem itemLoadThumbInfo;		//動画情報の読込
	JMenuItem itemLoadCommentInfo;		//コメントの読込
	JMenuItem itemSaveViewComments;		//表示中コメントの保存
	JMenuItem itemExit;					//終了
	JMenuItem itemUserSetting;			//ユーザー設定
	JMenuItem itemVersion;				//バージョン情報

	//ボタン
	JTextField txtDougaId;	//動画ID
	JButton thumbInfo;		//動画情報
	JButton comment;		//コメント
	JButton login;			//ログイン
	JButton sendComment;	//コメント投稿
	JButton nikoNama;		//ニコ生

	//動画情報
	JTextField txtTitle;			//タイトル
	JTextField txtDescription;		//説明文
	JTextField txtThumbnailUrl;		//サムネイルURL
	JTextField txtFirstRetrieve;	//投稿日時
	JTextField txtLength;			//長さ
	JTextField txtViewCounter;		//再生数
	JTextField txtCommentNum;		//コメント数
	JTextField txtMylistCounter;	//マイリスト数
	JTextField txtLastResBody;		//最新のコメント
	JTextField txtWatchUrl;			//視聴URL
	JTextField txtThumbType;		//種別
	JTextField txtEmbeddable;		//埋め込み可否
	JTabbedPane tabTags;			//タグ(ドメイン毎)

	//コメントの検索
	JTextField txtCommand;			//コマンド
	JTextField txtComment;			//コメント本文
	JCheckBox chkSeiki;				//正規表現
	JComboBox<String> cmbSort;		//並び順
	JButton review;					//再表示

	//コメント用のデータ
	private Object rowData[] = {"再生時", "コメント", "書込日時", "コメ番"};
	/**
	 * Created with the frame rather than in makeView. clearCommentData replaces its model with a
	 * DefaultTableModel built from the four column names in rowData, so addCommentData's cast to
	 * DefaultTableModel holds.
	 */
	private final JTable tblComment = new JTable();

	/**
	 * コンストラクタ
	 * @param nicoApiWrapperUnit ユニット
	 */
	public NicoApiWrapperFrame(NicoApiWrapperUnit nicoApiWrapperUnit) {
		super();
		unit = nicoApiWrapperUnit;
		setTitle("NicoApiWrapper");
		// The icon is looked up at the classpath root; if the resource is absent this gives null
		// and the platform's default icon stays.
		Image LogoImage = getImageIco("NicoApiWrapper.png");
		if( LogoImage != null ) setIconImage(LogoImage);
		//閉じるときは終了と同じ
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// With DO_NOTHING_ON_CLOSE the window does not close by itself; shutdown goes through
		// unit.close, the same path as the exit menu item.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				unit.close();
			}
		});
	}

	/**
	 * 画面を作成して表示
	 */
	public void makeView() {
		// Fixed 800x700 window at the top-left corner of the screen.
		setBounds(0, 0, 800, 700);
		getContentPane().setLayout(new BorderLayout());

		//メニュー
		JMenuBar menuBar = new JMenuBar();
		JMenu menuFile = new JMenu("ファイル");
		itemSaveThumbInfo = addMenuItem(menuFile, "動画情報の保存");
		itemSaveCommentInfo = addMenuItem(menuFile, "コメントの保存");
		itemLoadThumbInfo = addMenuItem(menuFile, "動画情報の読込");
		itemLoadCommentInfo = addMenuItem(menuFile, "コメントの読込");
		itemSaveViewComments = addMenuItem(menuFile, "表示中コメントの保存");
		// Starts disabled; the unit turns it on through setItemSaveViewComments when there are
		// shown comments to save.
		itemSaveViewComments.setEnabled(false);
		menuFile.addSeparator();
		itemExit = addMenuItem(menuFile, "終了");
		menuBar.add(menuFile);
		JMenu menuSetting = new JMenu("設定");
		itemUserSetting = addMenuItem(menuSetting, "ユーザー設定");
		menuBar.add(menuSetting);
		JMenu menuHelp = new JMenu("ヘルプ");
		itemVersion = addMenuItem(menuHelp, "バージョン情報");
		menuBar.add(menuHelp);
		setJMenuBar(menuBar);

		//動画ID・ボタン
		JPanel NorthJPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		NorthJPanel.add(new JLabel("動画ID:"));
		txtDougaId = new JTextField(12);
		NorthJPanel.add(txtDougaId);
		thumbInfo = addButton(NorthJPanel, "動画情報");
		comment = addButton(NorthJPanel, "コメント");
		sendComment = addButton(NorthJPanel, "コメント投稿");
		// Disabled until the unit calls setSendComment(true).
		sendComment.setEnabled(false);
		login = addButton(NorthJPanel, "ログイン");
		// Disabled until the user settings hold a non-empty ID and password (see the user-setting
		// branch of actionPerformed) or setDoLogin is called.
		login.setEnabled(false);
		nikoNama = addButton(NorthJPanel, "ニコ生");
		getContentPane().add("North", NorthJPanel);

		//動画情報
		JPanel LabelJPanel = new JPanel(new GridLayout(12, 1));
		JPanel InfoJPanel = new JPanel(new GridLayout(12, 1));
		txtTitle = addInfo(LabelJPanel, InfoJPanel, "タイトル");
		txtDescription = addInfo(LabelJPanel, InfoJPanel, "説明文");
		txtThumbnailUrl = addInfo(LabelJPanel, InfoJPanel, "サムネイルURL");
		txtFirstRetrieve = addInfo(LabelJPanel, InfoJPanel, "投稿日時");
		txtLength = addInfo(LabelJPanel, InfoJPanel, "長さ");
		txtViewCounter = addInfo(LabelJPanel, InfoJPanel, "再生数");
		txtCommentNum = addInfo(LabelJPanel, InfoJPanel, "コメント数");
		txtMylistCounter = addInfo(LabelJPanel, InfoJPanel, "マイリスト数");
		txtLastResBody = addInfo(LabelJPanel, InfoJPanel, "最新のコメント");
		txtWatchUrl = addInfo(LabelJPanel, InfoJPanel, "視聴URL");
		txtThumbType = addInfo(LabelJPanel, InfoJPanel, "種別");
		txtEmbeddable = addInfo(LabelJPanel, InfoJPanel, "埋め込み可否");
		tabTags = new JTabbedPane();
		tabTags.setPreferredSize(new Dimension(250, 250));
		JPanel DougaJPanel = new JPanel(new BorderLayout());
		DougaJPanel.add("West", LabelJPanel);
		DougaJPanel.add("Center", InfoJPanel);
		DougaJPanel.add("East", tabTags);

		//コメント表示
		JPanel CenterJPanel = new JPanel(new BorderLayout());
		CenterJPanel.add("North", DougaJPanel);
		CenterJPanel.add("Center", new JScrollPane(tblComment));
		getContentPane().add("Center", CenterJPanel);
		// Installs the column headers before the window is shown, so the table is never without a
		// model of the expected type.
		clearCommentData();

		//コメントの検索
		JPanel SouthJPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		SouthJPanel.add(new JLabel("コマンド:"));
		txtCommand = new JTextField(8);
		SouthJPanel.add(txtCommand);
		SouthJPanel.add(new JLabel("コメント:"));
		txtComment = new JTextField(15);
		SouthJPanel.add(txtComment);
		chkSeiki = new JCheckBox("正規表現");
		SouthJPanel.add(chkSeiki);
		// The selected index, not the text, is passed to unit.reviewComment. For example 0 means
		// the original order and 2 means reverse posting order, so reordering these items changes
		// which sort the unit applies.
		cmbSort = new JComboBox<String>(new String[] {"元の順", "発言順", "逆発言順", "時刻順", "逆時刻順", "コメント順", "逆コメント順"});
		SouthJPanel.add(cmbSort);
		review = addButton(SouthJPanel, "再表示");
		getContentPane().add("South", SouthJPanel);
		// Re-display stays disabled until the unit calls setReviewComment(true).
		setReviewComment(false);

		setVisible(true);
	}

	/**
	 * Registers the frame as listener and returns the item, whose reference actionPerformed
	 * compares against evt.getSource().
	 */
	private JMenuItem addMenuItem(JMenu menu, String strLabel) {
		JMenuItem item = new JMenuItem(strLabel);
		item.addActionListener(this);
		menu.add(item);
		return item;
	}

	/**
	 * Same pattern as addMenuItem: the returned button is kept in a field so actionPerformed can
	 * match it by identity.
	 */
	private JButton addButton(JPanel panel, String strLabel) {
		JButton button = new JButton(strLabel);
		button.addActionListener(this);
		panel.add(button);
		return button;
	}

	private JTextField addInfo(JPanel labelPanel, JPanel panel, String strLabel) {
		// Appends a full-width space to each label as padding before its field.
		labelPanel.add(new JLabel(strLabel + "　"));
		JTextField txtInfo = new JTextField();
		// Read-only; the field changes only through the matching setDouga* setter.
		txtInfo.setEditable(false);
		panel.add(txtInfo);
		return txtInfo;
	}

	/**
	 * アクションリスナー　メッセージ処理
	 *
	 * @param evt
	 */
	public void actionPerformed(ActionEvent evt) {
		// Trimmed once for every branch; branches that need no video ID ignore it.
		String strDougaId = txtDougaId.getText().trim();
		// Any exception from the unit or a dialog is printed and shown as a warning with its
		// message, and the frame stays open.
		try {
			// Each branch compares the source by reference; an event from an unlisted component
			// matches no branch and does nothing.
			if (thumbInfo == evt.getSource()) {
				unit.viewThumbInfo(strDougaId);
			} else if (comment == evt.getSource()) {
				unit.viewComment(strDougaId);
			} else if (itemSaveThumbInfo == evt.getSource()) {
				unit.saveThumbInfo(strDougaId);
			} else if (itemSaveCommentInfo == evt.getSource()) {
				unit.saveCommentInfo(strDougaId);
			} else if (itemLoadThumbInfo == evt.getSource()) {
				unit.loadThumbInfo(strDougaId);
			} else if (itemLoadCommentInfo == evt.getSource()) {
				unit.loadCommentInfo(strDougaId);
			} else if (itemSaveViewComments == evt.getSource()) {
				unit.saveViewComments();
			} else if (itemUserSetting == evt.getSource()) {
				//ユーザー設定(保存されればログイン可能)
				unit.showUserSetting();
				setDoLogin(!"".equals(unit.getUserId()) && !"".equals(unit.getPass()));
			} else if (login == evt.getSource()) {
				unit.doLogin();
				// Reached only when doLogin returns without throwing, so the message confirms
				// success.
				setShowInformationMsgDialog("ログインしました。");
			} else if (review == evt.getSource()) {
				unit.reviewComment(txtCommand.getText(), txtComment.getText(), chkSeiki.isSelected(), cmbSort.getSelectedIndex());
			} else if (sendComment == evt.getSource()) {
				// Passes the shown length text in minutes:seconds so the dialog can turn a
				// position on its bar into a playback time.
				SendCommentDialog dialog = new SendCommentDialog(this, unit, txtLength.getText());
				dialog.setLocationRelativeTo(this);
				dialog.setVisible(true);
			} else if (nikoNama == evt.getSource()) {
				// Always shows the same lazily created NikoNama window.
				getNikonamaFrame().setVisible(true);
			} else if (itemVersion == evt.getSource()) {
				unit.version();
			} else if (itemExit == evt.getSource()) {
				unit.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			setShowWarningMsgDialog(e.getMessage());
		}
	}

	/**
	 * ニコ生フレームを取得(一度だけ生成)
	 * @return NikoNama
	 */
	public NikoNama getNikonamaFrame() {
		if (nikonamaFrame == null) {
			// The image may be null if the resource is missing.
			nikonamaFrame = new NikoNama(getImageIco("NicoApiWrapper.png"), "", "");
		}
		return nikonamaFrame;
	}

	/**
	 * クラスパスから画像を取得
	 * @param strImageName 画像名
	 * @return Image(無ければnull)
	 */
	public static Image getImageIco(String strImageName) {
		// The leading "/" makes the lookup start at the classpath root instead of this class's
		// package.
		URL url = NicoApiWrapperFrame.class.getResource("/" + strImageName);
		if (url == null) return null;
		// Toolkit.getImage can return before the image data is fully loaded.
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * Static and safe to call off the event thread: invokeLater queues the dialog on the event
	 * thread and the caller returns at once.
	 */
	public static void setShowInformationMsgDialog(String strMsg) {
		EventQueue.invokeLater(new MessageThread(strMsg, MessageThread.INFORMATION_MESSAGE));
	}

	public static void setShowWarningMsgDialog(String strMsg) {
		EventQueue.invokeLater(new MessageThread(strMsg, MessageThread.WARNING_MESSAGE));
	}

	public static void setShowErrorMsgDialog(String strMsg) {
		EventQueue.invokeLater(new MessageThread(strMsg, MessageThread.ERROR_MESSAGE));
	}

	public void setDoLogin(boolean blnDoLogin) {
		login.setEnabled(blnDoLogin);
	}

	public void setDougaId(String strDougaId) {
		txtDougaId.setText(strDougaId);
	}

	public void setDougaTitle(String strData) {
		txtTitle.setText(strData);
	}

	public void setDougaDescription(String strData) {
		txtDescription.setText(strData);
	}

	public void setDougaThumbnailUrl(String strData) {
		txtThumbnailUrl.setText(strData);
	}

	public void setDougaFirstRetrieve(String strData) {
		txtFirstRetrieve.setText(strData);
	}

	public void setDougaLength(String strData) {
		txtLength.setText(strData);
	}

	public void setDougaViewCounter(String strData) {
		txtViewCounter.setText(strData);
	}

	public void setDougaCommentNum(String strData) {
		txtCommentNum.setText(strData);
	}

	public void setDougaMylistCounter(String strData) {
		txtMylistCounter.setText(strData);
	}

	public void setDougaLastResBody(String strData) {
		txtLastResBody.setText(strData);
	}

	public void setDougaWatchUrl(String strData) {
		txtWatchUrl.setText(strData);
	}

	public void setDougaThumbType(String strData) {
		txtThumbType.setText(strData);
	}

	public void setDougaEmbeddable(String strData) {
		txtEmbeddable.setText(strData);
	}

	/**
	 * タグのタブを全て削除
	 */
	public void removeAllDougaTags() {
		tabTags.removeAll();
	}

	/**
	 * ドメインのタグ一覧をタブで追加
	 * @param tags タグ一覧
	 */
	public void setDougaTagsTab(TagsListEntity tags) {
		// One list line per TagEntity; a locked tag gets the 【ロック】 suffix, so a locked tag "music"
		// shows as "music【ロック】".
		DefaultListModel<String> model = new DefaultListModel<String>();
		for (TagEntity tag : tags.getTagList()) {
			model.addElement(tag.isTagLock() ? tag.getText() + "【ロック】" : tag.getText());
		}
		// Adds one tab per call, titled with the domain; call removeAllDougaTags first for a new
		// video, or earlier tabs stay.
		tabTags.addTab(tags.getDomain(), new JScrollPane(new JList<String>(model)));
	}

	/**
	 *　コメントデータを初期化します。
	 */
	public void clearCommentData() {
		// A fresh model with zero rows drops every comment; replacing the model also rebuilds the
		// columns, so the comment column has to be widened again each time.
		tblComment.setModel(new DefaultTableModel(rowData, 0));
		tblComment.getColumnModel().getColumn(1).setPreferredWidth(400);
	}

	/**
	 * コメントを一行追加
	 * @param posTime
	 * @param comment
	 * @param date
	 * @param No
	 */
	public void addCommentData(String posTime, String comment, String date, String No) {
		((DefaultTableModel) tblComment.getModel()).addRow(new Object[] {posTime, comment, date, No});
	}

	public void setItemSaveViewComments(boolean blnEnabled) {
		itemSaveViewComments.setEnabled(blnEnabled);
	}

	public void setReviewComment(boolean blnEnabled) {
		review.setEnabled(blnEnabled);
	}

	public void setSendComment(boolean blnEnabled) {
		sendComment.setEnabled(blnEnabled);
	}
}
