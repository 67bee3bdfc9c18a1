/*
 * Parses an EDI XML file with a validating Xerces SAX parser and turns each record element
 * (ScanGroup, Node, User, Administrator, agentRemapping, Deployments) into an XMLEntity built by
 * EntityFactory. The SAX callbacks share three pieces of state: currentEntity is opened in
 * startElement, characters collects text into dataValue, and endElement stores that text as a
 * field or closes the record into entityList. Records reach the XMLContentHandler in batches of
 * 1000, and the remainder goes out at endDocument, followed by endData. The handler and date
 * formatter must be set before parse, and clean resets the shared state between runs.
 */
package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFactory;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.edi.EdiException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Classe che implementa la lettura di files xml.
 */
public final class XMLReaderEDI implements ContentHandler
{
    
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
	/**
     * Parser xml utilizzato. Apache Xerces.
     */
	private final static String XML_READER = "org.apache.xerces.parsers.SAXParser";
	
	/**
     * ArrayList che conterra' le entita' lette.
     */
    private List entityList  = new ArrayList();

    /**
     * Entita' correntemente in lettura.
     */
    private XMLEntity currentEntity;
    
    /**
     * Oggetto utilizzato per la lettura.
     */
    private XMLReader parser;
    
    /**
     * Handler sulle entita'.
     */
    private XMLContentHandler handler;
    
    /**
     * Holder del valore del campo.
     */
    private String dataValue = "";

    /**
     * DateFormat to format InventoryDate
     */
    private DateFormat dateFormatter;
    
    /**
     * Folder applicativo da cui caricare il dtd
     */
   public static final String DTDFileLocation=SlmRoot.getInstance().getBasePath()+"webdoc/xml/import";
    
    /**
     * Flag per l'utilizzo del parser con external ids.
     */
    private boolean useExtId=false;
    
    //Traciatura
    private TraceHandler.TraceFeeder trace=null;
    
    /**
     * Constructor.
     * 
     * @param useExtId Flag per l'utilizzo del parser con external ids.
     * 
     * @exception EdiException in caso di errori.
     */
    public XMLReaderEDI(boolean useExtId) throws EdiException
    {
    	// The tracer is created before the try so that the catch block below can log configuration
    	// failures.
    	trace=new TraceHandler.TraceFeeder(XMLReaderEDI.class);
    	trace.entry("default constructor");	
        try
        {
        	this.useExtId=useExtId;
            // The parser is created by class name, so Xerces must be on the classpath; otherwise
            // the resulting SAXException becomes the EdiException below.
            parser=XMLReaderFactory.createXMLReader( XML_READER );
            // DTD validation is on. Together with MyErrorHandler, any validation warning or error
            // aborts the parse. Whitespace in element-only content is reported to
            // ignorableWhitespace rather than characters.
            parser.setFeature( "http://xml.org/sax/features/validation", true );
            // le entita' generali esterne non vengono risolte
            parser.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            // This lets Xerces accept Java encoding names in the XML declaration.
            parser.setFeature( "http://apache.org/xml/features/allow-java-encodings", true );
            parser.setContentHandler( this );
            parser.setErrorHandler( new MyErrorHandler() );
            // DTD lookups are redirected to the application folder, and all other external
            // entities resolve to empty content.
            parser.setEntityResolver(new MyEntityResolver());

            
        }
        catch ( SAXException e )
        {
        	trace.error( e );
            throw new EdiException( "CODCL7053E" );
        }
        
        trace.exit( "default constructor" );
    }
    
    /**
     * Metodo per specificare un content handler.
     * 
     * @param handler XMLContentHandler.
     */
    public void setContentHandler( XMLContentHandler handler ) 
    {
        // This must be set before parse, because callHandler and endDocument call it without
        // checking for null.
        this.handler = handler;
    }

