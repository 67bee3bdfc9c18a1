package com.ibm.it.rome.slm.productXml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * DOM-based editor for product.xml; readXMLFile must be called before any method here, because
 * root and document are null until then.
 */
public class ProductXML extends XMLFileHandler {
	
	public final static String VERSION_TAG = "Version";
	public final static String COMPONENTS_TAG = "Components";
	public final static String COMPONENT_TAG = "Component";
	public final static String COMP_NAME_TAG = "Name";
	public final static String FIXPACK_TAG = "FixPack";
	public final static String TIMESTAMP_TAG = "timestamp";
	public final static String DIRECTORY_TAG = "InstallDir";
	public final static String BK_DIRECTORY_TAG = "BackupDir";
	
	// date format
	public final static String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
	
	public ProductXML(String filename) {
		super(filename);
	}
	
	/**
	 * add the specified component to the product, with a FixPack entry carrying the given version
	 * @param componentName, String
	 * @param friendlyNameVersion, String
	 */
	public void addTLMComponent(String componentName, String friendlyNameVersion) {
	
		// The duplicate check only sees Component elements under the root.
		Element rootElement = root;
		
		// check that the component is not already installed (no duplicated)
		Element component = null;

		NodeList componentList = rootElement.getElementsByTagName(COMPONENT_TAG);
		for (int i = 0; i < componentList.getLength(); i++) {
			Element e = (Element) componentList.item(i);
			// compare the text of the component's Name child
			if (((Text) e.getElementsByTagName(COMP_NAME_TAG).item(0).getFirstChild()).getData().equals(componentName))
				component = e; 
		}
		// already installed
		if (component != null) {
			if (componentList.getLength() != 1)
				// meaning that it has been entered twice! throw an exception
				throw new DOMException((short) -1, new StringBuffer(String.valueOf(componentName)).append(" already present").toString());
		}
		
		else {
			// create a new component
			Element components = (Element)(rootElement.getElementsByTagName(COMPONENTS_TAG)).item(0);
			// Reuses the whitespace before Components as indentation; the previous sibling must be
			// a text node or the value is null.
			Node whiteSpaces = components.getPreviousSibling();
			String space = whiteSpaces.getNodeValue();
			
			Element newCpnt = document.createElement(COMPONENT_TAG);
			Element name = document.createElement(COMP_NAME_TAG);

			name.appendChild(document.createTextNode(componentName));
						
			// The new component copies the file's existing indentation plus one extra tab, for
			// example "\n\t" becomes "\n\t\t".
			newCpnt.appendChild(document.createTextNode(new StringBuffer(String.valueOf(space)).append("\t").toString()));
			newCpnt.appendChild(name);
			Element fix = document.createElement(FIXPACK_TAG);
			Attr timeStamp = document.createAttribute(TIMESTAMP_TAG);
			timeStamp.setValue(getFormattedDate(new Date()));
			fix.setAttributeNode(timeStamp);
			fix.appendChild(document.createTextNode(friendlyNameVersion));
			newCpnt.appendChild(document.createTextNode(new StringBuffer(String.valueOf(space)).append("\t").toString()));
			newCpnt.appendChild(fix);
			newCpnt.appendChild(document.createTextNode(space));
			components.appendChild(newCpnt);
			// Trailing whitespace keeps the closing tag of the parent on its own line.
			components.appendChild(document.createTextNode(space));
		}
	}

	/**
	 * Removes only the first match, together with the whitespace node before it, so the
	 * surrounding indentation stays the same.
	 */
	public void removeTLMComponent(String componentName) {
	// enter the Components section, and look for the specified component.
		// when it is found removes it plus the whiteSpace preceding it 
		Element rootElement = root;
		NodeList components = rootElement.getElementsByTagName(COMPONENT_TAG);
		// cycles through all the components
		for (int i = 0; i < components.getLength(); i++) {
			// give me the i-th component
			Element component = (Element) components.item(i);
			// get the child nodes of the component name
			NodeList nameList = ((Element) component.getElementsByTagName(COMP_NAME_TAG).item(0)).getChildNodes(); 
			// Each name child must be a text node; a child with a null value throws.
			for (int j = 0; j < nameList.getLength(); j++) {
				Node name = nameList.item(j);
				if (name.getNodeValue().equals(componentName)) {
					Node node = component.getParentNode();
					node.removeChild(component.getPreviousSibling());
					node.removeChild(component);
					return;
				} // if name [j]
			} // for: name[j]

		} // for: components[i]
		
	} // method end

	public void updateBackupDirectory(String directory) {

		Element rootElement = root;
		NodeList l = (rootElement.getElementsByTagName(BK_DIRECTORY_TAG));
		
		// Exactly one BackupDir element is required; none or several throw.
		if (l.getLength() != 1)
			throw new DOMException((short) -1, "bk directory tag not unique");

		// The cast fails if the first child is not a text node; an empty element gets a new text
		// node.
		Text text = (Text) ((Element) l.item(0)).getFirstChild();
		if (text != null)		text.setData(directory);
		else ((Element) l.item(0)).appendChild(document.createTextNode(directory));
	}
	
	public void updateInstallDirectory(String directory) {

		Element rootElement = root;
		NodeList l = (rootElement.getElementsByTagName(DIRECTORY_TAG));
		
		// Exactly one InstallDir element is required, just as for BackupDir.
		if (l.getLength() != 1)
			throw new DOMException((short) -1, "directory tag not unique");

		Text text = (Text) ((Element) l.item(0)).getFirstChild();
		if (text != null)		text.setData(directory);
		else ((Element) l.item(0)).appendChild(document.createTextNode(directory));
	}
									
	
	/**
	 * set the product version to the specified value
	 * @param version, String
	 */
	public void updateProductVersion(String version) {
	
		Element rootElement = root;
		
		NodeList l = (rootElement.getElementsByTagName(VERSION_TAG));
		
		if (l.getLength() != 1)
			throw new DOMException((short) -1, "Version tag not unique");

		// get child node (we are sure there is a child node)
		Text text = (Text) ((Element) l.item(0)).getFirstChild();
		// Unlike the directory updates, an empty Version element makes this throw.
		text.setData(version);
	}
	
	private String getFormattedDate(Date date) {
		SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
		return dateFormatter.format(date);
	}
}
