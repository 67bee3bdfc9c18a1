/*
 * Keeps one process-wide cache of parsed XML documents keyed by file name, and edits the user
 * entries held in them. GetDom parses a file on first request, or again when its modification time
 * no longer matches the one recorded at load, keeping the Document in domHash and a DomTracker in
 * trackerHash side by side. The editing methods fetch the cached Document through GetDom, add,
 * replace or remove user elements (a userId and a password text) in place, and then write the
 * document back with SaveUser. User lookups go through CheckExistence, which ignores case.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOMlibrary is a container of DOM objects parsed from XML Files
 * <li> it manages the parsing of xml files
 * <li> it is a pool of DOM objects that are cached in memory
 * that are the objects models for the content of each
 * xml configuration file
 * <li> it generates the DOM object if they are not already present
 * or if the file content has been changed after the DOM loading
 * <li> it modifies the DOM in memory
 * <li> it rewrites the xml file with the cached DOM  
 */
public class DOMlibrary implements EntityResolver {
    /**
     * The single shared instance, created on the first getLibrary call under the semaphore lock.
     */
    private static DOMlibrary theLib;

    private static final Object semaphore = new Object();
    
	private com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder trace = null;

    public static final String USER = "user";
    public static final String USER_ID = "userId";
    public static final String PASSWORD = "password";

    private Hashtable domHash;
    private Hashtable trackerHash;
    private String lastErr = null;
    /**
     * Built once when the class is initialized, from the configuration location, the configured
     * directory and the user file name, then trimmed; later property changes do not affect it.
     */
    public static final String XmlFileLocation = new StringBuffer().append(SlmRoot.getInstance().getConfFileLocation())
    										.append(SlmSystem.getInstance().getProperty("usersPasswordDirectory"))
    										.append(File.separator)
    										.append(SlmSystem.getInstance().getProperty("usersPasswordFileName")).toString().trim();
    /**
     * Built the same way from the DTD file name; resolveEntity points every DTD reference at it.
     */
    public static final String DTDFileLocation = new StringBuffer().append(SlmRoot.getInstance().getConfFileLocation())
    						.append(SlmSystem.getInstance().getProperty("usersPasswordDirectory"))
    						.append(File.separator)
    						.append(SlmSystem.getInstance().getProperty("usersDtdFileName")).toString().trim();

    /**
     * Creates the instance lazily the first time and returns the same object on every later call.
     */
    public static synchronized DOMlibrary getLibrary() {
        if (theLib == null) {
            synchronized (semaphore) {
                if (theLib == null) {
                    theLib = new DOMlibrary();
                }
            }
        }
        return theLib;
    }

    public static String GetXmlFileLocation() {
        return XmlFileLocation;
    }

    /**
     * Constructor creates the DOM and tracker caches and the tracer
     */

    private DOMlibrary() {
        this.domHash = new Hashtable();
        this.trackerHash = new Hashtable();
		this.trace = new TraceHandler.TraceFeeder(DOMlibrary.class);

    }

    /*
     * parses the file
     * inserts the Document representation of the parsed file in
     * the DOM pool
     */
    private synchronized void loadXML(File xmlFile, String xmlFileName) throws CmnException {
        // Parses the file with a new JAXP builder whose entity resolver is this object, then
        // stores the Document and a DomTracker under the name. The cache is touched only after a
        // successful parse, so a failed reload keeps any earlier entry.
        DocumentBuilder builder = null;
        DocumentBuilderFactory factory = null;
        Document doc = null;
        FileInputStream fis = null;
        InputSource in = null;
        long lastMod = 0;
        
        try {
        			// The time is read before parsing, so an edit made while the file is being
        			// parsed still differs from the recorded value and triggers a reload later.
        			lastMod = xmlFile.lastModified();
        			fis = new FileInputStream(xmlFile);
        			in = new InputSource(fis);
        			factory = DocumentBuilderFactory.newInstance();
        			builder = factory.newDocumentBuilder();
        			builder.setEntityResolver(this);
        			doc = builder.parse(in);
        			domHash.put(xmlFileName, doc);
        			trackerHash.put(xmlFileName, new DomTracker(lastMod));
        } catch (FileNotFoundException e) {
            // Errors name only the file's base name. For conf/users/User.xml with "/" as the
            // separator, lastIndexOf gives 10 and the argument is User.xml; a name with no
            // separator gives index 0 and is kept whole.
            throw new CmnException ("CODIF1500E",
           			new Object[]{xmlFileName.substring(xmlFileName.lastIndexOf(File.separator) +1)},
           			new Object[]{xmlFileName.substring(xmlFileName.lastIndexOf(File.separator) +1)});
        } catch (ParserConfigurationException e) {
        			// A parser configuration error is only traced: nothing is cached and no
        			// exception reaches the caller.
        			this.trace.error(e);
        } catch (SAXException e) {
	   			throw new SlmException ("CODIF1106E",null,
	   			new Object[]{xmlFileName.substring(xmlFileName.lastIndexOf(File.separator)+1)});
        } catch (IOException e) {
            throw new CmnException ("CODIF1501E", null, null);
        } finally {
            // Closes the input stream whether parsing succeeded or threw.
            FileUtils.closeStream(fis);
        }

    }

