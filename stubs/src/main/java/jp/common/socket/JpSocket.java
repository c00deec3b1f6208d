package jp.common.socket;

import java.io.IOException;
import java.net.Socket;

/**
 * 【スタンドイン】ホストプログラムのソケット. 指定ホスト・ポートへ接続した java.net.Socket です.
 */
public class JpSocket extends Socket {
	public JpSocket(String host, int port) throws IOException {
		super(host, port);
	}
}
