/*
 * Swing file-chooser filter that lists folders plus any file whose name ends in ".xml", in upper
 * or lower case.
 */
package jp.solvenor.niconicoapi;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ファイル選択用のxmlファイルフィルター(フォルダとxmlファイルを表示)
 */
public class XmlFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return "xmlファイル(*.xml)";
	}
}
