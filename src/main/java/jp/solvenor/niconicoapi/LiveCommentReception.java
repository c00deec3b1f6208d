/*
 * Parses chunks of received comment text into CommentEntity objects and hands each non-empty batch
 * to a subclass through acceptCommentEntityList. setCommentXml splits a chunk on NUL characters
 * and skips thread elements. A chat element split across chunks is joined by keeping its start in
 * prefstring until a later piece without a chat start arrives. Attributes are found by plain
 * string search, and a display date and a minutes:seconds position are derived from the date and
 * vpos attributes. LastRes is updated with the number of every parsed comment.
 */
package jp.solvenor.niconicoapi;

import java.util.LinkedList;

import jp.solvenor.niconicoapi.entity.CommentEntity;

public abstract class LiveCommentReception {
	private String prefstring = "";
	private String LastRes = null;
	protected void setCommentXml(String strXml){
		String[] datas = strXml.split("\0");
		setCommentXml(datas);
	}
	protected void setCommentXml(String[] datas)
	{
		final LinkedList<CommentEntity> ce = new LinkedList<CommentEntity>();
		for (int count = 0; count < datas.length; count++) {
			String targetData = datas[count];
			// Any piece that mentions a thread element yields no comment.
			if (targetData.toLowerCase().indexOf("<thread") >= 0) {
				continue;
			}
			int chatTagStart = targetData.toLowerCase().indexOf("<chat");
			int commentStart = targetData.toLowerCase().indexOf(">");
			int commentEnd = targetData.toLowerCase().indexOf("</chat>");
			// A chat start without its end tag is kept whole and waits for the next piece; it
			// replaces anything kept before.
			if (commentEnd == -1 && chatTagStart != -1) {
				prefstring = targetData;
				continue;
			}else if (chatTagStart == -1) {
				// A piece with no chat start is treated as the rest of the kept piece; if nothing
				// is kept, it is parsed alone.
				targetData = prefstring + targetData;
				chatTagStart = targetData.toLowerCase().indexOf("<chat");
				commentStart = targetData.toLowerCase().indexOf(">");
				commentEnd = targetData.toLowerCase().indexOf("</chat>");
				// The kept piece is used once; a joined piece still without its end tag is kept again.
				prefstring = commentEnd == -1 ? targetData : "";
			}

			// Skips pieces whose end tag is missing or comes before the first '>'; a piece with
			// neither gives -1 <= -1.
			if (commentEnd <= commentStart) {
				continue;
			}
			CommentEntity comment = new CommentEntity();
			String text = targetData.substring(commentStart + 1, commentEnd);

			comment.setText(text);
			if ("1".equals(getAttribute(targetData, "anonymity"))) {
				comment.setAnonymity(true);
			}else {
				comment.setAnonymity(false);
			}
			String date = getAttribute(targetData, "date");

			comment.setDate(date);
			String dateYmdHM = "";
			try {
				// Only non-empty values shorter than 11 characters are parsed; a failed parse is
				// printed and leaves the formatted date empty.
				if (date != null && !"".equals(date) && date.length() < 11) {
					int iThrowTime = Integer.parseInt(date);
					dateYmdHM = NicoApiWrapper.getTargetDate(iThrowTime);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			comment.setDateYmdHM(dateYmdHM);
			String mail = getAttribute(targetData, "mail");
			comment.setMail(mail);
			// The 4 steps over the characters no=" so the value starts after the opening quote;
			// the first no= in the piece is used.
			int intTargetStart = targetData.indexOf("no=") + 4;
			int intTargetEnd = targetData.indexOf("\"", intTargetStart);
			String no = null;
			if (intTargetStart >0 && intTargetEnd > 0 ) {
				no = targetData.substring(intTargetStart,intTargetEnd);
			}
			comment.setNo(no);

			// This is overwritten for each parsed comment, so after a call it holds the last
			// comment's number, which can be null.
			this.LastRes = no;

			boolean premium =  false;
			if ("1".equals(getAttribute(targetData, "premium"))) {
				premium = true;
			}
			comment.setPremium(premium);
			String threadId = getAttribute(targetData, "thread");
			comment.setThread(threadId);
			String userId = getAttribute(targetData, "user_id");
			comment.setUserId(userId);
			String vpos = getAttribute(targetData, "vpos");
			comment.setVpos(vpos);
			String vposView = "";
			try {
				if (vpos != null && !"".equals(vpos) && vpos.length() < 11) {
					int iVposView = Integer.parseInt(vpos);
					// vpos counts hundredths of a second; 12345 gives 123 seconds, shown as 2:03.
					iVposView /= 100;
					int iVposViewS = iVposView % 60;
					int iVposViewM = iVposView / 60;
					String sVposViewS = String.valueOf(iVposViewS);
					if(sVposViewS.length() == 1)
					{
						sVposViewS = "0" + sVposViewS;
					}
					vposView = iVposViewM + ":" + sVposViewS;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			comment.setVposView(vposView);
			ce.add(comment);
		}
		if (ce.size()>0) {
			acceptCommentEntityList(ce);
		}

	}
	/**
	 * Returns the quoted value after the first occurrence of target anywhere in the piece, or null
	 * if target or the closing quote is not found; the 2 steps over =", so user_id at index 10
	 * gives a value start of 19.
	 */
	private String getAttribute(String CommentData,String target)
	{
		String result = null;
		int intTarget = CommentData.indexOf(target);
		int intTargetStart = intTarget +  target.length() + 2;
		int intTargetEnd = CommentData.indexOf("\"",intTargetStart);
		if (intTarget >= 0 && intTargetStart >= 0 && intTargetEnd >= 0 ) {
			result = CommentData.substring(intTargetStart, intTargetEnd);
		}else {
			result = null;
		}
		return result;
	}
	abstract public void acceptCommentEntityList(LinkedList<CommentEntity> commentList);

	public String getLastRes() {
		return LastRes;
	}
}
