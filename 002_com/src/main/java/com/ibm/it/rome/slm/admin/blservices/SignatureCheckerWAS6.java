/*
 * Verifies the first XML Signature element of a DOM document with the WebSphere xss4j signature
 * API, using algorithms from the currently configured JCE provider. The inner factory binds that
 * provider, and the constructor sets up tracing. checkXMLSignatureValid either returns normally or
 * throws SlmException.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.ws.wssecurity.xss4j.AlgorithmFactory;
import com.ibm.ws.wssecurity.xss4j.dsig.SignatureContext;
import com.ibm.ws.wssecurity.xss4j.dsig.Validity;
import com.ibm.ws.wssecurity.xss4j.dsig.util.AdHocIDResolver;

import java.security.Key;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SignatureCheckerWAS6 implements SignatureChecker {

	static  final String COPYRIGHT            = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	protected TraceHandler.TraceFeeder  trace=null;

	/**
	 * Makes xss4j resolve algorithms through the provider returned by
	 * EncryptionAlgorithmBase.getCurrentJceProvider when the factory is built.
	 */
	class IBMJCEAlgorithmFactory extends AlgorithmFactory
	{
		public IBMJCEAlgorithmFactory()
		{
			super(EncryptionAlgorithmBase.getCurrentJceProvider());
		}
	}

	public SignatureCheckerWAS6()
	{
		trace = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	public void checkXMLSignatureValid(Document doc, Key publicKey) throws SlmException
	{
		boolean found=false;
		Validity signatureValidity=null;


		// Only the first Signature element in the XML Signature namespace is checked, and any
		// later ones are ignored.
		NodeList signatures=doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#","Signature");
		if (signatures.getLength()!=0)
		{
			try
			{
				Element signatureElement=(Element)signatures.item(0);
		
				//create signature context
				SignatureContext sigContext=new SignatureContext();
		
		 		//set ID resolver and JCE algorithm factory
				sigContext.setIDResolver(new AdHocIDResolver(doc));
				sigContext.setAlgorithmFactory(new IBMJCEAlgorithmFactory());
		
				// do verification
				signatureValidity=sigContext.verify(signatureElement,publicKey);
				// The check passes only when core validity and SignedInfo validity are both true;
				// if either is false, found stays false and the exception below is thrown.
				found=signatureValidity.getCoreValidity() && signatureValidity.getSignedInfoValidity();
			}
			catch (Throwable e) 
			{
				// Any Throwable during verification, including Errors, is traced and reported as
				// one SlmException.
				trace.error(e);
				throw new SlmException("CODDB2001E");
			}
		}
		// Reached with found false in two cases: there is no Signature element (signatureValidity
		// stays null), or verification ran and failed. The log tells the two apart before the same
		// exception is thrown.
		if (!found)
		{
			if (signatureValidity!=null)
			{
				trace.log("C: " + signatureValidity.getCoreValidity() + ", S: " + signatureValidity.getSignedInfoValidity() + "(" + signatureValidity.getSignedInfoMessage() + ")");
			}
			else
			{
				trace.log("No signature in imported XML file");
			}
			throw new SlmException("CODDB2135E");
		}
	}
}
