/*
 * Adapts the NicoApiWrapper base to the host's unit framework. The constructor registers the
 * unit's details, and doAction runs once per instance because of BootCheck: it resolves the unit
 * path, registers an xml helper and builds the NicoApiWrapperFrame. Windows call back by building
 * command strings of the form jp.<path>.method('arg'), which JpCommandRunning executes, and
 * escapeJpString protects the quoted arguments. Inherited fields carry results between calls:
 * viewComment stores commentInfo, dougaInfo and nowDougaId, which reviewSendComment needs.
 * viewNamaHousou stores liveInfo and the comment receiver, which commentLive uses. The display
 * methods leave the frame alone when none exists.
 */
package jp.solvenor.niconicoapi.application;

import java.io.File;
import java.util.LinkedList;

import javax.swing.JFrame;

import jp.common.JpDetailBean;
import jp.common.UnitBaseImpl;
import jp.common.UnitDetailBean;
import jp.geoark.kagura.xml.xml;
import jp.solvenor.niconicoapi.LiveCommentRecetionToFrame;
import jp.solvenor.niconicoapi.NicoApiWrapper;
import jp.solvenor.niconicoapi.NikoLiveException;
import jp.solvenor.niconicoapi.NikoVideoException;
import jp.solvenor.niconicoapi.entity.CommentEntity;
import jp.solvenor.niconicoapi.entity.CommentInformationEntity;
import jp.solvenor.niconicoapi.entity.CommentSendSettingEntity;
import jp.solvenor.niconicoapi.entity.CommentThreadEntity;
import jp.solvenor.niconicoapi.entity.DougaInformationEntity;
import jp.solvenor.niconicoapi.entity.LiveInformationEntity;
import jp.solvenor.niconicoapi.entity.TagsListEntity;

/**
 * <p>NicoApiWrapperUNITクラス</p>
 *
 */
public class NicoApiWrapperUnit extends NicoApiWrapper implements UnitBaseImpl{

	private static final long serialVersionUID = 1622246910798872471L;
	
	//ユニット名
	public static String MyJpPath ="";
	/**
	 * Unit detail bean shared by all instances; doAction and getMyJpPath both fill it and read
	 * MyJpPath from it.
	 */
	private static UnitDetailBean myUdb;
	
	//クラスインスタンス
	private static NicoApiWrapperUnit me = null;
	
	//起動確認
	protected boolean BootCheck = false;
	//ユニット設定
	private xml xmlIo = null;
	//フレーム表示
	private NicoApiWrapperFrame frame;

	/**
	 * コンストラクター
	 *
	 */
	public NicoApiWrapperUnit() {
		//ユニット設定
		setString("UnitName","NicoApiWrapper");
		setString("version","0.2.4");
		setString("creator","作者名");
		setString("since","2009.5.31");
		// me keeps the most recently constructed instance, so the static getMyJpPath can look up
		// unit details without a reference.
		me = this;
	}
	
	public void doAction() {
		//フレーム表示
		if( BootCheck )return;

		// BootCheck makes later calls return early, so the xml helper, its registration and the
		// frame are created only once per instance.
		xmlIo = new xml();
		
		//ユニットのディレクトリパスの取得
		myUdb = JpDetailBean.getUnitDetail(this);
		MyJpPath = myUdb.getString("MyJpPath");
		
		BootCheck = true; 
		myUdb.set("xmlio",xmlIo);
		
		String JpPath = "jp."+getMyJpPath();
		// Passes this unit's path, the name xml and the key xmlio to setSubUnit, so the myUdb.set
		// just above has to run first.
		JpCommandRunning("jp.common.setSubUnit('"+JpPath+"','xml','"+JpPath+"','xmlio');");

		//ユニット設定
		setXmlIoInstance(xmlIo);

		// makeView reads the user id, password and video id already held by the base class to
		// preset the frame.
		makeView();

		//アイコンの初期設定
		super.setIconFileChooser(NicoApiWrapperFrame.getImageIco("NicoApiWrapper.png"));
		
		
	}

	/**
	 * xml入出力を取得（未初期化の場合は新規に生成）
	 * @return xml
	 */
	protected xml getXmlIo() {
		// Before doAction has run, each call hands back a fresh xml instance that is not stored,
		// so separate calls do not share one.
		xml nowXmlIo = xmlIo;
		if( nowXmlIo == null ){
			nowXmlIo = new xml();
		}
		return nowXmlIo;
	}

	
	/* (非 Javadoc)
	 * @see jp.common.UnitBaseImpl#UnitInterfaceListener(java.lang.String)
	 */
	public void UnitInterfaceListener(String strCngDataKey) {
		//ユニットリスナー
	}

