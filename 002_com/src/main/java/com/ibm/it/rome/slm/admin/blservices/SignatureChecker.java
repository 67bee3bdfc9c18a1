/*
 * Contract for verifying an XML signature in a DOM document against a public key, signalling
 * failure with SlmException.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SlmException;

import java.security.Key;

import org.w3c.dom.Document;

public interface SignatureChecker
{
	static  final String COPYRIGHT            = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public void checkXMLSignatureValid(Document doc, Key publicKey) throws SlmException;
}