    /**
     * Appends to the root a user element holding a userId text and a password text from
     * EncryptionAlgorithm.encrypt, then normalizes to merge adjacent text nodes. It neither checks
     * for an existing entry nor saves; UpdateXmlFile does both around it.
     */
    public void AddUser(Document doc, String username, String pwd) {
        Element userNode;
        Element userIdNode;
        Element passwordNode;
        Element root = doc.getDocumentElement();
        userNode = doc.createElement(USER);
        userIdNode = doc.createElement(USER_ID);
        userIdNode.appendChild(doc.createTextNode(username));
        userNode.appendChild(userIdNode);
        passwordNode = doc.createElement(PASSWORD);
        passwordNode.appendChild(doc.createTextNode(EncryptionAlgorithm.encrypt(pwd)));
        userNode.appendChild(passwordNode);
        root.appendChild(userNode);
        doc.getDocumentElement().normalize();

    }

    /**
     * Redirects any system id ending in dtd, in any case, to DTDFileLocation. Other entities get
     * null, which tells the parser to resolve them itself. A missing DTD file is only logged, and
     * its URL is still returned.
     */
    public InputSource resolveEntity(String publicId, String systemId) {
        InputSource retVal = null;
        if (systemId != null && systemId.toLowerCase().endsWith("dtd")) {
            File dtd = new File(DTDFileLocation);
            if (!dtd.exists())
                this.trace.log("Unable to load dtd file");
            try {
                retVal = new InputSource(dtd.toURL().toString());
            } catch (MalformedURLException e) {
                this.trace.error(e);
            }
        }
        return retVal;

    }

    /**
     * Always writes to XmlFileLocation, whatever file the document was loaded from. Write errors
     * are traced and then thrown as CODIF1106E, so callers are told that the save failed.
     */
    public void SaveUser(Document doc) throws SlmException {
        // Opening the stream replaces the file's content. A save normally changes the file's
        // modification time, so a later GetDom for the same path finds it changed and reparses the
        // written file.
        FileOutputStream fos = null;
        XMLSerializer serializer;
        try {
            OutputFormat fmt = new OutputFormat(doc);
            // Lines always end with CR LF, whatever the platform.
            fmt.setLineSeparator("\r\n");
            fos = new FileOutputStream(GetXmlFileLocation());
            serializer = new XMLSerializer(fos, fmt);
            serializer.serialize(doc);
        } catch (FileNotFoundException fe) {
            this.trace.error(fe);
            this.trace.log(new StringBuffer("ERROR: cannot find file ").append(
                    GetXmlFileLocation()).append(
                    ": no changes saved.").toString());
            throw new SlmException("CODIF1106E", null, null);
        } catch (IOException io) {
            this.trace.error(io);
            this.trace.log(new StringBuffer("ERROR: cannot find file ").append(
                    GetXmlFileLocation()).append(
                    ": no changes saved.").toString());
            throw new SlmException("CODIF1106E", null, null);
        } finally {
            FileUtils.closeStream(fos);
        }

    }