	/**
	 * [KeyWord]のKeyから文字列の値を取得
	 * @param KeyWord
	 * @return UnitName
	 */
	private String getString(String KeyWord){
		return JpDetailBean.getUnitDetail(this).getString(KeyWord);
	}

	/**
	 * [KeyWord]から値を設定
	 * @param KeyWord
	 * @param Value
	 */
	private void setString(String KeyWord ,String Value){
		JpDetailBean.getUnitDetail(this).setString(KeyWord ,Value );
	}
	
	
	/**
	 * ユニットのパスを取得
	 * @return String MyJpPath 
	 */
	public static String getMyJpPath() {
		// Resolved lazily through me; a null or empty cached path triggers a fresh lookup, and a
		// non-empty one is reused.
		if( (MyJpPath == null) || (MyJpPath.length() == 0) ){
			myUdb = JpDetailBean.getUnitDetail(me);
			MyJpPath = myUdb.getString("MyJpPath");
		}
		return MyJpPath;
	}

	
	/**
	 * システムが終了するときに呼ばれるメソッド
	 */
	public void close(){
		// Announces the exit to the host under the unit name before closing any live connection.
		JpDetailBean.JpCommandRunning("jp.common.setString('SystemExit','"+ getString("UnitName")+"');");

		super.closeLive();

	}
	
	/**
	 * JpAction形式のコマンドを読み取り実行する
	 * JpActionはStringで記述される
	 *   Runningされるコマンドが戻り値を持つときはObjectで戻される
	 *   
	 * @param JpCommand
	 * @return Object
	 */
	public static Object JpCommandRunning(String JpCommand) {
		return JpDetailBean.JpCommandRunning(JpCommand);
	}	

	/**
	 * JpAction形式のコマンドに'～'で埋め込む文字列の「\」と「'」を「\」でエスケープする
	 * @param strValue
	 * @return String
	 */
	public static String escapeJpString(String strValue) {
		// Backslashes are doubled before quotes are escaped; the reverse order would also double
		// the backslash just added in front of each quote. Example: it's C:\x becomes it\'s C:\\x.
		return strValue.replace("\\", "\\\\").replace("'", "\\'");
	}
	
    /**
     * バージョン情報を表示
     */
	public void version(){
		String strMyJpPath = getMyJpPath();
		String jpWord = "jp.common.viewVersion('jp."+strMyJpPath+"');";
		JpDetailBean.JpCommandRunning(jpWord);
	}
	
	/**
	 * ユーザーＩＤ　パスワードを設定
	 * @param strUserId
	 * @param strPass
	 */
	public void setUserID(String strUserId, String strPass) {
		setUserId(strUserId);
		setPass(strPass);
	}
	
	/**
	 * ビューフレームの作成
	 */
	protected void makeView() {
		frame = new NicoApiWrapperFrame(this);
		frame.makeView();
		// Login is preset only when both the stored user id and password differ from the empty
		// string.
		if( !"".equals(getUserId()) && !"".equals(getPass()) ){
			frame.setDoLogin(true);
		}
		if( !"".equals(getDougaId()) ){
			frame.setDougaId(getDougaId());
		}
		
	}
	
	/**
	 * Connection details of the room entered by viewNamaHousou; commentLive posts into it, and it
	 * is null after a failed entry.
	 */
	LiveInformationEntity liveInfo = null;
	/**
	 * 生放送をコメントビューのみで開く
	 * @param liveId
	 */
	public void viewNamaHousou(String liveId)   {
		if( frame == null )return;

		NikoNama namaFrame = frame.getNikonamaFrame();
		// The table is emptied and a new receiver bound to it before connecting, so comments from
		// a previous room do not mix in.
		namaFrame.clearCommentData();
		liveCommentData = new LiveCommentRecetionToFrame(namaFrame);

		try {
			liveInfo = doNamaHousou(liveId, liveCommentData);
		} catch (NikoLiveException e) {
			liveInfo = null;
			NicoApiWrapperFrame.setShowWarningMsgDialog(e.getMessage());
		}
		// Comment input in the live window is switched on only when entry succeeded.
		if( liveInfo != null )namaFrame.setRoomIn(true);
		
		
	}

