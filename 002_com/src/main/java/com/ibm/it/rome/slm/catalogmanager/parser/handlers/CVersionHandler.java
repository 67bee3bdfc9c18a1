package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;

import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Specialized element handler for the CVersion structure.
 * @see ElementHandler 
 */
public class CVersionHandler extends ElementHandler
{
	/** The component XML tag. */
	public static final String C_VERSION_TAG = "CVersion";
	/** Id component attribute XML tag. */
	public static final String ID_ATTR = "ID";
	/** Is deleted component attribute XML tag. */
	public static final String IS_DELETED_ATTR = "IsDeleted";
	/** Is simple component attribute XML tag. */
	public static final String IS_SIMPLE_ATTR = "IsSimple";
	/** Version component attribute XML tag. */
	public static final String VERSION_VALUE_ATTR = "Value";
	/** Supported platform component attribute XML tag. */
	public static final String SUPPORTED_PLATFORM_ATTR = "SupportedPlatform";	
	
	/** ComponentVersion instance to fill at parsing time. */
	private Component componentVersion = null;
	
	/**
	 * Constructor.
	 */
	protected CVersionHandler () {
		super();
	}

	/**
	 * Nested elements are ignored, so the CVersion attributes stay for endElement.
	 */
	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException
	{
	}
	
	/**
	 * The id list is split on whitespace. Ids with no stored signature are traced and skipped, so
	 * one bad id does not abort the component.
	 */
	private void processSignatures(String idList, boolean enabled, int disabledScope, Component component)
	{
		ComponentSignatureLink componentSignature;
		Signature signature;
		StringTokenizer st;
		
		if (idList != null)
		{
			st = new StringTokenizer(idList);
			while(st.hasMoreElements())
			{
				String signatureID = st.nextToken();
				
				// Attempt to find in the database. If the Signature doesn't exist,
				// an error is traced and the signature is skipped.
				signature = getSignature(signatureID);
				if (signature != null)
				{
					componentSignature = new ComponentSignatureLink(signature);
					componentSignature.setEnabled(enabled);
					componentSignature.setDisabledScope(disabledScope);
					component.addSignatureLink(componentSignature);
				}
				else
				{
					trace.jtraceError("endElement", "Unable to find signature '" + signatureID + "'", false);
				}
			}
		}
	}
	
	
	/**
	 * Overrides <code>super</code> to do some processing:
	 * <p>When the CVersion end tag is found, a new Component domain object
	 *    is built and passed to the parent handler.
	 *    @see ElementHandler#endElement(String, String, String).
	 */
	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
	{

		// Only the CVersion end event builds and hands up a Component; nested end events are ignored.
		if (!C_VERSION_TAG.equals(rawName) && !C_VERSION_TAG.equals(localName))
		{
			return;
		}
		Platform platform; 
				
		try {
			
			// build a new Component domain object
			componentVersion = new Component();

			// set attributes
			componentVersion.setExternalOID(currentAttributes.getValue(ID_ATTR));
			componentVersion.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR)));
			componentVersion.setVersionValue(currentAttributes.getValue(VERSION_VALUE_ATTR));
			componentVersion.setSimple(Boolean.valueOf(currentAttributes.getValue(IS_SIMPLE_ATTR)));
			platform = getPlatform(currentAttributes.getValue(SUPPORTED_PLATFORM_ATTR));
			componentVersion.setSupportedPlatform(platform);

			// link the enabled signatures and the ones disabled for
			// monitoring, recognition or any use
			processSignatures(currentAttributes.getValue("Signatures"), true, 3, componentVersion);
			processSignatures(currentAttributes.getValue("DisabledMonitoringSignatures"), false, 1, componentVersion);
			processSignatures(currentAttributes.getValue("DisabledRecognitionSignatures"), false, 2, componentVersion);
			processSignatures(currentAttributes.getValue("DisabledAnySignatures"), false, 3, componentVersion);

			// pass the just created component to the parent handler
			parentHandler.setAttribute(C_VERSION_TAG, componentVersion);
		
			// the CVersionHandler work is finished here 
			stopHandlingEvents();

		}
		catch(RuntimeException re)
		{
			throw re;	
		}
		catch (Exception e) {
			throw new SAXException(e);
		}
	}

	/**
	 * Get a Signature 
	 * @param externalOid signature external OID
	 * @return an instance of a <code>Signature</code> object
	 */
	private Signature getSignature(String externalOid)
	{
		// look the signature up by external OID among all the Signature subclasses
		return (Signature)PORegistry.getAllBySuperclassExternalOid(
				Signature.class, externalOid);
	}
}