    /**
     * A formatter that must be used to create all the objects
     * that have one or more date fields
     * 
     * @param dateFormatter the dateFormatter to set
     */
    public void setDateFormatter(DateFormat dateFormatter)
    {
        // Only the record entities created in startElement receive this formatter; the Deployment
        // entity does not.
        this.dateFormatter = dateFormatter;
    }    
    /**
     * Parsing di un file.
     * 
     * @param file File contenente l'EDI.
     * 
     * @exception EdiException in caso di errori
     */
    public void parse( File file ) 
    	 throws EdiException
    {
        InputSource source = null;
         try
         {
             // The source is built from a file URL, so the parser opens the file itself.
             source = new InputSource( file.toURL().toString() );             
             parser.parse( source );
         }
         catch ( SAXException e )
         {
        	 // Validation failures arrive here as the SAXException thrown by MyErrorHandler.
        	 trace.jerror( "parse", e );
            throw new EdiException();
         }
         catch ( Exception e )
         {
        	 // Runtime exceptions from the callbacks land here. Because callHandler wraps the
        	 // handler's exception as the cause, an EdiException thrown by handleEntities reaches
        	 // the caller unchanged. For example, EdiException(X) becomes RuntimeException(cause
        	 // X) and is rethrown here as X.
        	 trace.jerror( "parse", e );
             Throwable cause = e.getCause();
             if ( cause != null &&
                  cause instanceof EdiException )
             {
                 throw (EdiException) cause;
             }
             else
             {
                 throw new EdiException();
             }
         }
         finally
         {
        	 // A byte stream is closed only if one is attached. A failure to close is ignored, so
        	 // the caller sees the parse outcome from above.
        	 try
        	 {
        		InputStream is = source.getByteStream();
				if ( is != null )
				{
        		 	is.close();
				}
        	 }
        	 catch (IOException e)
			 {
			 }
         }
    }
    
    /**
     * Pulizia dei dati.
     */
    public void clean()
    {
        // An aborted parse can leave up to 999 unsent entities and partial text behind; this
        // clears them before the reader is reused.
        entityList.clear();
        currentEntity = null;
        dataValue = "";
    }
    
    /**
     * Start element c'e' una nuova entita'.
     */
    public void startElement( String namespaceURI,
                              String localName,
                              String rawName,
                              Attributes atts )
    {
    	trace.debug("startElement" + ": " + "localName = " + localName );
    	
    	// A Licenses element aborts the whole parse. The RuntimeException has no cause, so parse
    	// reports a generic EdiException.
    	if ( localName.equals("Licenses"))
        {   
    		throw new RuntimeException("CODCL7047E License");
        }
    	else if ( localName.equals("ScanGroup") ||
                  localName.equals("Node") ||
                  localName.equals("User") ||
                  localName.equals("Administrator") ||
                  localName.equals("agentRemapping"))
        {   
        	// Opening a record replaces any previous currentEntity; records are not nested.
        	currentEntity = EntityFactory.createXMLEntity( localName,useExtId);
        	currentEntity.setDateFormat(dateFormatter);
        }
        else
        if ( localName.equals("Deployments") )
        {
        	// The plural Deployments element yields a single Deployment entity, and its inner
        	// elements become its fields.
        	currentEntity = EntityFactory.createXMLEntity( "Deployment",useExtId ); 
        }
    }
    
    /**
     * End element non c'e' piu' una nuova entita'.
     */
    public void endElement( String namespaceURI,
                            String localName,
                            String rawName )
    {
    	trace.debug("endElement" + ": " + "localName = " + localName );
        // These three fields keep their surrounding whitespace. For example, " Acme " stays as is
        // for HardwareManufacturer but becomes "Acme" for any other field.
        if ( !localName.equals("HardwareManufacturer")
             && !localName.equals("HardwareType")
             && !localName.equals("Name")
         )
        {
            dataValue = dataValue.trim();
        }
        
        // Because callHandler empties the list, the count restarts after each batch. For example,
        // 2500 records produce batches of 1000, 1000, and then 500 at endDocument.
        if ( localName.equals("ScanGroup") ||
             localName.equals("Node") ||
             localName.equals("User") ||
             localName.equals("Administrator") ||
             localName.equals("Deployments") ||
             localName.equals("agentRemapping"))
        {
            entityList.add( currentEntity );
            currentEntity = null;
            
            if ( entityList.size() >= 1000 )
            {
                callHandler(entityList);
            }
        }
        else
        if( localName.equals("ScanGroups") ||
            localName.equals("Nodes") ||
            localName.equals("Users") ||
            localName.equals("Administrators") ||
            localName.equals("Deployments") ||
            localName.equals("agentRemappings"))
        {
        }
        else
        {
            // Any other end tag is treated as a field of the open record, named by its local name,
            // with the collected text as its value.
            try
            {
                currentEntity.setAttribute( localName, dataValue );
            }
            catch (EdiException e)
            {
            	trace.jerror("endElement", e);
                // The RuntimeException carries no cause, so parse turns it into a generic
                // EdiException.
                throw new RuntimeException();
            }
        }
        // Resetting here keeps one field's text from leaking into the next one.
        dataValue = "";
    }

