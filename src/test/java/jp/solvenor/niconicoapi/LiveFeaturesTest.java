/*
 * Drives the live broadcast features end to end against the local video site. The site is started
 * once per run, and the same site keeps comments posted by earlier tests. enter logs in, installs
 * the collecting receiver and opens the broadcast. Comments then arrive on another thread and go
 * into a blocking queue, which the test polls with a timeout. After each test closeLive runs, so
 * the next one enters afresh.
 */
package jp.solvenor.niconicoapi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jp.solvenor.niconicoapi.entity.CommentEntity;
import jp.solvenor.niconicoapi.entity.CommentInformationEntity;
import jp.solvenor.niconicoapi.entity.LiveInformationEntity;
import stub.VideoSite;

/**
 * 生放送の機能を、動画サイトのスタンドインに対してAPIから確かめる(ユニットのviewNamaHousouと同じ繋ぎ方)
 */
class LiveFeaturesTest {
	private final NicoApiWrapper api = new NicoApiWrapper();
	/**
	 * A blocking queue, because delivery happens on the receiving thread while assertions run on
	 * the test thread.
	 */
	private final LinkedBlockingQueue<CommentEntity> received = new LinkedBlockingQueue<CommentEntity>();
	/** 画面の代わりに受信したコメントを溜める */
	private final LiveCommentRecetionToFrame reception = new LiveCommentRecetionToFrame(null) {
		@Override
		public void acceptCommentEntityList(LinkedList<CommentEntity> commentList) {
			received.addAll(commentList);
		}
	};

	@BeforeAll
	static void startSite() throws Exception {
		// startSite returns at once if the site is already running, so both test classes share one
		// site and its data.
		VideoSite.startSite();
	}

	@AfterEach
	void leave() {
		// Closes the broadcast after every test, so no receiving thread from one test feeds the
		// queue of the next.
		api.closeLive();
	}

	/** 入室してコメント受信を始める */
	private LiveInformationEntity enter(String liveId) throws Exception {
		api.setCookieId(api.doLogin("user@example.com", "nico-pass"));
		// The public field is set first and the same object is passed in, so posting and the
		// last-res check below use this receiver.
		api.liveCommentData = reception;
		return api.doNamaHousou(liveId, api.liveCommentData);
	}

	private CommentEntity next() throws InterruptedException {
		// Waits up to 5 seconds; a null result means no comment arrived, and the test fails with
		// that message.
		CommentEntity comment = received.poll(5, TimeUnit.SECONDS);
		assertNotNull(comment, "コメントが届かない");
		return comment;
	}

	@Test
	void liveCommentsArriveAndPostedOneComesBackAndIsSaved() throws Exception {
		LiveInformationEntity liveInfo = enter("lv5001");
		assertEquals("ok", liveInfo.getStatus());
		assertEquals("こんばんは", next().getText());
		assertEquals("わこつ", next().getText());
		CommentEntity third = next();
		assertEquals("0:40", third.getVposView());
		// Posts from earlier tests stay on the site and are replayed on entry. The loop drains the
		// queue until it has been silent for 300 ms, so the next comment taken is the new post.
		while (received.poll(300, TimeUnit.MILLISECONDS) != null) {
			// 前のテストの投稿
		}

		// The site sends the posted chat back to every connection on the thread, including this
		// receiver.
		api.commentLive(liveInfo, "184", "生コメ＆テスト", api.liveCommentData);
		CommentEntity posted = next();
		assertEquals("生コメ＆テスト", posted.getText());
		// After the echo, the receiver's last res equals the posted chat's number.
		assertEquals(api.liveCommentData.getLastRes(), posted.getNo());
		// Mail "184" makes the posted chat anonymous.
		assertTrue(posted.isAnonymity());

		CommentInformationEntity saved = new CommentInformationEntity();
		// Only the third site comment and the posted one are saved, with result code 0, to check
		// that both come back in order from the file.
		saved.setComments(new LinkedList<CommentEntity>(List.of(third, posted)));
		saved.getThreadEntity().setResultcode("0");
		File file = File.createTempFile("live", ".xml");
		api.saveCommentInformation(saved, file);
		CommentInformationEntity loaded = api.getCommentInfo("lv5001", file.toString());
		assertEquals("0", loaded.getThreadEntity().getResultcode());
		assertEquals("今日は何の話？", loaded.getComments().get(0).getText());
		assertEquals("生コメ＆テスト", loaded.getComments().get(1).getText());
	}

	@Test
	void theFirstCommentOfABroadcastIsPosted() throws Exception {
		LiveInformationEntity liveInfo = enter("lv5002");
		// Gives the receiver time to join the thread before posting. The expected number 1 means
		// lv5002 has no earlier comments and no other test posts to it.
		Thread.sleep(500);
		api.commentLive(liveInfo, "", "一番乗り", api.liveCommentData);
		assertEquals("1", next().getNo());
	}

	@Test
	void liveNeedsLoginAndAKnownId() throws Exception {
		// This fresh wrapper has not logged in and gets a null receiver; the call must fail with
		// PARA_ERROR.
		NikoLiveException noLogin = assertThrows(NikoLiveException.class, () -> api.doNamaHousou("lv5001", null));
		assertEquals(NikoLiveException.PARA_ERROR, noLogin.getMessage());
		// After login, an unknown id must fail with the site's "notfound" error code.
		NikoLiveException unknown = assertThrows(NikoLiveException.class, () -> enter("lv9999"));
		assertTrue(unknown.getMessage().contains("notfound"));
	}

	@Test
	void receivingEndsWhenTheServerClosesTheConnection() throws Exception {
		// Port 0 lets the system pick a free port for this one-off server.
		try (ServerSocket server = new ServerSocket(0)) {
			LiveMessageGetter getter = new LiveMessageGetter("localhost", server.getLocalPort(), "<thread thread=\"1\" />\0", reception);
			getter.start();
			// Closing the socket after one chat is the disconnect under test; the request the
			// getter sends is never read.
			try (Socket site = server.accept()) {
				site.getOutputStream().write("<chat no=\"1\">終了</chat>\0".getBytes("UTF-8"));
			}
			assertEquals("終了", next().getText());
			// If the getter is still alive after waiting up to 5 seconds, it kept receiving after
			// the end of the stream.
			getter.join(5000);
			assertFalse(getter.isAlive(), "切断後も受信を続けている");
		}
	}
}
