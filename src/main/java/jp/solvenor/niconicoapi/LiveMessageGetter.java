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
	private boolean doGeting;
	private String resuestCode;
	LiveCommentReception lcr;
	private OutputStreamWriter out;

	/**
	 * Runs the request and the receive loop on this thread.
	 */
	@Override
	public void run() {
		try {
			startAcceptComment(resuestCode, lcr);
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
		doGeting = false;
		this.resuestCode = request;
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
			// Polls every 10 ms until quit sets the stop flag.
			while (!doGeting) {
				if (isCommentData.available() != 0) {
					// The available byte count is used as the char count, so one read may hold
					// less than all bytes or part of an element; LiveCommentReception joins split
					// chat elements.
					char[] data = new char[isCommentData.available()];
					brInput.read(data, 0, isCommentData.available());
					String strDara = new String(data);
					lcr.setCommentXml(strDara);
				}
				Thread.sleep(10L);
			}

			out.close();
			brInput.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void close() {
		quit();
	}

	public void quit() {
		doGeting = true;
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
