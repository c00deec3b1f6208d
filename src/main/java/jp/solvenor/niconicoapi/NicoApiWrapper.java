/*
 * Wraps a video-sharing site's HTTP APIs: it logs in for a session cookie, fetches video, comment,
 * thread-key, post-key and live-broadcast data, posts comments, and can connect to a live message
 * server. Most fetched XML is written to a temporary file in the working directory, loaded into
 * the one shared xml helper, copied into entity objects, and then the file is deleted. That helper
 * keeps several documents by id and a current-node cursor, so every method first switches or loads
 * its document, then moves the cursor before reading or writing. User id, password and last viewed
 * video id are kept in an XML settings file, loaded at construction and rewritten by their
 * setters. Fetched comments can be filtered, sorted, and saved through a Swing file chooser.
 */
package jp.solvenor.niconicoapi;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import jp.geoark.kagura.xml.xml;
import jp.solvenor.niconicoapi.entity.CommentEntity;
import jp.solvenor.niconicoapi.entity.CommentInformationEntity;
import jp.solvenor.niconicoapi.entity.CommentNumClickEntity;
import jp.solvenor.niconicoapi.entity.CommentSendSettingEntity;
import jp.solvenor.niconicoapi.entity.CommentThreadEntity;
import jp.solvenor.niconicoapi.entity.CommentViewCounterEntity;
import jp.solvenor.niconicoapi.entity.DougaInformationEntity;
import jp.solvenor.niconicoapi.entity.FlvInformation;
import jp.solvenor.niconicoapi.entity.LiveContentsEntity;
import jp.solvenor.niconicoapi.entity.LiveContentsListEntity;
import jp.solvenor.niconicoapi.entity.LiveInformationEntity;
import jp.solvenor.niconicoapi.entity.LiveMsEntity;
import jp.solvenor.niconicoapi.entity.LiveRtmpEntity;
import jp.solvenor.niconicoapi.entity.LiveStreamEntity;
import jp.solvenor.niconicoapi.entity.LiveTicketsStreamEntity;
import jp.solvenor.niconicoapi.entity.LiveUserEntity;
import jp.solvenor.niconicoapi.entity.TagEntity;
import jp.solvenor.niconicoapi.entity.TagsListEntity;
import jp.solvenor.niconicoapi.entity.ThreadKeyEntity;

/**
 * ニコニコ動画APIラッパー
 */
public class NicoApiWrapper {
    /**
     * Session cookie sent as the Cookie header on authenticated requests. Only the no-argument
     * doLogin and setCookieId assign it, so getComment(String), getPostKey, getLiveInformation and
     * getIFrame(String) depend on one of those running first; an empty value is rejected by
     * getPostKey, getComment(String) and getLiveInformation.
     */
    protected String cookieId = ""; //クッキー
    /**
     * Response header whose first value doLogin returns as the session cookie.
     */
    protected static final String KEY = "Set-Cookie";
    protected static final String BROWSE = "http://www.nicovideo.jp/watch/";
    protected static final String LOGIN_URL = "https://secure.nicovideo.jp/secure/login?site=niconico";
    protected static final String GET_INFO_URL = "http://www.nicovideo.jp/api/getflv?v=";
    protected static final String THUMBINFO = "http://www.nicovideo.jp/api/getthumbinfo/";
    protected static final String GET_POST_KEY = "http://www.nicovideo.jp/api/getpostkey";//動画投稿キー情報
    protected static final String GET_LIVE_POST_KEY = "http://live.nicovideo.jp/api/getpostkey";
    protected static final String GET_LIVE_PLAYER_STATUS = "http://live.nicovideo.jp/api/getplayerstatus?v=";//生放送情報
    protected static final String GET_THREAD_KEY = "http://flapi.nicovideo.jp/api/getthreadkey?thread=";//スレッドキー情報
    protected static final String GET_IFRAME = "http://www.nicovideo.jp/thumb/";
    /**
     * Folder and file last approved in the chooser; the next dialog opens in fileDir and suggests
     * its file name there.
     */
    protected File fileDir = null;
    protected File fileNow = null;
    /**
     * UserId, Pass and DougaId are filled from the settings file by readFirstSetting; the setters
     * for user id and password also rewrite that file.
     */
    protected String UserId = "";//ログインユーザーID
    protected String Pass = "";//ログインユーザーパスワード
    protected String DougaId = "";//表示動画ID
    protected CommentInformationEntity commentInfo = null;
    protected DougaInformationEntity dougaInfo = null;
    protected String nowDougaId = null;//現在保持している動画のID
    /**
     * Sent as the res_from attribute of the thread request when the thread needs no key; callers
     * can change it with setCommentResFrom before calling getComment.
     */
    int commentResFrom = -2000;//コメント取得件数
    String settingXml = "NicoApiWrapper"; //xml設定を入れておくファイル
    /**
     * Resolved once, when the object is created, from the working directory. For example, a
     * working directory of /work gives /work/NicoApiWrapper.xml. settingXml also serves as the
     * document id used to switch the helper back to the settings document.
     */
    final String settingFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + settingXml + ".xml";
    /**
     * Shared by every parse and save in this class. Each method leaves a different document
     * current, so a method that reads or writes must switch (chengeXml) or load its own document
     * first. Calls from more than one thread would move the same cursor.
     */
    private xml xmlIo;
    CommentInformationEntity commentInfoLast;//最後に採取したCommentInformationEntity情報
    /**
     * commentEntity holds the full comment list that regetComment searches and that
     * saveViewComments restores. commentEntityNowView holds the subset currently displayed, which
     * saveViewComments writes out. Both are set only through their setters.
     */
    LinkedList<CommentEntity> commentEntity;//保管コメント情報	
    LinkedList<CommentEntity> commentEntityNowView;//表示中コメント情報
    protected LiveCommentRecetionToFrame liveCommentData;//生放送コメントデータ
    /**
     * Connection most recently started by doLiveMessageRunnable. commentLive writes to it and
     * closeLive closes it.
     */
    private LiveMessageMain liveMessageRunnable;//生放送メッセージサーバー接続スレッド


    /**
     * コンストラクタ
     */
    public NicoApiWrapper() {
        // The helper has to exist before readFirstSetting, which loads or creates the settings
        // document inside it.
        xmlIo = new xml();
        readFirstSetting();
    }


    /**
     * xmlIOを差し替え、初期設定を読み込み
     * @param xmlIoInstance 独自xmlIOクラス
     */
    public void setXmlIoInstance(xml xmlIoInstance) {
        // Documents loaded into the previous helper are not carried over, so the settings are read
        // again into the new instance.
        xmlIo = xmlIoInstance;
        readFirstSetting();
    }


