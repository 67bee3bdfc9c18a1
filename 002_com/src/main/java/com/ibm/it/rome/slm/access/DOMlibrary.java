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
 *
 * Manage Document Object Model (aka DOM objects)
 * representing the user.xml file.
 */
public class DOMlibrary implements EntityResolver {

    static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * One shared instance holds the parsed documents for all callers, so edits to a document
	 * returned by GetDom change the cached copy.
	 */
	private static DOMlibrary theLib;
	private static final Object semaphore = new Object();
	private TraceHandler.TraceFeeder trace = null;

	public static final String USER = "user";
	public static final String USER_ID = "userId";
	public static final String PASSWORD = "password";

	/**
	 * Keyed by file path. trackerHash uses the same keys and holds each file's modification time
	 * at load; loadXML and removeDOM update both maps together.
	 */
	private Hashtable domHash;

	private Hashtable trackerHash;

	/**
	 * Built once, at class load, from configuration. For conf location "/c/", directory "d" and
	 * file name "u.xml" the result is "/c/d/u.xml".
	 */
	public static final String XmlFileLocation = (SlmRoot.getInstance().getConfFileLocation() +
												  SlmSystem.getInstance().getProperty("usersPasswordDirectory") +
												  File.separator +
												  SlmSystem.getInstance().getProperty("usersPasswordFileName")).trim();

	public static final String DTDFileLocation = (SlmRoot.getInstance().getConfFileLocation() +
												  SlmSystem.getInstance().getProperty("usersPasswordDirectory") +
												  File.separator +
												  SlmSystem.getInstance().getProperty("usersDtdFileName")).trim();


	/**
	 * The whole method is synchronized, so only one instance is ever created.
	 */
	public static synchronized DOMlibrary getLibrary()
	{
		if (theLib == null)
		{
			synchronized(semaphore)
			{
				if (theLib == null)
				{
					theLib = new DOMlibrary();
				}
			}
		}
		return theLib;
	}

	public static String GetXmlFileLocation()
	{
		return XmlFileLocation;
	}

	private DOMlibrary()
	{
		domHash = new Hashtable();
		trackerHash = new Hashtable();
		trace = new TraceHandler.TraceFeeder(DOMlibrary.class);
	}


	/**
	 * Open the file passed as argument (xmlFile), create the DOM model
	 * and save it in a dedicated hashtable (domHash).
	 *
	 * @param xmlFile
	 * @param key
	 */
	private synchronized void loadXML(File xmlFile, String key) throws CmnException
	{
		Document document = null;

		FileInputStream fin = null;

		InputSource inSource = null;
		long stamp = 0;

		try
		{
			// The timestamp is read before parsing. A write during the parse therefore leaves an
			// older stamp, and the next GetDom reloads the file.
			stamp = xmlFile.lastModified();
			fin = new FileInputStream(xmlFile);
			inSource = new InputSource(fin);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities are not expanded. DTD references still go through resolveEntity to
			// the local DTD file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setEntityResolver(this);
			document = builder.parse(inSource);

			// Both maps change only after a successful parse. On any failure the previously cached
			// document, if any, stays in place.
			domHash.put(key, document);
			trackerHash.put(key, (Object)(new DomTracker(stamp)));
		}
		catch (FileNotFoundException fnfExc)
		{
			// Only the part after the last separator is reported: "/c/d/u.xml" gives "u.xml". A
			// key with no separator is reported whole.
			throw new CmnException("CODIF1500E",
				new Object[] {key.substring(key.lastIndexOf(File.separator)+1)});
		}
		catch (ParserConfigurationException pcExc)
		{
			// Only traced, not thrown, so the maps are unchanged and GetDom can return null on a
			// first load.
			trace.error(pcExc);
		}
		catch (org.xml.sax.SAXException saxExc)
		{
			throw new SlmException("CODIF1106E",
				new Object[] {key.substring(key.lastIndexOf(File.separator)+1)});
		}
		catch (java.io.IOException ioExc)
		{
			throw new CmnException("CODIF1501E");
		}
		finally
		{
			FileUtils.closeStream(fin);
		}
	}