    /**
     * Handler failures are wrapped in a RuntimeException because SAX callbacks cannot throw
     * checked exceptions; parse later unwraps an EdiException cause.
     */
    private void callHandler(List entityList) 
    throws RuntimeException 
	{
		trace.debug("callHandler " + entityList.size());
		// An empty list skips the handler, so endDocument with nothing left only calls endData.
		if(entityList.size() == 0) return;
		XMLEntity[] entitys = new XMLEntity[entityList.size()];
		try
		{
			handler.handleEntities(
				(XMLEntity[])entityList.toArray(entitys));
		}
		catch (Exception e)
		{
			trace.error(e);
			throw new RuntimeException(e);
		}
		finally
		{
			// The list is cleared even when the handler fails, so a batch is never delivered
			// twice.
			entityList.clear();
		}
	}

    /**
     * Contenuto di un campo.
     */
    public void characters( char[] ch,
                            int start,
                            int length )
    {
        // SAX may split one text node across several calls, so the pieces are concatenated.
        String data = new String( ch, start, length );
        dataValue += data;
    }
    
    /**
     * Fine dei dati.
     */
    public void endDocument()
    {
    	trace.debug("endDocument");
        try
        {
            callHandler(entityList);    
            handler.endData();
            
        }
        catch ( EdiException e )
        {
            // An EdiException from endData loses its cause here, so parse reports a generic
            // EdiException. RuntimeExceptions from callHandler pass through unchanged.
            throw new RuntimeException();
        }
    }
    /******************************************************************
     * I metodi di seguito non vengono utilizzati
     */
    public void endPrefixMapping( String prefix )
    {
    }
    /**
     * Leaving this empty discards the indentation between elements that the validating parser
     * reports here.
     */
    public void ignorableWhitespace( char[] ch,
                                     int start,
                                     int length )
    {
    }
    public void processingInstruction( String target,
                                       String data )
    {
    }
    public void skippedEntity( String name )
    {
    }
    public void startDocument()
    {
    }
    public void startPrefixMapping( String prefix,
                                    String uri )
    {
    }
    public void setDocumentLocator( Locator locator )
    {
    }

    /**
     * Risolve i dtd dal folder applicativo.
     */
    class MyEntityResolver implements EntityResolver
    {
    	/**
    	 * A DTD system id is mapped to the file of the same name in DTDFileLocation. For example,
    	 * "dtd/edi.dtd" becomes DTDFileLocation + "/edi.dtd", because the substring keeps the
    	 * slash.
    	 */
    	public InputSource resolveEntity(String publicId, String systemId)
    	{
    		InputSource is = null;
    		// Only DTD references are redirected. Other system ids resolve to empty content.
    		if ( systemId != null && systemId.toLowerCase().endsWith(".dtd"))
    		{
    			int index = systemId.lastIndexOf("/");
    			File dtdFile = new File(DTDFileLocation +systemId.substring(index));
    			
    			// A missing file is only logged; the parser then fails when it opens the returned
    			// source, and parse reports that failure as an EdiException.
    			if ( ! dtdFile.exists() )
				{
					
					trace.log("Unable to load dtd file: " + dtdFile.getAbsolutePath());
				}
				
				try
				{
					is = new InputSource(dtdFile.toURL().toString());
				}
				catch (MalformedURLException e)
				{
					// In this case is stays null, which tells SAX to resolve the system id itself.
					trace.error(e);
				}
    		}
    		else
    		{
    			is = new InputSource(new StringReader(""));
    		}

    		return is;
    	}
    }

    /**
     * Error handler: in caso di errori.
     */
    class MyErrorHandler implements ErrorHandler
    {
        /**
         * Warnings are escalated exactly like errors, so every parser diagnostic stops the parse
         * and reaches parse with its line number.
         */
        public void warning( SAXParseException exception )
            throws SAXException
        {
        	trace.error( exception );

        	throw new SAXException("Validation error at line: " +exception.getLineNumber());
        }

        public void error( SAXParseException exception )
            throws SAXException
        {
        	trace.error( exception );
        	throw new SAXException("Validation error at line: " +exception.getLineNumber());
        }
       
        public void fatalError( SAXParseException exception )
            throws SAXException
        {
        	trace.error( exception );
        	throw new SAXException("Validation error at line: " +exception.getLineNumber());
        }
    }
}