    /**
     * 初期設定を読み込み
     */
    public void readFirstSetting() {
        // If the settings file exists, each stored value replaces its field only when the node has
        // text, so an empty node keeps the "" default. If it does not exist, an empty skeleton is
        // created and saved. Any exception is only printed, which leaves the fields at "".
        try {
            // This local shadows the fileNow field, so the file remembered by the chooser is left
            // untouched.
            File fileNow = new File(settingFilePath);
            if (fileNow.isFile()) {
                xmlIo.load(settingFilePath, settingXml);
                xmlIo.cn("//USERSETTING/ID");
                if (xmlIo.getText() != null) {
                    UserId = xmlIo.getText();
                }
                xmlIo.cn("//USERSETTING/PASS");
                if (xmlIo.getText() != null) {
                    Pass = xmlIo.getText();
                }
                xmlIo.cn("//DOUGAINFO/ID");
                if (xmlIo.getText() != null) {
                    DougaId = xmlIo.getText();
                }
            } else {
                // Builds USERSETTING with ID and PASS, and DOUGAINFO with ID. The setters later
                // navigate with cn to these exact paths, so they need these nodes.
                xmlIo.newXml(settingXml);
                xmlIo.newNode("USERSETTING");
                xmlIo.newNode("DOUGAINFO");

                xmlIo.cn("//USERSETTING");
                xmlIo.newNode("ID");
                xmlIo.newNode("PASS");
                xmlIo.cn("//DOUGAINFO");
                xmlIo.newNode("ID");
                xmlIo.save(settingFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 表示中のIDを保管
     * @param strDougaId 動画ID
     */
    public void setNowDougaId(String strDougaId) {
        // Switches back to the settings document because the last parse may have left another
        // document current. Each call saves the whole file.
        xmlIo.chengeXml(settingXml);
        xmlIo.cn("//DOUGAINFO/ID");
        xmlIo.setText(strDougaId);
        xmlIo.save(settingFilePath);
        DougaId = strDougaId;
    }


    /**
     * 現在の動画のID取得
     * @return　現在の動画のID取得
     */
    public String getNowDougaId() {
        return DougaId;
    }

    /**
     * 動画情報を取得する
     * @param dougaId　動画ID
     * @return　動画インフォメーションエンティティ
     * @throws Exception
     */
    public DougaInformationEntity getThumbInfo(String dougaId) throws Exception {
        // Temporary path in the working directory; for example, id sm9 gives
        // <user.dir>/sm9Tmp.xml. The helper loads from a file, which is why the response is
        // written to disk first.
        String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + dougaId + "Tmp.xml";
        String strDougaInfo = getThumbInfoXml(dougaId);
        if (strDougaInfo == null) {
            throw new NikoVideoException("動画インフォメーションエンティティの取得に失敗しました。");
        }

        File fileNow = new File(filePath);
        // Only after a successful write is the file parsed, deleted and the id recorded as the
        // current video. A failed write raises the same exception as a missing response.
        if (saveFile(fileNow, strDougaInfo)) {
            DougaInformationEntity DougaInfo = getDougaInfo(dougaId, filePath);
            // The result of the delete is ignored, so a leftover temporary file does not stop the
            // method.
            doFileDelete(filePath);
            setNowDougaId(dougaId);
            return DougaInfo;
        } else {
            throw new NikoVideoException("動画インフォメーションエンティティの取得に失敗しました。");
        }
    }


    /**
     * 動画情報をファイルに保存する
     * @param dougaId　動画ID
     * @return
     * @throws NikoVideoException
     */
    public boolean saveThumbInfo(String dougaId) throws NikoVideoException {
        String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + dougaId + "_ThumbInfo.xml";
        // The chooser throws NikoVideoException on cancel or error, so in practice the null check
        // only guards against a null path.
        filePath = this.getFilePathUseChooser(filePath, true, "動画情報の保存");
        if (filePath == null) {
            return false;
        }

        String strDougaInfo = getThumbInfoXml(dougaId);
        if (strDougaInfo == null) {
            return false;
        }

        File fileNow = new File(filePath);
        return this.saveFile(fileNow, strDougaInfo);
    }


    /**
     * 投稿用データ構造の構築
     * @param csse CommentSendSettingEntity
     * @return String
     */
    private String getChatPostData(CommentSendSettingEntity csse) {
        // The mail command is trimmed before escaping, so stray spaces around commands are not
        // sent.
        String mail = csse.getMail().trim();

        //<chat thread="スレッドID" vpos="コメントの再生位置" mail="コメントコマンド" ticket="チケット文字列" user_id="ユーザID" >コメント本文</chat>
        String postData = "<chat thread=\"" + csse.getThreadID() + "\" " +
                "vpos=\"" + csse.getVpos() + "\" " +
                "mail=\"" + escapeXml(mail) + "\" " +
                "ticket=\"" + csse.getTicket() + "\" " +
                "user_id=\"" + csse.getUserID() + "\" " +
                "postkey=\"" + csse.getPostKey() + "\" ";

        // The premium attribute is added only for premium users and is otherwise left out
        // entirely.
        if (csse.isPremium()) {
            postData += "premium=\"1\"";
        }

        postData += ">" + escapeXml(csse.getComment()) + "</chat>";

        return postData;
    }


    /**
     * xml特殊文字をエスケープ
     * @param text 対象文字列
     * @return エスケープ後文字列
     */
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // The ampersand is replaced first so the entities added by later replacements are not
        // escaped again. For example, "a<b" becomes "a&lt;b"; if & were handled last, the result
        // would be "a&amp;lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }


    /**
     * コメント送信する
     * @param cookie
     * @param csse　<chat thread="スレッドID" vpos="コメントの再生位置" mail="コメントコマンド" ticket="チケット文字列" user_id="ユーザID" />コメント本文
     * @return　status
     * @throws Exception
     */
    public String sendComment(String cookie, CommentSendSettingEntity csse) throws Exception {
        // Posts one chat element to the message server taken from the entity and returns the
        // single status character from the reply, or null when no status is found.
        String status = null;

        // The cookie, entity, mail and body are required. Empty strings pass this check; only null
        // is rejected.
        if (cookie == null || csse == null || csse.getMail() == null
                || csse.getComment() == null) {
            throw new NikoVideoException(NikoVideoException.PARAMETER_ERROR);
        }
        try {
            URL url = new URL(csse.getMessageServer());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Cookie", cookie);
            conn.setDoOutput(true);
            // The POST body is written after the connection opens. The reply is read only after
            // flush, because the server cannot answer before the whole chat element arrives.
            conn.connect();

            BufferedWriter br = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

            String postData = this.getChatPostData(csse);

            br.write(postData);
            br.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

            StringBuffer buffComment = new StringBuffer();
            String inLine;
            while ((inLine = reader.readLine()) != null) {
                buffComment.append(inLine);
            }

            br.close();
            conn.disconnect();

            String response = buffComment.toString();


            // status="X" の X を取り出す
            int iStatus = response.indexOf("status=");
            if (iStatus > 0) {
                status = response.substring((iStatus + 8), (iStatus + 9));
            }


            return status;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }


    /**
     * Sends a comment to a live broadcast over the open message-server connection instead of HTTP.
     * It returns silently when there is no live comment data or no connection.
     */
    public void commentLive(LiveInformationEntity liveInfo, String mail, String comment, LiveCommentReception liveCommentReception) throws Exception {
        //<chat thread="スレッドID" vpos="コメントの再生位置" mail="コメントコマンド" ticket="チケット文字列" user_id="ユーザID" />コメント本文

        CommentSendSettingEntity csse = null;
        if (liveCommentData == null)
            return;
        if (liveMessageRunnable == null)
            return;
        // The last comment number is taken from the received live data. A broadcast with no
        // comments yet gives null, which is treated as 0.
        String sLastRes = liveCommentData.getLastRes();
        // コメントがまだ無い放送にはコメント番号が無い
        int iLastRes = sLastRes == null ? 0 : Integer.valueOf(sLastRes);

        csse = this.getCommentSendSettingEntity(liveInfo, iLastRes);
        csse.setMail(mail);
        csse.setComment(comment);
        String postData = getChatPostData(csse);
        // The message is written to the socket connection with a trailing NUL character; the HTTP
        // path in sendComment adds no such terminator.
        postData += "\0";

        liveMessageRunnable.write(postData);
    }


    /**
     * Builds the live send settings from the player-status entity: thread and user ids, ticket, a
     * playback position computed from the current clock, premium flag, block number, and a post
     * key from the live endpoint.
     */
    public CommentSendSettingEntity getCommentSendSettingEntity(LiveInformationEntity liveInfo, int iLastRes) throws Exception {
        CommentSendSettingEntity csse = new CommentSendSettingEntity();
        LiveMsEntity ms = liveInfo.getMs();
        csse.setThreadID(ms.getThreadId()); //スレッドID
        LiveUserEntity user = liveInfo.getUser();
        csse.setUserID(user.getUserId()); //ユーザID

        LiveRtmpEntity rtmp = liveInfo.getRtmp();

        csse.setLastRes(String.valueOf(iLastRes));

        // A missing rtmp ticket is sent as an empty string, so the ticket attribute is always
        // present in the chat element.
        if (rtmp.getTicket() != null) {
            csse.setTicket(rtmp.getTicket());
        } else {
            csse.setTicket(""); //チケット文字列
        }

        LiveStreamEntity stream = liveInfo.getStream();
        // base_time and the current time are both in whole seconds, and the difference is scaled
        // to hundredths. For example, base 1000 and now 1090 give vpos 9000. A missing or
        // non-numeric base_time makes Long.valueOf throw.
        long basetime = Long.valueOf(stream.getBaseTime()); //ベースとなる時間
        Date date1 = new Date();
        long ldate = (date1.getTime()) / 1000; //今現在の時間
        long vpos = (ldate - basetime) * 100; //コメントの再生位置

        csse.setVpos(vpos);
        csse.setPremium(liveInfo.getUser().isPremium());

        int blockID = 0;
        // The block number is the last comment number divided by 100; for example, 2345 gives
        // block 23. When the last number is 0, setBlockID is not called.
        if (iLastRes > 0) {
            blockID = iLastRes / 100;
            csse.setBlockID(blockID);
        }

        // Uses the live post-key endpoint with the stored session cookie, so a login must have
        // happened before this call.
        String postKey = getPostKey(csse, true);
        csse.setPostKey(postKey);

        return csse;
    }


    /**
     * コメント送信設定APIから送信情報を取得
     * @param commentInfo
     * @param DougaInfo
     * @return
     * @throws Exception
     */
    public CommentSendSettingEntity getCommentSendSettingEntity(CommentInformationEntity commentInfo, DougaInformationEntity DougaInfo) throws Exception {
        // Builds send settings for a video comment from the FlvInformation and the thread entity
        // that getComment stored in commentInfo. The post key is then fetched using the block
        // derived from last_res.
        CommentSendSettingEntity csse = new CommentSendSettingEntity();

        csse.setThreadID(commentInfo.getFlvInfo().getThreadID()); //スレッドID
        csse.setUserID(commentInfo.getFlvInfo().getUserID()); //ユーザID
        csse.setMessageServer(commentInfo.getFlvInfo().getMessageServer()); //メッセージサーバー
        csse.setLastRes(commentInfo.getThreadEntity().getLastRes()); //最後の書き込み文字列
        csse.setTicket(commentInfo.getThreadEntity().getTicket()); //チケット文字列
        csse.setLength(DougaInfo.getLength()); //動画長さ
        csse.setPremium(commentInfo.getFlvInfo().isPremium());

        //最後のレス番号から投稿キー取得用のブロック番号を算出
        int iLastRes = 0;
        int blockID = 0;
        try {
            // last_res has to be numeric. A null or non-numeric value throws
            // NumberFormatException, which is passed on to the caller before any post key is
            // requested.
            iLastRes = Integer.parseInt(csse.getLastRes());
            if (iLastRes > 0) {
                blockID = iLastRes / 100;
                csse.setBlockID(blockID);
            }
        } catch (NumberFormatException e) {
            throw e;
        }

        String postKey = getPostKey(csse);
        csse.setPostKey(postKey);

        return csse;
    }


    /**
     * Video variant: always uses the video post-key endpoint.
     */
    public String getPostKey(CommentSendSettingEntity csse) throws Exception {
        return getPostKey(csse, false);
    }

    /**
     * 投稿用キーを取得
     * @param csse
     * @return
     * @throws Exception
     */
    public String getPostKey(CommentSendSettingEntity csse, boolean livePostKey) throws Exception {
        String postKey = null;
        // A session cookie and a thread id are required. The block number is sent as the entity
        // returns it, even if it was never set.
        if (cookieId == null || "".equals(cookieId)
                || csse.getThreadID() == null || "".equals(csse.getThreadID())) {
            throw new NikoVideoException(NikoVideoException.PARAMETER_ERROR);
        }

        String strUri = null;
        if (livePostKey) {
            strUri = NicoApiWrapper.GET_LIVE_POST_KEY;
        } else {
            strUri = NicoApiWrapper.GET_POST_KEY;
        }
        // For example, thread 1234 and block 23 give ...getpostkey?thread=1234&block_no=23.
        strUri += "?thread=" + csse.getThreadID() + "&block_no=" + csse.getBlockID();
        try {
            URL url = new URL(strUri);
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setRequestMethod("GET");
            connect.setRequestProperty("Cookie", cookieId);
            connect.connect();

            BufferedReader br = new BufferedReader(new InputStreamReader(connect.getInputStream(), "UTF-8"));
            String strReadLine = br.readLine();

            // Only the first line of the reply is examined, and it has to begin with "postkey=".
            // Anything else is reported as RESULT_ERROR. For "postkey=abc" the key is "abc"; for
            // "postkey=" it is an empty string.
            if (0 != strReadLine.indexOf("postkey=")) {
                connect.disconnect();
                throw new NikoVideoException(NikoVideoException.RESULT_ERROR);
            }

            // After the prefix check the first "=" is at index 7, so this check passes whenever
            // the prefix check has passed.
            int iPostKey = strReadLine.indexOf("=");
            if (iPostKey < 1) {
                connect.disconnect();
                throw new NikoVideoException(NikoVideoException.RESULT_ERROR);
            }
            postKey = strReadLine.substring(iPostKey + 1);

            connect.disconnect();
            return postKey;
        } catch (Exception e) {
            throw e;
        }

    }


    /**
     * コメント取得メソッド。管理領域にハンドル返却
     * @param dougaId @return CommentInfo @throws NikoVideoException
     * @exception NikoVideoException 独自Exception に集約
     **/
    public CommentInformationEntity getComment(String dougaId) throws Exception {
        // Uses the stored session cookie. Unlike saveCommentInfo, an empty cookie raises
        // PARAMETER_ERROR instead of returning a value.
        if (cookieId == null || "".equals(cookieId)) {
            throw new NikoVideoException(NikoVideoException.PARAMETER_ERROR);
        }
        return getComment(dougaId, cookieId);
    }


    /**
     * コメント取得メソッド。独自設定クッキーにコメント取得。
     * @param dougaId @return CommentInfo @throws NikoVideoException
     * @exception NikoVideoException 独自Exception に集約
     **/
    public CommentInformationEntity getComment(String dougaId, String cookie) throws Exception {
        // The data moves through these steps: getflv parameters, the message-server request, a
        // temporary file, parsing into entities, attaching flvInfo, caching as the last comment
        // info, deleting the file, and recording the video id in settings.
        String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + dougaId + "_CommentTmp.xml";

        FlvInformation flvInfo = this.getFlvInformation(cookie, dougaId);

        String strComment = this.getComment(cookie, flvInfo);
        if (strComment == null) {
            throw new NikoVideoException(NikoVideoException.RESULT_ERROR);
        }
        File fileNow = new File(filePath);
        // The result of the save is not checked; parsing then works on whatever the file holds.
        this.saveFile(fileNow, strComment);
        CommentInformationEntity commentInfo = this.getCommentInfo(dougaId, filePath);
        commentInfo.setFlvInfo(flvInfo);
        // Cached so that saveViewComments can later write the displayed comments together with
        // this thread's data.
        this.setCommentInfoLast(commentInfo);
        this.doFileDelete(filePath);
        this.setNowDougaId(dougaId);
        return commentInfo;
    }


    /**
     * Returns false without asking for a file when no session cookie is stored.
     */
    public boolean saveCommentInfo(String dougaId) throws NikoVideoException {
        if (cookieId == null || "".equals(cookieId)) {
            return false;
        }
        return saveCommentInfo(dougaId, cookieId);
    }


    /**
     * Writes the message server's raw comment XML directly to the chosen file, without parsing it.
     * Returns false when the cookie is empty or the fetch returns null; cancelling the chooser
     * throws.
     */
    public boolean saveCommentInfo(String dougaId, String cookie) throws NikoVideoException {
        if (cookie == null || "".equals(cookie)) {
            return false;
        }

        String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + dougaId + "_Comment.xml";
        filePath = this.getFilePathUseChooser(filePath, true, "コメント情報の保存");
        if (filePath == null) {
            return false;
        }

        FlvInformation flvInfo = this.getFlvInformation(cookie, dougaId);

        String strComment = this.getComment(cookie, flvInfo);
        if (strComment == null) {
            return false;
        }
        File fileNow = new File(filePath);
        this.saveFile(fileNow, strComment);

        return true;
    }


    /**
     * Optional icon set on the owner frame of each file dialog; when null, the frame's default
     * icon is kept.
     */
    Image iconFileChooser = null;
    /**
     * Shows a save or open dialog and returns the chosen path only when the user approves. Cancel,
     * error and any other answer each raise NikoVideoException with their own message instead of
     * returning null.
     */
    public String getFilePathUseChooser(String strFileName, boolean isSaveDialog, String strDialogTitle) throws NikoVideoException {
        String ret = null;
        // 呼び出し元が付けた作業フォルダを除き、ファイル名だけにする
        strFileName = strFileName.replace(System.getProperty("user.dir") + System.getProperty("file.separator"), "").replaceAll("/", "-");
        JFileChooser chooser;
        // Opens in the folder chosen last; before any choice has been made it falls back to the
        // working directory.
        if (fileDir != null) {
            chooser = new JFileChooser(fileDir);
            chooser.setSelectedFile(new File(fileDir + System.getProperty("file.separator") + strFileName));
            chooser.addChoosableFileFilter(new XmlFilter());
        } else {
            chooser = new JFileChooser(System.getProperty("user.dir"));
            chooser.setSelectedFile(new File(System.getProperty("user.dir") + System.getProperty("file.separator") + strFileName));
            chooser.addChoosableFileFilter(new XmlFilter());
        }

        chooser.setDialogTitle(strDialogTitle);
        int openAccept = 0;
        // A new frame, never made visible, is created on each call as the dialog owner so that the
        // icon can be applied.
        JFrame viewFrame = new JFrame();

        if (iconFileChooser != null) {
            viewFrame.setIconImage(iconFileChooser);
        }
        if (isSaveDialog) {
            openAccept = chooser.showSaveDialog(viewFrame);
        } else {
            openAccept = chooser.showOpenDialog(viewFrame);
        }
        if (openAccept == JFileChooser.APPROVE_OPTION) {
            // Remembering the folder makes the next dialog start where the user last saved.
            fileDir = chooser.getCurrentDirectory();
            fileNow = chooser.getSelectedFile();
            ret = fileNow.toString();
            return ret;
        } else if (openAccept == JFileChooser.CANCEL_OPTION) {
            throw new NikoVideoException("ファイル保存取消承諾");
        } else if (openAccept == JFileChooser.ERROR_OPTION) {
            throw new NikoVideoException("ファイル保存拒否承諾");
        } else {
            throw new NikoVideoException("想定外の返答が帰ってきました");
        }

    }

    /**
     * Fetches the player status and, when a receiver is given, starts a message-server thread on
     * the addr, port and thread from the ms element and attaches it to the returned entity.
     */
    public LiveInformationEntity doNamaHousou(String liveId, LiveCommentReception liveCommentData) throws NikoLiveException {
        LiveInformationEntity liveInfo = getLiveInformation(liveId);

        if ((liveCommentData != null) && (liveInfo != null)) {
            LiveMsEntity ms = liveInfo.getMs();
            LiveMessageMain liveMessager = doLiveMessageRunnable(ms.getAddr(), ms.getPort(), ms.getThreadId(), liveCommentData);

            liveInfo.setLiveMessager(liveMessager);
        }

        return liveInfo;
    }

    /**
     * Wraps the live comments received so far into a comment information entity with resultcode
     * "0" and writes it in the same XML layout as saved video comments. Returns false when no live
     * comment data exists.
     */
    public boolean saveNamaHousou(String strID) throws NikoVideoException {
        boolean result = false;

        if (liveCommentData != null) {
            LinkedList<CommentEntity> commentList = liveCommentData.getCommentEntityList();
            CommentInformationEntity commentInfo = new CommentInformationEntity();
            commentInfo.setComments(commentList);

            CommentThreadEntity ThreadEntity = commentInfo.getThreadEntity();
            ThreadEntity.setResultcode("0");

            String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + strID + "_Comment.xml";
            filePath = this.getFilePathUseChooser(filePath, true, "表示しているコメント情報の保存");
            if (filePath == null) {
                return result;
            }

            File fileComment = new File(filePath);
            result = saveCommentInformation(commentInfo, fileComment);
        }

        return result;
    }


    /**
     * Does nothing if no connection was ever started.
     */
    public void closeLive() {
        if (liveMessageRunnable != null)
            liveMessageRunnable.close();
    }


    public LiveInformationEntity getLiveInformation(String liveId) throws NikoLiveException {
        LiveInformationEntity liveInfo = null;
        String liveInfoXml = null;

        // A login is required; without a stored cookie this throws PARA_ERROR before any request
        // is made.
        if (getCookieId() == null || getCookieId().length() == 0) {
            throw new NikoLiveException(NikoLiveException.PARA_ERROR);
        }

        liveInfoXml = getLiveInfoXml(getCookieId(), liveId);
        if (liveInfoXml == null) {
            throw new NikoLiveException(NikoLiveException.INFO_ERROR);
        }

        // Same temporary-file round trip as getThumbInfo, named from the live id, for example lv1
        // gives lv1Tmp.xml.
        String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + liveId + "Tmp.xml";
        File fileNow = new File(filePath);
        this.saveFile(fileNow, liveInfoXml);
        liveInfo = getLiveInfoInfo(liveId, filePath);
        this.doFileDelete(filePath);

        return liveInfo;
    }


    /**
     * Each call replaces the field. The earlier connection is not closed here, so commentLive and
     * closeLive act only on the newest one.
     */
    public LiveMessageMain doLiveMessageRunnable(String addr, String port, String thread, LiveCommentReception lcr) {
        liveMessageRunnable = new LiveMessageMain(addr, port, thread, lcr);
        Thread threadMessage = new Thread(liveMessageRunnable);
        threadMessage.start();
        return liveMessageRunnable;
    }


    /**
     * Parses player-status XML. On status "ok" it fills the stream, contents, user, rtmp, ms and
     * ticket entities. On "fail" it throws with the error code, and any other status throws a
     * generic message.
     */
    public LiveInformationEntity getLiveInfoInfo(String liveId, String filePath) throws NikoLiveException {
        String xmlId = liveId + "Comment";
        LiveInformationEntity liveInfo = new LiveInformationEntity();
        xmlIo.chengeXml(xmlId);
        try {
            xmlIo.load(filePath, xmlId);
        } catch (Exception e1) {
            e1.printStackTrace();
            throw new NikoLiveException("ご指定のファイルの展開に失敗しました。[" + liveId + "]");
        }
        // status and time are read as attributes of the root element.
        xmlIo.cn("//");
        liveInfo.setStatus(xmlIo.getAttribute("status"));
        liveInfo.setTime(xmlIo.getAttribute("time"));

        if ("ok".equals(liveInfo.getStatus())) {
            LiveStreamEntity stream = liveInfo.getStream();

            xmlIo.cn("//stream");
            stream.setId(xmlIo.getText("id"));
            stream.setWatchCount(xmlIo.getText("watch_count"));
            stream.setCommentCount(xmlIo.getText("comment_count"));
            stream.setDanjoCommentMode(xmlIo.getText("danjo_comment_mode"));
            stream.setBourbonUrl(xmlIo.getText("bourbon_url"));
            stream.setFullVideo(xmlIo.getText("full_video"));
            stream.setAfterVideo(xmlIo.getText("after_video"));
            stream.setBeforeVideo(xmlIo.getText("before_video"));
            stream.setKickoutVideo(xmlIo.getText("kickout_video"));
            stream.setIchibaNoticeEnable(xmlIo.getText("ichiba_notice_enable"));
            stream.setCommentLock(xmlIo.getText("comment_lock"));
            stream.setBackgroundComment(xmlIo.getText("background_comment"));
            stream.setProviderType(xmlIo.getText("provider_type"));
            stream.setDefaultCommunity(xmlIo.getText("default_community"));
            stream.setBaseTime(xmlIo.getText("base_time"));
            stream.setOpenTime(xmlIo.getText("open_time"));
            stream.setStartTime(xmlIo.getText("start_time"));

            // The cursor selects every contents node; size gives their count and setNext steps
            // through them in order, reading text and attributes at each one.
            xmlIo.cn("//stream/contents_list/contents");
            LiveContentsListEntity contentsList = stream.getContentsList();
            int iContentsList = xmlIo.size();
            for (int iContents = 1; iContents <= iContentsList; iContents++) {
                LiveContentsEntity contents = new LiveContentsEntity();
                contents.setText(xmlIo.getText());
                contents.setId(xmlIo.getAttribute("id"));
                contents.setDisableAudio(xmlIo.getAttribute("disableAudio"));
                contents.setDisableVideo(xmlIo.getAttribute("disableVideo"));
                contents.setStartTime(xmlIo.getAttribute("start_time"));

                contentsList.addContents(contents);
                xmlIo.setNext();
            }

            LiveUserEntity user = liveInfo.getUser();
            xmlIo.cn("//user");
            user.setRoomLabel(xmlIo.getText("room_label"));
            user.setRoomSeetno(xmlIo.getText("room_seetno"));
            user.setUserAge(xmlIo.getText("userAge"));
            user.setUserSex(xmlIo.getText("userSex"));
            user.setUserPrefecture(xmlIo.getText("userPrefecture"));
            user.setNickname(xmlIo.getText("nickname"));

            // Premium is true only for the exact text "1"; a missing value counts as not premium.
            String isPremium = xmlIo.getText("is_premium");
            if ("1".equals(isPremium))
                user.setPremium(true);
            else
                user.setPremium(false);

            user.setUserId(xmlIo.getText("user_id"));
            user.setIsJoin(xmlIo.getText("is_join"));

            LiveRtmpEntity rtmp = liveInfo.getRtmp();
            xmlIo.cn("//rtmp");
            rtmp.setUrl(xmlIo.getText("url"));
            rtmp.setTicket(xmlIo.getText("ticket"));

            LiveMsEntity ms = liveInfo.getMs();
            xmlIo.cn("//ms");
            ms.setAddr(xmlIo.getText("addr"));
            ms.setPort(xmlIo.getText("port"));
            ms.setThreadId(xmlIo.getText("thread"));

            xmlIo.cn("//tickets/stream");
            int itickets = xmlIo.size();
            LiveTicketsStreamEntity ticketsStream;
            LinkedList<LiveTicketsStreamEntity> ticketstream = liveInfo.getTicketstreamlist();
            for (int iContents = 1; iContents <= itickets; iContents++) {
                ticketsStream = new LiveTicketsStreamEntity();
                // Stream entries with no text are skipped, but the cursor still advances, so the
                // loop stays aligned with the node count.
                if (xmlIo.getText() != null) {
                    ticketsStream.setTicket(xmlIo.getText());
                    ticketsStream.setName(xmlIo.getAttribute("name"));
                    ticketstream.add(ticketsStream);
                }
                xmlIo.setNext();
            }


            return liveInfo;
        } else if ("fail".equals(liveInfo.getStatus())) {
            xmlIo.cn("//error/code");
            String errcode = xmlIo.getText();
            throw new NikoLiveException("ご指定の生放送に入室できませんでした。[" + errcode + "]");
        } else {
            throw new NikoLiveException("障害が発生しています。正しいライブIDかどうか確認してください");
        }
    }


    /**
     * 動画のコメント取得処理
     * @param dougaId
     * @return
     */
    public CommentInformationEntity getCommentInfo(String dougaId, String filePath) throws Exception {
        // Parses message-server XML: thread attributes, view counter, every chat with derived date
        // and position strings, and every num_click entry, all into one new entity.
        String xmlId = dougaId + "Comment";
        CommentInformationEntity commentInfo = new CommentInformationEntity();
        xmlIo.chengeXml(xmlId);
        xmlIo.load(filePath, xmlId);

        xmlIo.cn("//thread");
        CommentThreadEntity ThreadEntity = commentInfo.getThreadEntity();
        String clickRevision = xmlIo.getAttribute("click_revision");
        ThreadEntity.setClickRevision(clickRevision);

        String lastRes = xmlIo.getAttribute("last_res");
        ThreadEntity.setLastRes(lastRes);

        String numClicks = xmlIo.getAttribute("num_clicks");
        ThreadEntity.setNumClicks(numClicks);

        String resultcode = xmlIo.getAttribute("resultcode");
        ThreadEntity.setResultcode(resultcode);

        String revision = xmlIo.getAttribute("revision");
        ThreadEntity.setRevision(revision);

        String serverTime = xmlIo.getAttribute("server_time");
        ThreadEntity.setServerTime(serverTime);

        String serverTimeYmdHM = "";
        try {
            // Values of 11 or more characters are left unconverted. A parse or conversion failure
            // is only printed, leaving the display string empty.
            if (serverTime != null && !"".equals(serverTime) && serverTime.length() < 11) {
                int iServerTime = Integer.parseInt(serverTime);
                serverTimeYmdHM = NicoApiWrapper.getTargetDate(iServerTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ThreadEntity.setServerTimeYmdHM(serverTimeYmdHM);

        String thread = xmlIo.getAttribute("thread");
        ThreadEntity.setThread(thread);

        String ticket = xmlIo.getAttribute("ticket");
        ThreadEntity.setTicket(ticket);


        xmlIo.cn("//view_counter");
        CommentViewCounterEntity ViewCounterEntity = commentInfo.getViewCounterEntity();
        ViewCounterEntity.setId(xmlIo.getAttribute("id"));
        ViewCounterEntity.setMylist(xmlIo.getAttribute("mylist"));
        ViewCounterEntity.setVideo(xmlIo.getAttribute("video"));


        // Each chat node becomes one CommentEntity, added in document order; the sort mode 0 of
        // sortComment keeps this order.
        xmlIo.cn("//chat");
        int iChatLength = xmlIo.size();
        for (int iChats = 1; iChats <= iChatLength; iChats++) {
            //コメント情報
            CommentEntity comment = new CommentEntity();

            String strText = xmlIo.getText();
            comment.setText(strText);

            boolean anonymity = false;
            if ("1".equals(xmlIo.getAttribute("anonymity"))) anonymity = true;
            comment.setAnonymity(anonymity);

            String date = xmlIo.getAttribute("date");
            comment.setDate(date);
            String dateYmdHM = "";
            try {
                if (date != null && !"".equals(date) && date.length() < 11) {
                    int iThrowTime = Integer.parseInt(date);
                    dateYmdHM = NicoApiWrapper.getTargetDate(iThrowTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            comment.setDateYmdHM(dateYmdHM);

            String mail = xmlIo.getAttribute("mail");
            comment.setMail(mail);

            String no = xmlIo.getAttribute("no");
            comment.setNo(no);

            boolean premium = false;
            if ("1".equals(xmlIo.getAttribute("premium"))) premium = true;
            comment.setPremium(premium);

            String threadId = xmlIo.getAttribute("thread");
            comment.setThread(threadId);

            String userId = xmlIo.getAttribute("user_id");
            comment.setUserId(userId);

            String vpos = xmlIo.getAttribute("vpos");
            comment.setVpos(vpos);

            String vposView = "";
            try {
                // vpos is in hundredths of a second and is shown as minutes:seconds. For example,
                // 12345 gives 123 seconds, which is shown as "2:03"; minutes are not padded or
                // capped at 60.
                if (vpos != null && !"".equals(vpos) && vpos.length() < 11) {
                    int iVposView = Integer.parseInt(vpos);
                    iVposView = iVposView / 100;
                    int iVposViewS = iVposView % 60;
                    int iVposViewM = iVposView / 60;
                    String sVposViewS = String.valueOf(iVposViewS);
                    if (sVposViewS.length() == 1) {
                        sVposViewS = "0" + sVposViewS;
                    }
                    vposView = String.valueOf(iVposViewM) + ":" + sVposViewS;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            comment.setVposView(vposView);

            commentInfo.addComment(comment);
            xmlIo.setNext();
        }


        // Click counts are copied as plain strings, with no conversion.
        xmlIo.cn("//num_click");
        int iNumClickLength = xmlIo.size();
        for (int iNumClick = 1; iNumClick <= iNumClickLength; iNumClick++) {
            CommentNumClickEntity NumClickEntity = new CommentNumClickEntity();
            NumClickEntity.setCount(xmlIo.getAttribute("count"));
            NumClickEntity.setNo(xmlIo.getAttribute("no"));
            NumClickEntity.setThread(xmlIo.getAttribute("thread"));

            commentInfo.addNumClick(NumClickEntity);
            xmlIo.setNext();
        }

        return commentInfo;
    }


    /**
     * 年月日時分に変換
     * @param iTarget タイムスタンプ
     * @return 年月日時分形式
     * @throws NikoException
     */
    public static String getTargetDate(int iTarget) throws NikoException {
        // Turns a count of seconds since 1970 into "yyyy/MM/dd HH:mm", dropping the seconds.
        // Negative input throws NikoException.
        if (iTarget < 0) {
            throw new NikoException("年月日時分形式に変換障害");
        }

        Calendar cal = Calendar.getInstance();

        // Splits the seconds into whole days, the leftover hours and the leftover minutes. For
        // example, 90061 gives 1 day, 1 hour and 1 minute, which is 1970/01/02 10:01 from the base
        // below.
        int iMINUTE = iTarget / 60;
        int iHOUR = iMINUTE / 60;
        int iDAY = iHOUR / 24;

        iMINUTE = iMINUTE - iHOUR * 60;
        iHOUR = iHOUR - iDAY * 24;

        // The base is fixed at 09:00 on 1970-01-01 in the default calendar, so results read nine
        // hours after the plain count. Seconds and milliseconds keep their current-clock values,
        // but they are never printed.
        cal.set(1970, 0, 1, 9, 0);
        cal.add(Calendar.DAY_OF_MONTH, iDAY);
        cal.add(Calendar.HOUR_OF_DAY, iHOUR);
        cal.add(Calendar.MINUTE, iMINUTE);

        String ret;
        ret = "" + cal.get(Calendar.YEAR);
        ret = ret + "/";
        // Month, day, hour and minute are zero-padded to two digits; the month is shifted by one
        // because Calendar months start at 0.
        if (cal.get(Calendar.MONTH) + 1 < 10) ret = ret + "0";
        ret = ret + (cal.get(Calendar.MONTH) + 1);
        ret = ret + "/";
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) ret = ret + "0";
        ret = ret + cal.get(Calendar.DAY_OF_MONTH);
        ret = ret + " ";
        if (cal.get(Calendar.HOUR_OF_DAY) < 10) ret = ret + "0";
        ret = ret + cal.get(Calendar.HOUR_OF_DAY);
        ret = ret + ":";
        if (cal.get(Calendar.MINUTE) < 10) ret = ret + "0";
        ret = ret + cal.get(Calendar.MINUTE);

        return ret;
    }


    /**
     * 取得済みのコメントを再表示
     * @param strCommand コマンド指定
     * @param strComment 本文指定
     * @param blnSeiki 正規表現使用可フラグ
     * @param intSort ソート条件
     * @return
     */
    public LinkedList<CommentEntity> regetComment(String strCommand, String strComment, boolean blnSeiki, int intSort) {
        //intSort
        //0…元の順
        //1…発言順
        //2…逆発言順
        //3…時刻順
        //4…逆時刻順
        //5…コメント順
        //6…逆コメント順

        LinkedList<CommentEntity> lstViewCommentEntity = new LinkedList<CommentEntity>();
        // With both filters empty, the stored full list itself is returned, unsorted for mode 0.
        // Otherwise a filtered copy is made, and then either result is sorted by intSort.
        if ((strCommand.length() == 0) && (strComment.length() == 0))
            lstViewCommentEntity = getCommentEntity();
        else {
            LinkedList<CommentEntity> lstCommentEntity = getCommentEntity();
            lstViewCommentEntity = searchComment(lstCommentEntity, strCommand, strComment, blnSeiki);
        }

        lstViewCommentEntity = sortComment(lstViewCommentEntity, intSort);

        return lstViewCommentEntity;
    }

    /**
     * 受け取ったコメント情報エンティティを条件に沿って再ソート
     * @param lstCommentEntity コメント情報
     * @param intSort ソート条件
     * @return ソート後コメント情報
     */
    public LinkedList<CommentEntity> sortComment(LinkedList<CommentEntity> lstCommentEntity, int intSort) {
        // Mode 0 returns the same list object. Odd modes sort ascending and even modes sort
        // descending by vpos, date or comment number; any other value sorts by number in
        // descending order.
        if (intSort == 0)
            return lstCommentEntity;

        boolean blnUpper = false;
        if (intSort % 2 == 1)
            blnUpper = true;

        LinkedList<CommentEntity> lstViewCommentEntity = new LinkedList<CommentEntity>();
        // The TreeMap orders by string key, so numeric keys are zero-padded to keep string order
        // equal to numeric order.
        Map<String, CommentEntity> treeMap = new TreeMap<String, CommentEntity>(); //ソート用

        String targetNum;//ソーティング対象

        for (CommentEntity CE : lstCommentEntity) {
            switch (intSort) {
                case 1:
                    targetNum = CE.getVpos();
                    break;
                case 2:
                    targetNum = CE.getVpos();
                    break;
                case 3:
                    targetNum = CE.getDate();
                    break;
                case 4:
                    targetNum = CE.getDate();
                    break;
                case 5:
                    targetNum = CE.getNo();
                    break;
                case 6:
                    targetNum = CE.getNo();
                    break;
                default:
                    targetNum = CE.getNo();
            }

            try {
                long lngTargetNum = Long.parseLong(targetNum);
                StringBuilder builder = new StringBuilder();
                Formatter formatter = new Formatter(builder);
                // For example, vpos "900" becomes nineteen characters ending in 900 and sorts
                // before "12000". A non-numeric or null value keeps its raw form after the stack
                // trace is printed.
                formatter.format("%019d", lngTargetNum);
                targetNum = formatter.toString();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Adding the comment number keeps equal sort values apart. For example, two comments
            // at vpos 900 numbered 5 and 7 get keys ending "900_5" and "900_7", and both are kept.
            String setKey = targetNum + "_" + CE.getNo();
            treeMap.put(setKey, CE);
        }


        for (Iterator it = treeMap.keySet().iterator(); it.hasNext(); ) {
            Object object = it.next();
            CommentEntity CE = treeMap.get(object);
            // Ascending order appends each entry. Descending order inserts each entry at the
            // front, which reverses the TreeMap order.
            if (blnUpper)
                lstViewCommentEntity.add(CE);
            else
                lstViewCommentEntity.add(0, CE);
        }


        return lstViewCommentEntity;
    }


    /**
     * 受け取ったコメント情報エンティティを検索して返却
     * @param lstCommentEntity コメント情報
     * @param strCommand コマンド状態
     * @param strComment コメント本文
     * @return 検索後コメント情報
     */
    public LinkedList<CommentEntity> searchComment(LinkedList<CommentEntity> lstCommentEntity, String strCommand, String strComment, boolean blnSeiki) {
        // Keeps the comments whose mail contains every space-separated command token and whose
        // text meets every comment token. In plain mode the text must contain each token; in regex
        // mode each token must match the whole text.
        LinkedList<CommentEntity> lstViewCommentEntity = new LinkedList<CommentEntity>();
        // Splitting an empty string gives one empty token, and every string contains the empty
        // string, so an empty filter lets every comment through on that side.
        String[] Commands = strCommand.split(" ");
        String[] Comments = strComment.split(" ");

        boolean blnComment = true;
        boolean blnMail = true;
        String TargetComment = "";
        String TargetMail = "";


        if (blnSeiki) {
            Pattern[] pattern = new Pattern[Comments.length];

            for (int intComment = 0; intComment < Comments.length; intComment++) {
                // Patterns are compiled once, before the loop. An invalid expression throws
                // PatternSyntaxException out of this method.
                pattern[intComment] = Pattern.compile(Comments[intComment]);
            }

            for (CommentEntity comment : lstCommentEntity) {
                blnComment = true;
                blnMail = true;
                TargetMail = comment.getMail() == null ? "" : comment.getMail();
                for (String checkMail : Commands) {
                    // Any missing token clears the flag; a null mail is treated as "", so it
                    // passes only an empty command filter.
                    if (TargetMail.indexOf(checkMail) < 0) {
                        blnMail = false;
                    }
                }
                TargetComment = comment.getText();
                for (int intComment = 0; intComment < Comments.length; intComment++) {
                    Matcher matcher = pattern[intComment].matcher(TargetComment);
                    // matches() tests the whole text, so the pattern "abc" keeps only comments
                    // whose entire text is abc.
                    if (!matcher.matches()) {
                        blnComment = false;
                    }
                }

                // An empty pattern matches only empty text, so this override turns an empty
                // comment filter into "no filter" in regex mode.
                if (strComment.length() == 0) {
                    blnComment = true;
                }

                if ((blnComment) && (blnMail)) {
                    lstViewCommentEntity.add(comment);
                }
            }

            return lstViewCommentEntity;
        }

        for (CommentEntity comment : lstCommentEntity) {
            blnComment = true;
            blnMail = true;
            TargetMail = comment.getMail() == null ? "" : comment.getMail();
            for (String checkMail : Commands) {
                if (TargetMail.indexOf(checkMail) < 0) {
                    blnMail = false;
                }
            }

            TargetComment = comment.getText();
            for (String checkComment : Comments) {
                // In plain mode a comment with null text fails any text filter, even the empty
                // token.
                if (TargetComment == null) {
                    blnComment = false;
                } else if (TargetComment.indexOf(checkComment) < 0) {
                    blnComment = false;
                }
            }

            if ((blnComment) && (blnMail)) {
                lstViewCommentEntity.add(comment);
            }
        }

        return lstViewCommentEntity;
    }

    /**
     * 現在表示中のコメント情報を独自xmlに保存
     * @return
     * @throws NikoVideoException
     */
    public boolean saveViewComments() throws NikoVideoException {
        // Writes the displayed subset together with the thread and view-counter data of the last
        // fetched comments, naming the suggested file after the view-counter id.
        boolean result = false;

        // Nothing is saved until getComment has cached comment info and a displayed list has been
        // set.
        if (getCommentInfoLast() == null) {
            return result;
        }
        if (getCommentEntityNowView() == null) {
            return result;
        }
        if (getCommentEntityNowView().size() < 0) {
            return result;
        }
        CommentInformationEntity commentInfo = getCommentInfoLast();
        // The cached entity's list is swapped for the displayed subset only while saving;
        // afterwards it is set back to the full stored list.
        commentInfo.setComments(getCommentEntityNowView());

        CommentViewCounterEntity ViewCounterEntity = commentInfo.getViewCounterEntity();
        String dougaId = ViewCounterEntity.getId();

        String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + dougaId + "_Comment.xml";
        filePath = this.getFilePathUseChooser(filePath, true, "表示しているコメント情報の保存");
        if (filePath == null) {
            return false;
        }

        File fileComment = new File(filePath);
        result = saveCommentInformation(commentInfo, fileComment);

        commentInfo.setComments(getCommentEntity());
        return result;
    }


    /**
     * コメント情報を独自xmlへ書き出し
     * @param commentInfo　保存対象コメント情報
     * @param path　保存ファイルのパス
     * @return　boolean
     */
    public boolean saveCommentInformation(CommentInformationEntity commentInfo, File path) {

        // Builds a new "packet" document under the id SAVE_COMMENT with the same element and
        // attribute names that getCommentInfo reads, so a saved file can be parsed the same way.
        String filePath = path.toString();
        xmlIo.chengeXml("SAVE_COMMENT");
        xmlIo.newXml("packet");

        xmlIo.newNode("thread");
        xmlIo.cn("//thread");
        CommentThreadEntity ThreadEntity = commentInfo.getThreadEntity();
        setAttribute(xmlIo, "click_revision", ThreadEntity.getClickRevision());
        setAttribute(xmlIo, "last_res", ThreadEntity.getLastRes());
        setAttribute(xmlIo, "num_clicks", ThreadEntity.getNumClicks());
        setAttribute(xmlIo, "resultcode", ThreadEntity.getResultcode());
        setAttribute(xmlIo, "revision", ThreadEntity.getRevision());
        setAttribute(xmlIo, "server_time", ThreadEntity.getServerTime());
        setAttribute(xmlIo, "thread", ThreadEntity.getThread());
        setAttribute(xmlIo, "ticket", ThreadEntity.getTicket());


        CommentViewCounterEntity ViewCounterEntity = commentInfo.getViewCounterEntity();
        // The cursor returns to the root before each new node, so view_counter, every chat and
        // every num_click become siblings of thread.
        xmlIo.cn("//");
        xmlIo.newNode("view_counter");
        setAttribute(xmlIo, "id", ViewCounterEntity.getId());
        setAttribute(xmlIo, "mylist", ViewCounterEntity.getMylist());
        setAttribute(xmlIo, "video", ViewCounterEntity.getVideo());


        LinkedList<CommentEntity> lstCommentEntity = commentInfo.getComments();
        for (CommentEntity comment : lstCommentEntity) {
            xmlIo.cn("//");
            xmlIo.newNode("chat");

            // Empty comment bodies are written as chat elements with no text.
            if (comment.getText() != null && comment.getText().length() > 0)
                xmlIo.setText(comment.getText()); //本文

            if (comment.isAnonymity()) setAttribute(xmlIo, "anonymity", "1");
            setAttribute(xmlIo, "date", comment.getDate());
            setAttribute(xmlIo, "mail", comment.getMail());
            setAttribute(xmlIo, "no", comment.getNo());
            if (comment.isPremium()) setAttribute(xmlIo, "premium", "1");
            setAttribute(xmlIo, "thread", comment.getThread());
            setAttribute(xmlIo, "user_id", comment.getUserId());
            setAttribute(xmlIo, "vpos", comment.getVpos());

        }

        LinkedList<CommentNumClickEntity> numClicks = commentInfo.getNumClicks();
        for (CommentNumClickEntity NumClickEntity : numClicks) {
            xmlIo.cn("//");
            xmlIo.newNode("num_click");

            setAttribute(xmlIo, "count", NumClickEntity.getCount());
            setAttribute(xmlIo, "no", NumClickEntity.getNo());
            setAttribute(xmlIo, "thread", NumClickEntity.getThread());
        }
        // Returns true without reporting whether the save succeeded.
        xmlIo.save(filePath);
        return true;
    }


    /**
     * xmlに属性を追加（値が空の場合は追加しない）
     * @param workXmlIo　xmlIOクラス
     * @param setCode　設定コード
     * @param data 設定値
     */
    private void setAttribute(xml workXmlIo, String setCode, String data) {
        // Null or empty values add no attribute at all, so saved files leave out missing fields
        // instead of writing empty attributes.
        if (data == null || data.length() == 0) {
            return;
        }

        workXmlIo.setAttribute(setCode, data);
    }


    /**
     * ファイル削除
     * @param filePath ファイルPATH
     * @return boolean　true:成功、false：失敗
     */
    public boolean doFileDelete(String filePath) {
        // Returns the result of File.delete; callers in this class ignore it.
        File file = new File(filePath);
        return file.delete();
    }


    /**
     * 独自xmlから取得したエンティティ型に詰め替え
     * @param dougaId　動画ID
     * @param filePath 退避先パス
     * @return 動画インフォメーションエンティティ
     * @throws Exception
     */
    public DougaInformationEntity getDougaInfo(String dougaId, String filePath) throws Exception {
        // Parses thumbnail-info XML. Only status "ok" fills the fields; any other status returns
        // an entity that holds just that status.
        DougaInformationEntity DougaInfo = new DougaInformationEntity();
        xmlIo.chengeXml(dougaId);
        xmlIo.load(filePath, dougaId);
        DougaInfo.setStatus(xmlIo.getAttribute("status"));
        if ("ok".equals(DougaInfo.getStatus())) {
            // After the first absolute path, each "../name" moves from the current child to its
            // sibling under thumb, so these reads depend on the cursor staying on one child of
            // thumb.
            xmlIo.cn("//nicovideo_thumb_response/thumb/video_id");
            DougaInfo.setVideoId(xmlIo.getText());
            xmlIo.cn("../title");
            DougaInfo.setTitle(xmlIo.getText());
            xmlIo.cn("../description");
            DougaInfo.setDescription(xmlIo.getText());
            xmlIo.cn("../thumbnail_url");
            DougaInfo.setThumbnailUrl(xmlIo.getText());
            xmlIo.cn("../first_retrieve");
            DougaInfo.setFirstRetrieve(xmlIo.getText());
            xmlIo.cn("../length");
            DougaInfo.setLength(xmlIo.getText());
            xmlIo.cn("../view_counter");
            DougaInfo.setViewCounter(xmlIo.getText());
            xmlIo.cn("../comment_num");
            DougaInfo.setCommentNum(xmlIo.getText());
            xmlIo.cn("../mylist_counter");
            DougaInfo.setMylistCounter(xmlIo.getText());
            xmlIo.cn("../last_res_body");
            DougaInfo.setLastResBody(xmlIo.getText());
            xmlIo.cn("../watch_url");
            DougaInfo.setWatchUrl(xmlIo.getText());
            xmlIo.cn("../thumb_type");
            DougaInfo.setThumbType(xmlIo.getText());
            xmlIo.cn("../embeddable");
            DougaInfo.setEmbeddable(xmlIo.getText());
            xmlIo.cn("../tags");
            // Each tags group records its domain. The cursor then descends into that group's tag
            // children, and finally goes back up and moves to the next group.
            int iTagsLength = xmlIo.size();
            for (int iTags = 1; iTags <= iTagsLength; iTags++) {
                //タグlist

                TagsListEntity tags = new TagsListEntity();

                tags.setDomain(xmlIo.getAttribute("domain"));

                xmlIo.cn("./tag");
                // size is re-evaluated on each pass while the cursor walks the tag nodes. A tag is
                // marked locked only when lock is "1".
                for (int itag = 1; itag <= xmlIo.size(); itag++) {
                    TagEntity tag = new TagEntity();
                    tag.setText(xmlIo.getText());
                    if ("1".equals(xmlIo.getAttribute("lock")))
                        tag.setTagLock(true);
                    xmlIo.setNext();
                    tags.addTag(tag);
                }
                DougaInfo.addTags(tags);
                // Returns the cursor to the parent tags node so that setNext moves to the
                // following tags group.
                xmlIo.cn("../");
                xmlIo.setNext();
            }
        }
        return DougaInfo;
    }


    /**
     * ログイン処理（保存済みのユーザーID・パスワードを使用）
     * @return セッション情報をクッキーにしてかえす
     */
    public String doLogin() throws Exception {
        // This is the only login overload that stores the cookie for later calls; the other
        // overloads just return it.
        cookieId = this.doLogin(BROWSE, getUserId(), getPass());
        return cookieId;
    }


    /**
     * ログイン処理
     * @param mailAddress ユーザーID
     * @param password ユーザーパスワード
     * @return セッション情報を返す
     */
    public String doLogin(String mailAddress, String password) throws Exception {
        // Sends an empty next_url.
        return this.doLogin("", mailAddress, password);
    }


    /**
     * ログイン処理
     * @param nextUrl ログイン後の遷移先
     * @param mailAddress ユーザーID
     * @param password ユーザーパスワード
     * @return セッション情報を返す
     */
    public String doLogin(String nextUrl, String mailAddress, String password) throws Exception {
        // Posts the form to the login URL and takes the session from the first Set-Cookie header.
        // Any other cookies in the response are discarded.
        URL url = new URL(NicoApiWrapper.LOGIN_URL);
        HttpURLConnection connect = (HttpURLConnection) url.openConnection();
        connect.setRequestMethod("POST");
        connect.setDoOutput(true);
        connect.connect();
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(connect.getOutputStream()));
        String postData = "next_url=" + URLEncoder.encode(nextUrl, "UTF-8") + "&mail=" + URLEncoder.encode(mailAddress, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        bw.write(postData);
        bw.flush();
        bw.close();

        connect.disconnect();

        // When no Set-Cookie header is present the login counts as failed and NikoException
        // LOGIN_ERROR is thrown.
        Map<String, List<String>> headers = connect.getHeaderFields();

        if (headers != null
                && headers.get(NicoApiWrapper.KEY) != null) {

            String cookie = headers.get(NicoApiWrapper.KEY).get(0);

            return cookie;
        } else {
            throw new NikoException(NikoException.LOGIN_ERROR);
        }
    }


    /**
     * 動画の情報を取得
     * @param cookieID クッキーID
     * @param dougaId 動画ID
     * @return
     * @throws NikoVideoException
     */
    public FlvInformation getFlvInformation(String cookieID, String dougaId) throws NikoVideoException {
        // Reads the first line of the getflv reply as key=value pairs joined by &, and copies the
        // values that are present into a new FlvInformation. An IOException becomes INFO_ERROR.
        String threadID = "";
        String downloadUrl = "";
        String messageServer = "";
        String userID = "";
        String isPremium = "";
        String link = "";
        String nickname = "";
        String time = "";
        String done = "";
        String ngUp = "";
        String needsKey = "";
        try {
            FlvInformation flvInfo = new FlvInformation();
            URL url = new URL(NicoApiWrapper.GET_INFO_URL + dougaId);
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setRequestMethod("GET");
            connect.setRequestProperty("Cookie", cookieID);
            connect.connect();
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(connect.getInputStream(), "UTF-8"));
            String strReadLine = br.readLine();
            downloadUrl = getValuedata(strReadLine, "url");
            messageServer = getValuedata(strReadLine, "ms");
            userID = getValuedata(strReadLine, "user_id");
            threadID = getValuedata(strReadLine, "thread_id");
            isPremium = getValuedata(strReadLine, "is_premium");
            link = getValuedata(strReadLine, "link");
            nickname = getValuedata(strReadLine, "nickname");
            time = getValuedata(strReadLine, "time");
            done = getValuedata(strReadLine, "done");
            ngUp = getValuedata(strReadLine, "ng_up");
            needsKey = getValuedata(strReadLine, "needs_key");

            flvInfo.setDownloadUrl(downloadUrl);
            flvInfo.setMessageServer(messageServer);
            flvInfo.setUserID(userID);
            flvInfo.setThreadID(threadID);
            flvInfo.setLink(link);
            flvInfo.setNickname(nickname);
            flvInfo.setTime(time);
            flvInfo.setDone(done);
            flvInfo.setNgUp(ngUp);

            // Premium is false only for the exact text "0". A missing value (null) counts as
            // premium.
            if ("0".equals(isPremium))
                flvInfo.setPremium(false);
            else
                flvInfo.setPremium(true);

            // needs_key is set only when it is "1"; in every other case the entity keeps its own
            // default.
            if ("1".equals(needsKey))
                flvInfo.setNeedsKey(true);

            connect.disconnect();
            return flvInfo;
        } catch (IOException e) {
            throw new NikoVideoException(NikoVideoException.INFO_ERROR);
        }
    }


    /**
     * 渡された文字列の、keyに紐づく文字列を返す
     * @param dataString 文字列
     * @param key key文字列
     * @return　keyに紐づく文字列を返す
     * @throws UnsupportedEncodingException
     */
    public String getValuedata(String dataString, String key) throws UnsupportedEncodingException {
        String retData = null;

        // For a missing key indexOf gives -1, so i_start equals key.length() and is never -1. The
        // second test is what detects the absence.
        int i_start = dataString.indexOf(key + "=") + key.length() + 1;
        if ((i_start == -1) || (dataString.indexOf(key + "=") == -1)) return null;
        // The value ends at the next & or at the end of the string.
        int i_end = dataString.indexOf("&", i_start);

        if (i_end == -1) {
            retData = dataString.substring(i_start);
        } else {
            retData = dataString.substring(i_start, i_end);
        }
        try {
            retData = URLDecoder.decode(retData, "UTF-8");

            return retData;
        } catch (UnsupportedEncodingException e) {
            throw e;
        }

    }


    /**
     * Returns the player-status XML with its lines joined together without separators. An
     * IOException becomes NikoLiveException INFO_ERROR.
     */
    public String getLiveInfoXml(String MyCookie, String liveId) throws NikoLiveException {
        try {
            URL url = new URL(NicoApiWrapper.GET_LIVE_PLAYER_STATUS + liveId);
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setRequestMethod("GET");
            connect.setRequestProperty("Cookie", MyCookie);
            connect.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream(), "UTF-8"));

            String line;
            StringBuffer buffComment = new StringBuffer();

            while ((line = reader.readLine()) != null) {
                buffComment.append(line);
            }
            connect.disconnect();
            return buffComment.toString();
        } catch (IOException e) {
            throw new NikoLiveException(NikoLiveException.INFO_ERROR);
        }

    }


    /**
     * コメント情報を取得
     * @param MyCookie
     * @param flvInfo
     * @return コメント情報XML
     * @throws NikoVideoException
     */
    public String getComment(String MyCookie, FlvInformation flvInfo) throws NikoVideoException {
        // Posts a thread request to the message server and returns the reply with its lines
        // joined. An IOException returns null, and callers treat null as a failed fetch.
        try {
            URL url = new URL(flvInfo.getMessageServer());
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setRequestMethod("POST");
            connect.setRequestProperty("Cookie", MyCookie);
            connect.setDoOutput(true);
            connect.connect();
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(connect.getOutputStream()));
            // The default request uses commentResFrom and the thread id.
            String postData = "<thread res_from =\"" + commentResFrom + "\" version=\"20061206\" thread=\"" + flvInfo.getThreadID() + "\" />";

            // When the thread needs a key and the key lookup returns data, the request is replaced
            // by one carrying threadkey and force_184, with res_from fixed at -1000 instead of
            // commentResFrom.
            if (flvInfo.isNeedsKey()) {
                ThreadKeyEntity threadKey = getThreadKey(flvInfo.getThreadID());
                if (threadKey != null) {
                    postData = "<thread thread=\"" + flvInfo.getThreadID() + "\" " +
                            "version=\"20061206\" " +
                            "res_from =\"-1000\" " +
                            "threadkey=\"" + threadKey.getThreadKey() + "\" " +
                            "force_184=\"" + threadKey.getForce184() + "\" " +
                            " />";
                }
            }

            bw.write(postData);
            bw.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream(), "UTF-8"));
            String line;
            StringBuffer buffComment = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffComment.append(line);
            }

            // The writer is closed only after the reply has been read.
            bw.close();
            connect.disconnect();
            return buffComment.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * スレッドキー情報を取得
     * @param threadID
     * @return
     * @throws UnsupportedEncodingException
     * @throws NikoVideoException
     */
    private ThreadKeyEntity getThreadKey(String threadID) throws UnsupportedEncodingException, NikoVideoException {
        // Splits the thread-key reply into threadkey and force_184 using the same key=value
        // parsing as getflv. Either value may be null when it is absent.
        String key = null; //スレッドキー
        String force184 = null; //force_184
        ThreadKeyEntity threadKey = new ThreadKeyEntity();
        String keyString = getThreadKeyString(threadID); //スレッドキー取得
        if (keyString == null) return null;
        key = getValuedata(keyString, "threadkey");
        threadKey.setThreadKey(key);
        force184 = getValuedata(keyString, "force_184");
        threadKey.setForce184(force184);

        return threadKey;
    }


    /**
     * スレッドキー情報をAPIから取得
     * @param threadID
     * @return
     * @throws NikoVideoException
     */
    private String getThreadKeyString(String threadID) throws NikoVideoException {
        // Requested without a cookie. An IOException becomes GET_THREAD_KEY_ERROR.
        try {
            URL url = new URL(NicoApiWrapper.GET_THREAD_KEY + threadID);
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setRequestMethod("GET");
            connect.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream(), "UTF-8"));
            String line;
            StringBuffer buffComment = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffComment.append(line);
            }
            connect.disconnect();
            return buffComment.toString();
        } catch (IOException e) {
            throw new NikoVideoException(NikoVideoException.GET_THREAD_KEY_ERROR);
        }
    }


    /**
     * サムネイル情報取得
     * @param dougaId 動画ID
     * @return
     * @throws NikoVideoException
     */
    public String getThumbInfoXml(String dougaId) throws NikoVideoException {
        // Requested without a cookie. The lines are joined without separators before parsing.
        try {
            URL url = new URL(NicoApiWrapper.THUMBINFO + dougaId);
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setRequestMethod("GET");

            connect.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream(), "UTF-8"));
            String line;
            StringBuffer buffComment = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffComment.append(line);
            }
            connect.disconnect();
            return buffComment.toString();
        } catch (IOException e) {
            throw new NikoVideoException(NikoVideoException.THUMBINFO_ERROR);
        }
    }


    /**
     * Iframe情報取得
     * @param dougaId　動画ID
     * @return
     * @throws NikoVideoException
     */
    public String getIFrame(String dougaId) throws NikoVideoException {
        // Uses the stored cookie, which may be empty.
        return getIFrame(dougaId, this.cookieId);
    }


    /**
     * Iframe情報取得
     * @param dougaId　動画ID
     * @param MyCookie　クッキー
     * @return
     * @throws NikoVideoException
     */
    public String getIFrame(String dougaId, String MyCookie) throws NikoVideoException {
        // Returns the embed page with its lines joined. An IOException becomes IFRAME_ERROR.
        try {
            URL url = new URL(NicoApiWrapper.GET_IFRAME + dougaId);
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setRequestMethod("GET");
            connect.setRequestProperty("Cookie", MyCookie);
            connect.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream(), "UTF-8"));
            String line;
            StringBuffer buffComment = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffComment.append(line);
            }
            connect.disconnect();
            return buffComment.toString();
        } catch (IOException e) {
            throw new NikoVideoException(NikoVideoException.IFRAME_ERROR);
        }
    }


    public String getCookieId() {
        return cookieId;
    }


    public void setCookieId(String cookieId) {
        this.cookieId = cookieId;
    }


    /**
     * 文字列をファイルへ保存
     * @param fp 保存ファイル
     * @param SaveData 保存内容
     * @return　boolean
     */
    private boolean saveFile(File fp, String SaveData) {
        // Writes the text as UTF-8 with a trailing line separator. PrintWriter does not report
        // write errors, so true only means the file could be opened; false means it could not be
        // opened or the encoding was unsupported.
        try {
            FileOutputStream os = new FileOutputStream(fp);
            OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
            BufferedWriter bw = new BufferedWriter(osw);
            PrintWriter pw = new PrintWriter(bw);
            pw.println(SaveData);
            pw.close();
            return true;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            System.out.println("FileNotFoundException err!");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            System.out.println("UnsupportedEncodingException err!");
        }

        return false;
    }


    public String getPass() {
        return Pass;
    }


    /**
     * Updates the field and rewrites the PASS node of the settings file with the given text, so
     * the next construction starts with it.
     */
    public void setPass(String pass) {
        this.Pass = pass;
        xmlIo.chengeXml(settingXml);
        xmlIo.cn("//USERSETTING/PASS");
        xmlIo.setText(pass);
        xmlIo.save(settingFilePath);
    }


    public String getUserId() {
        return UserId;
    }


    /**
     * Updates the field and rewrites the ID node of the settings file.
     */
    public void setUserId(String userId) {
        this.UserId = userId;
        xmlIo.chengeXml(settingXml);
        xmlIo.cn("//USERSETTING/ID");
        xmlIo.setText(userId);
        xmlIo.save(settingFilePath);
    }


    public String getDougaId() {
        return DougaId;
    }


    /**
     * Only the field is changed. Unlike setNowDougaId, the settings file is not written, so the
     * value does not survive a restart.
     */
    public void setDougaId(String dougaId) {
        DougaId = dougaId;
    }


    public LinkedList<CommentEntity> getCommentEntity() {
        return commentEntity;
    }


    public void setCommentEntity(LinkedList<CommentEntity> commentEntity) {
        this.commentEntity = commentEntity;
    }


    public LinkedList<CommentEntity> getCommentEntityNowView() {
        return commentEntityNowView;
    }


    public void setCommentEntityNowView(LinkedList<CommentEntity> commentEntityNowView) {
        this.commentEntityNowView = commentEntityNowView;
    }


    public CommentInformationEntity getCommentInfoLast() {
        return commentInfoLast;
    }


    public void setCommentInfoLast(CommentInformationEntity commentInfoLast) {
        this.commentInfoLast = commentInfoLast;
    }


    public int getCommentResFrom() {
        return commentResFrom;
    }


    /**
     * Applies to the next getComment request that needs no thread key.
     */
    public void setCommentResFrom(int commentResFrom) {
        this.commentResFrom = commentResFrom;
    }


    public void setIconFileChooser(Image iconFileChooser) {
        this.iconFileChooser = iconFileChooser;
    }


}
