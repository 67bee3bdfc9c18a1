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
	public static final	String CR 				= "(C) Copyright Sample Vendor 2004-2005. All rights reserved.";
	
	public static final String PRODUCT_TAG 		= "Product";
	public static final String VERSION_TAG		= "Version";
	public static final String INTEGRATION_DB_TAG	= "AdminDbIntegrated";
	public static final String INTEGRATION_SRV_TAG	= "AdminIntegrated";
	public static final String COMPONENTS_TAG	= "Components";
	public static final String COMPONENT_TAG 	= "Component";
	public static final String COMP_NAME_TAG	= "Name";
	public static final String FIXPACK_TAG		= "FixPack";
	public static final String INTFIX_TAG 		= "InterimFix";
	public static final String TIMESTAMP_TAG	= "timestamp";
	public static final String DIRECTORY_TAG	= "InstallDir";
	public static final String BK_DIRECTORY_TAG	= "BackupDir";
	
	public static final String DATE_FORMAT		= "yyyy.MM.dd HH:mm:ss";
	
	private static ProductXml instance = null;

	/**
	 * Singleton
	 * @param pathname the product xml file
	 * @return the shared instance, or null if it was never created and the file does not exist
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public static ProductXml getInstance(String pathname) throws ParserConfigurationException, SAXException, IOException 
	{
		// The instance is built and parsed only on the first call with an existing file. Later
		// calls return it whatever pathname is passed. When the file is missing and no instance
		// exists yet, null is returned.
		if ((instance == null) && (new File(pathname).exists())) 
		{
			instance = new ProductXml(pathname);
			instance.readXMLFile();
		}
		return instance;
	}
	
	private ProductXml(String filename) throws FileNotFoundException, SAXException, IOException
	{
		super(filename);
	}
	
	/**
	 * @return the product version
	 */
	public String getProductVersion() 
	{
		NodeList nodes = root.getElementsByTagName(VERSION_TAG);
		// Exactly one Version element is required. Its first child is assumed to be a text node
		// holding the version string.
		if (nodes.getLength() != 1)	throw new ProductXmlException(this, (short)-1, "Version tag not unique");
		
		Text XMLVersion = (Text) nodes.item(0).getFirstChild();
		return XMLVersion .getData();
	}	
	
	/**
	 * Update/Override product version 
	 * @param version
	 */
	public void updateProductVersion(String version) 
	{
		NodeList nodes = root.getElementsByTagName(VERSION_TAG);
		if (nodes.getLength() != 1)	throw new ProductXmlException(this, (short)-1, "Version tag not unique");
		
		Text XMLVersion = (Text) nodes.item(0).getFirstChild();
		XMLVersion.setData(version);
	}
	
	/**
	 * Update/Override install directory
	 * @param dir
	 */
	public void updateInstallDirectory(String dir)
	{
		NodeList nodes = root.getElementsByTagName(DIRECTORY_TAG);
		if(nodes.getLength() != 1) throw new ProductXmlException(this, (short)-1, "directory tag not unique");
		
		Text directory = (Text) nodes.item(0).getFirstChild();
		// An empty InstallDir element has no text child, so a text node is created instead of
		// edited.
		if(directory != null)
			directory.setData(dir);
		else
			nodes.item(0).appendChild(document.createTextNode(dir));
	}
	
	/**
	 * Update/Override backup directory
	 * @param dir
	 */
	public void updateBackupDirectory(String dir)
	{
		NodeList nodes = root.getElementsByTagName(BK_DIRECTORY_TAG);
		if(nodes.getLength() != 1) throw new ProductXmlException(this, (short)-1, "bk directory tag not unique");
		
		Text directory = (Text) nodes.item(0).getFirstChild();
		if(directory != null)
			directory.setData(dir);
		else
			nodes.item(0).appendChild(document.createTextNode(dir));
	}
	
	/**
	 * 
	 * @param compName the component name to be added
	 */
	public void addTLMComponent(String compName)
	{
		//ckecking if already exists
		NodeList nodes = root.getElementsByTagName(COMPONENT_TAG);
		
		if(compNameFound(compName))
		{
			if (nodes.getLength() != 1) throw new ProductXmlException(this, (short)-1, compName + "already present");
		}		
		else
		{
			Element components = (Element) root.getElementsByTagName(COMPONENTS_TAG).item(0);
			// The whitespace text node just before Components holds the indentation of that
			// element. It is reused so the new entry lines up with the hand-formatted file. The
			// code assumes that sibling exists and is a text node.
			Node node = components.getPreviousSibling();
			String offset = node.getNodeValue();
			Element component = document.createElement(COMPONENT_TAG);
			Element componentName = document.createElement(COMP_NAME_TAG);
			
			componentName.appendChild(document.createTextNode(compName));
			// The indentation is built as the Components offset plus tabs. For example, an offset
			// of "\n\t" gives "\n\t\t\t" before the Name child and "\n\t\t" before the closing
			// Component tag.
			component.appendChild(document.createTextNode(offset +"\t\t"));
			component.appendChild(componentName);
			components.appendChild(component);
			Node nodeC = component.getPreviousSibling();
			
			// After the append, the previous sibling of the new Component is the
			// closing-whitespace text that Components already had. Re-indenting it one tab deeper
			// makes it serve as the lead-in for the new entry. A fresh offset is then appended so
			// the closing Components tag keeps its original indentation.
			nodeC.setNodeValue(offset+"\t");
			component.appendChild(document.createTextNode(offset+"\t"));
			components.appendChild(document.createTextNode(offset));
		}
		
	}
	
	/**
	 * @param compName the component name to be removed
	 */
	public void removeTLMComponent(String compName)
	{
		NodeList nodes = root.getElementsByTagName(COMPONENT_TAG);
		Element elem;
		
		for(int i=0; i<nodes.getLength(); i++)
		{
			elem = (Element) nodes.item(i);
			
			Element name = (Element) elem.getElementsByTagName(COMP_NAME_TAG).item(0);
			NodeList list = name.getChildNodes();
			Node e;
			for(int j=0; j<list.getLength(); j++)
			{
				e = list.item(j);
				if(e.getNodeValue().equals(compName)){
					Node node = elem.getParentNode();
					// Each component is preceded by its indentation text node, and both are
					// removed together so no blank line is left behind. Only the first matching
					// component is removed, because the method returns at once.
					node.removeChild(elem.getPreviousSibling());
					node.removeChild(elem);
					return;				
					
				}
			}			
		}
	}
		
	/**
	 * A new formatter is made per call, because SimpleDateFormat is not thread-safe.
	 */
	private String getFormattedDate(Date date)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		String t = dateFormat.format(date);
		return t;
	}
	
	/**
	 * Looks in every component whose Name text equals compName for a child element named tagName
	 * whose text equals fixName.
	 */
	private boolean fixNameFound(String compName, String fixName, String tagName)
	{
		NodeList nodes = root.getElementsByTagName(COMPONENT_TAG);
		
		for(int i=0; i<nodes.getLength(); i++)
		{
			Element elem = (Element) nodes.item(i);
			
			Element name = (Element) elem.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node  nName = name.getChildNodes().item(0);
			 
			if(nName.getNodeValue().equals(compName))
			{
				NodeList nodeElem = elem.getElementsByTagName(tagName);
	
				for(int j=0; j<nodeElem.getLength(); j++)
				{
					Element fix = (Element) nodeElem.item(j);
 
					if(fix != null)
					{
						Node nFixName = fix.getChildNodes().item(0);
						
						// A null fixName means any fix with this tag counts as found. fixPackFound
						// relies on this. The equals call runs first, so the fix element must have
						// a first child.
						if((nFixName.getNodeValue().equals(fixName))||(fixName==null))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * 
	 * @param compName the component where searching
	 * @param fixPackName the fixpack to find
	 * @return true if the fixpack with the name passed is found
	 */
	public boolean fixPackNameFound(String compName, String fixPackName)
	{
		return fixNameFound(compName, fixPackName, FIXPACK_TAG);
	}
	
	/**
	 * 
	 * @param compName the component where searching
	 * @return true if at least a fixpack have been found
	 */
	public boolean fixPackFound(String compName)
	{
		return fixNameFound(compName, null, FIXPACK_TAG);
	}
	
	/**
	 * 
	 * @param compName the component where searching
	 * @param intFixName the intefix to find
	 * @return true if the intefix with the name passed is found
	 */
	public boolean intFixNameFound(String compName, String intFixName)
	{
		return fixNameFound(compName, intFixName, INTFIX_TAG);
	}
	
	/**
	 * 
	 * @param compName the component to find
	 * @return true is the component is found
	 */
	public boolean compNameFound(String compName)
	{
		NodeList nodes = root.getElementsByTagName(COMPONENT_TAG);
		
		for(int i=0; i<nodes.getLength(); i++)
		{
			Element elem = (Element) nodes.item(i);
			Element name = (Element) elem.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node  nName = name.getChildNodes().item(0);
			
			if(nName.getNodeValue().equals(compName)) return true;
		}
			
		return false;
	}
	private void addFixName(String compName, String fixName, String tagName)
	{
		NodeList nodes = root.getElementsByTagName(COMPONENT_TAG);
		
		for(int i=0; i<nodes.getLength(); i++)
		{
			Element elem = (Element) nodes.item(i);
			
			Element name = (Element) elem.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node  nName = name.getChildNodes().item(0);
						
			if(nName.getNodeValue().equals(compName))
			{
				String offset ;
				// The component's own leading whitespace is reused, with one more tab, to indent
				// the new fix element inside it. Every component whose name matches gets the
				// entry, not just the first.
				offset = elem.getPreviousSibling().getNodeValue();
				elem.appendChild(document.createTextNode(offset+"\t"));
				Element fix = document.createElement(tagName);
				Attr time = document.createAttribute(TIMESTAMP_TAG);
				// The timestamp attribute records when the fix was added, in DATE_FORMAT, for
				// example "2005.03.14 09:05:00", using the default time zone.
				time.setValue(getFormattedDate(new Date()));
				fix.setAttributeNode(time);
				fix.appendChild(document.createTextNode(fixName));
				elem.appendChild(fix);
	
			}
		}	
	}	
	
	/**
	 * remove the interim fix
	 * @param compName	the name of the component where you want to remove all interim fix
	 */
	public void removeAllInterimFix(String compName)
	{
		NodeList nodes = root.getElementsByTagName(COMPONENT_TAG);
		
		for(int i=0; i<nodes.getLength(); i++)
		{
			Element elem = (Element) nodes.item(i);
			
			Element name = (Element) elem.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node  nName = name.getChildNodes().item(0);
			 
			// The trailing whitespace of every component is read and blanked. It is appended again
			// only for the component whose name matches.
			Node lastChild = elem.getLastChild();
			String tobeAdded = lastChild.getNodeValue();
			lastChild.setNodeValue("");
			 
			if(nName.getNodeValue().equals(compName))
			{
				NodeList compChildrenNodes = elem.getChildNodes();
				
				// Removing a child shifts the live child list left, so the node that followed a
				// removed InterimFix is not examined.
				for(int j=1; j<compChildrenNodes.getLength(); j++)
				{
					if(compChildrenNodes.item(j).getNodeName().equals(INTFIX_TAG))
						elem.removeChild(compChildrenNodes.item(j));
				}

				elem.appendChild(document.createTextNode(tobeAdded));
			}
		}
	}
	
	/**
	 * 
	 * @param compName the component where add this fixpack
	 */
	public void addFixPackName(String compName, String fixPackName)
	{
		addFixName(compName, fixPackName, FIXPACK_TAG);
	}
	
	/**
	 * 
	 * @param compName the component where add this interim fix
	 */
	public void addIntFixName(String compName, String intFixName)
	{
		addFixName(compName, intFixName, INTFIX_TAG);
	}
	
	/**
	 * 
	 * @param compName the component where searching
	 * @param fixName the fixpack to find
	 * @return true if the fixpack with the name passed is found as last in the fixpack list
	 */
	public boolean fixPackNameFoundAsLast(String compName, String fixName)
	{
		NodeList nodes = root.getElementsByTagName(COMPONENT_TAG);
		int sizei = nodes.getLength();
		
		for(int i=0; i<sizei; i++)
		{
			Element elem = (Element) nodes.item(i);
			Element name = (Element) elem.getElementsByTagName(COMP_NAME_TAG).item(0);
			Node  nName = name.getChildNodes().item(0);
			
			if(nName.getNodeValue().equals(compName))
			{
				NodeList nodeElem = elem.getElementsByTagName(FIXPACK_TAG);
				
					// Only the last FixPack in document order is checked. With no fix packs,
					// item(-1) returns null, so the result is false.
					Element fix = (Element) nodeElem.item(nodeElem.getLength()-1);
 
					if(fix != null)
					{
						Node nFixName = fix.getChildNodes().item(0);
						
						if((nFixName.getNodeValue().equals(fixName))||(fixName==null))
						{
							return true;
						}
					}
				}					
		}
		return false;
	}
	/**
	 * @return true if the administration service is integrated
	 */
	public boolean isIntegrated(String tagValue)
	{
		NodeList nodes = root.getElementsByTagName(tagValue);
		// The tag may occur at most once. Several occurrences throw ProductXmlException.
		if(nodes.getLength() > 1) throw new ProductXmlException(this, 
									(short)-1, "Admin Db integration tag not unique");
		
		if(nodes.getLength()==0){
			System.out.println(tagValue + "  not present");
			return false;
		}
		
		Text XMLVersion = (Text) nodes.item(0).getFirstChild();
		System.out.println(tagValue+" present");
		return XMLVersion.getData().equals("true");
	}
	
	/**
	 * remove an integration tag if present
	 */
	public void removeIntegration(String tagName)
	{
		NodeList nodes = root.getElementsByTagName(tagName);
		if(nodes.getLength()!=0)
		{
			System.out.println(tagName + " present");
			Element product = (Element) root.getElementsByTagName(PRODUCT_TAG).item(0);
			Element name = (Element) product.getElementsByTagName(tagName).item(0);
			// The integration element is removed together with the whitespace node before it, to
			// keep the file layout intact. Only the first one inside the first Product element is
			// removed.
			product.removeChild(name.getPreviousSibling());
			product.removeChild(name);
		}		
		else
			System.out.println(tagName + "not present");		
	}
	
	/**
	 *  add an integration tag if not present or update its value if present 
	 */
	public void updateIntegration(String tagName, String value)
	{
		NodeList nodes = root.getElementsByTagName(tagName);
		if(nodes.getLength()!= 0)
		{
			Element integration = (Element) root.getElementsByTagName(tagName).item(0);
			Text text = (Text) integration.getFirstChild();
			if(text != null)
				text.setData(value);
			else
				integration.appendChild(document.createTextNode(value));
		}
		else	
		{
			Element product = (Element) root.getElementsByTagName(PRODUCT_TAG).item(0);
			Element installDir =  (Element) root.getElementsByTagName(DIRECTORY_TAG).item(0);
			Element integration = document.createElement(tagName);
			integration.appendChild(document.createTextNode(value));
			// A new integration element is placed just before InstallDir, with no indentation
			// text. When there is no InstallDir, insertBefore with null appends it at the end of
			// Product.
			product.insertBefore(integration,installDir);
		}		
	}

	/**
	 * A DOMException subclass that carries the ProductXml whose content broke a rule, so the
	 * handler can reach it. It is unchecked, so callers are not forced to catch it.
	 */
	static class ProductXmlException extends DOMException
	{
		final ProductXml xml;
		
		public ProductXmlException(ProductXml xml, short code, String msg)
		{
			super(code, msg);
			this.xml = xml;
		}
	}
}
