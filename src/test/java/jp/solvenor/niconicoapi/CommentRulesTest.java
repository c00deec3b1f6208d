/*
 * Checks comment rules that need no network, using only hand-built input. LiveCommentReception
 * must rebuild NUL-separated chat elements that arrive split across reads. Dates and playback
 * positions must turn into display text. NicoApiWrapper must filter and sort comment lists, and
 * must read URL-encoded key=value data. Each expected value below follows from the literal input
 * in its test.
 */
package jp.solvenor.niconicoapi;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jp.solvenor.niconicoapi.entity.CommentEntity;

/**
 * コメントの受信・日時と再生位置の表示・検索と並び替え・key=value の読取りの規則
 */
class CommentRulesTest {
	/**
	 * JUnit Jupiter makes a new test instance per test method by default, so each test gets its
	 * own wrapper.
	 */
	private final NicoApiWrapper api = new NicoApiWrapper();

	/**
	 * Fills only the five text fields the tests compare; every other field of the entity stays at
	 * its default.
	 */
	private static CommentEntity comment(String no, String vpos, String date, String mail, String text) {
		CommentEntity comment = new CommentEntity();
		comment.setNo(no);
		comment.setVpos(vpos);
		comment.setDate(date);
		comment.setMail(mail);
		comment.setText(text);
		return comment;
	}

	/**
	 * Reduces a list to its comment numbers in list order, so each assertion checks order as well
	 * as membership.
	 */
	private static List<String> numbers(LinkedList<CommentEntity> comments) {
		List<String> numbers = new ArrayList<String>();
		comments.forEach(comment -> numbers.add(comment.getNo()));
		return numbers;
	}

	@Test
	void receptionJoinsAChatSplitAcrossReadsAndSkipsTheThread() {
		List<CommentEntity> received = new ArrayList<CommentEntity>();
		// Overriding the delivery callback collects comments in a list instead of showing them.
		LiveCommentReception reception = new LiveCommentReception() {
			@Override
			public void acceptCommentEntityList(LinkedList<CommentEntity> commentList) {
				received.addAll(commentList);
			}
		};
		// The thread element and an unfinished chat arrive in one read. Nothing may be delivered
		// yet: the thread is not a comment, and the chat has no closing tag.
		reception.setCommentXml("<thread resultcode=\"0\" thread=\"5\" last_res=\"6\"/>\0<chat thread=\"5\" no=\"7\" vpos=\"12345\" date=\"0\" mail=\"184\" anonymity=\"1\">前半");
		assertTrue(received.isEmpty());
		reception.setCommentXml("後半</chat>\0");
		assertEquals(1, received.size());
		CommentEntity chat = received.get(0);
		assertEquals("前半後半", chat.getText());
		assertEquals("7", chat.getNo());
		// vpos 12345 is read as hundredths of a second: 123.45 s, shown as 2 minutes 3 seconds.
		assertEquals("2:03", chat.getVposView());
		// Date 0 is the epoch, shown in Japan time, nine hours ahead of UTC.
		assertEquals("1970/01/01 09:00", chat.getDateYmdHM());
		assertTrue(chat.isAnonymity());
		// The last res follows the newest chat number (7), not the thread's last_res of 6.
		assertEquals("7", reception.getLastRes());

		// 開始タグの途中で切れた次のコメントに、使い終えた前半を付けない
		reception.setCommentXml("<chat no=\"8\">あ");
		reception.setCommentXml("い</chat>\0<ch");
		reception.setCommentXml("at no=\"9\">う</chat>\0");
		// Chat 9's start tag was cut after "<ch". The number 9 shows the two pieces were rejoined
		// into one tag.
		assertEquals(List.of("7", "8", "9"), numbers(new LinkedList<CommentEntity>(received)));
		assertEquals("う", received.get(2).getText());
	}

	@Test
	void targetDateIsInJapanTimeAndRejectsNegative() throws Exception {
		// 1243739100 is 03:05 UTC on 2009-05-31; adding nine hours gives 12:05 in Japan.
		assertEquals("2009/05/31 12:05", NicoApiWrapper.getTargetDate(1243739100));
		// 946684800 is midnight UTC on 2000-01-01, so the expected result is 09:00 in Japan.
		assertEquals("2000/01/01 09:00", NicoApiWrapper.getTargetDate(946684800));
		assertThrows(NikoException.class, () -> NicoApiWrapper.getTargetDate(-1));
	}

