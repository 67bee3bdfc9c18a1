package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Specialized element handler for the Component structure.
 * @see ElementHandler 
 */
public class ComponentHandler extends ElementHandler
{
	/** The component XML tag. */
	public static final String COMPONENT_TAG = "Component";
	/** Name component attribute XML tag. */
	public static final String NAME_ATTR = "Name";
	/** Description component attribute XML tag. */
	public static final String DESCRIPTION_ATTR = "Description";
	/** Vendor component attribute XML tag. */
	public static final String VENDOR_ID_ATTR = "VendorID";
	
	/** Component instance to be filled at parsing time. */
	private Component component = null;

	/**
	 * Constructor.
	 */
	protected ComponentHandler () {
	}
		
	protected void initHandler(){
		// create a new instance of the Component to be filled for each Component element
		component = new Component();
	}

	/**
	 * Overrides <code>super</code> to do some processing:
	 * <p>When a <code>CVersion</code> start tag is got, the associated
	 *    handler for this object is created.
	 * <p>Other nested elements are ignored, so the Component attributes stay for endElement.
	 *    @see ElementHandler#startElement(String, String, String, Attributes). 
	 */
	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException
	{
		// CVersion gets its own handler, which reports back through setAttribute when it ends.
		if (rawName.equals(CVersionHandler.C_VERSION_TAG)){
			try {
				ElementHandler elementHandler = ElementHandlerFactory.createHandler(rawName, this);
				elementHandler.startHandlingEvents(rawName, atts);
			}
			catch(UnknownHandlerException uhe){
				throw new SAXException(uhe);
			}
		}
	}

	/**
	 * Overrides <code>super</code> to do some processing:
	 * <p>When the component end tag is found, the Component domain object
	 *    is completed and passed to the importer.
	 *    @see ElementHandler#endElement(String, String, String).
	 */

	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
	{
		
		Vendor vendor;
		
		try {
			// Only the Component end tag completes the object, with the name, description and
			// vendor taken from the Component's own attributes.
			if (rawName.equals(COMPONENT_TAG)){
			
				component.setName(currentAttributes.getValue(NAME_ATTR));
				component.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
			
				vendor = getVendor(currentAttributes.getValue(VENDOR_ID_ATTR));
				component.setVendor(vendor);
			
				// passes the just completed component to the controller
				importer.importComponent(component);
			
				// the ComponentHandler work is finished here 
				stopHandlingEvents();
			}
		}
		catch(RuntimeException re)
	    {
			 throw re;	  
		}
		catch (Exception e) {
			throw new SAXException(e);
		}
	}
	
	protected void setAttribute(String name, Object value) throws SAXException {

		// Version-level fields come from the CVersion child, and any other name is ignored.
		if (name.equals(CVersionHandler.C_VERSION_TAG)){
			Component componentVersion = (Component)value;
			component.setExternalOID(componentVersion.getExternalOID());
			component.setDeleted(componentVersion.isDeleted());
			component.setVersionValue(componentVersion.getVersionValue());
			component.setSimple(componentVersion.isSimple());
			component.setSupportedPlatform(componentVersion.getSupportedPlatform());
			component.setSignatureLinks(componentVersion.getSignatureLinks());
		}
	}
}
