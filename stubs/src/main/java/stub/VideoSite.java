package stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 【スタンドイン】動画サイト. このマシンの上で、プログラムが呼ぶサイトのAPIをsite-data.xmlのデータから答えます.
 * HTTP(80): www. / live. / flapi. / msg.(メッセージサーバー)、HTTPS(443): secure.(ログイン)、
 * 生放送コメントのソケット(livemsg.:2805). ホスト名はstubs/hostsでこのマシンへ向けます.
 */
public class VideoSite extends Handler.Abstract {
	public static final String MESSAGE_SERVER = "http://msg.nicovideo.jp/api/";
	public static final String LIVE_MESSAGE_HOST = "livemsg.nicovideo.jp";
	public static final int LIVE_MESSAGE_PORT = 2805;
	private static VideoSite running = null;

	private final String secret = HexFormat.of().formatHex(new SecureRandom().generateSeed(16));
	private final long startTime = System.currentTimeMillis() / 1000;
	private final Element account;
	/** 動画ID・ライブID、スレッドIDそれぞれから、動画と生放送の要素 */
	private final Map<String, Element> contents = new HashMap<String, Element>();
	private final Map<String, Element> threads = new HashMap<String, Element>();
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	/** 生放送のスレッド毎の接続 */
	private final Map<String, List<OutputStream>> listeners = new ConcurrentHashMap<String, List<OutputStream>>();

