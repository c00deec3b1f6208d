/*
 * Swing window for following a live broadcast's comments. It holds a live-ID field with enter,
 * leave, save and close buttons, a four-column comment table, and a mail field, comment field and
 * send button. Buttons never call the unit object directly. Each builds a command string jp.<unit
 * path>.method('arg'), escapes its arguments and runs it through
 * NicoApiWrapperUnit.JpCommandRunning. The unit drives the window in return through
 * clearCommentData, addCommentData and setRoomIn, and roomIn decides which controls can be used.
 */
package jp.solvenor.niconicoapi.application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class NikoNama extends JFrame implements ActionListener{

	private static final long serialVersionUID = -1813374505008477128L;
	
	JButton inroom;		//入室
	JButton exit; 		//閉じる
	JButton outroom;	//退出
	JButton save; 		//コメントの保存
	JButton comment; 	//コメント

	JTextField txtLiveId;  //ライブID
	JTextField txtComment; //コメント文字列
	JCheckBox chkSeiki;
	
	JTextField txtMail;	   //コメントmail 
	
	boolean roomIn = false;//コメント書込可能
	
	//コメント用のデータ
	private Object rowData[] = new Object[4];
	private final JTable tblComment=new JTable();
	JScrollPane paneTable;
	
	//Java.awtのフレーム
	Frame pFrame;
	boolean blnAction = true;
	
	/*
	 * コメント表示専用フレームを生成
	 */	
	public NikoNama(Image LogoImage, String strLiveId, String intPort ) {
		super();
		
		setTitle("ニコ生－コメント表示専用フレーム");
		if( LogoImage != null ) setIconImage(LogoImage);
		setLayout(new BorderLayout());
		setResizable(false);
		// This FlowLayout replaces the BorderLayout set above on the content pane, so the North
		// and Center names passed to add are ignored and the panels line up in the order they are
		// added.
		this.getContentPane().setLayout(new FlowLayout());
		setBounds(0, 0, 600, 600);
		
		//ダイアログの最上部／上
		JPanel DialogJPanel = new JPanel();
		// Four rows: the two notice labels, the live-ID row and the button row.
		DialogJPanel.setLayout(new GridLayout(4,1));
		//メッセージ
		JLabel msgTop = new JLabel("コメントの送信、画面の表示はできません。",JLabel.CENTER);
		DialogJPanel.add(msgTop);
		//第２段メッセージ
		JLabel msgSecond = new JLabel("また、同一アカウントでのブラウザとの併用はできません。",JLabel.CENTER);
		DialogJPanel.add(msgSecond);

		JPanel CenterJPanel1 = new JPanel();
		CenterJPanel1.setLayout(new BorderLayout());
		//ライブIDテキスト
		txtLiveId = new JTextField(strLiveId);
		txtLiveId.setEditable(true);
		txtLiveId.addActionListener(this);
		//ライブIDラベル
        JLabel lblCommandWest = new JLabel("ライブID:");
        JLabel lblCommandEast = new JLabel("　");

        CenterJPanel1.add("Center" , txtLiveId);
        CenterJPanel1.add("West" , lblCommandWest);
        CenterJPanel1.add("East" , lblCommandEast);
        DialogJPanel.add(CenterJPanel1);
        
		JPanel ButtonJPanel = new JPanel();
		// With a non-zero row count GridLayout ignores the column count, so the four buttons sit
		// in a single row of four.
		ButtonJPanel.setLayout(new GridLayout(1,3));
		//入室
		inroom = new JButton("入室");
		inroom.addActionListener(this);
		//退出
		outroom = new JButton("退出");
		outroom.addActionListener(this);
		// Leave and save start disabled until setRoomIn changes them.
		outroom.setEnabled(false);
		//保存
		save = new JButton("コメントの保存");
		save.addActionListener(this);
		save.setEnabled(false);
		//終了ボタン
		exit = new JButton("閉じる");
		exit.addActionListener(this);
		
		ButtonJPanel.add(inroom);
		ButtonJPanel.add(outroom);
		ButtonJPanel.add(save);
		ButtonJPanel.add(exit);
		
		DialogJPanel.add(ButtonJPanel);
		
		getContentPane().add("North",DialogJPanel);
		
		//DataTable生成
		paneTable = new JScrollPane(tblComment);
		paneTable.setPreferredSize(new Dimension(550,400));
		getContentPane().add("Center",paneTable);
		
		//生成時テーブルデータのクリア
		rowData[0] = "再生時";
		rowData[1] = "コメント";
		rowData[2] = "書込日時";
		rowData[3] = "コメ番";
		// The header names just set must exist before this first reset, which builds the model
		// from them.
		clearCommentData();
		
		//コメント　ＭＡＩＬ　他設定
		JPanel SouthJPanel = new JPanel();
		
		SouthJPanel.setLayout(new BorderLayout());
		//mail
		txtMail = new JTextField(8);
		txtMail.setEditable(false);
		txtMail.setText("");
		SouthJPanel.add("West",txtMail);
		//comment
		txtComment = new JTextField(20);
		txtComment.setEditable(false);
		txtComment.addActionListener(this);
		txtComment.setText("");
		SouthJPanel.add("Center",txtComment);
		//コメント送信ボタン
		comment = new JButton("コメント");
		comment.addActionListener(this);
		// Sending stays off and both input fields stay read-only until setRoomIn(true).
		comment.setEnabled(false);
		SouthJPanel.add("East",comment);
		
		getContentPane().add("North",SouthJPanel);
	}
	
	/**
	 * アクションリスナー　メッセージ処理
	 * 
	 * @param evt
	 */
	public void actionPerformed(ActionEvent evt)  {
		if (inroom == evt.getSource() ){
			String strLiveId = txtLiveId.getText();
			// Reduces a pasted address to its last path segment without the query:
			// .../watch/abc123?x=1 becomes abc123, and the cleaned value is written back to the
			// field.
			if( strLiveId.lastIndexOf("/") >= 0)strLiveId = strLiveId.substring(strLiveId.lastIndexOf("/")+1);
			if( strLiveId.indexOf("?") >= 0)strLiveId = strLiveId.substring(0,strLiveId.indexOf("?"));
			// Entering does not change roomIn here; viewNamaHousou calls setRoomIn(true) only if
			// the connection succeeded.
			txtLiveId.setText(strLiveId);	
			//入室
			NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".viewNamaHousou('"+NicoApiWrapperUnit.escapeJpString(strLiveId)+"');");
			
		}else if (outroom == evt.getSource() ){
			//退出
			NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".closeLive();");
			// Leaving resets the controls at once, without waiting for a result.
			setRoomIn(false);
		}else if (save == evt.getSource() ){
			//保存
			String strCommand = txtLiveId.getText();
			// Saves under whatever the ID field now holds, which after entering is the cleaned ID.
			NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".saveNamaHousou('"+NicoApiWrapperUnit.escapeJpString(strCommand)+"');");
			
		}else if (exit == evt.getSource() ){
			//終了
			setVisible(false);
			NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".closeLive();");
			// closeLive runs before dispose, so the connection ends together with the window.
			dispose();
		}else if ( (comment == evt.getSource() ) || (txtComment == evt.getSource())  ){
			String strLiveId = txtLiveId.getText();
			if( strLiveId.lastIndexOf("/") >= 0)strLiveId = strLiveId.substring(strLiveId.lastIndexOf("/")+1);
			String strMail = txtMail.getText();
			String strComment = txtComment.getText();
			NicoApiWrapperUnit.JpCommandRunning("jp."+NicoApiWrapperUnit.getMyJpPath()+".commentLive('"+NicoApiWrapperUnit.escapeJpString(strMail)+"','"+NicoApiWrapperUnit.escapeJpString(strComment)+"');");
			// Both fields are cleared whether or not the send succeeded.
			txtMail.setText("");
			txtComment.setText("");
			
		}
	
	}


	/**
	 *　コメントデータを初期化します。
	 */
	public void clearCommentData() {
		// A new model replaces the old one, and because the table rebuilds its columns from it,
		// the widths below must be set again on every reset.
		DefaultTableModel model=new DefaultTableModel(rowData,0);
		model.setColumnCount(4);
		tblComment.setModel(model);
		
		TableColumn colSaiseiTime = tblComment.getColumnModel().getColumn(0);
		colSaiseiTime.setPreferredWidth(60);

		TableColumn colComment = tblComment.getColumnModel().getColumn(1);
		colComment.setPreferredWidth(400);

		TableColumn colTime = tblComment.getColumnModel().getColumn(2);
		colTime.setPreferredWidth(100);
		
		TableColumn colCommentNo = tblComment.getColumnModel().getColumn(3);
		colCommentNo.setPreferredWidth(50);
	}

	
	/**
	 * @param posTime
	 * @param comment
	 * @param date
	 * @param No
	 */
	public void addCommentData(String posTime,String comment,String date,String No) {
        // モデル取得
        DefaultTableModel model = (DefaultTableModel) tblComment.getModel();

        //一番下に行追加
        int row = model.getRowCount();
        // Grows the model by one empty row, which is then filled cell by cell.
        model.setRowCount(row+1);

        //テーブルにデータ設定
        int Formatlength = 10 - posTime.length() +1 ;
        // The width is 11 minus the text length, so 1:23 gives %7s and three leading spaces; text
        // longer than 11 gives a negative width, which is replaced by the length itself.
        if(Formatlength < 0) { Formatlength = posTime.length();}
        

        String strFormat = "%"+Formatlength+"s";
        tblComment.setValueAt( String.format(strFormat, posTime)   , row , 0 );
        tblComment.setValueAt( comment                             , row , 1 );
        
        tblComment.setValueAt( date                                , row , 2 );
        tblComment.setValueAt( No                                  , row , 3 );

        //最終行を表示させる
        Rectangle cellRect = null;
		try {
			// Scrolls so that the newest row is visible.
			cellRect = tblComment.getCellRect(row, 0, false);
			if( cellRect != null && cellRect instanceof Rectangle ){
				tblComment.scrollRectToVisible(cellRect);
			}			
		} catch(ClassCastException e) {
		    System.out.println("キャストできなかった");
		} catch(Exception e) {
            e.printStackTrace();
        } 
        
	}

	public boolean isRoomIn() {
		return roomIn;
	}
	
	public void setRoomIn(boolean roomin) {
		this.roomIn = roomin;
		// Enter and save work only outside a room; leave, send and the input fields work only
		// inside one.
		inroom.setEnabled(!roomin);
		outroom.setEnabled(roomin);
		save.setEnabled(!roomin);
		comment.setEnabled(roomin);
		txtComment.setEditable(roomin);
		txtMail.setEditable(roomin);		
	}

}
