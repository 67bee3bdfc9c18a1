package com.syrerio.cmismp.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class implements a basic XML parser. It parses an XML file into
 * java objects.
 */
public class XmlObj
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n" +
        "5724-C06\n" +
        "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public String tagName = null;
    public String value = null;
    public Hashtable attributes = null;
    public XmlObj[] elements = null;

    /**
     * XmlObj constructor
     */
    public XmlObj( )
    {
    }

    /**
     * XmlObj constructor: creates the tag elment.
     * @param tag The tag.
     */
    public XmlObj( String tag )
    {
        this.tagName = tag;
    }

    /**
     * XmlObj constructor: creates the tag and its value.
     * @param key The tag.
     * @param val The tag value.
     */
    public XmlObj( String key, String val )
    {
        this.tagName = key;
        this.value = val;
    }

    /**
     * XmlObj constructor: creates the tag and one child element per property.
     * @param tag The tag name.
     * @param options The properties to add as child elements.
     */
    public XmlObj( String tag, Properties options )
    {
        this.tagName = tag;
        // propertyNames() also includes keys from the defaults, so inherited entries become
        // children too; the "NONE" fallback only applies when a key has no value.
        Enumeration e = options.propertyNames();
        while( e.hasMoreElements() )
        {
            String prope = (String)e.nextElement();
            String val = options.getProperty( prope, "NONE" );
            this.add( new XmlObj( prope, val ) );
        }
    }

    /**
     * To create a XmlObj from a xml file
     * @param prPathXmlFile the path of the xml file.
     * @return object created from the xml file.
     * @exception UpgException Throws exception if xml file is
     * wrong or not found.
     */
    public static XmlObj makeXmlObj( String prPathXmlFile )
        throws UpgException
    {
        Document vlDocument = null;
        DOMParser vlParser = null;
        InputSource vlSource = null;
        XmlObj vlXmlObj = null;

        File vlFile = new File ( prPathXmlFile );

        // A missing, unreadable or non-regular file raises code 3; parse errors raise 1 and I/O
        // errors raise 4.
        if( vlFile.isFile () && vlFile.canRead() )
        {
            vlParser = new DOMParser();

            // Do not resolve external entities or load external DTDs.
            try
            {
                vlParser.setFeature( "http://xml.org/sax/features/external-general-entities", false );
                vlParser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
                vlParser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            }
            catch (org.xml.sax.SAXException fe)
            {
                fe.printStackTrace();
            }

            vlSource = new InputSource(prPathXmlFile);
            // UTF-8 is forced here, overriding any encoding declared in the file.
            String encoding = "UTF-8";
            vlSource.setEncoding( encoding );

            try
            {
                vlParser.parse(vlSource);
            }
            catch (org.xml.sax.SAXException se)
            {
                se.printStackTrace();
                throw new UpgException( 1,
                                        "", "", "", prPathXmlFile, "" );
            }
            catch (java.io.IOException ioe)
            {
                ioe.printStackTrace();
                throw new UpgException( 4,
                                        "", "", "", prPathXmlFile, "" );
            }


            vlDocument = vlParser.getDocument();

            vlXmlObj = new XmlObj();

            vlXmlObj.createXmlObjFromNode( vlDocument.getDocumentElement() );
        }
        else
        {
            throw new UpgException( 3,
                                    "", "", "", prPathXmlFile, "" );
        }

        return vlXmlObj;
    }

    /**
     * Protected method to parse a xml file to an object.
     * @param prNode The first node of the document.
     */
    protected void createXmlObjFromNode( Node prNode )
    {
        NodeList vlNodeList = null;
        Node vlNode = null;
        String vlValue = null;
        Attr vlAttr = null;
        NamedNodeMap vlAttrList = null;
        String vlName = null;
        XmlObj vlXmlObj = null;
        String vlString = null;
        List vlElements = null;

        // normalize() merges adjacent text nodes first, so one text run gives one value rather
        // than several fragments.
        prNode.normalize();

        switch( prNode.getNodeType() )
        {
            case (Node.ELEMENT_NODE):
                 this.tagName = prNode.getNodeName();

                 vlAttrList = prNode.getAttributes();
                 if (vlAttrList != null && vlAttrList.getLength() > 0 )
                 {
                     this.attributes = new Hashtable();

                     for( int i=0; i < vlAttrList.getLength(); i++ )
                     {
                         vlAttr = (Attr)vlAttrList.item(i);
                         vlName = vlAttr.getName();
                         vlValue = vlAttr.getValue();
                         this.attributes.put( vlName, vlValue );
                     }
                 }

                 vlNodeList = prNode.getChildNodes();
                 if( vlNodeList != null )
                 {
                     for( int i=0; i < vlNodeList.getLength(); i++ )
                     {
                         vlNode = vlNodeList.item(i);
                         // Whitespace-only text between child elements is skipped; when an element
                         // holds several non-blank text nodes, only the last one is kept.
                         if( vlNode.getNodeType() == Node.TEXT_NODE ||
                             vlNode.getNodeType() == Node.CDATA_SECTION_NODE )
                         {
                             vlString = vlNode.getNodeValue();
                             if( !"".equals(vlString.trim()) )
                             {
                                 this.value = vlString;
                             }
                         }
                         else
                         {
                             vlXmlObj = new XmlObj();
                             vlXmlObj.createXmlObjFromNode( vlNode );
                             // Children built from non-element nodes such as comments stay empty
                             // and fail check(), so they are dropped; element children always pass
                             // because they carry a tag.
                             if ( vlXmlObj.check() )
                             {
                                 if( vlElements == null )
                                 {
                                     vlElements = new Vector(0);
                                 }
                                 ((Vector)vlElements).addElement(vlXmlObj);
                             }
                             else
                             {
                                 vlXmlObj = null;
                             }
                         }
                     }
                 }
                 break;
            default:
                 // nothing.
        }

        if( vlElements != null )
        {
            // elements stays null rather than an empty array when there are no element children;
            // toString and the path lookups depend on that.
            this.elements =
                (XmlObj[])vlElements.toArray( new XmlObj[0] );
        }
    }

    /**
     * To print the object to a xml file.
     * @param prFileName The file name.
     * @param prIndentaction The indentaction for the xml file.
     * @exception UpgException Throws exception if the file cannot be written.
     */
    public void writeToFile( String prFileName, int prIndentaction )
        throws UpgException
    {
        Document doc;
        FileOutputStream out = null;
        try
        {
            // The document is rebuilt by parsing toString(); when that parse fails, doc is null
            // and OutputFormat or serialize fails with a runtime exception, not UpgException.
            doc = getXMLDocument(this);
            OutputFormat of = new OutputFormat(doc);
            out = new FileOutputStream(prFileName);
            String encoding = "UTF-8";
            of.setEncoding(encoding);
            // A negative indentation leaves the serializer's default indent in place.
            if( prIndentaction >= 0 )
            {
                of.setIndent(prIndentaction);
            }
            // A line width of 0 turns off line wrapping in the serializer.
            of.setLineWidth(0);
            XMLSerializer serial = new XMLSerializer(out, of);
            serial.serialize(doc);
        }
        catch (java.io.IOException ioe)
        {
            ioe.printStackTrace();
            throw new UpgException( 4,
                                    "", "", "", prFileName, "" );
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException ie)
                {
                    ie.getMessage();
                }
            }
        }
    }

    /**
     * To print the object to a xml file.
     * @param prFileName The file name.
     * @exception UpgException Throws exception if the file cannot be written.
     */
    public void writeToFile( String prFileName )
        throws UpgException
    {
        Document doc;
        FileOutputStream out = null;
        try
        {
            doc = getXMLDocument(this);
            OutputFormat of = new OutputFormat(doc);
            out = new FileOutputStream(prFileName);
            String encoding = System.getProperty ("file.encoding");
            // The encoding read from file.encoding is always overwritten, so output is always
            // UTF-8.
            encoding = "UTF-8";
            of.setEncoding(encoding);
            of.setLineWidth(0);
            XMLSerializer serial = new XMLSerializer(out, of);
            serial.serialize(doc);
        }
        catch (java.io.IOException ioe)
        {
            ioe.printStackTrace();
            throw new UpgException( 4,
                                    "", "", "", prFileName, "" );
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException ie)
                {
                    ie.getMessage();
                }
            }
        }
    }

    /**
     * xml object to String (not formated) producing.
     * @return the object to string.
     */
    public String toString()
    {
        String vlKey = "";
        String vlString = "";
        String vlAttrString = "";
        Enumeration vlEnum;

        vlString = "<"+tagName;

        if( attributes != null )
        {
            // Hashtable key order is not defined, so attribute order in the output can differ from
            // the source file.
            vlEnum = attributes.keys();
            while( vlEnum.hasMoreElements() )
            {
                vlKey = (String)vlEnum.nextElement();
                // Attribute and text values are escaped, so the text can be parsed back by
                // getXMLDocument.
                vlAttrString += (" "+vlKey+"=\""+escapeXml((String)attributes.get(vlKey))+"\"");
            }
        }

        vlString += vlAttrString + ">";

        // An element holding text prints only the text; any children are left out, so a mixed node
        // loses its children when written.
        if( value == null )
        {
            if( elements != null )
            {
                for( int i=0; i < elements.length; i++ )
                {
                    vlString += elements[i].toString();
                }
            }
        }
        else
        {
            vlString += escapeXml(value);
        }

        vlString +=
            ("</"+tagName+">");

        return vlString;
    }

    /**
     * xml object to String (formated) producing.
     * @param prIndent The indentaction.
     * @param prIncr The indentaction increment.
     * @return The string object.
     */
    public String toString( int prIndent, int prIncr )
    {
        String vlKey = "";
        String vlString = "";
        String vlAttrString = "";
        Enumeration vlEnum;
        String vlIndentaction = "";

        for ( int i=0; i < prIndent; i++ )
           vlIndentaction += " ";

        vlString = "\n"+vlIndentaction
                 +"<"+tagName;

        if( attributes != null )
        {
            vlEnum = attributes.keys();
            while( vlEnum.hasMoreElements() )
            {
                vlKey = (String)vlEnum.nextElement();
                vlAttrString += (" "+vlKey+"=\""+attributes.get(vlKey)+"\"");
            }
        }

        vlString += vlAttrString + ">";

        if( value == null )
        {
            if( elements != null )
            {
                for( int i=0; i < elements.length; i++ )
                {
                    // Each child level is indented by prIncr more spaces; with prIndent 0 and
                    // prIncr 2 a grandchild starts 4 spaces in.
                    vlString += elements[i].toString((prIndent+prIncr),prIncr);
                }
            }

            // The closing tag goes on its own line, lined up with the opening tag, only for
            // elements without text.
            vlString += "\n"+vlIndentaction;
        }
        else
        {
            vlString += value;
        }

        vlString +=
            ("</"+tagName+">");

        return vlString;
    }

    /**
     * To check wheter there is an object.
     * @return true if an object is there, false if not.
     */
    protected boolean check()
    {
        // An object counts as present when any field is set; an object built from a non-element
        // node has none set.
        return ( tagName != null || value != null ||
                 attributes != null || elements != null );
    }

    /**
     * To check wheter there is an attribute of this name.
     * @param prAttributeName The attribute name.
     * @return true if yes, false if not.
     */
    public boolean hasAttribute( String prAttributeName )
    {
        return( attributes != null &&
                attributes.containsKey(prAttributeName) );
    }

    /**
     * To get an attribute value according to the name.
     * @param prAttributeName The attribute name.
     * @return the attribute value.
     */
    public String getAttributeValue( String prAttributeName )
    {
        return( attributes != null && attributes.containsKey(prAttributeName) ?
                (String)attributes.get(prAttributeName) : null );
    }

    /**
     * To check whether the object has value inside.
     * @return true if the object has value inside, false if not.
     */
    public boolean hasValue()
    {
        return( value != null );
    }

    /**
     * To return the value of the object.
     * @return The value of the object.
     */
    public String getValue()
    {
        // Returns the same as reading value directly; null means no non-blank text.
        return( value != null ? value : null );
    }

    /**
     * To check whether the object has elements along the dotted tag path.
     * @param prElementTag The name of the tag.
     * @return true if yes, false if not.
     */
    public boolean hasElements( String prElementTag )
    {
        StringTokenizer vlStrTok = null;
        XmlObj vlXmlObj = null;
        String vlToken = null;
        boolean vlFound = false;
        int vlCount = 0;

        // An empty or all-dot path has zero tokens, skips both checks and returns true.
        vlStrTok = new StringTokenizer(prElementTag,".");
        vlCount = vlStrTok.countTokens();
        vlXmlObj = this;

        if( vlCount > 0 )
        {
            vlToken = vlStrTok.nextToken();
            // A dotted path must start with this object's own tag; "a.b.c" on an object tagged "a"
            // walks to child "b", then to child "c".
            if( vlToken.equals(vlXmlObj.tagName) )
            {
                vlXmlObj = this;
            }
            else
            {
                return false;
            }
        }

        // At each level only the first child with the matching tag is followed, so a later sibling
        // with the same tag is never searched.
        for( int i=1; i < vlCount; i++ )
        {
            vlToken = vlStrTok.nextToken();

            if( vlXmlObj.elements == null )
            {
                return false;
            }
            else
            {
                vlFound = false;
                for( int j=0; j < vlXmlObj.elements.length; j++ )
                {
                    if( vlToken.equals(vlXmlObj.elements[j].tagName) )
                    {
                        vlXmlObj = vlXmlObj.elements[j];
                        vlFound = true;
                        break;
                    }
                }
                if( !vlFound )
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * To return an array of object according to the tag name.
     * @param prElementTag The tag name.
     * @return The array of objects.
     */
    public XmlObj[] getElements( String prElementTag )
    {
        StringTokenizer vlStrTok = null;
        XmlObj vlXmlObj = null;
        String vlToken = null;
        List vlElements = null;
        boolean vlFound = false;
        int vlCount = 0;

        vlStrTok = new StringTokenizer(prElementTag,".");
        vlCount = vlStrTok.countTokens();
        vlXmlObj = this;

        if( vlCount > 0 )
        {
            vlToken = vlStrTok.nextToken();
            if( vlToken.equals(vlXmlObj.tagName) )
            {
                vlXmlObj = this;
            }
            else
            {
                return null;
            }
        }

        // A one-token path naming this tag returns this object alone, because the code below
        // always reads one more token and would throw on a single-token path.
        if ( vlCount == 1 && tagName != null && tagName.equals(prElementTag) )
        {
            return( new XmlObj[] {this} );
        }

        // The loop stops one token short; the last token is matched below against every child, so
        // "a.b.c" returns all "c" children of the first "b".
        for( int i=1; i < vlCount-1; i++ )
        {
            vlToken = vlStrTok.nextToken();

            if( vlXmlObj.elements == null )
            {
                return null;
            }
            else
            {
                vlFound = false;
                for( int j=0; j < vlXmlObj.elements.length; j++ )
                {
                    if( vlToken.equals(vlXmlObj.elements[j].tagName) )
                    {
                        vlXmlObj = vlXmlObj.elements[j];
                        vlFound = true;
                        break;
                    }
                }

                if( !vlFound )
                {
                    return null;
                }
            }
        }

        // Unlike hasElements, an empty path reaches this line with no tokens left and throws
        // NoSuchElementException.
        vlToken = vlStrTok.nextToken();
        if( vlXmlObj.elements == null )
        {
            return null;
        }
        else
        {
            for( int j=0; j < vlXmlObj.elements.length; j++ )
            {
                if( vlToken.equals(vlXmlObj.elements[j].tagName) )
                {
                    if( vlElements == null )
                    {
                        vlElements = new Vector(0);
                    }
                    ((Vector)vlElements).addElement( vlXmlObj.elements[j] );
                }
            }
        }

        // Returns null rather than an empty array when nothing matches, so callers must test for
        // null.
        return( vlElements != null ?
                (XmlObj[])vlElements.toArray(new XmlObj[0]) : null );

    }

    /**
     * To return the value of the tag name.
     * @param prElementTag The tag name.
     * @return The value of the tag name.
     */
    public String getElementValue( String prElementTag )
    {
        StringTokenizer vlStrTok = null;
        XmlObj vlXmlObj = null;
        String vlToken = null;
        boolean vlFound = false;
        int vlCount = 0;

        vlStrTok = new StringTokenizer(prElementTag,".");
        vlCount = vlStrTok.countTokens();
        vlXmlObj = this;

        if( vlCount > 0 )
        {
            vlToken = vlStrTok.nextToken();
            if( vlToken.equals(vlXmlObj.tagName) )
            {
                vlXmlObj = this;
            }
            else
            {
                return null;
            }
        }

        // A one-token path skips this loop and reads a second token below, which throws
        // NoSuchElementException, so the root's own value cannot be read this way.
        for( int i=1; i < vlCount-1; i++ )
        {
            vlToken = vlStrTok.nextToken();
            if( vlXmlObj.elements == null )
            {
                return null;
            }
            else
            {
                vlFound = false;
                for( int j=0; j < vlXmlObj.elements.length; j++ )
                {
                    if( vlToken.equals(vlXmlObj.elements[j].tagName) )
                    {
                        vlXmlObj = vlXmlObj.elements[j];
                        vlFound = true;
                        break;
                    }
                }
                if( !vlFound )
                {
                    return null;
                }
            }
        }

        // Only the first child with the last tag is read; its value is null when that child holds
        // only elements.
        vlToken = vlStrTok.nextToken();
        if( vlXmlObj.elements == null )
        {
            return null;
        }
        else
        {
            for( int j=0; j < vlXmlObj.elements.length; j++ )
            {
                if( vlToken.equals(vlXmlObj.elements[j].tagName) )
                {
                    return vlXmlObj.elements[j].value;
                }
            }
        }

        return null;
    }

    /**
     * To set the element value.
     * @param prElementTag The tag name.
     * @param prNewValue The value.
     * @return true if found the tag name, false if not.
     */
    public boolean setElementValue( String prElementTag, String prNewValue )
    {
        StringTokenizer vlStrTok = null;
        XmlObj vlXmlObj = null;
        String vlToken = null;
        boolean vlFound = false;
        boolean vlSucceed = false;
        int vlCount = 0;

        vlStrTok = new StringTokenizer(prElementTag,".");
        vlCount = vlStrTok.countTokens();
        vlXmlObj = this;

        if( vlCount > 0 )
        {
            vlToken = vlStrTok.nextToken();
            if( vlToken.equals(vlXmlObj.tagName))
            {
                vlXmlObj = this;
            }
            else
            {
                return vlSucceed;
            }
        }

        for( int i=1; i < vlCount-1; i++ )
        {
            vlToken = vlStrTok.nextToken();

            if( vlXmlObj.elements == null )
            {
                return vlSucceed;
            }
            else
            {
                vlFound = false;
                for( int j=0; j < vlXmlObj.elements.length; j++ )
                {
                    if( vlToken.equals(vlXmlObj.elements[j].tagName) )
                    {
                        vlXmlObj = vlXmlObj.elements[j];
                        vlFound = true;
                        break;
                    }
                }
                if( !vlFound )
                {
                    return vlSucceed;
                }
            }
        }

        // As in getElementValue, a one-token or empty path throws here instead of returning false.
        vlToken = vlStrTok.nextToken();
        if( vlXmlObj.elements == null )
        {
            return vlSucceed;
        }
        else
        {
            // Every child with the last tag is updated, not just the first; the return value only
            // says whether at least one matched.
            for( int j=0; j < vlXmlObj.elements.length; j++ )
            {
                if( vlToken.equals(vlXmlObj.elements[j].tagName) )
                {
                    vlXmlObj.elements[j].value = prNewValue;
                    vlSucceed = true;
                }
            }
        }

        return vlSucceed;
    }

    /**
     * To remove one element according to the index given.
     * @param prIndex The index to remove.
     */
    public void remove( int prIndex )
    {
        List vlList = null;

        // Out-of-range indexes are ignored silently.
        if( elements != null &&
            prIndex >= 0 && prIndex <= (elements.length-1) )
        {
            vlList = new ArrayList(java.util.Arrays.asList(elements));
            vlList.remove( prIndex );

            // Removing the last child sets elements back to null, keeping "no children" as null
            // rather than an empty array.
            this.elements = ( vlList.size() == 0 ?
                              null :
                              (XmlObj[])vlList.toArray(new XmlObj[0]));
        }
    }

    /**
     * To remove one object from the elements.
     * @param prElement The object to remove.
     */
    public void remove( XmlObj prElement )
    {
        List vlList = null;

        if( elements != null && prElement != null )
        {
            vlList = new ArrayList(java.util.Arrays.asList(elements));
            // Removal uses equals, which XmlObj does not override, so only the same instance is
            // removed and only its first occurrence.
            vlList.remove( prElement );

            this.elements = ( vlList.size() == 0 ?
                              null :
                              (XmlObj[])vlList.toArray(new XmlObj[0]));
        }
    }

    /**
     * To add one object to the elements.
     * @param prElement The object to add.
     */
    public void add( XmlObj prElement )
    {
        List vlList = null;

        if( prElement == null )
        {
            return;
        }
        else if( elements == null )
        {
            this.elements = new XmlObj[] { prElement };
        }
        else
        {
            vlList = new ArrayList(java.util.Arrays.asList(elements));
            vlList.add( prElement );
            this.elements = (XmlObj[])vlList.toArray(new XmlObj[0]);
        }
    }

    /**
     * To add one object to the elements, according to the index.
     * @param prElement The object to add.
     * @param prIndex The index.
     */
    public void add( XmlObj prElement, int prIndex )
    {
        List vlList = null;

        // A negative index is ignored; an index past the end throws IndexOutOfBoundsException
        // unless the list is still empty, where any index adds the first child.
        if( prElement != null && prIndex >= 0 )
        {
            if( elements == null )
            {
                this.elements = new XmlObj[] { prElement };
            }
            else
            {
                vlList = new ArrayList(java.util.Arrays.asList(elements));
                vlList.add( prIndex, prElement );
                this.elements = (XmlObj[])vlList.toArray(new XmlObj[0]);
            }
        }
    }

    /**
     * Replaces markup characters with their entity references.
     * @param prText The text to convert.
     * @return The converted text.
     */
    private static String escapeXml( String prText )
    {
        StringBuffer vlBuf = new StringBuffer();
        for( int i=0; i < prText.length(); i++ )
        {
            char c = prText.charAt(i);
            switch( c )
            {
                case '&': vlBuf.append("&amp;"); break;
                case '<': vlBuf.append("&lt;"); break;
                case '>': vlBuf.append("&gt;"); break;
                case '"': vlBuf.append("&quot;"); break;
                case '\'': vlBuf.append("&apos;"); break;
                default: vlBuf.append(c);
            }
        }
        return vlBuf.toString();
    }

    /**
     * Parses the string form of the object back into a DOM document.
     * @param xmlObject The object to convert.
     * @return The document, or null if parsing failed.
     */
    private Document getXMLDocument(XmlObj xmlObject)
    {
        DOMParser parser = new DOMParser();
        Document domDoc = null;
        org.xml.sax.InputSource xmlSource =
            new org.xml.sax.InputSource(new java.io.StringReader(xmlObject.toString()));
        try
        {
            parser.parse(xmlSource);
            domDoc = parser.getDocument();
        }
        catch (SAXException saxex)
        {
            saxex.printStackTrace();
        }
        catch (IOException ioex)
        {
            ioex.printStackTrace();
        }

        return domDoc;
    }

    /**
     * main method.
     * @param args the arguments of the method.
     *             String[0]: The path of xml file to parse.
     *             String[1]: The path of xml file to output.
     */
    public static void main( String[] args )
    {
        XmlObj vlXmlObj = null;

        System.out.println("\n --- Start");

        try
        {
            vlXmlObj = XmlObj.makeXmlObj( args[0] );
            vlXmlObj.getElements("discovery:tivoliTopology.host");
            vlXmlObj.getElements("discovery:tivoliTopology.host.tivoliLabel");
            vlXmlObj.writeToFile( args[1] );
        }
        catch ( UpgException e )
        {
           e.printStackTrace();
        }

        System.out.println("\n --- End");
    }
}
