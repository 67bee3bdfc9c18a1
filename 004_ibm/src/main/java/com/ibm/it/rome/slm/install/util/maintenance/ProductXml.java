/*
 * Keeps a product's XML descriptor as a DOM tree, loaded through the inherited readXMLFile and
 * saved through writeXMLFile, and reads, changes and checks it. Single-valued settings (version,
 * install and backup directories, integration status) are found by tag name anywhere under the
 * root and must occur exactly once, or a ProductXmlException is thrown. Components are matched by
 * the first text child of their first Name element; fix packs and interim fixes are timestamped
 * child elements appended to them. Edits change only the in-memory tree until writeXMLFile is
 * called, and whitespace text nodes are adjusted by hand so the saved file stays indented.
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
	
	public static final String CR = "(C) Copyright Sample Vendor Inc. 2004-2005. All rights reserved.";

	/**
	 * Tag names are looked up with getElementsByTagName, which matches elements at any depth below
	 * the root, not only direct children.
	 */
	public static final String PRODUCT_TAG          = "Product";
	public static final String VERSION_TAG          = "Version";
	public static final String INTEGRATION_TAG      = "Integrated";
	public static final String COMPONENTS_TAG       = "Components";
	public static final String COMPONENT_TAG        = "Component";
	public static final String COMP_NAME_TAG        = "Name";
	public static final String FIXPACK_TAG          = "FixPack";
	public static final String INTFIX_TAG           = "InterimFix";
	public static final String TIMESTAMP_TAG        = "timestamp";
	public static final String DIRECTORY_TAG        = "InstallDir";
	public static final String BK_DIRECTORY_TAG     = "BackupDir";
	public static final String OLD_DB_INTEGRATION_TAG   = "AdminDbIntegrated";
	public static final String OLD_SRV_INTEGRATION_TAG  = "AdminIntegrated";
	/**
	 * Pattern for the timestamp attribute: four-digit year, two-digit month and day separated by
	 * dots, then 24-hour time.
	 */
	public static final String DATE_FORMAT 			    = "yyyy.MM.dd HH:mm:ss";
	
	/**
	 * Shared by getInstance and getNewInstance; getNewInstance always replaces it, so both return
	 * the same object afterwards.
	 */
	private static ProductXml instance = null;
    

    /**
     * Returns null when nothing is cached and the file does not exist. Once an instance is cached,
     * the argument is ignored, so a later call with another file name still returns the first
     * file's handler.
     */
    public static ProductXml getInstance(String XMLFileName) throws ParserConfigurationException, SAXException, IOException
    {
    	if (instance == null)
    	{
    		File file = new File(XMLFileName);
    		if (file.exists()==true)
    		{
    			instance = new ProductXml(XMLFileName);
        		instance.readXMLFile();
    		}
    	}
    	return instance;
    }
    
    /*It reads, builds and returns an instance of ProductXml*/
    public static ProductXml getNewInstance(String XMLFileName) throws ParserConfigurationException, SAXException, IOException
    {
        instance = new ProductXml(XMLFileName);
        instance.readXMLFile();
        return instance;
    }
    
    private ProductXml(String XMLFileName) throws FileNotFoundException, SAXException, IOException
    {
        super(XMLFileName);
    }
	
	/*Return product version string contained in XML file*/
	public String getProductVersion()
	{
		// Exactly one Version element must exist; an empty Version element has no first child, so
		// getData then throws a NullPointerException.
		NodeList versions = root.getElementsByTagName(VERSION_TAG);
		if (versions.getLength() != 1)
			throw new ProductXmlException((short) -1, "Version tag not unique");
		Element versionElement = (Element)versions.item(0);
		Text versionText = (Text)versionElement.getFirstChild();
		return versionText.getData();
	}
	
	/*Update product version in the XML file*/
	public void updateProductVersion(String version)
	{
		NodeList versions = root.getElementsByTagName(VERSION_TAG);
		if (versions.getLength() != 1)
			throw new ProductXmlException((short) -1, "Version tag not unique");
		Element versionElement = (Element)versions.item(0);
		Text versionText = (Text)versionElement.getFirstChild();
		// Changes the text in memory only; the file keeps the old version until writeXMLFile runs.
		versionText.setData(version);
	}
	
	//It updates the installation dir in the XML file
	public void updateInstallDirectory(String directory)
	{
		NodeList installDirTags = root.getElementsByTagName(DIRECTORY_TAG);
	
		if (installDirTags.getLength() != 1)
		{
			throw new ProductXmlException((short) -1, "directory tag not unique");
		}
			
			Element installDirElement = (Element)installDirTags.item(0);
			Text installDirText = (Text)installDirElement.getFirstChild();
		
				// An empty InstallDir element has no text child, so one is created instead of set.
				if (installDirText != null)
				{
					installDirText.setData(directory);
				}
				else
				{
					Text textNode = document.createTextNode(directory);
					installDirElement.appendChild(textNode);
				}
		
		
	}

	public void updateIntegrationStatus(String status)
	{
		NodeList integrationTags = root.getElementsByTagName(INTEGRATION_TAG);
		if (integrationTags.getLength() != 1)
			throw new ProductXmlException((short) -1, "Integration tag not unique");
		Element integrationElement = (Element)integrationTags.item(0);
		Text integrationText = (Text)integrationElement.getFirstChild();
		// Unlike the directory setters, an empty Integrated element is not handled: its missing
		// text child makes setData throw a NullPointerException.
		integrationText.setData(status);
	}
	
	//It updates the back up dir in the XML file
	public void updateBackupDirectory(String directory)
	{
		NodeList backupDirTags = root.getElementsByTagName(BK_DIRECTORY_TAG);
		if (backupDirTags.getLength() != 1)
		{
			throw new ProductXmlException((short) -1, "bk directory tag not unique");
		}
		
		
		Element backupDirElement = (Element)backupDirTags.item(0);
		Text backupDirText = (Text)backupDirElement.getFirstChild();
	
		// Same empty-element handling as updateInstallDirectory.
		if (backupDirText != null)
		{
			backupDirText.setData(directory);
		}
		else
		{
			Text textNode = document.createTextNode(directory);
			backupDirElement.appendChild(textNode);
		}
	
		
	}


	//Add TLM component element to the XML file
	public void addTLMComponent(String componentName)
	{
		NodeList componentNameTags = root.getElementsByTagName(COMPONENT_TAG);
		// When the name already exists, an exception is thrown only if the document holds other
		// than one Component element; with exactly one, the call returns without change.
		if (compNameFound(componentName))
		{
			if (componentNameTags.getLength() != 1)
				throw new ProductXmlException((short) -1, componentName+"already present");
		}
		else
		{
			NodeList components = root.getElementsByTagName(COMPONENTS_TAG);
			// The new component goes into the first Components element in document order.
			Element componentsElement = (Element)components.item(0);
			Element newComponent =  document.createElement(COMPONENT_TAG);
			Element newComponentName =  document.createElement(COMP_NAME_TAG);
			Text newComponentNameValue = document.createTextNode(componentName);
			newComponentName.appendChild(newComponentNameValue);
			// Indentation is derived from the whitespace text before Components; if it is "\n\t",
			// the Name line gets "\n\t\t\t", the new Component "\n\t\t", its closing tag "\n\t\t"
			// and the closing Components tag "\n\t".
			Node spaceNode = componentsElement.getPreviousSibling();
			String spacesString = spaceNode.getNodeValue();
			Text tabs = document.createTextNode(spacesString+"\t\t");
			newComponent.appendChild(tabs);
			newComponent.appendChild(newComponentName);
			componentsElement.appendChild(newComponent);

			//modifies spaces preceding new component tag
			Node newComp = newComponent.getPreviousSibling();
			newComp.setNodeValue(spacesString+"\t");
			Text node = document.createTextNode(spacesString+"\t");
			newComponent.appendChild(node);
			Text node1 = document.createTextNode(spacesString);
			componentsElement.appendChild(node1);
		}
	
	}	
	
	//Remove TLM component element from the XML file
	public void removeTLMComponent(String componentName)
	{
		//look for componentName in the XML file
		NodeList componentTags = root.getElementsByTagName(COMPONENT_TAG);
		// Each Name child is compared, and only the first match is removed, together with the
		// whitespace node before it; with no match the tree is unchanged.
		for (int i=0; i<componentTags.getLength(); i++)
		{
			Element current = (Element)componentTags.item(i);
			Node nameNode = current.getElementsByTagName(COMP_NAME_TAG).item(0);
			NodeList childList = nameNode.getChildNodes();
			for(int j=0; j<childList.getLength();j++)
			{
				Node currentFilename = childList.item(j);
				if (currentFilename.getNodeValue().equals(componentName))
				{
					Node parent = current.getParentNode();
					parent.removeChild(current.getPreviousSibling());
					parent.removeChild(current);
					return;
				}
			}
		}
	}
	
	private String getFormattedDate(Date date) 
	{		
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		return sdf.format(date);
	}
	
	/**
	 * Looks in every Component whose name matches; a null value makes any tagName element under
	 * that component count, while a non-null value must equal the element's first child text.
	 */
	private boolean fixNameFound(String componentName, String value, String tagName)
	{
		NodeList componentTags = root.getElementsByTagName(COMPONENT_TAG);
		for (int i=0; i<componentTags.getLength(); i++)
		{
			Element current = (Element)componentTags.item(i);
			Node nameNode = current.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node compNameNode = nameNode.getChildNodes().item(0); 
			if (compNameNode.getNodeValue().equals(componentName))
			{
				NodeList pNames = current.getElementsByTagName(tagName);
				for (int j=0; j<pNames.getLength();j++)
				{
					Element currentPackName =  (Element)pNames.item(j);
					// With value null, equals(null) is false, so the value==null branch decides
					// the result.
					if (currentPackName != null &&(currentPackName.getChildNodes().item(0).getNodeValue().equals(value)||value==null))
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	//return true if the xml file contains the given fixpack name within components node 
	public boolean fixPackNameFound(String componentName, String value)
	{
		return fixNameFound(componentName, value, FIXPACK_TAG);
	}
	
	//return true if the xml file contains a fixpack tag under components node 
	public boolean fixPackFound(String componentName)
	{
		return fixNameFound(componentName, null, FIXPACK_TAG );
	}
	
	//return true if the xml file contains the given intfix name within components node
	public boolean intFixNameFound(String componentName, String value)
	{
		return fixNameFound(componentName, value, INTFIX_TAG);
	}
	
	//return true if the xml file contains the given CompName name within components node 
	public boolean compNameFound(String value)
	{
		// Compares only the first text child of each component's first Name element.
		NodeList componentTags = root.getElementsByTagName(COMPONENT_TAG);
		for (int i=0; i<componentTags.getLength(); i++)
		{
			Element current = (Element)componentTags.item(i);
			Node nameNode = current.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node compNameNode = nameNode.getChildNodes().item(0); 
			if (compNameNode.getNodeValue().equals(value))
			{
				return true;
			}
		}
		return false;
	}

	private void addFixName(String componentName, String value, String tagName)
	{
		NodeList componentTags = root.getElementsByTagName(COMPONENT_TAG);
		// The loop does not stop at the first match, so every Component with that name gets the
		// new element.
		for (int i=0; i<componentTags.getLength(); i++)
		{
			Element current = (Element)componentTags.item(i);
			Node nameNode = current.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node compNameNode = nameNode.getChildNodes().item(0); 
			if (compNameNode.getNodeValue().equals(componentName))
			{
				Node spaceNode = current.getPreviousSibling();
				String spacesString = spaceNode.getNodeValue();
				// The indent is the component's own leading whitespace plus one tab, placed after
				// the component's existing children.
				Text tabs = document.createTextNode(spacesString+"\t");
				current.appendChild(tabs);
				
				Element fixpackNode =  document.createElement(tagName);
				Attr timestampAttr = document.createAttribute(TIMESTAMP_TAG);
				// Each added element records the local time of the call in DATE_FORMAT.
				timestampAttr.setValue(getFormattedDate(new Date()));
				fixpackNode.setAttributeNode(timestampAttr);
				Text fixpackNather = document.createTextNode(value);
				fixpackNode.appendChild(fixpackNather);
				current.appendChild(fixpackNode);
			}
		}
		
	}
	
	/*Remove every InterimFix element of the given component*/
	public void removeAllInterimFix(String componentName)
	{
		NodeList componentTags = root.getElementsByTagName(COMPONENT_TAG);
		for (int i=0; i<componentTags.getLength(); i++)
		{
			Element current = (Element)componentTags.item(i);
			Node nameNode = current.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node compNameNode = nameNode.getChildNodes().item(0); 
			// For every component the last child's value is kept in value and the node is blanked
			// before the name test; for the matching component, value is re-appended as a new text
			// node after the InterimFix removals.
			Node currentLast = current.getLastChild();
			String value = currentLast.getNodeValue();
			currentLast.setNodeValue("");
			if (compNameNode.getNodeValue().equals(componentName))
			{
				NodeList components = current.getChildNodes();
				// Iteration starts at index 1, so the first child is not examined.
				for (int j=1; j<components.getLength();j++)
				{
					if (components.item(j).getNodeName().equals(INTFIX_TAG))
					{
						Node n = components.item(j);
						current.removeChild(n);		
					}
				}
				current.appendChild(document.createTextNode(value));
			}
		}
		
		
	}

	/*Add new fixPack to the component*/
	public void addFixPackName(String componentName, String fixpackname)
	{
		addFixName(componentName, fixpackname,FIXPACK_TAG);
	}

	/*Add new intfix name within components node*/
	public void addIntFixName(String componentName, String intfixname)
	{
		addFixName(componentName, intfixname,INTFIX_TAG);
	}
	
	//return true if the given fixpack name is the last fixpack of the component
	public boolean fixPackNameFoundAsLast(String componentName, String fixpackname)
	{
		NodeList componentTags = root.getElementsByTagName(COMPONENT_TAG);

		int len = componentTags.getLength();
		for (int i=0; i<len; i++)
		{
			Element current = (Element)componentTags.item(i);
			Node nameNode = current.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node compNameNode = nameNode.getChildNodes().item(0); 
			if (compNameNode.getNodeValue().equals(componentName))
			{
				NodeList pNames = current.getElementsByTagName(FIXPACK_TAG);
				// Only the last FixPack in document order is checked; with none, item(-1) returns
				// null, so the result is false.
				Element currentPackName =  (Element)pNames.item(pNames.getLength()-1);
				// A null fixpackname returns true as soon as the component has at least one
				// FixPack.
				if (currentPackName != null &&(currentPackName.getChildNodes().item(0).getNodeValue().equals(fixpackname)||fixpackname==null))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/*get the value of the 'Integration' tag in the XML file as String*/
	public String getIntegrationStatus()
	{
		NodeList integrationTags = root.getElementsByTagName(INTEGRATION_TAG);
		if (integrationTags.getLength() != 1)
			throw new ProductXmlException((short) -1, "Integration tag not unique");
		Element integrationElement = (Element)integrationTags.item(0);
		Text integrationText = (Text)integrationElement.getFirstChild();
		return integrationText.getData(); 
	}
	
	/**
	 * Combines the two older integration tags: a missing tag counts as "false", more than one of
	 * either throws, and "true" (any case) in either gives "true", e.g. AdminDbIntegrated "TRUE"
	 * with no AdminIntegrated yields "true".
	 */
	public String getLegacyIntegrationStatus()
	{
		String dbIntegration = "false";
		String srvIntegration = "false";
		String result = "false";
		
		NodeList dbIntegrationTags = root.getElementsByTagName(OLD_DB_INTEGRATION_TAG);
		if (dbIntegrationTags.getLength() != 0)
		{
			if (dbIntegrationTags.getLength() != 1)
				throw new ProductXmlException((short) -1, "Integration tag not unique");
			Element integrationElement = (Element)dbIntegrationTags.item(0);
			Text integrationText = (Text)integrationElement.getFirstChild();
			dbIntegration = integrationText.getData(); 
		}
		
		NodeList srvIntegrationTags = root.getElementsByTagName(OLD_SRV_INTEGRATION_TAG);
		if (srvIntegrationTags.getLength() != 0)
		{
			if (srvIntegrationTags.getLength() != 1)
				throw new ProductXmlException((short) -1, "Integration tag not unique");
			Element integrationElement = (Element)srvIntegrationTags.item(0);
			Text integrationText = (Text)integrationElement.getFirstChild();
			srvIntegration = integrationText.getData(); 
		}
		
		if ( dbIntegration.equalsIgnoreCase("true") || srvIntegration.equalsIgnoreCase("true") )
			result = "true";
		
		return result;
	}

	/*Non-static inner class that subclasses DOMException*/
	class ProductXmlException extends DOMException
	{
		/**
		 * DOMException is unchecked, so callers of the methods above are not forced to catch it.
		 */
		public ProductXmlException(short code, String message)
		{
			super(code, message);
		}
	}
	
}
