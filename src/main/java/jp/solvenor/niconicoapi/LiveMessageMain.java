/*
 * Builds the thread request from the stored address, port and thread id, then starts a
 * LiveMessageGetter that sends it and feeds replies to the given reception object. close and write
 * are passed on to that getter.
 */
package jp.solvenor.niconicoapi;

public class LiveMessageMain implements Runnable {
	private String addr    = "";
	private String port    = "";
	private String thread  = "";
	LiveCommentReception lcr;
	LiveMessageGetter sr;

	public LiveMessageMain(String strAddr, String strPort,
			String strThread, LiveCommentReception lcr) {
		this.addr = strAddr;
		this.port = strPort;
		this.thread = strThread;
		this.lcr = lcr;
	}
	public void run() {
		int res_from = -50;
		getMessage(res_from);
	}
	public void getMessage(int res_from) {
		try {
			int intPort = Integer.parseInt(port);
			// The request ends with a NUL, the same separator that setCommentXml splits received
			// data on.
			String reqStr = "<thread thread=\"" + thread + "\" version=\"20061206\" res_from=\"" + res_from + "\" />" + "\0";
			sr = new LiveMessageGetter(addr, intPort, reqStr, lcr);
			sr.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void close() {
		try {
			sr.quit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Works only after getMessage has created the getter.
	 */
	public void write(String text) {
		sr.write(text);
	}
}
