/*
 * Sends each parsed comment's position, text, date and number to a NikoNama frame, and also keeps
 * the comment in a list that callers can read or replace.
 */
package jp.solvenor.niconicoapi;

import java.util.LinkedList;

import jp.solvenor.niconicoapi.application.NikoNama;
import jp.solvenor.niconicoapi.entity.CommentEntity;

public class LiveCommentRecetionToFrame extends LiveCommentReception {
	NikoNama frame = null;
	LinkedList<CommentEntity> commentEntityList = new LinkedList<CommentEntity>();

	public LiveCommentRecetionToFrame(NikoNama nikonamaFrame) {
		frame = nikonamaFrame;
	}

	@Override
	public void acceptCommentEntityList(LinkedList<CommentEntity> commentList) {
		for (CommentEntity comment : commentList) {
			// Without a frame, comments are neither shown nor stored.
			if (frame != null) {
				frame.addCommentData(comment.getVposView(), comment.getText(), comment.getDateYmdHM(), comment.getNo());
				commentEntityList.add(comment);
			}
		}
	}
	public LinkedList<CommentEntity> getCommentEntityList() {
		return commentEntityList;
	}
	/**
	 * Later comments are appended to whatever list is set here.
	 */
	public void setCommentEntityList(LinkedList<CommentEntity> lstCommentEntity) {
		commentEntityList = lstCommentEntity;
	}

}
