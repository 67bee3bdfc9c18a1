/*
 * Contract for checking the XML digital signature of an imported document against a public key,
 * reporting any failure by throwing SlmException.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SlmException;

import java.security.Key;

import org.w3c.dom.Document;

public interface EESignatureChecker
{
	static final String COPYRIGHT =
	    "(C) Copyright IBM Corporation 2005. All rights reserved.";
    public void checkEESignatureValid(Document aDocument, Key aPublicKey) throws SlmException;
}
