package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.slm.catalogmanager.ApplicationException;

/**
 * This exception is thrown when trying to get a
 * Signature instance from its name.
 *
 */
public class UnknownSignatureException extends ApplicationException {

    private String signatureType = null;

    public UnknownSignatureException(String aTypeName) {
        super(aTypeName);
        signatureType = aTypeName;
    }

    /**
     * Returns the type name the factory could not resolve.
     */
    public String getSignatyreType()  {
        return signatureType;
    }
}