	/**
	 *
	 * Add a User to the Document passed as argument (domtree)
	 *
	 * @param domtree
	 * @param user
	 * @param password
	 */
	public void AddUser(Document domtree, String user, String password)
	{
		// Appends a new user at the end of the root and stores the MD5 hex of the password.
		// Duplicates are not checked here, and nothing is written to disk until SaveUser.
		Node theRoot = domtree.getDocumentElement();
		Element usernode = domtree.createElement(USER);

		Element useridnode = domtree.createElement(USER_ID);
		useridnode.appendChild(domtree.createTextNode(user));
		usernode.appendChild(useridnode);

		Element passwordnode = domtree.createElement(PASSWORD);

		passwordnode.appendChild(domtree.createTextNode(EncryptionAlgorithm.md5HashHexString(password)));

		usernode.appendChild(passwordnode);
		theRoot.appendChild(usernode);
		// Merges adjacent text nodes left by the edit.
		domtree.getDocumentElement().normalize();
	}

	public InputSource resolveEntity(String publicId, String systemId) {
    InputSource inputSource = null;
	  // Any system id ending in "dtd", in any case and with any path, is redirected to the local
	  // DTD file. A null return lets the parser resolve the id its default way.
	  if ((systemId != null) && (systemId.toLowerCase().endsWith("dtd"))) {
			File dtdFile = new File(DTDFileLocation);
			if (!dtdFile.exists())
				trace.log("Unable to load dtd file");
			try {
				inputSource = new InputSource(dtdFile.toURL().toString());
			} catch (MalformedURLException e) {
			  trace.error(e);
			}
		}
		return inputSource;
	}


	/**
	 * Saves the changes applied to the Document.
	 *
	 * @param domtree
	 */
	public void SaveUser(Document domtree) throws SlmException
	{
		FileOutputStream out = null;
		try {
			// Always writes to XmlFileLocation, whatever key the document was loaded from. The
			// file is truncated on open and written with CRLF line ends. The new modification time
			// makes the next GetDom reload from disk.
			OutputFormat of = new OutputFormat(domtree);
			of.setLineSeparator("\r\n");
			out = new FileOutputStream(GetXmlFileLocation());
			XMLSerializer serializer = new XMLSerializer(out,of);
			serializer.serialize(domtree);
		} catch (FileNotFoundException e) {
			trace.error(e);
			trace.log("ERROR: cannot find file " + GetXmlFileLocation() + ": no changes saved.");
			throw new SlmException("CODIF1106E", null, null);
		} catch (IOException e) {
			trace.error(e);
			trace.log("ERROR: cannot find file " + GetXmlFileLocation() + ": no changes saved.");
			throw new SlmException("CODIF1106E", null, null);
		} finally {
			FileUtils.closeStream(out);
		}

	}

	/**
	 *
	 * Return the Document loaded from the file filenamekey.
	 * If the document is already loaded and the file has changed,
	 * it is loaded again.
	 *
	 * @param filenamekey
	 * @return
	 */
	public Document GetDom(String filenamekey) throws SlmException
	{
		// Loads on first use, and reloads when the file's modification time differs from the one
		// recorded. Otherwise it returns the same cached instance, so every caller shares one
		// tree.
		Document dom = null;
		DomTracker dt = null;

		dom = (Document) domHash.get(filenamekey);
		dt = (DomTracker) trackerHash.get(filenamekey);

		if (dom == null)
		{
			File xmlFile = new File(filenamekey);
			try
			{
				loadXML(xmlFile, filenamekey);
			}
			catch (CmnException exc)
			{
				throw new SlmException(exc);
			}
			dom = (Document) domHash.get(filenamekey);
			dt = (DomTracker) trackerHash.get(filenamekey);
		}
		else
		{
			File xmlFile = new File(filenamekey);
			// dt is non-null here because loadXML fills both maps together.
			if (dt.changed(xmlFile))
			{
				try
				{
					loadXML(xmlFile, filenamekey);
				}
				catch (CmnException exc)
				{
					throw new SlmException(exc);
				}
				dom = (Document) domHash.get(filenamekey);
				dt = (DomTracker) trackerHash.get(filenamekey);
			}
		}

		return dom;
	}


	/**
	 * Open the DOM object associated with the argument filenamekey, then
	 * check for the existence of the argument user; if the user does not
	 * exist,  add an entry for it at the end of the list, then store the
	 * DOM object to the file.
	 * @param filenamekey
	 * @param user
	 * @param password
	 * @return false if the user already exists, true otherwise
	 */
	 public synchronized boolean UpdateXmlFile(String filenamekey,String user,String password) throws SlmException {
	 	//Insert a User
	 	//create a Document Object from the XML file
	 	Document domtree = GetDom(filenamekey);
	 	// domtree is null only when the parser could not be configured.
	 	if(domtree != null) {
			boolean userExist = CheckExistence(domtree,user) != null;
			if (!userExist) {
				//user does not exist, we can insert him
				AddUser(domtree,user,password);
				SaveUser(domtree);
				return true;
			}
			else {
				return false;
			}
		}
		return true; //Return True if the XMLFile was not correctly loaded
	 }

