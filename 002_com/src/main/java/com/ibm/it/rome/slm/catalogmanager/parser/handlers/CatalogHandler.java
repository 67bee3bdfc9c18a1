package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.DBIUOException;
import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceFacade;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Specialized element handler for the Catalog structure.
 * It is the root handler of the document: it dispatches the
 * elements to their specialized handlers and handles the
 * document-level data (update time, supersedes, read-only vendors).
 */
public class CatalogHandler extends ElementHandler
{
	/** Current handler */
	private ElementHandler currentHandler = null;

	/**
	 * A list containing all the superseded element (Supersede property)
	 */
	private List supersededElements = new ArrayList();
	
	/**
	 * A list containing the property for the new vendor element (RdnlyVendor property)
	 */
	private List rdnlyVendorsElements = new ArrayList();
	
	/**
	 * The catalog update time
	 */
	private String catalogUpdateTime = null;
	
	/**
	 * Constructor
	 */
	protected CatalogHandler () {
		
		trace = new TraceHandler.TraceFeeder(this);

		return;
	}

	/**
	 * Every start event first updates the document-level state and then dispatches the element to
	 * its own handler.
	 */
	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException
	{
		boolean ibmUseOnly;
		
		// if Supersedes is encountered, clear the supersededElements
		if (rawName.equals("Supersedes"))
		{
			// The list is cleared at each opening tag, so each Supersedes block is imported alone.
			supersededElements.clear();  	
		}
		// if ReadOnlyVendors, clear the rdnlyVendorsElements
		if (rawName.equals("ReadOnlyVendors"))
		{
			rdnlyVendorsElements.clear();  	
		}
		
		// If the current tag is the root tag to the XML document, some actions
		// must be performed:		
		// 1) retrieving catalog time
		// 2) starting the importing process
		// 3) retrieving the "IBM_USE_ONLY" property and check it against the importing catalog
		if (rawName.equals("IBMSoftwareUpdate"))
		{
			// 1)
			catalogUpdateTime = atts.getValue("Date");
			// 2)
			if (Boolean.valueOf(atts.getValue("Exported")).booleanValue())
			{
				try {
					// Initial import steps run only when the root element has Exported set to
					// true.
					this.importer.doInitialSteps(true);
				} catch (Exception e) {
					throw new SAXException(e);
				}
			}
			// 3) 
			ibmUseOnly = false;
			// An absent IBMUseOnly attribute counts as false. Such a catalog is refused by an
			// IBM-use-only system.
			if (atts.getValue("IBMUseOnly")!=null) 
			{
				ibmUseOnly = Boolean.valueOf(atts.getValue("IBMUseOnly")).booleanValue();							
			} 
			try {
				if (!ibmUseOnly  && PersistenceFacade.isIbmUseOnly())
				{
					// a catalog not marked as IBM use only cannot be
					// imported into an IBM use only system
					throw new SAXException(new DBIUOException());
				}
			} 
			catch(PersistenceException pe) 
			{
				throw new SAXException(pe);	
			}

		}
			
		try {
			// A handler is created for every element, including the root, and elements without one
			// are only traced.
			currentHandler = ElementHandlerFactory.createHandler(rawName, this);
			currentHandler.startHandlingEvents(rawName, atts);
		}
		catch (UnknownHandlerException uhe){
			// elements without a specialized handler are only traced
			trace.jdata("startElement", "Unhandled element {0}", rawName);
		}
	}
	
	/**
	 * Method called by subordinates elements to set attributes.
	 * Catalog collects the <code>Supersede</code> and
	 * <code>RdnlyVendor</code> values, imported when the enclosing
	 * element ends.
	 */
	protected void setAttribute(String attribute, Object value) throws SAXException
	{
		if (attribute.equals("Supersede"))
		{
			supersededElements.add(value);
		}
		if (attribute.equals("RdnlyVendor"))
		{
			rdnlyVendorsElements.add(value);
		}
	}
	
	/**
	 * Overrides <code>super</code> to do some processing:
	 * <p>Imports the collected supersedes and read-only vendors and sets
	 *    the catalog update time when the corresponding elements end.
	 *    @see ElementHandler#endElement(String, String, String).
	 */
	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
	{

		// if Supersedes is closed, call the importer for this property
		if (rawName.equals("Supersedes"))
		{
			if (!supersededElements.isEmpty())
			{
				// An empty Supersedes block makes no import call.
				importer.importSupersedes((Supersede[])supersededElements.toArray(new Supersede[0]));
			}
		}
		
		if (rawName.equals("ReadOnlyVendors"))
		{
			if (!rdnlyVendorsElements.isEmpty())
			{
				try
				{
					importer.importRDNLYVendor(rdnlyVendorsElements);
				}
				catch(Exception e){ throw new SAXException(e); }
			}
		}
		
		if (rawName.equals("IBMSoftwareUpdate"))
		{
			// set the catalog update time
			try {
				// The update time is stored when the root closes, after all nested imports. It may
				// be null if Date was absent.
				importer.setCatalogUpdateTime(catalogUpdateTime);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}
	}
}
