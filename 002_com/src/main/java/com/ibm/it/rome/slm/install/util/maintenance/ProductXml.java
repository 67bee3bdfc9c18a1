/*
 * Wraps one product XML file as a lazily created shared instance and edits its DOM through the
 * root and document inherited from XMLFileHandler. It reads and rewrites the Version, InstallDir
 * and BackupDir texts, adds and removes Component entries, and records FixPack and InterimFix
 * entries with a timestamp. It also sets or drops integration flags. Edits treat the whitespace
 * text before an element as its indent: inserts copy it plus tabs, and removals take it along, so
 * the layout survives. Lookups needing a unique tag throw ProductXmlException when the count is
 * off.
 */
package com.ibm.it.rome.slm.install.util.maintenance;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ProductXml extends XMLFileHandler
{
	public static final String CR = "(C) Copyright IBM Corporation 2004-2005. All rights reserved.";
	
	public static final String PRODUCT_TAG = "Product";
	public static final String VERSION_TAG = "Version";
	public static final String INTEGRATION_DB_TAG = "AdminDbIntegrated";
	public static final String INTEGRATION_SRV_TAG = "AdminIntegrated";

	public static final String COMPONENTS_TAG = "Components";
	public static final String COMPONENT_TAG = "Component";
	public static final String COMP_NAME_TAG = "Name";
	public static final String FIXPACK_TAG = "FixPack";
	public static final String INTFIX_TAG = "InterimFix";
	public static final String TIMESTAMP_TAG = "timestamp";
	
	public static final String DIRECTORY_TAG = "InstallDir";
	public static final String BK_DIRECTORY_TAG = "BackupDir";
		
	public static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
			
	private static ProductXml instance = null;

	/**
	 * Creates and reads the instance only on the first call that finds the file. While the file is
	 * missing it returns null, and a later call tries again. Once the instance exists, fileName is
	 * ignored.
	 */
	public static ProductXml getInstance (String fileName) 
		throws ParserConfigurationException, SAXException, IOException 
	{
		if (instance == null) {
			File aFile = new File(fileName);
			if (aFile.exists() ) {
				instance = new ProductXml(fileName);
				instance.readXMLFile();
			}			
		}

		return instance;
	}
		
	private ProductXml (String fileName) 
		throws FileNotFoundException, SAXException, IOException 
	{
		super (fileName);
	}
	
	/**
	 * Requires exactly one Version element whose first child is a text node; zero or several throw
	 * ProductXmlException.
	 */
	public String getProductVersion () {
		NodeList list = root.getElementsByTagName(VERSION_TAG);
		if (list.getLength() != 1)
			throw new ProductXmlException(this, (short) -1, VERSION_TAG + " tag not unique");
		Element version = (Element) list.item(0);
		Text elValue = (Text) version.getFirstChild();
		return elValue.getData();
	}

	public void updateProductVersion (String newVersion)
	{
		NodeList list = root.getElementsByTagName(VERSION_TAG);
		if (list.getLength() != 1)
			throw new ProductXmlException(this, (short) -1, VERSION_TAG + " tag not unique");
		Element version = (Element) list.item(0);
		Text oldVal = (Text)version.getFirstChild();
		oldVal.setData(newVersion);
	}
	
	/**
	 * An empty InstallDir element gets a new text child instead of an update;
	 * updateBackupDirectory applies the same rule to BackupDir.
	 */
	public void updateInstallDirectory (String newInstallDir)
	{
		NodeList list = root.getElementsByTagName(DIRECTORY_TAG);
		if (list.getLength() != 1)
			throw new ProductXmlException(this, (short) -1, "directory tag not unique");
		Element dir = (Element) list.item(0);
		Text oldInstallDir = (Text)dir.getFirstChild(); 
		if (oldInstallDir != null)
			oldInstallDir.setData(newInstallDir);
		else
			list.item(0).appendChild(document.createTextNode(newInstallDir));
	}
	
	public void updateBackupDirectory (String newBackupDir)
	{
		NodeList list = root.getElementsByTagName(BK_DIRECTORY_TAG);
		if (list.getLength() != 1)
			throw new ProductXmlException(this, (short) -1, "bk directory tag not unique");
		Element dir = (Element) list.item(0);
		Text oldInstallDir = (Text)dir.getFirstChild(); 
		if (oldInstallDir != null)
			oldInstallDir.setData(newBackupDir);
		else
			list.item(0).appendChild(document.createTextNode(newBackupDir));
	}
		
	/**
	 * If the name is found, it throws unless exactly one Component exists, in which case nothing
	 * is added. Otherwise it appends to the first Components element, using the text before that
	 * element as base indent. With base "\n\t", the new Component gets "\n\t\t" before it and
	 * "\n\t\t\t" before its Name. Its closing tag gets "\n\t\t", and the closing Components tag
	 * "\n\t".
	 */
	public void addTLMComponent (String compName)
	{
		Element component = null;
		NodeList componentList = root.getElementsByTagName(COMPONENT_TAG);
		if (compNameFound(compName)) {
			if (componentList.getLength() != 1)
				throw new ProductXmlException (this, (short) -1, compName + "already present");
		}
		else
		{
			NodeList list = root.getElementsByTagName(COMPONENTS_TAG);
			Node components = list.item(0);
			component = (Element)components;
			Node precNode = component.getPreviousSibling();
			String tabs = precNode.getNodeValue();
			Element newComponent = document.createElement(COMPONENT_TAG);
			Element newCompName = document.createElement(COMP_NAME_TAG);
			Text newNameText = document.createTextNode(compName);
			newCompName.appendChild(newNameText);
			newComponent.appendChild(document.createTextNode(tabs + "\t\t"));
			newComponent.appendChild(newCompName);
 			components.appendChild(newComponent);
 			
 			// After the append, the node before the new Component is the former last child of
 			// Components, normally the closing indent. Components must have such a child.
 			// Rewriting it to base plus a tab indents the new entry, and the text appended next
 			// restores the closing indent.
 			Node addTabs = newComponent.getPreviousSibling();
 			addTabs.setNodeValue(tabs + "\t");
 			
 			newComponent.appendChild(document.createTextNode(tabs+"\t"));
 			components.appendChild(document.createTextNode(tabs));
		}	
			
	}
	
	
	/**
	 * Removes only the first Component whose Name holds a child equal to compName, together with
	 * the indent node before it; with no match the document is unchanged.
	 */
	public void removeTLMComponent (String compName)
	{
		Element component = null;
		NodeList componentList = root.getElementsByTagName(COMPONENT_TAG);
		for (int i = 0; i <componentList.getLength(); i++)
		{
			component = (Element)componentList.item(i);
			Element compNodes = (Element) (component.getElementsByTagName(COMP_NAME_TAG).item(0));
			NodeList nodes = compNodes.getChildNodes();
			for (int j = 0; j < nodes.getLength(); j++) {
				String nodeValue = nodes.item(j).getNodeValue();
				if (nodeValue.equals(compName)) {
					Node parent = component.getParentNode();
					Node prec = component.getPreviousSibling();
					parent.removeChild(prec);
					parent.removeChild(component);						
					return;
				}
			}
		}
		
		return;	
	}	
		
	/**
	 * Timestamps use the default time zone and a 24-hour clock.
	 */
	private String getFormattedDate(Date newFixPackDate) {
		SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
		return df.format(newFixPackDate);
	}
	
	/**
	 * Scans every Component whose Name text equals compName for descendants named searchedTag. A
	 * null fixPackName matches the first such element, so it then reports whether any exists. With
	 * FixPack FP1 and FP2 under "srv", ("srv", "FP2") and ("srv", null) are true, while ("srv",
	 * "FP3") is false.
	 */
	private boolean fixNameFound(String compName, String fixPackName, String searchedTag)
	{
		NodeList list = root.getElementsByTagName(COMPONENT_TAG);
		NodeList fixNamesList;
		Element name;
		Element component;
		Element fixPack;
		Node nod;
		for (int i = 0; i < list.getLength(); i++) 
		{
			component = (Element) list.item(i);
			name = (Element) component.getElementsByTagName(COMP_NAME_TAG).item(0);
			nod = name.getChildNodes().item(0);
			if (nod.getNodeValue().equals(compName))
			{
				fixNamesList = component.getElementsByTagName(searchedTag);
				for (int j = 0; j < fixNamesList.getLength(); j++) 
				{
					fixPack = (Element) fixNamesList.item(j);
					if (fixPack == null)
						continue;
					nod = fixPack.getChildNodes().item(0);
					if (nod.getNodeValue().equals(fixPackName) || fixPackName == null)
						return true;
				}
			}
		}
			
		return false;
	}
	
	public boolean fixPackNameFound(String compName, String fixPackName)
	{
		return fixNameFound(compName, fixPackName, FIXPACK_TAG);
	}	

	public boolean fixPackFound(String compName)
	{
		return fixNameFound(compName, null, FIXPACK_TAG);
	}	

	public boolean intFixNameFound(String compName, String intFixName)
	{
		return fixNameFound(compName, intFixName, INTFIX_TAG);
	}	

	
	/**
	 * Compares compName, case-sensitively, with the first child of each component's first Name
	 * element.
	 */
	public boolean compNameFound(String compName)
	{
		NodeList list = root.getElementsByTagName(COMPONENT_TAG);
		Element name;
		Element component;
		for (int i = 0; i < list.getLength(); i++) 
		{
			component = (Element) list.item(i);
			name = (Element) component.getElementsByTagName(COMP_NAME_TAG).item(0);
			if( name.getChildNodes().item(0).getNodeValue().equals(compName))
			{
				return true;
			}
		}
		return false;
	}
		
	/**
	 * Appends to every Component with that name, not just the first. It adds an indent of the
	 * component's preceding text plus a tab, then the new element with the current time and
	 * fixName as its text. That element ends up after any existing closing indent.
	 */
	private void addFixName(String compName, String fixName, String tag)
	{
		NodeList list = root.getElementsByTagName(COMPONENT_TAG);
		Element name;
		Element component;
		Node newNode;
		
		for (int i = 0; i < list.getLength(); i++) 
		{
			component = (Element) list.item(i);
			name = (Element) component.getElementsByTagName(COMP_NAME_TAG).item(0);
			newNode = name.getChildNodes().item(0);
			if( newNode.getNodeValue().equals(compName))
			{
				Node precNode = component.getPreviousSibling();
				String tabs = precNode.getNodeValue();
				Text creatorText = document.createTextNode(tabs + "\t");
				component.appendChild(creatorText);						
				Element newFixPack = document.createElement(tag);
				Date fixPackDate = new Date();
				Attr attr = document.createAttribute(TIMESTAMP_TAG);
				attr.setValue(getFormattedDate(fixPackDate));
				newFixPack.setAttributeNode(attr);
				newNode = document.createTextNode(fixName);
				newFixPack.appendChild(newNode);
				component.appendChild(newFixPack);
			}
		}
	}
		
	/**
	 * Saves and empties each component's last child, normally the indent before its closing tag.
	 * For the named component it removes InterimFix children from index 1 on. It then appends the
	 * saved text as the new last node, so the indent follows the remaining children.
	 */
	public void removeAllInterimFix(String compName)
	{
		int i;
		NodeList list = root.getElementsByTagName(COMPONENT_TAG);
		Element name;
		Element component;
		Node nod;
		for (i = 0; i < list.getLength(); i++) {
			component = (Element) list.item(i);
			name = (Element) component.getElementsByTagName(COMP_NAME_TAG).item(0);
			nod = name.getChildNodes().item(0);
			
			Node spaces = component.getLastChild();
			String violentaSiForza = spaces.getNodeValue();
			spaces.setNodeValue("");
			
			if (nod.getNodeValue().equals(compName)) {
				NodeList listIntFix = component.getChildNodes();
				int j;
				for (j = 1; j < listIntFix.getLength(); j++) {
					Node nd= listIntFix.item(j);
					if (nd.getNodeName() != null)  {
						if (nd.getNodeName().equals(INTFIX_TAG))
							component.removeChild(listIntFix.item(j));
					}
				}

				Text trattiniNodo = document.createTextNode(violentaSiForza);			
				component.appendChild(trattiniNodo);
			}
		}
		return;
	}
		

	public void addFixPackName(String compName, String fixName)
	{
		addFixName(compName, fixName, FIXPACK_TAG);
		return;
	}
		
	public void addIntFixName(String compName, String fixName)
	{
		addFixName(compName, fixName, INTFIX_TAG);
		return;
	}		
			
	/**
	 * Only the last FixPack of a matching component counts. With none, item(-1) yields null and
	 * the search moves on. With FP1 then FP2, "FP2" is true and "FP1" false, while null is true if
	 * any FixPack exists.
	 */
	public boolean fixPackNameFoundAsLast(String compName, String fixPackName)
	{
		NodeList list = root.getElementsByTagName(COMPONENT_TAG);
		int i;
		NodeList fixPacks;
		Element name;
		Element component;
		Element fixPack;
		Node nod;
		for (i = 0; i < list.getLength(); i++) 
		{
			component = (Element) list.item(i);
			name = (Element) component.getElementsByTagName(COMP_NAME_TAG).item(0);
			nod = name.getChildNodes().item(0);
			if (nod.getNodeValue().equals(compName))
			{
				fixPacks = component.getElementsByTagName(FIXPACK_TAG);
				fixPack = (Element) fixPacks.item(fixPacks.getLength()-1);
					if (fixPack == null)
						continue;
					nod = fixPack.getChildNodes().item(0);
					if (nod.getNodeValue().equals(fixPackName) || fixPackName == null)
						return true;
			}
		}
		return false;
	}		
	
	
		
	/**
	 * Takes a tag such as INTEGRATION_DB_TAG or INTEGRATION_SRV_TAG. A missing tag reads as false,
	 * and only the exact text "true" returns true.
	 */
	public boolean isIntegrated(String federation) {
		NodeList list = root.getElementsByTagName(federation);
		// The tag may occur at most once. Several occurrences throw ProductXmlException.
		if (list.getLength() > 1)
			throw new ProductXmlException(this, (short) -1, "Admin Db integration tag not unique");
		if (list.getLength() == 0) {
			System.out.println(federation + "  not present");
			return false;
		}
		Element integration = (Element) list.item(0);
		Text value = (Text)integration.getFirstChild();
		System.out.println(federation + " present");
		return value.getData().equals("true");		
	}
	
	/**
	 * Presence is tested over the whole tree. Removal takes the flag and its preceding indent from
	 * the first Product element.
	 */
	public void removeIntegration(String federation) {
		NodeList list = root.getElementsByTagName(federation);
		if (list.getLength() != 0) {

			System.out.println(federation + " present");
			
			NodeList prodList = root.getElementsByTagName(PRODUCT_TAG);
			Element product = (Element) prodList.item(0);
			Element integration = (Element) product.getElementsByTagName(federation).item(0);
			Node prec = integration.getPreviousSibling();
			product.removeChild(prec);
			product.removeChild(integration);
		}
		else {
			System.out.println(federation + "not present");
		}	
	}
	
	/**
	 * When absent, the new flag goes before the first InstallDir, which must be a direct child of
	 * the first Product. An indent of the Product's preceding text plus a tab follows it. The
	 * result is: old indent, new flag, new indent, InstallDir.
	 */
	public void updateIntegration (String federation, String status)
	{
		NodeList list = root.getElementsByTagName(federation);
		if (list.getLength() != 0) {
			Node s = list.item(0);
			// The status is held in the element's text child.
			if (s.getFirstChild() != null)
				s.getFirstChild().setNodeValue(status);
			else
				s.appendChild(document.createTextNode(status));
		}
		else {
			NodeList product = root.getElementsByTagName(PRODUCT_TAG);
			Element prod = (Element) product.item(0);
			Element installDir = (Element) root.getElementsByTagName(DIRECTORY_TAG).item(0);
			Node nod = prod.getPreviousSibling();
			String tabs = nod.getNodeValue();
			Element newInt = document.createElement(federation);
			newInt.appendChild(document.createTextNode(status));
			prod.insertBefore(newInt, installDir);
			prod.insertBefore(document.createTextNode(tabs + "\t"), installDir);
		}
	}
	
	/**
	 * Unchecked, as DOMException is a RuntimeException; every use here passes code -1 and keeps
	 * the ProductXml that raised it.
	 */
	static class ProductXmlException extends DOMException {		
		private final ProductXml outer;
		
		public ProductXmlException(ProductXml outer, short code, String message) {
			super (code, message);
			this.outer = outer; 
		}		
	}
}