	public VideoSite() throws Exception {
		try (InputStream data = VideoSite.class.getResourceAsStream("/site-data.xml")) {
			Element site = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data).getDocumentElement();
			account = (Element) site.getElementsByTagName("account").item(0);
			for (Element content : children(site, null)) {
				if (!content.getAttribute("id").isEmpty()) {
					contents.put(content.getAttribute("id"), content);
					threads.put(content.getAttribute("thread"), content);
				}
			}
		}
	}

	/** 起動(既に起動済みなら何もしない) */
	public static synchronized void startSite() throws Exception {
		if (running != null) return;
		VideoSite site = new VideoSite();
		Server server = new Server();
		ServerConnector http = new ServerConnector(server);
		http.setHost("127.0.0.1");
		http.setPort(80);
		SslContextFactory.Server ssl = new SslContextFactory.Server();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = VideoSite.class.getResourceAsStream("/site.p12")) {
			keyStore.load(in, "changeit".toCharArray());
		}
		ssl.setKeyStore(keyStore);
		ssl.setKeyStorePassword("changeit");
		ServerConnector https = new ServerConnector(server, ssl);
		https.setHost("127.0.0.1");
		https.setPort(443);
		server.addConnector(http);
		server.addConnector(https);
		server.setHandler(site);
		server.start();
		ServerSocket liveSocket = new ServerSocket(LIVE_MESSAGE_PORT, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> site.acceptLive(liveSocket), "live-comment-server");
		accept.setDaemon(true);
		accept.start();
		running = site;
	}

	public static void main(String[] args) throws Exception {
		startSite();
		System.out.println("動画サイトのスタンドインを起動しました (80, 443, " + LIVE_MESSAGE_PORT + ")");
	}

	@Override
	public boolean handle(Request request, Response response, Callback callback) throws Exception {
		String host = Request.getServerName(request);
		String path = request.getHttpURI().getPath();
		Fields query = Request.extractQueryParameters(request);
		String session = session(request.getHeaders().get(HttpHeader.COOKIE));
		String body = null;
		if (host.startsWith("secure.") && path.equals("/secure/login")) {
			Map<String, String> form = form(Content.Source.asString(request, StandardCharsets.UTF_8));
			if (account.getAttribute("mail").equals(form.get("mail")) && account.getAttribute("password").equals(form.get("password"))) {
				String newSession = "user_session_" + account.getAttribute("user_id") + "_" + key(String.valueOf(System.nanoTime()));
				sessions.add(newSession);
				response.getHeaders().put(HttpHeader.SET_COOKIE, "user_session=" + newSession + "; Path=/; Domain=.nicovideo.jp");
			}
			body = "";
		} else if (host.startsWith("msg.")) {
			body = message(Content.Source.asString(request, StandardCharsets.UTF_8), session);
		} else if (path.equals("/api/getflv")) {
			body = flv(contents.get(query.getValue("v")), session);
		} else if (path.equals("/api/getpostkey")) {
			body = "postkey=" + (session == null ? "" : postKey(session, query.getValue("thread"), query.getValue("block_no")));
		} else if (path.equals("/api/getthreadkey")) {
			body = "threadkey=" + key("threadkey" + query.getValue("thread")) + "&force_184=1";
		} else if (path.startsWith("/api/getthumbinfo/")) {
			body = thumbInfo(contents.get(path.substring("/api/getthumbinfo/".length())));
		} else if (path.startsWith("/thumb/") && contents.containsKey(path.substring("/thumb/".length()))) {
			body = embed(contents.get(path.substring("/thumb/".length())));
		} else if (path.equals("/api/getplayerstatus")) {
			body = playerStatus(contents.get(query.getValue("v")), session);
		}
		// Any path not matched above gets a 404 here, including the video URL that getflv hands
		// out, whereas the real site serves the video at that address.
		if (body == null) {
			Response.writeError(request, response, callback, 404);
			return true;
		}
		response.setStatus(200);
		Content.Sink.write(response, true, body, callback);
		return true;
	}

	/** ログイン中のセッション(無ければnull) */
	private String session(String cookie) {
		Matcher matcher = Pattern.compile("user_session=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
		return matcher.find() && sessions.contains(matcher.group(1)) ? matcher.group(1) : null;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.trim().split("&")) {
			String[] keyValue = pair.split("=", 2);
			form.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private String key(String source) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((secret + source).getBytes(StandardCharsets.UTF_8));
			return HexFormat.of().formatHex(hash, 0, 12);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String postKey(String session, String thread, String block) {
		return key("postkey" + session + "/" + thread + "/" + block);
	}

	/** 動画・生放送のスレッドのチケット */
	private String ticket(String thread) {
		return key("ticket" + thread);
	}

	private String flv(Element video, String session) {
		if (session == null) return "closed=1&done=true";
		if (video == null || !video.getTagName().equals("video")) return "error=invalid_v1&done=true";
		String id = video.getAttribute("id");
		return "thread_id=" + video.getAttribute("thread") + "&l=" + seconds(video.getAttribute("length"))
				+ "&url=" + encode("http://smile.nicovideo.jp/smile?v=" + id) + "&link=" + encode("http://www.smilevideo.jp/view/" + id)
				+ "&ms=" + encode(MESSAGE_SERVER) + "&user_id=" + account.getAttribute("user_id") + "&is_premium=" + account.getAttribute("is_premium")
				+ "&nickname=" + encode(account.getAttribute("nickname")) + "&time=" + System.currentTimeMillis() / 1000 + "&done=true&ng_up="
				+ ("1".equals(video.getAttribute("needs_key")) ? "&needs_key=1" : "");
	}

	private static int seconds(String length) {
		String[] minSec = length.split(":");
		return Integer.parseInt(minSec[0]) * 60 + Integer.parseInt(minSec[1]);
	}

	/** メッセージサーバー: コメントの取得(thread)と投稿(chat) */
	private String message(String request, String session) {
		Map<String, String> attributes = attributes(request);
		String thread = attributes.get("thread");
		Element content = threads.get(thread);
		if (content == null) return "<packet><thread resultcode=\"1\" thread=\"" + escape(thread) + "\"/></packet>";
		if (request.trim().startsWith("<chat")) {
			Element chat = post(content, attributes, text(request));
			return "<packet><chat_result thread=\"" + thread + "\" status=\"" + (chat == null ? 1 : 0) + "\""
					+ (chat == null ? "" : " no=\"" + chats(content).size() + "\"") + "/></packet>";
		}
		if ("1".equals(content.getAttribute("needs_key"))
				&& !(key("threadkey" + thread).equals(attributes.get("threadkey")) && "1".equals(attributes.get("force_184")))) {
			return "<packet><thread resultcode=\"11\" thread=\"" + thread + "\"/></packet>";
		}
		StringBuilder packet = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><packet>");
		packet.append(threadElement(content));
		packet.append("<view_counter video=\"" + content.getAttribute("view_counter") + "\" id=\"" + content.getAttribute("id")
				+ "\" mylist=\"" + content.getAttribute("mylist_counter") + "\"/>");
		for (String chat : lastChats(content, attributes.get("res_from"))) {
			packet.append(chat);
		}
		return packet.append("</packet>").toString();
	}

	private String threadElement(Element content) {
		String thread = content.getAttribute("thread");
		return "<thread resultcode=\"0\" thread=\"" + thread + "\" last_res=\"" + chats(content).size() + "\" ticket=\"" + ticket(thread)
				+ "\" revision=\"1\" server_time=\"" + System.currentTimeMillis() / 1000 + "\"/>";
	}

	/** 最後のres_from件(負数)のコメント */
	private List<String> lastChats(Element content, String resFrom) {
		List<Element> chats = chats(content);
		int from = Math.max(0, chats.size() - Math.abs(Integer.parseInt(resFrom == null ? "-100" : resFrom.trim())));
		List<String> result = new ArrayList<String>();
		for (int no = from + 1; no <= chats.size(); no++) {
			result.add(chatXml(content, chats.get(no - 1), no));
		}
		return result;
	}

	/** 投稿されたコメントをチケットと投稿キーを確かめて保存(不正ならnull) */
	private synchronized Element post(Element content, Map<String, String> attributes, String text) {
		String thread = content.getAttribute("thread");
		String block = String.valueOf(chats(content).size() / 100);
		boolean validKey = false;
		for (String session : sessions) {
			validKey |= postKey(session, thread, block).equals(attributes.get("postkey"));
		}
		if (!validKey || !ticket(thread).equals(attributes.get("ticket"))) return null;
		Element chat = content.getOwnerDocument().createElement("chat");
		for (String name : new String[] {"vpos", "mail", "user_id", "premium"}) {
			if (attributes.get(name) != null) chat.setAttribute(name, attributes.get(name));
		}
		if (attributes.getOrDefault("mail", "").contains("184")) chat.setAttribute("anonymity", "1");
		chat.setAttribute("date", String.valueOf(System.currentTimeMillis() / 1000));
		chat.setTextContent(text);
		content.appendChild(chat);
		return chat;
	}

	private String chatXml(Element content, Element chat, int no) {
		StringBuilder xml = new StringBuilder("<chat thread=\"" + content.getAttribute("thread") + "\" no=\"" + no + "\"");
		for (String name : new String[] {"vpos", "date", "mail", "user_id", "premium", "anonymity"}) {
			if (chat.hasAttribute(name)) xml.append(" " + name + "=\"" + escape(chat.getAttribute(name)) + "\"");
		}
		return xml.append(">" + escape(chat.getTextContent()) + "</chat>").toString();
	}

	private String thumbInfo(Element video) {
		if (video == null || !video.getTagName().equals("video")) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nicovideo_thumb_response status=\"fail\"><error><code>NOT_FOUND</code>"
					+ "<description>not found or invalid</description></error></nicovideo_thumb_response>";
		}
		List<Element> chats = chats(video);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><nicovideo_thumb_response status=\"ok\"><thumb>");
		xml.append(element("video_id", video.getAttribute("id")) + element("title", video.getAttribute("title")));
		xml.append(element("description", children(video, "description").get(0).getTextContent()));
		for (String name : new String[] {"thumbnail_url", "first_retrieve", "length", "view_counter"}) {
			xml.append(element(name, video.getAttribute(name)));
		}
		xml.append(element("comment_num", String.valueOf(chats.size())) + element("mylist_counter", video.getAttribute("mylist_counter")));
		xml.append(element("last_res_body", chats.isEmpty() ? "" : chats.get(chats.size() - 1).getTextContent()));
		xml.append(element("watch_url", "http://www.nicovideo.jp/watch/" + video.getAttribute("id")));
		xml.append(element("thumb_type", video.getAttribute("thumb_type")) + element("embeddable", video.getAttribute("embeddable")));
		for (Element tags : children(video, "tags")) {
			xml.append("<tags domain=\"" + tags.getAttribute("domain") + "\">");
			for (Element tag : children(tags, "tag")) {
				xml.append("<tag" + ("1".equals(tag.getAttribute("lock")) ? " lock=\"1\"" : "") + ">" + escape(tag.getTextContent()) + "</tag>");
			}
			xml.append("</tags>");
		}
		return xml.append("</thumb></nicovideo_thumb_response>").toString();
	}

	private String embed(Element video) {
		String id = video.getAttribute("id");
		return "<div class=\"nicovideo-thumb\"><a href=\"http://www.nicovideo.jp/watch/" + id + "\"><img alt=\"" + escape(video.getAttribute("title"))
				+ "\" src=\"" + video.getAttribute("thumbnail_url") + "\"/></a><p class=\"title\">" + escape(video.getAttribute("title"))
				+ "</p><p class=\"length\">" + video.getAttribute("length") + "</p></div>";
	}

	private String playerStatus(Element live, String session) {
		long now = System.currentTimeMillis() / 1000;
		String error = session == null ? "notlogin" : (live == null || !live.getTagName().equals("live")) ? "notfound" : null;
		if (error != null) {
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?><getplayerstatus status=\"fail\" time=\"" + now + "\"><error><code>" + error
					+ "</code></error></getplayerstatus>";
		}
		String id = live.getAttribute("id");
		String thread = live.getAttribute("thread");
		// In this stub every broadcast reports the same base, open and start time, ten minutes
		// before this server started, whereas the real site reports the times of that broadcast.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><getplayerstatus status=\"ok\" time=\"" + now + "\"><stream>" + element("id", id)
				+ element("title", live.getAttribute("title")) + element("watch_count", live.getAttribute("watch_count"))
				+ element("comment_count", String.valueOf(chats(live).size())) + element("provider_type", "community")
				+ element("base_time", String.valueOf(startTime - 600)) + element("open_time", String.valueOf(startTime - 600))
				+ element("start_time", String.valueOf(startTime - 600)) + "<contents_list><contents id=\"main\" disableAudio=\"0\" disableVideo=\"0\" start_time=\""
				+ (startTime - 600) + "\">rtmp:" + id + "</contents></contents_list></stream><user>" + element("room_label", "アリーナ")
				+ element("room_seetno", "1") + element("nickname", account.getAttribute("nickname")) + element("is_premium", account.getAttribute("is_premium"))
				+ element("user_id", account.getAttribute("user_id")) + element("is_join", "0") + "</user><rtmp>"
				+ element("url", "rtmp://live.nicovideo.jp/live") + element("ticket", ticket(thread)) + "</rtmp><ms>" + element("addr", LIVE_MESSAGE_HOST)
				+ element("port", String.valueOf(LIVE_MESSAGE_PORT)) + element("thread", thread) + "</ms><tickets><stream name=\"" + id + "\">"
				+ ticket(thread) + "</stream></tickets></getplayerstatus>";
	}

	/** 生放送コメントのソケット: 接続毎にNUL区切りの要素を読む */
	private void acceptLive(ServerSocket serverSocket) {
		while (true) {
			try {
				Socket socket = serverSocket.accept();
				Thread reader = new Thread(() -> readLive(socket), "live-comment-connection");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void readLive(Socket socket) {
		List<OutputStream> joined = null;
		OutputStream out = null;
		try (socket) {
			InputStream in = socket.getInputStream();
			out = socket.getOutputStream();
			ByteArrayOutputStream element = new ByteArrayOutputStream();
			for (int b = in.read(); b >= 0; b = in.read()) {
				if (b != 0) {
					element.write(b);
					continue;
				}
				String request = element.toString(StandardCharsets.UTF_8);
				element.reset();
				Map<String, String> attributes = attributes(request);
				Element live = threads.get(attributes.get("thread"));
				if (live == null) continue;
				if (request.trim().startsWith("<thread")) {
					synchronized (this) {
						send(out, threadElement(live));
						for (String chat : lastChats(live, attributes.get("res_from"))) {
							send(out, chat);
						}
						joined = listeners.computeIfAbsent(attributes.get("thread"), t -> new CopyOnWriteArrayList<OutputStream>());
						joined.add(out);
					}
				} else if (request.trim().startsWith("<chat")) {
					synchronized (this) {
						Element chat = post(live, attributes, text(request));
						if (chat == null) continue;
						String xml = chatXml(live, chat, chats(live).size());
						for (OutputStream listener : listeners.get(attributes.get("thread"))) {
							send(listener, xml);
						}
					}
				}
			}
		} catch (IOException e) {
			// 切断
		} finally {
			if (joined != null) joined.remove(out);
		}
	}

	private static void send(OutputStream out, String xml) {
		try {
			out.write((xml + "\0").getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			// 切断済みの接続
		}
	}

	private static Map<String, String> attributes(String xml) {
		Map<String, String> attributes = new HashMap<String, String>();
		int end = xml.indexOf('>');
		Matcher matcher = Pattern.compile("([\\w]+)\\s*=\\s*\"([^\"]*)\"").matcher(end < 0 ? xml : xml.substring(0, end));
		while (matcher.find()) {
			attributes.put(matcher.group(1), unescape(matcher.group(2)));
		}
		return attributes;
	}

	private static String text(String chat) {
		int start = chat.indexOf('>');
		int end = chat.lastIndexOf("</chat>");
		return start < 0 || end < start ? "" : unescape(chat.substring(start + 1, end));
	}

	private static List<Element> chats(Element content) {
		return children(content, "chat");
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && (name == null || name.equals(node.getNodeName()))) result.add((Element) node);
		}
		return result;
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}
}
