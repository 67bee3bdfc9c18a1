package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.trace.TraceHandler;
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

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Cache of parsed user/password XML documents.
 */
public class DOMlibrary implements EntityResolver
{
    /**
     * The single instance is created lazily by getLibrary. All cached documents live in it.
     */
    private static DOMlibrary theLib = null;
    private static final Object semaphore = new Object(); //used to synchronize

    //threads in accessing the Library object
    private final TraceHandler.TraceFeeder tracer = null;

    /**
     * XML tags
     */
    public static final String USER = "user";
    public static final String USER_ID = "userId";
    public static final String PASSWORD = "password";
    /**
     * Computed once at class load as conf location + usersPasswordDirectory + separator + file
     * name. trim removes whitespace only at the ends of the whole path.
     */
    public static final String XmlFileLocation = ( SlmRoot.getInstance()
                                                          .getConfFileLocation()+SlmSystem.getInstance().getProperty("usersPasswordDirectory") + File.separator + SlmSystem.getInstance()
                                                                                                                                                               .getProperty("usersPasswordFileName") ).trim();
    public static final String DTDFileLocation = ( SlmRoot.getInstance()
                                                          .getConfFileLocation() +SlmSystem.getInstance().getProperty("usersPasswordDirectory") + File.separator + SlmSystem.getInstance()
                                                                                                                                                               .getProperty("usersDtdFileName") ).trim();

    /**
     *  Here a hashtable holds a list of open documents.
     *  The hashtable is keyed by the absolutePathNames (Strings) and the documents are
     *  stored in a Hashtable keyed by these names (Documents)
     */
    private Hashtable domHash;
    /**
     * Keyed by the same name strings as domHash. loadXML and removeDOM update both maps together.
     */
    private Hashtable trackerHash;
    private String lastErr = null;

    /**
     * This is a package visible class for tracking modification times for
     * our DOMs.
     */
    class DomTracker
    {
        private long lastMod;

        DomTracker( long timeMod )
        {
            lastMod = timeMod;
        }

        boolean changed( File f )
        {
            // Any difference triggers a reload, not just a newer time, so restoring an older copy
            // of the file also reloads it.
            return ( f.lastModified() != lastMod );
        }
    }

	private DOMlibrary()
	{
		super();
        domHash = new Hashtable();
        trackerHash = new Hashtable();
	}

    /**
     * Add user node in XML
     *
     * @param     domObj document to update
     * @param     uid    userId
     * @param     upw    user password
     */
    public void AddUser( Document domObj, String uid, String upw )
    {
        //get the root element
        Node root = domObj.getDocumentElement();

        // Create nodes "user", id and password
        Node nodeUser = domObj.createElement( USER );
        Node nodeUserId = domObj.createElement( USER_ID );
        nodeUserId.appendChild( domObj.createTextNode( uid ) );
        nodeUser.appendChild( nodeUserId );

        Node nodepassword = domObj.createElement( PASSWORD );
        nodepassword.appendChild( domObj.createTextNode( upw ) );
        nodeUser.appendChild( nodepassword );
        root.appendChild( nodeUser );
        // Neither checks for an existing userId nor saves. UpdateXmlFile does both around this
        // call.
        domObj.getDocumentElement().normalize();
    }

    /**
     * Check user existence
     *
     * @param     domObj document to check
     * @param     uid    userId
     *
     * @return XML user node found or null if user not found
     */
    public Node CheckExistence( Document domObj, String uid )
    {
        // Matching is case-insensitive and the first match wins. Only the first child of each
        // userId element is examined, and it must be a text node.
        NodeList nl = domObj.getElementsByTagName( USER_ID );
        String s = null;
        for( int i = 0; i < nl.getLength(); i++ )
        {
            Node n = nl.item( i );
            Node content = n.getFirstChild();      //#text
            if( content.getNodeType() == Node.TEXT_NODE )
            {
                s = content.getNodeValue();      //the value
                if( s.equalsIgnoreCase( uid ) )
                {
                    // Returns the enclosing user element, not the userId element.
                    return n.getParentNode();      // user node
                }
            }
        }
        return null;
    }