    /*
     * called from outside class
     * returns DOM from pool
     */
    public Document GetDom(String xmlFileName) throws SlmException {

        // Returns the cached document, parsing the file when no entry exists or when its
        // DomTracker reports a different modification time. For example, a file loaded at time
        // 1000 and rewritten at time 2000 is parsed again, and both map entries are replaced. The
        // result is null when the first load only traced a parser configuration error.
        Document doc = (Document) domHash.get(xmlFileName);
        DomTracker dt = (DomTracker) trackerHash.get(xmlFileName);
        if (doc == null) {
            // no DOM in pool: generate a DOM object from the file and put it in pool

            File xmlFile = new File(xmlFileName);

            try {
            		loadXML(xmlFile, xmlFileName);
            } catch (CmnException e) {
                throw new SlmException(e);
            }

            doc = (Document) domHash.get(xmlFileName);

        } else {

            File xmlFile = new File(xmlFileName);
            if (dt.changed(xmlFile)) {
                // if the pool has not the updated DOM  object version, we try again to parse the file and put it in pool again

                try {
                		loadXML(xmlFile, xmlFileName);
                } catch (CmnException e) {
	                throw new SlmException(e);
                }

                doc = (Document) domHash.get(xmlFileName);
                dt = (DomTracker) trackerHash.get(xmlFileName);
            }
        }
        return doc;

    }

    /*
     * called from outside the class it manages the DOM cache for the
     * xmlFileName file
     */
    public synchronized boolean UpdateXmlFile(String xmlFileName, String username, String pwd) throws SlmException {
        // Returns false without writing when the user already exists, ignoring case; otherwise it
        // adds the entry, saves and returns true. A null document also gives true, with nothing
        // written.
        Document doc = GetDom(xmlFileName);
        if (doc != null) {
            if (CheckExistence(doc, username) != null)
                return false;
            AddUser(doc, username, pwd);
            SaveUser(doc);
        }
        return true;
    }

    /*
     * it removes the entry in User.xml related to username
     * user is the user name param
     * xmlFileName is the file name param
     */
    public synchronized void RemoveUser(String xmlFileName, String user) throws SlmException {
        // Removes the user element found by CheckExistence and saves; when no entry matches, the
        // file is not written.
        Document doc = GetDom(xmlFileName);
        Node root = doc.getDocumentElement();
        Node oldChild = CheckExistence(doc, user);
        if (oldChild != null) {
            root.removeChild(oldChild);
            SaveUser(doc);
        }
    }

    public synchronized void replaceUserPassword(String xmlFileName, String user, String pwd) throws SlmException {

        // Builds a new user element with the encrypted password and swaps it in at the old entry's
        // position. The userId is written as passed, so replacing "admin" with user "Admin" stores
        // "Admin". Every exception is rethrown as an SlmException naming the file's base name, and
        // the exit trace is then skipped.
        this.trace.entry("replaceUserPassword");
        try {
            Document doc = GetDom(xmlFileName);
            Node root = doc.getDocumentElement();
            Element userNode = doc.createElement(USER);
            Element userIdNode = doc.createElement(USER_ID);
            userIdNode.appendChild(doc.createTextNode(user));
            userNode.appendChild(userIdNode);
            Element passwordNode = doc.createElement(PASSWORD);
            passwordNode.appendChild(doc.createTextNode(EncryptionAlgorithm.encrypt(pwd)));
            userNode.appendChild(passwordNode);
            root.replaceChild(userNode, CheckExistence(doc, user));
            SaveUser(doc);
        } catch (Exception e) {
	   			throw new SlmException ("CODIF1106E",null,
	   			new Object[]{xmlFileName.substring(xmlFileName.lastIndexOf(File.separator)+1)});
        }
        this.trace.exit("replaceUserPassword");

    }

    public synchronized void createUserNode(String xmlFileName, String username, String password) throws SlmException {

        this.trace.entry("createUserNode");
        try {
            Document doc = GetDom(xmlFileName);
            // A name already present, compared ignoring case, is refused with its own SlmException
            // key, which the next catch rethrows unchanged instead of wrapping.
            if (CheckExistence(doc, username) != null) throw new SlmException("CODIF1107E", null, null);
            Node root = doc.getDocumentElement();
            Element userNode = doc.createElement(USER);
            Element userIdNode = doc.createElement(USER_ID);
            userIdNode.appendChild(doc.createTextNode(username));
            userNode.appendChild(userIdNode);
            Element passwordNode = doc.createElement(PASSWORD);
            passwordNode.appendChild(doc.createTextNode(EncryptionAlgorithm.encrypt(password)));
            userNode.appendChild(passwordNode);
            root.appendChild(userNode);
            SaveUser(doc);
        } catch (SlmException e) {
	   			throw e;

        } catch (Exception e) {
	   			throw new SlmException ("CODIF1106E",null,
	   			new Object[]{xmlFileName.substring(xmlFileName.lastIndexOf(File.separator)+1)});
        }
        this.trace.exit("createUserNode");

    }

