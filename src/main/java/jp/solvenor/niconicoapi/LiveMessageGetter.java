package jp.solvenor.niconicoapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

import jp.common.socket.JpSocket;

/**
 * ソケットを受け取り受信します.
 */
public class LiveMessageGetter extends Thread {

	private Socket sk;
	private boolean quitting;
	private String requestCode;
	LiveCommentReception lcr;
	private OutputStreamWriter out;

	/**
	 * Runs the request and the receive loop on this thread.
	 */
	@Override
	public void run() {
		try {
			startAcceptComment(requestCode, lcr);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * コンストラクタ.
	 * @param host    ホスト
	 * @param port    ポート
	 * @param request リクエスト
	 * @param lcr     コメント受信クラス
	 * @throws Exception 「JpSocket(host, port)」から渡されました
	 */
	public LiveMessageGetter(String host, int port, String request,LiveCommentReception lcr)
			throws Exception {
		// The connection opens here, so a failure surfaces from the constructor.
		sk = new JpSocket(host, port);
		quitting = false;
		this.requestCode = request;
		this.lcr = lcr;
	}
	/**
	 * コメントを受信します.
	 * @param request リクエスト
	 * @param lcr     コメント受信クラス
	 * @throws IOException
	 */
	public void startAcceptComment(String request,LiveCommentReception lcr) throws IOException {
		try {
			out = new OutputStreamWriter(sk.getOutputStream(), "UTF-8");
			// 送信
			out.write(request);
			out.flush();
			InputStream isCommentData = sk.getInputStream();
			BufferedReader brInput = new BufferedReader(new InputStreamReader(isCommentData, "UTF-8"));
			char[] data = new char[8192];
			int intRead;
			// Reads until quit closes the socket or the server ends the stream. One read may hold
			// part of an element; LiveCommentReception joins split chat elements.
			while (!quitting && (intRead = brInput.read(data, 0, data.length)) != -1) {
				String strData = new String(data, 0, intRead);
				lcr.setCommentXml(strData);
			}

			out.close();
			brInput.close();
		} catch (Exception ex) {
			// quit closes the socket while the read waits
			if (!quitting) ex.printStackTrace();
			quit();
		}
	}

	public void close() {
		quit();
	}

	public void quit() {
		quitting = true;
		if (sk == null && sk.isClosed()) {
			return;
		}
		try {
			sk.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Needs startAcceptComment to have created the writer first.
	 */
	public void write(String text) {
		if (sk == null || sk.isClosed()) {
			return;
		}
		try {
			out.write(text);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
