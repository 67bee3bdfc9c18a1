/*
 * Reads, edits and rewrites the product's XML descriptor: the version, install and backup
 * directories, and a Components list where each Component holds a Name followed by FixPack and
 * InterimFix entries. The shared document and root come from the parent handler, so readXMLFile
 * must have run, which getInstance does, before any method here. Insertions copy the whitespace
 * text nodes around existing elements so the rewritten file keeps its indentation. Saving is left
 * to the inherited writeXMLFile.
 */
package com.ibm.it.rome.slm.install.util.maintenance;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Handler of the product XML file: version, directories, components and their fixes.
 */
public class ProductXml extends XMLFileHandler {
    public static final String VERSION_TAG = "Version";
    public static final String COMPONENTS_TAG = "Components";
    public static final String COMPONENT_TAG = "Component";
    public static final String COMP_NAME_TAG = "Name";
    public static final String FIXPACK_TAG = "FixPack";
    public static final String INTFIX_TAG = "InterimFix";
    public static final String TIMESTAMP_TAG = "timestamp";
    public static final String DIRECTORY_TAG = "InstallDir";
    public static final String BK_DIRECTORY_TAG = "BackupDir";
    /**
     * Pattern for the timestamp attribute of new fixes: year.month.day hour:minute:second.
     */
    public static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
    
    /**
     * Created once; later calls to getInstance return it whatever path they pass.
     */
    private static ProductXml instance = null;

    /**
     * singleton getter
     */
    public static ProductXml getInstance(String filePath) throws FileNotFoundException, SAXException, IOException {
		// If no instance exists yet and the file is missing, null is returned and a later call may
		// try again.
		if (instance == null) {
		    File file = new File(filePath);
		    if (file.exists()) {
				instance = new ProductXml(filePath);
				instance.readXMLFile();
		    }
		}
		
		return instance;
    }

    
    private ProductXml(String filePath) throws FileNotFoundException, SAXException, IOException {
        super(filePath);
    }
    
    public void updateProductVersion(String strVer){
        NodeList node = root.getElementsByTagName(VERSION_TAG);
        // Throws unless exactly one Version element exists; the element's first child is assumed
        // to be a text node.
        if (node.getLength() != 1) {
            throw new DOMException((short) -1, "Version tag not unique");
        }
        else {
            Text textnode = (Text)(node.item(0).getFirstChild());
            textnode.setData(strVer);
        }
    }
    
    public void updateInstallDirectory(String strVal){
        NodeList node = root.getElementsByTagName(DIRECTORY_TAG);
        if (node.getLength() != 1) {
            throw new DOMException((short) -1, "directory tag not unique");
        }
        else {
            Text textnode = (Text)(node.item(0).getFirstChild());
            // An empty element has no text child, so one is created instead of updated.
            if (textnode != null) {
                textnode.setData(strVal);
            } else {
            	node.item(0).appendChild(document.createTextNode(strVal));
            }
        }
    }
    
    public void updateBackupDirectory(String strVal){
        NodeList node = root.getElementsByTagName(BK_DIRECTORY_TAG);
        if (node.getLength() != 1) {
            throw new DOMException((short) -1, "bk directory tag not unique");
        }
        else {
            Text textnode = (Text)(node.item(0).getFirstChild());
            if (textnode != null) {
                textnode.setData(strVal);
            } else {
            	node.item(0).appendChild(document.createTextNode(strVal));
            }
        }
    }

    /**
     * Appends a new Component element, keeping the file's indentation.
     */
    public void addTLMComponent(String strComp){
        // Walks every Component element in the document; compNameFound matches a Name only by its
        // first text child.
        NodeList componentList = root.getElementsByTagName(COMPONENT_TAG);
        
        //check for already present component
        if (compNameFound(strComp)) {
            // A duplicate name throws only when more than one Component exists; with exactly one,
            // the call does nothing.
            if (componentList.getLength()!=1){
                throw new DOMException((short) -1, strComp + " already present");
            }
        } else {
            Element fatherNode = (Element)root.getElementsByTagName(COMPONENTS_TAG).item(0);
            // Assumes the whitespace text before Components holds its indentation, e.g. "\n\t";
            // that yields "\n\t\t\t" before the new Name, "\n\t\t" before the new Component's
            // closing tag and "\n\t" before the closing tag of Components.
            String strPadding = fatherNode.getPreviousSibling().getNodeValue();
            Element compNode = document.createElement(COMPONENT_TAG);
            Element subNode = document.createElement(COMP_NAME_TAG);
            subNode.appendChild((document.createTextNode(strComp)));
            compNode.appendChild(document.createTextNode(strPadding + "\t\t"));
            compNode.appendChild(subNode);
            fatherNode.appendChild(compNode);
            // After the append, the node before the new Component is the old trailing whitespace
            // of Components, reset here to one deeper indent.
            compNode.getPreviousSibling().setNodeValue(strPadding+"\t");
            compNode.appendChild(document.createTextNode(strPadding+"\t"));
            fatherNode.appendChild(document.createTextNode(strPadding));
        }
    }

