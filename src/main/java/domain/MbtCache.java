/*
 * Parses an XML mapping file into a DOM when constructed. load then turns each element with the
 * given tag into a map entry, keyed by its category attribute, whose value is the trimmed text of
 * each child node in order. load needs the parsed document, and repeated calls fill the same map.
 */
package domain;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MbtCache {

	private DocumentBuilderFactory dbf;
	private DocumentBuilder db;
	private Document doc;
	public HashMap<String, ArrayList<String>> mappingType;
	
	public MbtCache(String pathXml){
		this.dbf = DocumentBuilderFactory.newInstance();
		try {
			// do not resolve external entities while reading the mapping file
			this.dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this.dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this.dbf.setExpandEntityReferences(false);
			this.db = this.dbf.newDocumentBuilder();
			this.doc = this.db.parse(new File(pathXml));
			// The map is created only after the parse succeeds; if any step above throws, the
			// trace is printed and mappingType stays null.
			this.mappingType = new HashMap<String, ArrayList<String>>();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	public void load(String nodeName){
        NodeList ritterTypes = doc.getElementsByTagName(nodeName);
        Node typeNode, child;
        String type;
        ArrayList<String> elements;
        for (int i = 0; i < ritterTypes.getLength(); i++) {
        	typeNode = ritterTypes.item(i);
        	type = typeNode.getAttributes().getNamedItem("category").getTextContent();
        	elements = new ArrayList<String>();
        	// Child nodes include the whitespace text between elements, so these trim to "" and
        	// appear as empty entries in the list.
        	NodeList childs = typeNode.getChildNodes();
        	for (int j = 0; j < childs.getLength(); j++){
        		child = childs.item(j);
        		elements.add(child.getTextContent().trim());
			}
        	// A repeated category overwrites the list stored earlier.
        	this.mappingType.put(type, elements);
		}
	}
	
}