	@Test
	void searchByCommandsWordsAndRegularExpressions() {
		// Comment 3 has an empty mail and comment 4 a null mail, so the text-only searches also
		// cover missing commands.
		LinkedList<CommentEntity> comments = new LinkedList<CommentEntity>(List.of(
				comment("1", "100", "10", "184 red", "こんにちは世界"),
				comment("2", "200", "20", "red", "こんばんは"),
				comment("3", "300", "30", "", "世界へ"),
				comment("4", "400", "40", null, "世界だ")));
		// Command search expects a match on the mail field: only comments 1 and 2 contain "red".
		assertEquals(List.of("1", "2"), numbers(api.searchComment(comments, "red", "", false)));
		// Space-separated commands must all be present; only comment 1 has both "red" and "184".
		assertEquals(List.of("1"), numbers(api.searchComment(comments, "red 184", "", false)));
		assertEquals(List.of("1", "3", "4"), numbers(api.searchComment(comments, "", "世界", false)));
		// Words also combine with AND: only comment 1 contains both "こん" and "世界".
		assertEquals(List.of("1"), numbers(api.searchComment(comments, "", "こん 世界", false)));
		assertEquals(List.of("2"), numbers(api.searchComment(comments, "", "こん.*は", true)));
		// A regular expression combined with a command filter: comment 2 is the only one with
		// "red" that fully matches.
		assertEquals(List.of("2"), numbers(api.searchComment(comments, "red", "こんばん.", true)));
		assertEquals(List.of("4"), numbers(api.searchComment(comments, "", "世界だ", true)));
	}

	@Test
	void sortInTheSevenOrders() {
		// The vpos values (900, 50, 300), dates (50, 70, 60) and numbers (2, 10, 1) each give a
		// different order, so every sort key below can be told apart.
		LinkedList<CommentEntity> comments = new LinkedList<CommentEntity>(List.of(
				comment("2", "900", "50", "", "b"),
				comment("10", "50", "70", "", "c"),
				comment("1", "300", "60", "", "a")));
		// Order 0 expects the input order unchanged.
		assertEquals(List.of("2", "10", "1"), numbers(api.sortComment(comments, 0)));
		// Orders 1 and 2 expect vpos ascending (50, 300, 900) and descending.
		assertEquals(List.of("10", "1", "2"), numbers(api.sortComment(comments, 1)));
		assertEquals(List.of("2", "1", "10"), numbers(api.sortComment(comments, 2)));
		// Orders 3 and 4 expect date ascending (50, 60, 70) and descending.
		assertEquals(List.of("2", "1", "10"), numbers(api.sortComment(comments, 3)));
		assertEquals(List.of("10", "1", "2"), numbers(api.sortComment(comments, 4)));
		// Order 5 expects 1, 2, 10. Comparing the numbers as text would give 1, 10, 2, so they
		// must compare as numbers. Order 6 reverses this.
		assertEquals(List.of("1", "2", "10"), numbers(api.sortComment(comments, 5)));
		assertEquals(List.of("10", "2", "1"), numbers(api.sortComment(comments, 6)));
		// regetComment works on the list stored here, applying the search and then the order.
		api.setCommentEntity(comments);
		assertEquals(List.of("1", "2", "10"), numbers(api.regetComment("", "", false, 5)));
		// Only comment 10 has the text "c", so order 2 leaves a single entry.
		assertEquals(List.of("10"), numbers(api.regetComment("", "c", false, 2)));
	}

	@Test
	void valueDataIsReadByKeyAndDecoded() throws Exception {
		// The ms value is URL-encoded, so reading it checks that values are decoded.
		String line = "thread_id=12&ms=http%3A%2F%2Fmsg.example%2Fapi%2F&user_id=34";
		assertEquals("12", api.getValuedata(line, "thread_id"));
		assertEquals("http://msg.example/api/", api.getValuedata(line, "ms"));
		assertEquals("34", api.getValuedata(line, "user_id"));
		// A key that is absent from the line gives null rather than an empty string.
		assertNull(api.getValuedata(line, "needs_key"));
	}
}