    /**
     * Removes the named Component element together with the node before it.
     */
    public void removeTLMComponent(String strComp){
        NodeList listComp = root.getElementsByTagName(COMPONENT_TAG);
        Node fatherNode;
        for(int i=0; i<listComp.getLength(); i++){
            Element node = (Element)listComp.item(i);
            // Only the first Name of each Component is checked, but every child of that Name is
            // compared to the given text.
            Element subNode = (Element)node.getElementsByTagName(COMP_NAME_TAG).item(0);
            NodeList subListChild = subNode.getChildNodes();
            for(int j=0;j<subListChild.getLength();j++){
                Node valueNode = subListChild.item(j);
                if(valueNode.getNodeValue().equals(strComp)){
                    fatherNode = node.getParentNode();
                    
                    //remove Component node
                    fatherNode.removeChild(node.getPreviousSibling());
                    fatherNode.removeChild(node);
                    
                    return;
                }
            }
        }
    }

    ///date formatter
    private String getFormattedDate(Date date)
    {
        // A new formatter per call, as SimpleDateFormat holds state between uses.
        SimpleDateFormat formatter = new SimpleDateFormat (DATE_FORMAT);
        return formatter.format(date);
    }
    
    //fix pack utils
    private boolean fixNameFound(String strComp, String fixName, String tagName){
        NodeList list = root.getElementsByTagName(COMPONENT_TAG);
        boolean compFound = false;
        for(int j=0; j<list.getLength();j++){
            Element node = (Element)list.item(j);
            Element subNode = (Element)node.getElementsByTagName(COMP_NAME_TAG).item(0);
            NodeList subListChild = subNode.getChildNodes();
            // The first Component whose Name text matches is searched for fixes with the given
            // tag; on a hit the outer loop stops too.
            if(subListChild.item(0).getNodeValue().equals(strComp)){
                NodeList packList = node.getElementsByTagName(tagName);
                for(int k=0; k<packList.getLength();k++){
                    Element lastPackNode = (Element)packList.item(k);
                    if(lastPackNode!=null){
                        // With a null fixName any existing fix of the tag counts: equals(null) is
                        // false but the null test then passes.
                        if(lastPackNode.getChildNodes().item(0).getNodeValue().equals(fixName) || fixName==null){
                            compFound=true;
                            break;
                        }
                    }
                }
            }
            if(compFound) break;
        }
		
        return compFound;
    }


    public boolean fixPackNameFound(String strComp, String fixName){
		return fixNameFound(strComp, fixName, FIXPACK_TAG);
	}
	
    public boolean fixPackFound(String strComp){
		// True when the component has at least one FixPack of any name.
		return fixNameFound(strComp, null, FIXPACK_TAG);
	}
	
    public boolean intFixNameFound(String strComp, String fixName){
		return fixNameFound(strComp, fixName, INTFIX_TAG);
	}
		
    public boolean compNameFound(String strComp){
        NodeList list = root.getElementsByTagName(COMPONENT_TAG);
        boolean compFound = false;
        for(int j=0; j<list.getLength();j++){
            Element node = (Element)list.item(j);
            Element subNode = (Element)node.getElementsByTagName(COMP_NAME_TAG).item(0);
            NodeList subListChild = subNode.getChildNodes();
            if(subListChild.item(0).getNodeValue().equals(strComp)){
                compFound = true;
                break;
            }
        }
        
        return compFound;
    }
	
