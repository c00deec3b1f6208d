/*
 * Progress bar that turns the horizontal position of a mouse press into a percentage and passes it
 * to a SendCommentDialog through setProgress. Only presses matter; the other mouse events are
 * ignored.
 */
package jp.solvenor.niconicoapi.application;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

public class MyProgressBar extends JProgressBar implements MouseListener{
	private static final long serialVersionUID = 1L;
	SendCommentDialog sendComment = null;
	/**
	 * Unlike the other constructors, this one registers no mouse listener, so presses on such a
	 * bar change nothing.
	 */
	public MyProgressBar(SendCommentDialog tmpSendComment){
		sendComment = tmpSendComment;
	}

	public MyProgressBar(SendCommentDialog tmpSendComment,int orient) {
	    super(orient);
	    addMouseListener(this);
	    sendComment = tmpSendComment;
	  }

	  public MyProgressBar(SendCommentDialog tmpSendComment,BoundedRangeModel newModel) {
	    super(newModel);
	    addMouseListener(this);
	    sendComment = tmpSendComment;
	  }

	  public MyProgressBar(SendCommentDialog tmpSendComment,int min, int max) {
	    super(min, max);
	    addMouseListener(this);
	    sendComment = tmpSendComment;
	  }

	  public MyProgressBar(SendCommentDialog tmpSendComment,int orient, int min, int max) {
	    super(orient, min, max);
	    addMouseListener(this);
	    sendComment = tmpSendComment;
	  }

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Gives the percent of the width at the press point, truncated; x 50 on a 200 pixel bar
		// gives 25.
		int intNow = e.getX() * 100 / (int) getSize().getWidth();
		// Presses within 4 pixels of the right edge count as 100, so the end can be reached; on a
		// 200 pixel bar, x 197 gives 100.
		if (e.getX() + 4 > (int) getSize().getWidth()) {
			intNow = 100;
		}

		sendComment.setProgress(intNow);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

}
