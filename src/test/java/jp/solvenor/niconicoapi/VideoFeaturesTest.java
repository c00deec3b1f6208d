/*
 * Checks the video features against the local video site, both through NicoApiWrapperUnit and
 * through NicoApiWrapper directly. The site runs once per run, and all expected titles, tags and
 * comments come from its data file. Covered here: login, saved settings, video info and its tags,
 * comment reading and posting, saving and loading both kinds of file, and embed HTML. Tests that
 * post or read comments log in first through loggedInUnit.
 */
package jp.solvenor.niconicoapi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jp.solvenor.niconicoapi.application.NicoApiWrapperUnit;
import jp.solvenor.niconicoapi.entity.CommentEntity;
import jp.solvenor.niconicoapi.entity.CommentInformationEntity;
import jp.solvenor.niconicoapi.entity.DougaInformationEntity;
import jp.solvenor.niconicoapi.entity.TagsListEntity;
import stub.VideoSite;

/**
 * 動画の機能を、動画サイトのスタンドインに対してユニットとAPIから確かめる
 */
class VideoFeaturesTest {

	@BeforeAll
	static void startSite() throws Exception {
		VideoSite.startSite();
	}

	private static NicoApiWrapperUnit loggedInUnit() throws Exception {
		// Uses the site's account, so doLogin yields a live session for calls that need login.
		NicoApiWrapperUnit unit = new NicoApiWrapperUnit();
		unit.setUserID("user@example.com", "nico-pass");
		unit.doLogin();
		return unit;
	}

	@Test
	void settingsAreKeptForTheNextStart() {
		// Deletes the settings file from the working directory, so the values read below can only
		// come from this test's unit.
		new File("NicoApiWrapper.xml").delete();
		NicoApiWrapperUnit unit = new NicoApiWrapperUnit();
		unit.setUserID("someone@example.com", "secret");
		unit.setNowDougaId("sm1002");
		// A new wrapper must find the account and video id that the unit set, so those setters
		// have to persist them.
		NicoApiWrapper next = new NicoApiWrapper();
		assertEquals("someone@example.com", next.getUserId());
		assertEquals("secret", next.getPass());
		assertEquals("sm1002", next.getDougaId());
	}

	@Test
	void loginWithTheSavedAccountAndWrongPassword() throws Exception {
		NicoApiWrapperUnit unit = loggedInUnit();
		// The cookie is built from the site's Set-Cookie header for user_session.
		assertTrue(unit.getCookieId().startsWith("user_session="));
		// Changing only the password on the same unit must make the next login fail with
		// LOGIN_ERROR.
		unit.setUserID("user@example.com", "wrong");
		NikoException e = assertThrows(NikoException.class, () -> unit.doLogin());
		assertEquals(NikoException.LOGIN_ERROR, e.getMessage());
	}

	@Test
	void videoInfoWithTagsPerDomain() throws Exception {
		NicoApiWrapper api = new NicoApiWrapper();
		DougaInformationEntity info = api.getThumbInfo("sm1001");
		assertEquals("ok", info.getStatus());
		assertEquals("はじめての演奏", info.getTitle());
		assertEquals("3:25", info.getLength());
		assertEquals("http://www.nicovideo.jp/watch/sm1001", info.getWatchUrl());
		// sm1001 has two tag domains; the first is jp, with three tags of which only the first is
		// locked.
		assertEquals(2, info.sizeTags());
		TagsListEntity jp = info.getTags(0);
		assertEquals("jp", jp.getDomain());
		assertEquals(3, jp.getTagList().size());
		assertTrue(jp.getTagList().get(0).isTagLock());
		assertFalse(jp.getTagList().get(1).isTagLock());
		assertEquals("piano", info.getTags(1).getTagList().get(1).getText());
		// getThumbInfo also records the requested id as the current video.
		assertEquals("sm1001", api.getNowDougaId());
		// An unknown id gives an entity with status "fail" rather than an exception.
		assertEquals("fail", api.getThumbInfo("sm9999").getStatus());
	}

	@Test
	void savedVideoInfoLoadsBackAndOtherFilesAreNotVideoInfo() throws Exception {
		NicoApiWrapper api = new NicoApiWrapper();
		File file = File.createTempFile("thumb", ".xml");
		// XML fetched from getThumbInfoXml and saved to a file must load back as the same video's
		// info.
		Files.writeString(file.toPath(), api.getThumbInfoXml("sm1002"));
		assertEquals("猫の一日", api.getDougaInfo("sm1002", file.toString()).getTitle());
		// A comment packet file has no thumb response, so loading it as video info must not report
		// "ok".
		Files.writeString(file.toPath(), "<packet><thread resultcode=\"0\"/></packet>");
		assertNotEquals("ok", api.getDougaInfo("sm1002", file.toString()).getStatus());
	}