    /**
     * Renames a user and sets a new password. The duplicate check ignores case, so renaming "bob"
     * to "Bob" is refused because the old entry itself matches.
     */
    public synchronized void replaceUserNode(String xmlFileName, String username, String oldUserName, String password) throws SlmException {
        this.trace.entry("replaceUserNode");
        try {
            Document doc = GetDom(xmlFileName);
            if (CheckExistence(doc, username) != null) 
            		throw new SlmException("CODIF1107E", null, null);
            Node root = doc.getDocumentElement();
            Element userNode = doc.createElement(USER);
            Element userIdNode = doc.createElement(USER_ID);
            userIdNode.appendChild(doc.createTextNode(username));
            userNode.appendChild(userIdNode);
            Element passwordNode = doc.createElement(PASSWORD);
            passwordNode.appendChild(doc.createTextNode(EncryptionAlgorithm.encrypt(password)));
            userNode.appendChild(passwordNode);
            root.appendChild(userNode);
            // The new entry is appended before the old one is removed. RemoveUser works on the
            // same cached document, because nothing has been saved yet and the file time is
            // unchanged, and it saves once itself. The monitor is reentrant, so this nested
            // synchronized call does not block.
            RemoveUser(xmlFileName, oldUserName);
            SaveUser(doc);
        } catch (SlmException e) {
        		throw e;	
        } catch (Exception e) {
            throw new SlmException ("CODIF1106E",null,
            new Object[]{xmlFileName.substring(xmlFileName.lastIndexOf(File.separator)+1)});
        }
        this.trace.exit("replaceUserNode");

    }
    
    
    public synchronized void replaceUserId(String xmlFileName, String username, String oldUserName) throws SlmException {
        this.trace.entry("replaceUserId");
        try {
            Document doc = GetDom(xmlFileName);
            if (CheckExistence(doc, username) != null) throw new SlmException("CODIF1107E", null, null);
            Node root = doc.getDocumentElement();
            Element userNode = doc.createElement(USER);
            Element userIdNode = doc.createElement(USER_ID);
            userIdNode.appendChild(doc.createTextNode(username));
            userNode.appendChild(userIdNode);
            Element passwordNode = doc.createElement(PASSWORD);
            // The old password text is copied as stored, already encrypted, so it is not passed
            // through encrypt again. It must be read before RemoveUser drops the old entry.
            passwordNode.appendChild(doc.createTextNode(GetPassword(xmlFileName, oldUserName)));
            userNode.appendChild(passwordNode);
            root.appendChild(userNode);
            RemoveUser(xmlFileName, oldUserName);
            SaveUser(doc);
        } catch (SlmException e) {
        		throw e;	
        } catch (Exception e) {
	   			throw new SlmException ("CODIF1106E",null,
	   			new Object[]{xmlFileName.substring(xmlFileName.lastIndexOf(File.separator)+1)});
        }
        this.trace.exit("replaceUserId");

    }    

    public synchronized void ReplaceUser(String xmlFileName, String username, String pwd) throws SlmException {
        Document doc = GetDom(xmlFileName);
        Element userNode;
        Element userIdNode;
        Element passwordNode;
        Node root = doc.getDocumentElement();
        userNode = doc.createElement(USER);
        userIdNode = doc.createElement(USER_ID);

        userIdNode.appendChild(doc.createTextNode(username));
        userNode.appendChild(userIdNode);
        passwordNode = doc.createElement(PASSWORD);

        passwordNode.appendChild(doc.createTextNode(EncryptionAlgorithm.encrypt(pwd)));
        userNode.appendChild(passwordNode);
        // The lookup runs after the new element is built. A matching entry, ignoring case, is
        // replaced in place; otherwise the new one is appended at the end of the root. Either way
        // the file is saved.
        Node remNode = CheckExistence(doc, username);
        if (remNode != null)
            root.replaceChild(userNode, remNode);
        else
            root.appendChild(userNode);

        SaveUser(doc);

    }