	/**
	 * Sends through the room and receiver stored by viewNamaHousou; any exception is printed and
	 * reported as false.
	 */
	public boolean commentLive(String mail, String comment)  {
		try {
			super.commentLive(liveInfo, mail, comment, liveCommentData);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * DougaInfoの結果をフレームに表示  
	 * @param DougaInfo
	 */
	public void setViewFrameDougaInfo(DougaInformationEntity DougaInfo) {

		// Entities whose status is not ok are ignored, leaving the frame's previous video details
		// in place.
		if( "ok".equals(DougaInfo.getStatus() )){
			if( frame == null )return;

			frame.setDougaTitle(DougaInfo.getTitle());
			frame.setDougaDescription(DougaInfo.getDescription());
			frame.setDougaThumbnailUrl(DougaInfo.getThumbnailUrl());
			frame.setDougaFirstRetrieve(DougaInfo.getFirstRetrieve());
			frame.setDougaLength(DougaInfo.getLength());
			frame.setDougaViewCounter(DougaInfo.getViewCounter());
			frame.setDougaCommentNum(DougaInfo.getCommentNum());
			frame.setDougaMylistCounter(DougaInfo.getMylistCounter());
			frame.setDougaLastResBody(DougaInfo.getLastResBody());
			frame.setDougaWatchUrl(DougaInfo.getWatchUrl());
			frame.setDougaThumbType(DougaInfo.getThumbType());
			frame.setDougaEmbeddable(DougaInfo.getEmbeddable());
			// Old tags are removed first, so repeated loads replace the tag tabs rather than
			// append to them.
			frame.removeAllDougaTags();
			for(int iTags = 0; iTags < DougaInfo.sizeTags();iTags++ ){
				TagsListEntity tags = DougaInfo.getTags(iTags);
				frame.setDougaTagsTab(tags);
			}


		}
		
	}
	
	/**
	 * CommentInfoの結果をフレームに表示
	 * @param lstCommentEntity
	 */
	public void setViewFrameComments(LinkedList<CommentEntity> lstCommentEntity) {

		// The list is recorded as the currently viewed set even when no frame exists.
		setCommentEntityNowView(lstCommentEntity);
			
		if( frame != null ){
			frame.clearCommentData();
			for(CommentEntity comment : lstCommentEntity){
				frame.addCommentData(comment.getVposView(), comment.getText(), comment.getDateYmdHM(), comment.getNo());
			}
			// Saving, re-searching and sending are enabled only once comments have been shown.
			frame.setItemSaveViewComments(true);
			frame.setReviewComment(true);
			frame.setSendComment(true);
		}
		
	}
	
	/**
	 * サムネールファイルから動画情報を取得
	 * @param dougaId
	 * @return boolean 
	 */
	public boolean loadThumbInfo(String dougaId)throws NikoVideoException {
		//ファイルを選択
		
		String filePath = System.getProperty("user.dir") + System.getProperty("file.separator")+ dougaId +"_ThumbInfo.xml";
		// The default is the working directory plus <id>_ThumbInfo.xml, so id abc gives
		// <workdir>/abc_ThumbInfo.xml; the chooser may replace it, and a null result ends with
		// false.
		filePath = getFilePathUseChooser(filePath,false,"動画情報の読込");
		if( filePath == null )return false;
		
		File fileInfometion = new File(filePath);
		if( !fileInfometion.isFile() ){
			NicoApiWrapperFrame.setShowWarningMsgDialog("指定したファイルは存在しません。");
			return false;
		}
		
		try{

			DougaInformationEntity DougaInfo = getDougaInfo(dougaId,filePath);
			// A readable file whose status is not ok is rejected with a warning.
			if( !"ok".equals(DougaInfo.getStatus()) ){
				NicoApiWrapperFrame.setShowWarningMsgDialog("指定したファイルは動画情報ファイルではありません。");
				return false;
			}
			setViewFrameDougaInfo(DougaInfo);
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * 動画情報を取得してフレーム表示
	 * @param dougaId
	 * @return boolean 
	 */
	public boolean viewThumbInfo(String dougaId) {
	
			try{
				
				DougaInformationEntity DougaInfo = getThumbInfo(dougaId);
				if( DougaInfo == null )return false;

				setViewFrameDougaInfo(DougaInfo);
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		
		return true;
		
	}
	
	/**
	 * 動画のコメントを取得してフレーム表示
	 * @param dougaId
	 * @return boolean 
	 */
	public boolean viewComment(String dougaId) throws Exception {

		// The stored commentInfo, nowDougaId and dougaInfo are what reviewSendComment later
		// requires.
		commentInfo = getComment(dougaId);
		if( commentInfo == null )return false;
		nowDougaId = dougaId;

		// Comments are shown before the video details are fetched, so they stay visible even when
		// the details come back not ok and the method returns false.
		setViewFrameComments(commentInfo);
		
		dougaInfo = getThumbInfo(dougaId);
		if( "ok".equals(dougaInfo.getStatus()) ){
			setViewFrameDougaInfo(dougaInfo);
		}else{
			return false;
		}

		return true;
		
	}

	/**
	 *　再投稿処理を行う。
	 */
	public boolean reviewSendComment(int time,String mail,String comment,boolean blnReview) throws Exception {
		boolean ret = false;
		// Needs an earlier successful viewComment for commentInfo and dougaInfo, plus a cookieId;
		// otherwise it returns false without sending.
		if( ( commentInfo == null ) || ( dougaInfo == null) || ( cookieId == null ) )return false;
		
		//送信情報(CommentSendSettingEntity)を取得する
		CommentSendSettingEntity csse = super.getCommentSendSettingEntity(commentInfo, dougaInfo);
		csse.setVpos(time);
		csse.setMail(mail);
		csse.setComment(comment);
		
		//status="0"が投稿成功
		ret = "0".equals(super.sendComment(cookieId, csse));
		
		// The re-fetch runs whether or not the send succeeded, and exceptions from it propagate to
		// the caller.
		if(blnReview && (nowDougaId!=null) ){
			viewComment(nowDougaId);
		}
		
		return ret;
	}

	/**
	 * CommentInfoの結果をフレームに表示
	 * @param commentInfo
	 */
	public void setViewFrameComments(CommentInformationEntity commentInfo) {
		LinkedList<CommentEntity> lstCommentEntity = commentInfo.getComments();
		// setCommentEntity keeps the full list, which the list overload then also records as the
		// viewed set.
		setCommentEntity(lstCommentEntity);
		setViewFrameComments(lstCommentEntity);
	}


	/**
	 * コメントファイルからコメント情報を取得
	 * @param dougaId
	 * @throws NikoVideoException 
	 */
	public boolean loadCommentInfo(String dougaId) throws NikoVideoException {
		
		String filePath = System.getProperty("user.dir") + System.getProperty("file.separator")+ dougaId +"_Comment.xml";
		filePath = getFilePathUseChooser(filePath,false,"コメント情報の読込");
		if( filePath == null )return false;

		File fileComment = new File(filePath);
		if( !fileComment.isFile() ){
			NicoApiWrapperFrame.setShowWarningMsgDialog("指定したファイルは存在しません。");
			return false;
		}
		
		
		try{
			// This local commentInfo hides the field, so a loaded file does not change the
			// commentInfo that reviewSendComment uses.
			CommentInformationEntity commentInfo = getCommentInfo(dougaId,filePath);

			CommentThreadEntity ThreadEntity = commentInfo.getThreadEntity();
			
			// Result code 0 marks a valid thread; anything else is treated as not being a comment
			// file.
			if( "0".equals(ThreadEntity.getResultcode() )){
				setCommentInfoLast(commentInfo);
				setViewFrameComments(commentInfo);
			}else{
				NicoApiWrapperFrame.setShowWarningMsgDialog("指定したファイルはコメント情報ではありません。");
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * ユーザー情報設定
	 */
	public void showUserSetting() {
		
		JFrame vFrame = new JFrame();
		// Without a frame, a new JFrame that is never shown serves as the dialog's owner.
		if(frame != null) vFrame = frame;
		showUserSetting(vFrame);
	}

	/**
	 * ユーザー情報設定
	 */
	public void showUserSetting(JFrame frmMe) {
		
		UserSetting dialog = new UserSetting(frmMe,getUserId(),getPass());
        // Centred on the screen rather than on the owner.
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

		
	}

	
	/**
	 * コメントの再検索を行う
	 */
	public void reviewComment(String strCommand, String strComment,boolean blnSeiki, int intSort) {

		LinkedList<CommentEntity> lstViewCommentEntity = regetComment(strCommand, strComment,blnSeiki, intSort);

		// Shown through the list overload, so only the viewed set changes and the list kept by
		// setCommentEntity stays as it was.
		setViewFrameComments(lstViewCommentEntity);

		
	}

	/**
	 * 情報メッセージボックスを表示する
	 * @param strMsg
	 */
	public static void setShowInformationMsgDialog(String strMsg) {
		// Static pass-throughs let callers show dialogs without holding a unit instance.
		NicoApiWrapperFrame.setShowInformationMsgDialog(strMsg);
	}

	/**
	 * 警告メッセージボックスを表示する
	 * @param strMsg
	 */
	public static void setShowWarningMsgDialog(String strMsg) {
		NicoApiWrapperFrame.setShowWarningMsgDialog(strMsg);
	}

	/**
	 * エラーメッセージボックスを表示する
	 * @param strMsg
	 */
	public static void setShowErrorMsgDialog(String strMsg) {
		NicoApiWrapperFrame.setShowErrorMsgDialog(strMsg);
	}

}