	 /**
	  * Get the DOM object associated with the value of the argument filenamekey,
	  * find the node associated with the contents of the argument user;
	  * if the entry exists, then remove it.
	  * @param filenamekey
	  * @param user
	  */
	 public synchronized void RemoveUser(String filenamekey, String user) throws SlmException {
	 	Document domtree = GetDom(filenamekey);
	 	Node theRoot = domtree.getDocumentElement();
		// Nothing is removed or saved when the user is absent.
		Node theUser = CheckExistence(domtree,user);
		if(theUser != null) {
			//the user does exist, remove him
			theRoot.removeChild(theUser);
			SaveUser(domtree);
		}
	 }


	/**
	 * Get the DOM object associated with the value of the argument filenamekey,
	 * find the node associated with the contents of the argument user,
	 * and set its value as password.
	 *
	 * @param filenamekey
	 * @param user
	 * @param password
	 */
	public synchronized void replaceUserPassword(String filenamekey, String user, String password) throws SlmException {
		trace.entry("replaceUserPassword");
		try {
			Document domtree = GetDom(filenamekey);

		 	Node theRoot = domtree.getDocumentElement();
		 	Node newUser = domtree.createElement(USER);
		 	Node userIdExternalNode = domtree.createElement(USER_ID);
		 	userIdExternalNode.appendChild(domtree.createTextNode(user));
		 	newUser.appendChild(userIdExternalNode);
		 	Node passwordExternalNode = domtree.createElement(PASSWORD);
		 	passwordExternalNode.appendChild(domtree.createTextNode(EncryptionAlgorithm.md5HashHexString(password)));
		 	newUser.appendChild(passwordExternalNode);
		 	// Any exception in this method is reported as CODIF1106E, without the original cause.
		 	theRoot.replaceChild(newUser,CheckExistence(domtree, user));
		 	SaveUser(domtree);
		}
		catch (Exception exc) {
			throw new SlmException("CODIF1106E");
		}
		trace.exit("replaceUserPassword");
	}


	/**
	 * Get the DOM object associated with the value of the argument filenamekey,
	 * add an entry for the argument user, if not already present.
	 *
	 * @param filenamekey
	 * @param user
	 * @param password
	 */
	public synchronized void createUserNode(String filenamekey, String user, String password) throws SlmException {
		trace.entry("createUserNode");
		try {
			Document domtree = GetDom(filenamekey);
			// A duplicate, matched case-insensitively, is reported as CODIF1107E. It passes
			// through the SlmException catch unchanged.
			if(CheckExistence(domtree,user) != null) {
				throw(new SlmException("CODIF1107E"));
			}
			else {
			 	Node theRoot = domtree.getDocumentElement();
			 	Node newUser = domtree.createElement(USER);
			 	Node userIdExternalNode = domtree.createElement(USER_ID);
			 	userIdExternalNode.appendChild(domtree.createTextNode(user));
			 	newUser.appendChild(userIdExternalNode);
			 	Node passwordExternalNode = domtree.createElement(PASSWORD);
			 	passwordExternalNode.appendChild(domtree.createTextNode(EncryptionAlgorithm.md5HashHexString(password)));
			 	newUser.appendChild(passwordExternalNode);
			 	theRoot.appendChild(newUser);
				SaveUser(domtree);
			}
		}
		catch (SlmException e) {
			throw(e);
		}
		catch (Exception e) {
			throw new SlmException("CODIF1106E");
		}
		trace.exit("createUserNode");
	}


