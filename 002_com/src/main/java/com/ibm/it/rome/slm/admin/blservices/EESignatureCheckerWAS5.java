/*
 * Verifies the XML Signature in a DOM document with the com.ibm.xml.dsig library, using algorithms
 * bound to the JCE provider that EncryptionAlgorithmBase reports as current. The check passes only
 * when both core validity and SignedInfo validity hold. Any other outcome logs a trace line and
 * throws SlmException CODDB2114E. Any throwable raised while verifying is traced and rethrown as
 * CODDB2001E instead.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.xml.dsig.AlgorithmFactory;
import com.ibm.xml.dsig.SignatureContext;
import com.ibm.xml.dsig.Validity;
import com.ibm.xml.dsig.util.AdHocIDResolver;

import java.security.Key;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EESignatureCheckerWAS5 implements EESignatureChecker
{

  static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
  protected TraceHandler.TraceFeeder trace = null;

  public EESignatureCheckerWAS5()
  {
    this.trace = new TraceHandler.TraceFeeder(this.getClass());
  }

  public void checkEESignatureValid(Document aDocument, Key aPublicKey) throws SlmException
  {
    boolean verified = false;
    Validity sigValidity = null;
    // verify aDocument signature if any
    NodeList nl =
        aDocument.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
    // When no Signature element exists, verified stays false and sigValidity stays null, so an
    // unsigned document is rejected with CODDB2114E.
    if( nl.getLength() != 0 )
    {
      try
      {
        // Only the first Signature element in document order is verified; any later ones are
        // ignored.
        Element sigElem = (Element)nl.item(0);
        SignatureContext sigCtx = new SignatureContext();
        // Lets ID-based references inside the signature be resolved against elements of aDocument
        // itself.
        sigCtx.setIDResolver( new AdHocIDResolver(aDocument) );
        sigCtx.setAlgorithmFactory(new AlgorithmFactory(EncryptionAlgorithmBase.getCurrentJceProvider()));
        sigValidity = sigCtx.verify(sigElem, aPublicKey);
        verified = sigValidity.getCoreValidity() && sigValidity.getSignedInfoValidity();
      }
      catch (Throwable t)
      {
        trace.error(t);
        throw new SlmException("CODDB2001E");
      }
    }
    if( !verified )
    {
      // A non-null sigValidity here means a signature was found but failed, so both flags and the
      // SignedInfo message are logged.
      if(sigValidity != null)
      {
        trace.log("C: "+sigValidity.getCoreValidity()+", S: "+sigValidity.getSignedInfoValidity()+"("+sigValidity.getSignedInfoMessage()+")" );
      }
      else
      {
        trace.log("No signature in imported EE file");
      }
      throw new SlmException("CODDB2114E");
    }
  }
}
