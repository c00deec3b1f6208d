/*
 * Runnable that shows one modal JOptionPane dialog of the kind chosen by the type code given at
 * construction. The message is wrapped in a JLabel, and the title names the level.
 */
package jp.solvenor.niconicoapi.application;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MessageThread implements Runnable {
	String strMsg = "";
	int intType = 0;

	public static final int INFORMATION_MESSAGE = 1;
	public static final int WARNING_MESSAGE = 2;
	public static final int ERROR_MESSAGE = 0;


	public MessageThread(String tmpMsg,int tmpType) {
		strMsg = tmpMsg;
		intType = tmpType;
	}

	/**
	 * Codes are matched only against the three constants; any other code shows nothing.
	 */
	public void run() {
		if (intType == MessageThread.INFORMATION_MESSAGE) {
			setShowInformationMsgDialog();
		}else if (intType == MessageThread.WARNING_MESSAGE) {
			setShowWarningMsgDialog();
		}else if (intType == MessageThread.ERROR_MESSAGE) {
			setShowErrorMsgDialog();
		}
	}

	public void setShowInformationMsgDialog( ) {
			// The owner is JOptionPane's shared frame, so no window is left over.
			JOptionPane.showMessageDialog(null ,new JLabel(strMsg),
				"NicoApiWrapper：Information", JOptionPane.INFORMATION_MESSAGE);
	}
	/**
	 * showMessageDialog blocks until the dialog is closed, so run returns only after the user
	 * dismisses it.
	 */
	public void setShowWarningMsgDialog( ) {
		JOptionPane.showMessageDialog(null ,new JLabel(strMsg),
			"NicoApiWrapper：Warning", JOptionPane.WARNING_MESSAGE);
	}
	public void setShowErrorMsgDialog( ) {
		JOptionPane.showMessageDialog(null ,new JLabel(strMsg),
			"NicoApiWrapper：Error", JOptionPane.ERROR_MESSAGE);
	}
}
