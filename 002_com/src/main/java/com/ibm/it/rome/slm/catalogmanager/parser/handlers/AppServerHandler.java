package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Specialized element handler for the AppServer structure.
 * @see ElementHandler 
 */
public class AppServerHandler extends ElementHandler
{
	/** The application server XML tag. */
	public static final String APP_SERVER_TAG = "AppServer";
	/** Id app server attribute XML tag. */
	public static final String ID_ATTR = "ID";
	/** Description app server attribute XML tag. */
	public static final String DESCRIPTION_ATTR = "Description";
	/** Version app server attribute XML tag. */
	public static final String VERSION_ATTR = "Version";
	/** Target plaform app server attribute XML tag. */
	public static final String TARGET_PLATFORM_ATTR = "TargetPlatform";
	/** Is deleted app server attribute XML tag. */
	public static final String IS_DELETED_ATTR = "IsDeleted";
	/** Name app server attribute XML tag. */
	public static final String NAME_ATTR = "Name";
	
	/** AppServerSignature instance to fill at parsing time. */
	private AppServerSignature appServerSig = null;

	/**
	 * Constructor.
	 */
	protected AppServerHandler () {
		super();
	}

	/**
	 * Delegates to the superclass processing.
	 *    @see ElementHandler#startElement(String, String, String, Attributes).
	 */
	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException
	{
		super.startElement(namespaceURI, localName, rawName, atts);
	}
	
	/**
	 * Overrides <code>super</code> to do some processing:
	 * <p>When the AppServer end tag is found, a new instance of AppServerSignature
	 *    domain object is built and passed to the importer.
	 *    @see ElementHandler#endElement(String, String, String).
	 */
	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
	{
		Platform platform;
		boolean customerDefined;
				
		try {
			// Events for nested elements also arrive here, and only the AppServer end tag builds
			// the signature.
			if (rawName.equals(APP_SERVER_TAG)){
				// build a new AppServerSignature domain object
				appServerSig = SignatureFactory.createAppServerSignature();

				// set attributes
				appServerSig.setExternalOID(currentAttributes.getValue(ID_ATTR));
				appServerSig.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
				appServerSig.setVersion(currentAttributes.getValue(VERSION_ATTR));
				platform = getPlatform(currentAttributes.getValue(TARGET_PLATFORM_ATTR));
				appServerSig.setTargetPlatform(platform);
				// A missing or non-"true" IsDeleted value reads as false.
				appServerSig.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR))); 
				appServerSig.setName(currentAttributes.getValue(NAME_ATTR));
				
				// CustomerDefined defaults to false when it is absent, so the signature is treated
				// as IBM-sourced unless it is marked otherwise.
				customerDefined = Boolean.valueOf(
						currentAttributes.getValue("CustomerDefined")).booleanValue();
				appServerSig.setIbmSource(!customerDefined);
				
				// passes the just created appServerSig to the controller
				importer.importSignature(appServerSig);
				
				// the AppServerHandler work is finished here 
				stopHandlingEvents();
			}
		} 
		catch(RuntimeException re)
		{
			// Runtime exceptions pass through unchanged, and checked ones are wrapped so they fit
			// the SAX signature.
			throw re;	
		}
		catch (Exception e) {
			throw new SAXException(e);
		}
	}
}