    /**
     * Writes each node's name and value indented by depth + 1 spaces (one space at depth 0),
     * flushes, then recurses into the children with depth + 1. An IOException is traced inside the
     * call that hit it, so the parent still goes on with its remaining children.
     */
    public void printDocument(
        Node root, int depth, Writer write) {
        try {
            for (int i = 0; i <= depth; i++) {
                write.write(" ");

            }

            write.write(new StringBuffer("node name: ").append(root.getNodeName()).toString());

            write.write("\n");

            write.write(new StringBuffer("node value: ").append(root.getNodeValue()).toString());

            write.write("\n");

            write.flush();

            NodeList children = root.getChildNodes();

            for (int i = 0; i < children.getLength(); i++) {
                printDocument(children.item(i), depth + 1, write);

            }

        } catch (IOException e) {
            this.trace.error(e);
            this.trace.log(new StringBuffer("IO exception: ").append(e.getMessage()).toString());
        }

    }

    /**
     * returns the user node whose userId matches user, ignoring case, or null
     */
    public Node CheckExistence(Document doc, String user) {
        // Scans every userId element anywhere in the document, in document order, and looks only
        // at each one's first child, which must be a text node. The first match returns the
        // enclosing user element.
        NodeList objNl = doc.getElementsByTagName(USER_ID);
        Node objNode = null;
        for (int index = 0; index < objNl.getLength(); index++) {
            objNode = objNl.item(index);
            Node childNode = objNode.getFirstChild();

            if (childNode.getNodeType() == Node.TEXT_NODE) {
                if (childNode.getNodeValue().equalsIgnoreCase(user)) {
                    return (objNode.getParentNode());
                }

            }

        }
        return null;

    }
    
    public boolean CheckExistence(String xmlFileName, String user) throws SlmException {
        // Boolean form of the lookup, run on the cached document from GetDom.
        boolean bExist = CheckExistence(GetDom(xmlFileName), user) != null;
        return bExist;

    }
    /**
     * this method retrieves the password related to the given
     * user in the File contained by xmlFileName
     */
    public synchronized String GetPassword(String xmlFileName, String user) throws SlmException {
        // Returns the text of the first child of the user element whose name is password, ignoring
        // case, exactly as stored. It is null when the user is absent, when no such child exists,
        // or when that child's first node is not text.
        Document doc = GetDom(xmlFileName);
        Node root = CheckExistence(doc, user);
        if (root == null
        )
            return null;

        NodeList children = root.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeName().equalsIgnoreCase(PASSWORD)) {
                if (node.getFirstChild().getNodeType() == Node.TEXT_NODE)
                    return node.getFirstChild().getNodeValue();
                else
                    return null;
            }
        }
        return null;
    }

    public synchronized Document removeDOM(String xmlFileName) {
        // Drops both the document and its tracker so the next GetDom reparses the file. Returns
        // the removed document, or null when nothing was cached.
        Document doc = (Document) domHash.get(xmlFileName);
        if (doc != null) {
            domHash.remove(xmlFileName);
            trackerHash.remove(xmlFileName);
        }
        return doc;
    }

    public String toString() {
        // For two cached files the result reads like "DOMlibrary contains 2 DOM objects a.xml
        // b.xml  ", with the names in the Hashtable's unspecified key order.
        StringBuffer ret = new StringBuffer("DOMlibrary contains ");
        int size = domHash.size();
        if (size > 0) {
            ret.append(Integer.toString(size));
            ret.append(" DOM objects ");
            Enumeration en = domHash.keys();
            while (en.hasMoreElements()) {
                ret.append((String) en.nextElement());
                ret.append("  ");
            }
        } else
            ret.append("no DOM objects found");

        return ret.toString();

    }

    /**
     * Holds the file's modification time at load. changed compares by inequality, so an older time
     * also counts as a change. A missing file reports 0 from File.lastModified and so counts as
     * changed unless 0 was recorded.
     */
    class DomTracker {
        private long lastMod;
        DomTracker(long lastMod) {
           this.lastMod = lastMod;
        }
        
        boolean changed(File fileProva) {
            return fileProva.lastModified() != lastMod;
        }

    }        

}