	/**
	 * Get the DOM object associated with the value of the argument filenamekey,
	 * find the node associated with the contents of the argument oldUser,
	 * and replace its value with newUser.
	 *
	 * @param filenamekey
	 * @param newUser
	 * @param oldUser
	 * @param password
	 */
	public synchronized void replaceUserNode(String filenamekey,  String newUser, String oldUser, String password) throws SlmException {
		trace.entry("replaceUserNode");
		try {
			Document domtree = GetDom(filenamekey);
			// Because the match ignores case, renaming a user only by case finds the old entry and
			// is refused with CODIF1107E.
			if(CheckExistence(domtree,newUser) != null) {
				throw(new SlmException("CODIF1107E"));
			}
			else {
			 	Node theRoot = domtree.getDocumentElement();
			 	Node newUserNode = domtree.createElement(USER);
			 	Node userIdExternalNode = domtree.createElement(USER_ID);
			 	userIdExternalNode.appendChild(domtree.createTextNode(newUser));
			 	newUserNode.appendChild(userIdExternalNode);
			 	Node passwordExternalNode = domtree.createElement(PASSWORD);
			 	passwordExternalNode.appendChild(domtree.createTextNode(EncryptionAlgorithm.md5HashHexString(password)));
			 	newUserNode.appendChild(passwordExternalNode);
			 	theRoot.appendChild(newUserNode);
				// The new entry is added before the old one is removed. RemoveUser fetches the
				// document again by key, so it works on this same tree only while the file is
				// unchanged since it was loaded. If oldUser is absent, the net effect is just an
				// addition.
				RemoveUser(filenamekey, oldUser);
				SaveUser(domtree);
			}
		}
		catch (SlmException e) {
			throw(e);
		}
		catch (Exception e) {
			throw new SlmException("CODIF1106E");
		}
		trace.exit("replaceUserNode");
	}

	/**
	 * Get the DOM object associated with the argument filenamekey, and reset
	 * the value of the userId for the argument newUser.
	 *
	 * @param filenamekey
	 * @param newUser
	 * @param oldUser
	 */
	public synchronized void replaceUserId(String filenamekey, String newUser, String oldUser) throws SlmException {
		trace.entry("replaceUserId");
		try {
			Document domtree = GetDom(filenamekey);
			if(CheckExistence(domtree,newUser) != null) {
				throw(new SlmException("CODIF1107E"));
			}
			else {
			 	Node theRoot = domtree.getDocumentElement();
			 	Node newUserNode = domtree.createElement(USER);
			 	Node userIdExternalNode = domtree.createElement(USER_ID);
			 	userIdExternalNode.appendChild(domtree.createTextNode(newUser));
			 	newUserNode.appendChild(userIdExternalNode);
			 	Node passwordExternalNode = domtree.createElement(PASSWORD);
			 	// The stored hash is copied as is, so the password is kept without being known or
			 	// hashed again.
			 	String oldPassword = GetPassword(filenamekey,oldUser);
			 	passwordExternalNode.appendChild(domtree.createTextNode(oldPassword));
			 	newUserNode.appendChild(passwordExternalNode);
			 	theRoot.appendChild(newUserNode);
				RemoveUser(filenamekey, oldUser);
				SaveUser(domtree);
			}
		}
		catch (SlmException e) {
			throw(e);
		}
		catch (Exception e) {
			throw new SlmException("CODIF1106E");
		}
		trace.exit("replaceUserId");
	}

	/**
	 * Update the DOM object associated with the value of the argument
	 * filenamekey by replacing the old password with newPassword.
	 *
	 * @param filenamekey
	 * @param user
	 * @param newPassword
	 */
	public synchronized void ReplaceUser(String filenamekey, String user, String newPassword) throws SlmException {
	 	//Replace a User
	 	//create a Document Object from the XML file
	 	Document domtree = GetDom(filenamekey);
	 	Node theRoot = domtree.getDocumentElement();
	 	Node newUser = domtree.createElement(USER);
	 	Element userIdExternalNode = domtree.createElement(USER_ID);
	 	userIdExternalNode.appendChild(domtree.createTextNode(user));
	 	newUser.appendChild(userIdExternalNode);
	 	Element passwordExternalNode = domtree.createElement(PASSWORD);
        passwordExternalNode.appendChild(
                  domtree.createTextNode(EncryptionAlgorithm.md5HashHexString(newPassword)));
	 	newUser.appendChild(passwordExternalNode);

	 	// Acts as insert-or-replace: an existing entry keeps its position, and a new one goes at
	 	// the end.
	 	Node oldUser = CheckExistence(domtree, user);
	 	if(oldUser != null) {
	 		theRoot.replaceChild(newUser,oldUser);
	 	}
	 	else {
	 		theRoot.appendChild(newUser);
	 	}
	 	SaveUser(domtree);
	}