	@Test
	void commentsNeedLoginAndKeyedThreadsAreRead() throws Exception {
		// Reading comments without login must throw NikoVideoException.
		assertThrows(NikoVideoException.class, () -> new NicoApiWrapper().getComment("sm1001"));
		NicoApiWrapperUnit unit = loggedInUnit();
		assertTrue(unit.viewComment("sm1001"));
		LinkedList<CommentEntity> comments = unit.getCommentEntity();
		assertEquals("はじまった", comments.get(0).getText());
		// The second comment's vpos shows as 0:20, and its mail marks it anonymous.
		assertEquals("0:20", comments.get(1).getVposView());
		assertTrue(comments.get(1).isAnonymity());
		assertTrue(comments.get(2).isPremium());
		assertEquals("red big", comments.get(2).getMail());
		// The first comment's date shows in Japan time, as in the date rule test.
		assertEquals("2009/05/31 12:05", comments.get(0).getDateYmdHM());
		// getComment for another video returns its information entity directly, without going
		// through viewComment.
		assertEquals("いい話", unit.getComment("so1003").getComments().get(1).getText());
	}

	@Test
	void postedCommentShowsAfterTheReload() throws Exception {
		NicoApiWrapperUnit unit = loggedInUnit();
		unit.viewComment("sm1002");
		int before = unit.getCommentEntity().size();
		// The text holds "<" and ">", so reading it back unchanged checks escaping in both
		// directions.
		unit.reviewSendComment(1500, "184", "投稿<テスト>", true);
		LinkedList<CommentEntity> comments = unit.getCommentEntity();
		assertEquals(before + 1, comments.size());
		CommentEntity posted = comments.getLast();
		assertEquals("投稿<テスト>", posted.getText());
		assertEquals("1500", posted.getVpos());
		// The site numbers chats by their position in the thread, so the new chat's number equals
		// the new count.
		assertEquals(String.valueOf(before + 1), posted.getNo());
		assertTrue(posted.isAnonymity());
	}

	@Test
	void shownCommentsSavedAndLoadedBack() throws Exception {
		NicoApiWrapperUnit unit = loggedInUnit();
		unit.viewComment("sm1001");
		// Filtering by the command "184" in order 0 leaves only the anonymous comment of sm1001.
		unit.reviewComment("184", "", false, 0);
		CommentInformationEntity shown = unit.getCommentInfoLast();
		// The filtered view replaces the full list, so only the shown comment is saved.
		shown.setComments(unit.getCommentEntityNowView());
		File file = File.createTempFile("comments", ".xml");
		assertTrue(unit.saveCommentInformation(shown, file));
		CommentInformationEntity loaded = unit.getCommentInfo("sm1001", file.toString());
		assertEquals("0", loaded.getThreadEntity().getResultcode());
		assertEquals("sm1001", loaded.getViewCounterEntity().getId());
		// The thread ticket must also survive the save and load round trip.
		assertEquals(shown.getThreadEntity().getTicket(), loaded.getThreadEntity().getTicket());
		assertEquals(1, loaded.getComments().size());
		CommentEntity comment = loaded.getComments().get(0);
		assertEquals("うまい", comment.getText());
		assertEquals("184", comment.getMail());
		assertEquals("2", comment.getNo());
		assertTrue(comment.isAnonymity());
		assertEquals("2030", comment.getVpos());
	}

	@Test
	void videoInfoFileIsNotCommentInfo() throws Exception {
		NicoApiWrapper api = new NicoApiWrapper();
		File file = File.createTempFile("thumb", ".xml");
		Files.writeString(file.toPath(), api.getThumbInfoXml("sm1001"));
		// Video info XML has no comment packet, so loading it as comment info must not give result
		// code 0.
		assertNotEquals("0", api.getCommentInfo("sm1001", file.toString()).getThreadEntity().getResultcode());
	}

	@Test
	void embedHtmlOfAVideo() throws Exception {
		String html = new NicoApiWrapper().getIFrame("sm1001");
		// The embed HTML must contain the watch URL and the title; an unknown id must throw
		// NikoVideoException.
		assertTrue(html.contains("http://www.nicovideo.jp/watch/sm1001"));
		assertTrue(html.contains("はじめての演奏"));
		assertThrows(NikoVideoException.class, () -> new NicoApiWrapper().getIFrame("sm9999"));
	}
}
