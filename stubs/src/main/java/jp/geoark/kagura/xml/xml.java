package jp.geoark.kagura.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 【スタンドイン】ホストプログラムのxmlヘルパー. JDKのDOMとXPathで、ユニットが呼ぶメンバーだけを実装しています.
 * 名前を付けた文書を複数持ち、cnで選んだノードの一覧と現在位置、setText/setAttributeの書込先を文書毎に保持します.
 */
public class xml {
	private final Map<String, State> documents = new HashMap<String, State>();
	private State now = null;

	/** 文書毎の状態 */
	private static class State {
		Document doc;
		List<Node> nodes = new ArrayList<Node>();
		int pos = 0;
		Element target;
		List<Node> backNodes = new ArrayList<Node>();
		int backPos = 0;
	}

	/** ファイルを読み込み、idの文書として現在の文書にする */
	public void load(String path, String id) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		select(id, factory.newDocumentBuilder().parse(new File(path)));
	}

	/** ルート要素がnameの新しい文書を作り、現在の文書にする */
	public void newXml(String name) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement(name));
			select(name, doc);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void select(String id, Document doc) {
		now = new State();
		now.doc = doc;
		documents.put(id, now);
		cn("//");
	}

	/** 既にある文書を現在の文書にする */
	public void chengeXml(String id) {
		if (documents.containsKey(id)) {
			now = documents.get(id);
		}
	}

	/**
	 * ノードを選択. "//"はルート要素、"//"で始まるパスは文書全体、"../"は直前の相対パスの前の選択に戻る、その他は現在ノードからのXPath
	 */
	public void cn(String path) {
		List<Node> nodes = new ArrayList<Node>();
		if ("//".equals(path)) {
			nodes.add(now.doc.getDocumentElement());
		} else if ("../".equals(path)) {
			nodes = now.backNodes;
			now.pos = now.backPos;
			now.nodes = nodes;
			now.target = (Element) current();
			return;
		} else {
			Object context = now.doc;
			if (!path.startsWith("/")) {
				context = current();
				now.backNodes = now.nodes;
				now.backPos = now.pos;
			}
			try {
				NodeList list = (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, context, XPathConstants.NODESET);
				for (int i = 0; i < list.getLength(); i++) {
					nodes.add(list.item(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		now.nodes = nodes;
		now.pos = 0;
		now.target = (Element) current();
	}

	private Node current() {
		return now.pos < now.nodes.size() ? now.nodes.get(now.pos) : null;
	}

	/** 選択したノードの数 */
	public int size() {
		return now.nodes.size();
	}

	/** 選択したノードの次を現在ノードにする */
	public void setNext() {
		now.pos++;
		now.target = (Element) current();
	}

	/** 現在ノードのテキスト */
	public String getText() {
		Node node = current();
		return node == null ? null : node.getTextContent();
	}

	/** 現在ノードの子要素nameのテキスト(無ければnull) */
	public String getText(String name) {
		Node node = current();
		for (Node child = node == null ? null : node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (name.equals(child.getNodeName())) {
				return child.getTextContent();
			}
		}
		return null;
	}

	/** 書込先のテキストを設定 */
	public void setText(String text) {
		now.target.setTextContent(text);
	}

	/** 現在ノードの属性(無ければ"") */
	public String getAttribute(String name) {
		Node node = current();
		return node instanceof Element ? ((Element) node).getAttribute(name) : "";
	}

	/** 書込先の属性を設定 */
	public void setAttribute(String name, String value) {
		now.target.setAttribute(name, value);
	}

	/** 現在ノードに子要素を追加し、書込先にする */
	public void newNode(String name) {
		Element element = now.doc.createElement(name);
		current().appendChild(element);
		now.target = element;
	}

	/** 現在の文書をUTF-8で保存 */
	public void save(String path) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(now.doc), new StreamResult(new File(path)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