	//fix pack utils
    private void addFixName(String strComp, String fixName, String tagName){
        NodeList list = root.getElementsByTagName(COMPONENT_TAG);
        for(int j=0; j<list.getLength();j++){
            Element node = (Element)list.item(j);
            Element subNode = (Element)node.getElementsByTagName(COMP_NAME_TAG).item(0);
            NodeList subListChild = subNode.getChildNodes();
            // The component's last child is taken as its closing whitespace; it is saved and
            // emptied, and for the matching component it is appended again after the new fix, so
            // the closing tag keeps its place.
            Node compNode = subListChild.item(0);
            Node lastNode = node.getLastChild();
            String strPadding = lastNode.getNodeValue();
            lastNode.setNodeValue("");
			
            if(compNode.getNodeValue().equals(strComp)){
                // The new fix is indented one tab deeper than the whitespace that precedes the
                // Component element.
                String strTabbing = node.getPreviousSibling().getNodeValue();
                node.appendChild(document.createTextNode(strTabbing+"\t"));
                Element fixNode = document.createElement(tagName);
                // Each added fix gets a timestamp attribute of the current time in DATE_FORMAT.
                Attr timeStamp = document.createAttribute(TIMESTAMP_TAG);
                timeStamp.setValue(getFormattedDate(new Date()));
                fixNode.setAttributeNode(timeStamp);
                fixNode.appendChild(document.createTextNode(fixName));
                node.appendChild(fixNode);
                node.appendChild(document.createTextNode(strPadding));
            }
        }
    }
    
    public void removeAllInterimFix(String strComp){
        NodeList list = root.getElementsByTagName(COMPONENT_TAG);
        for(int j=0; j<list.getLength();j++){
            Element node = (Element)list.item(j);
            Element subNode = (Element)node.getElementsByTagName(COMP_NAME_TAG).item(0);
            NodeList subListChild = subNode.getChildNodes();
            Node compNode = subListChild.item(0);
            Node lastNode = node.getLastChild();
            // As in addFixName, the closing whitespace is saved and emptied first, then appended
            // again after the removals.
            String strPadding = lastNode.getNodeValue();
            lastNode.setNodeValue("");
			
            if(compNode.getNodeValue().equals(strComp)){
                NodeList toBeRemoved = node.getChildNodes();
                // Index 0 is skipped; children named InterimFix are removed from the live list as
                // the loop runs.
                for(int i=1; i<toBeRemoved.getLength(); ++i) {
                    if (toBeRemoved.item(i).getNodeName().equals(INTFIX_TAG)) {
                        node.removeChild(toBeRemoved.item(i));
                    }
                }
                node.appendChild(document.createTextNode(strPadding));
            }
        }
    }
    
    
	public void addFixPackName(String strComp, String fixName){
		addFixName(strComp, fixName, FIXPACK_TAG);
	}		

	public void addIntFixName(String strComp, String fixName){
		addFixName(strComp, fixName, INTFIX_TAG);
	}

    /**
     * Checks whether the last FixPack of the component has the given name (any name if null).
     */
	public boolean fixPackNameFoundAsLast(String strComp, String fixName){
        NodeList list = root.getElementsByTagName(COMPONENT_TAG);
        boolean compFound = false;
		Element compNode, nameNode;
		NodeList nameNodesList, subListChild, packsList;
		Element currentPackNode;
		int lastPackId;
        int listLength = list.getLength();
        for (int j = 0; j < listLength; j++) {
			compNode = (Element)list.item(j);
            nameNode = (Element)compNode.getElementsByTagName(COMP_NAME_TAG).item(0);
            subListChild = nameNode.getChildNodes();
            if (subListChild.item(0).getNodeValue().equals(strComp)) {
				// FixPack elements come back in document order, so the last item is the most
				// recently appended.
				packsList = compNode.getElementsByTagName(FIXPACK_TAG);
				// With no FixPack, lastPackId is -1, item(-1) returns null under DOM rules, and
				// the component does not match.
				lastPackId = packsList.getLength() - 1;
				currentPackNode = (Element)packsList.item(lastPackId);
                if(currentPackNode != null &&
                  (currentPackNode.getChildNodes().item(0).getNodeValue().equals(fixName) || fixName==null)) {
					compFound=true;
					break;
				}
            }
        }
        
        return compFound;
	}
}