    /**
     * Get a document
     *
     * @param     xmlFileName  the file name of the xml
     *
     * @return document found
     */
    public Document GetDom( String xmlFileName )
    {
        // The key is the exact string given, so two spellings of the same path are cached
        // separately.
        Document doc = (Document) domHash.get( xmlFileName ); //check if exists
        DomTracker tracker = (DomTracker) trackerHash.get( xmlFileName ); //look for the tracker
        File f = null;

        //and see if it has been modified:
        if( doc == null )
        {
            f = new File( xmlFileName );
            // If loading fails, nothing is put in domHash and null is returned.
            loadXML( f, xmlFileName );
            doc = (Document) domHash.get( xmlFileName );
        }
        else
        { //get an updated Dom
            f = new File( xmlFileName );
            if( tracker.changed( f ) )
            {
                // If the reload fails to parse, the previously cached document is still in domHash
                // and is returned.
                loadXML( f, xmlFileName );
                doc = (Document) domHash.get( xmlFileName );
                tracker = (DomTracker) trackerHash.get( xmlFileName );
            }
        }
        return doc;
    }

    /**
     * Get user password
     *
     * @param     xmlFileName  file name of the xml
     * @param     uid          userId to look for
     *
     * @return user's password
     */
    public synchronized String GetPassword( String xmlFileName,
                                            String uid )
    {
        Document domObj = GetDom( xmlFileName );
        Node nodeRet = CheckExistence( domObj, uid );
        if( nodeRet == null )
        {
            return null;
        }
        NodeList childs = nodeRet.getChildNodes();
        for( int i = 0; i < childs.getLength(); i++ )
        {
            Node n = childs.item( i );
            // The password element is matched by name, case-insensitively. The first one decides
            // the result, and content that is not text yields null.
            if( n.getNodeName().equalsIgnoreCase( PASSWORD ) )
            {
                Node content = n.getFirstChild();      //#text
                if( content.getNodeType() == Node.TEXT_NODE )
                {
                    return n.getFirstChild().getNodeValue();      //the value
                }
                else
                {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns the location of the users XML file.
     *
     * @return String
     */
    public static String GetXmlFileLocation()
    {
        return XmlFileLocation;
    }

    /**
     * Remove user node
     *
     * @param     xmlFileName file name of the xml
     * @param     uid    userId to remove
     */
    public synchronized void RemoveUser( String xmlFileName, String uid )
    {
        Document domObj = GetDom( xmlFileName );
        Node root = domObj.getDocumentElement();
        Node nodeRet = CheckExistence( domObj, uid );
        if( nodeRet != null )      //exists: remove it
        {
            // The user element is removed from root and the file is saved only when the user
            // exists. Otherwise nothing is written.
            root.removeChild( nodeRet );
            SaveUser( domObj );
        }
    }

    /**
     * Replace the user node if it exists, otherwise add it
     *
     * @param     xmlFileName file name of the xml
     * @param     uid    userId
     * @param     upw    userPw new password
     */
    public synchronized void ReplaceUser( String xmlFileName, String uid,
                                          String upw )
    {
        Document domObj = GetDom( xmlFileName );
        Node nodepassword = null;
        int i = 0;
        Node root = domObj.getDocumentElement();

        // Create nodes user, id and password
        Node nodeUser = domObj.createElement( USER );
        Node nodeUserId = domObj.createElement( USER_ID );
        nodeUserId.appendChild( domObj.createTextNode( uid ) );
        nodeUser.appendChild( nodeUserId );
        nodepassword = domObj.createElement( PASSWORD );
        nodepassword.appendChild( domObj.createTextNode( upw ) );
        nodeUser.appendChild( nodepassword );

        Node nodeRet = CheckExistence( domObj, uid );
        if( nodeRet != null )      //exists: insert new password
        {
            root.replaceChild( nodeUser, nodeRet );
        }
        else
        {
            root.appendChild( nodeUser );
        }
        SaveUser( domObj );
    }

    /**
     * Save changes to the xml file.
     *
     * @param domObj document to be saved
     */
    public void SaveUser( Document domObj )
    {
        //save document automatically
        try
        {
            OutputFormat of = new OutputFormat( domObj );
            of.setLineSeparator( "\r\n" );
            // Always writes to XmlFileLocation, whichever file the document was loaded from.
            FileOutputStream fos = new FileOutputStream( GetXmlFileLocation() );
            XMLSerializer xOut = new XMLSerializer( fos, of );
            ( (BaseMarkupSerializer) xOut ).serialize( domObj );
            fos.close();
        }
        catch( FileNotFoundException e )
        {
            // Save errors are recorded in lastErr and printed, never thrown. Callers get no signal
            // that the write failed.
            this.lastErr = e.toString();
            System.out.println( "SaveUser threw " + lastErr );
        }
        catch( IOException i )
        {
            this.lastErr = i.toString();
            System.out.println( "SaveUser threw " + lastErr );
        }
    }

    /**
     * Add user node in xml file.
     * Check if userId already exists, if so return false.
     * If userId is unique add node and return true.
     *
     * @param     xmlFileName file name of the xml
     * @param     uid   userId
     * @param     upw   user password
     *
     * @return Return true if node is inserted, 'cause the uid is unique
     *         Return false if the uid is not unique and been rejected
     */
    public synchronized boolean UpdateXmlFile( String xmlFileName, String uid,
                                               String upw )
    {
        Document domObj = GetDom( xmlFileName );
        // When no document could be loaded, nothing is written and true is still returned.
        if( domObj != null )
        {
            if( CheckExistence( domObj, uid ) != null )
            {
                return false;
            }
            AddUser( domObj, uid, upw );
            SaveUser( domObj );
        }
        return true;
    }

    /**
     * Static routine that is called to get the Library object.  The
     * Library object is a singleton object, in that only one instance
     * of the Library object will ever exist.  Consequently the user is
     * not allowed to instantiate their own Library object. In order to
     * obtain the single instance, the call to DOMlibrary.getLibrary()
     * is done.
     * <p>
     * Note that this routine has been synchronized so that any threads
     * simultaneously executing this method will not suffer from timing
     * problems.  Without synchronization, a timing problem would arise
     * when the two threads determined that the library object was null
     * at the same time.
     *
     * @return A reference to the Library object instantiated in this JVM.
     */
    public static synchronized DOMlibrary getLibrary()
    {
        if( theLib == null )
        {
            synchronized( semaphore )
            {
                if( theLib == null )
                {
                    // Created on the first call. Every later call returns this same instance.
                    theLib = new DOMlibrary();
                }
            }
        }
        return theLib;
    }

    /**
     * This is a private routine used to parse a document into a DOM
     * and store it in the local document cache.
     *
     * @param f File to be read and parsed
     * @param name absolute path name for determining if the same document
     *        was already parsed and cached.
     */
    private synchronized void loadXML( File f, String name )
    {
        Document doc = null;
        FileInputStream fis = null;
        DocumentBuilder parser = null;
        long lastModStamp = 0;

        /**
         * The assignment of the time stamp must be BEFORE the file is
         * parsed.
         */
        try
        {
            // The stamp is taken before parsing. A write that lands during parsing leaves the
            // stored stamp different from the file, so the next GetDom reloads.
            lastModStamp = f.lastModified();
            fis = new FileInputStream( f );
        }
        catch( java.io.FileNotFoundException fnf )
        {
            fnf.printStackTrace();
        }

        InputSource is = new InputSource( fis );

        try
        {
            parser =
                     DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // DTD references go through resolveEntity, which points them at the configured users
            // DTD.
            parser.setEntityResolver( this );
        }
        catch( ParserConfigurationException pce )
        {
            pce.printStackTrace();
        }
        try {
            doc = parser.parse( is );
            fis.close();
            fis = null;
            // The cache and tracker change only after a successful parse. A failed parse leaves
            // any earlier entries in place.
            domHash.put( name, doc ); //add it to the hashtable
            trackerHash.put( name, new DomTracker( lastModStamp ) );
        }  catch( SAXException saxex )
        {
            this.lastErr = saxex.toString();
            System.out.println( "loadXML threw " + lastErr );
            saxex.printStackTrace( System.out );
        }  catch( IOException ioex )
        {
            this.lastErr = ioex.toString();
            System.out.println( "loadXML threw " + lastErr +
                    " trying to read " +
                    name );
        }
    }

    /**
     * Writes the name and value of a node and of all its descendants.
     *
     * @param n the node to print
     * @param level the indentation level
     * @param out the writer to print to
     */
    public void printDocument( Node n, int level, Writer out )
    {
        try
        {
            // Indents with level + 1 spaces, only before the name line. For example, level 0 gives
            // one space.
            for( int i = 0; i <= level; i++ )
            {
                out.write( " " );
            }
            out.write( "node name: " + n.getNodeName() );
            out.write( "\n" );
            out.write( "node value: " + n.getNodeValue() );
            out.write( "\n" );
            out.flush();
            NodeList l = n.getChildNodes();
            for( int i = 0; i < l.getLength(); i++ )
            {
                printDocument( l.item( i ), level + 1, out );
            }
        }
        catch( IOException ioex )
        {
            System.err.println( "IO exception: " + ioex.getMessage() );
        }
    }

    /**
     * Remove and return a document
     *
     * @param     xmlFileName file name of the xml
     *
     * @return document found
     */
    public synchronized Document removeDOM( String xmlFileName )
    {
        Document doc = (Document) domHash.get( xmlFileName );
        if( doc != null )
        {
            // Both maps are cleared so the next GetDom reparses the file from disk.
            domHash.remove( xmlFileName );
            trackerHash.remove( xmlFileName );
        }
        return doc;
    }

    /**
     * Resolves DTD references to the configured users DTD file.
     *
     * @param publicId the public identifier of the entity
     * @param systemId the system identifier of the entity
     *
     * @return the input source of the DTD file, or null for other entities
     */
    public org.xml.sax.InputSource resolveEntity( java.lang.String publicId,
                                                  java.lang.String systemId )
    {
        InputSource inputSource = null;
        // Any system id ending in "dtd", in any case, maps to DTDFileLocation whatever its name.
        // Other entities return null, which leaves the parser to resolve them by default.
        if( ( systemId != null ) && systemId.toLowerCase().endsWith( "dtd" ) )
        {
            File file = new File( DTDFileLocation );
            if( !file.exists() )
            {
                // A missing DTD is only reported. The input source is still built from its path.
                System.err.println( "Unable to load dtd file" );
            }
            try
            {
                inputSource = new InputSource( file.toURL().toString() );
            }
            catch( MalformedURLException e )
            {
                e.printStackTrace();
            }
        }
        return inputSource;
    }

    /**
     * Simply lists the contents of the hashtable, all the documents
     * in the cache.  You would call this using something like:
     * <p>
     * <pre>
     * System.out.println(DOMlibrary.getLibrary().toString());
     * </pre>
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer( "DOMlibrary contains " );
        int siz = domHash.size();
        Enumeration e;
        if( siz > 0 )
        {
            // Prints the count, then each key followed by two spaces. The order follows Hashtable
            // enumeration, not insertion.
            buff.append( Integer.toString( siz ) ).append( " DOM objects " );
            for( e = domHash.keys(); e.hasMoreElements(); )
            {
                String nam = (String) e.nextElement();
                buff.append( nam ).append( "  " );
            }
        }
        else
        {
            buff.append( "no DOM objects found" );
        }
        return buff.toString();
    }


}