	/* This function prints the structure Hierarchy from a root */
	public void printDocument(org.w3c.dom.Node root, int level, java.io.Writer out) {
		try {
			// Indents by level + 1 spaces, so the root at level 0 gets one space.
			for(int i = 0; i <= level;i++) {
				out.write(" ");
			}
			out.write("node name: " + root.getNodeName());
			out.write("\n");
			out.write("node value: " + root.getNodeValue());
			out.write("\n");
			out.flush();
			NodeList children = root.getChildNodes();
			for(int i = 0; i < children.getLength() ; i++) {
				org.w3c.dom.Node child = children.item(i);
				printDocument(child, level + 1,out);
			}
		} catch(IOException ex) {
			trace.error(ex);
			trace.log("IO exception: " + ex.getMessage());
		}
	}

	/**
	 * Check if the argument inuserId exists in the Document passed as argument (domtree)
	 * and return the node if found.
	 * @param domtree
	 * @param inuserId
	 * @return
	 */
	public Node CheckExistence(Document domtree, String inuserId) {
		//Check if the argument inuserId exists in the Document passed as argument (domtree) and return the node if found
		NodeList list = domtree.getElementsByTagName(USER_ID);
		Node children;
		Node userIdNode = null;
		Node userNode = null;

		// userId elements are searched in document order, ignoring case, and the first match wins.
		// Only the first child of each element is examined. The method returns the enclosing user
		// element.
		for(int i = 0; i < list.getLength();i++) {
			userIdNode = list.item(i);
			children = userIdNode.getFirstChild();
			if(children.getNodeType() == Node.TEXT_NODE) {
				if(children.getNodeValue().equalsIgnoreCase(inuserId)) {
					userNode = userIdNode.getParentNode();
					return userNode;
				}
			}
		}
		return null;
	}


	/**
	 * Check if the user exists in the Document loaded from the
	 * file filekey; if so return TRUE else return FALSE.
	 *
	 * @param filekey
	 * @param user
	 * @return
	 */
	public boolean CheckExistence(String filekey, String user) throws SlmException {
	 	Document domtree = GetDom(filekey);
		// Goes through GetDom, so a changed file is reloaded before the check.
		return CheckExistence(domtree,user) != null;
	}


	/**
	 * Check if the user exists in the Document loaded from the
	 * file filenamekey, and get its password if so,
	 * else return a null value.
	 *
	 * @param filenamekey
	 * @param user
	 * @return
	 */
	public synchronized String GetPassword(String filenamekey, String user) throws SlmException {
		Document domtree = GetDom(filenamekey);
		Node theUser = CheckExistence(domtree,user);

		if(theUser == null) {
			return null;
		}

		NodeList nl = theUser.getChildNodes();
		Node passwordField;
		for(int i=0; i < nl.getLength(); i++) {
			passwordField = nl.item(i);
			// The element name is matched ignoring case. The value returned is the stored hash,
			// not the password.
			if(passwordField.getNodeName().equalsIgnoreCase(PASSWORD)) {
				if(passwordField.getFirstChild().getNodeType() == Node.TEXT_NODE) {
						return passwordField.getFirstChild().getNodeValue();
				}
				else {
					return null;
				}
			}
		}
		return null;
	}


	/**
	 * Remove the document associated with the key passed as argument,
	 * and return a reference to the document.
	 *
	 * @param hkey
	 * @return
	 */
	public synchronized Document removeDOM( String hkey ) {
		Document doc = null;

		doc = (Document) domHash.get(hkey);
		// After removal, the next GetDom for this key parses the file again.
		if (doc != null) {
			domHash.remove(hkey);
			trackerHash.remove(hkey);
		}

		return doc;
	}

	/**
	 * Returns up a String representation of the DOMlibrary.
	 */
	public String toString() {

		StringBuffer buff = new StringBuffer("DOMlibrary contains ");
		String tmp = null;
		int size = domHash.size();

		if(size > 0) {
			buff.append(Integer.toString(size));
			buff.append(" DOM objects ");
			Enumeration enume = domHash.keys();

			while (enume.hasMoreElements()) {
				tmp = (String) enume.nextElement();
				buff.append(tmp);
				buff.append("  ");
			}
		}
		else {
			buff.append("no DOM objects found");
		}

		return buff.toString();
	}

	/**
	 * Records a file's modification time at load.
	 */
	class DomTracker {
		private long lastMod;

		DomTracker(long inlm) {
			lastMod = inlm;
		}

		boolean changed(File sFile) {
			// Any difference counts as a change, including an older time. A missing file reports
			// 0, which forces a reload attempt that fails with CODIF1500E.
			return (sFile.lastModified() != lastMod);
		}
	}

}
