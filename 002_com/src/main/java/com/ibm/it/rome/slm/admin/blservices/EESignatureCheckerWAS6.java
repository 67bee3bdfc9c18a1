/*
 * Checks the signature of an imported document in the same way as the WAS5 variant, but uses the
 * XML signature classes under com.ibm.ws.wssecurity.xss4j. The first Signature element found is
 * verified with the given public key. The document is accepted only if both core validity and
 * SignedInfo validity are true. Any throwable raised while verifying becomes SlmException
 * CODDB2001E, and a missing or invalid signature becomes CODDB2114E after a trace line is logged.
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

public class EESignatureCheckerWAS6 implements EESignatureChecker
{

  static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
  protected TraceHandler.TraceFeeder trace = null;

  public EESignatureCheckerWAS6()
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
    // An empty result skips verification entirely, leaving verified false, so the method throws
    // CODDB2114E for unsigned input.
    if( nl.getLength() != 0 )
    {
      try
      {
        Element sigElem = (Element)nl.item(0);
        SignatureContext sigCtx = new SignatureContext();
        sigCtx.setIDResolver( new AdHocIDResolver(aDocument) );
        // Algorithm factory bound to the current JCE provider
        class IBMJCEAlgorithmFactory extends AlgorithmFactory
        {
          /**
           * The provider is fetched each time the factory is built, and one factory is built per
           * call, so a change of current provider applies to the next verification.
           */
          public IBMJCEAlgorithmFactory()
          {
            super(EncryptionAlgorithmBase.getCurrentJceProvider());
          }
        }
        sigCtx.setAlgorithmFactory(new IBMJCEAlgorithmFactory());
        sigValidity = sigCtx.verify(sigElem, aPublicKey);
        // Both checks must pass; for example, core validity true with SignedInfo validity false
        // still leaves verified false.
        verified = sigValidity.getCoreValidity() && sigValidity.getSignedInfoValidity();
      }
      catch (Throwable t)
      {
        trace.error(t);
        throw new SlmException("CODDB2001E");
      }
    }
    // Reached without an exception when the signature is missing or fails, because errors inside
    // the try block have already thrown CODDB2001E.
    if( !verified )
    {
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
