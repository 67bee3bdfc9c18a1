package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

/**
 * Signature query interface declaration.
 *
 *
 *
 */
public interface SignatureFinder {

    /**
     * @return Signature (or null if the Signature doesn't exist)
     */
    public Signature findByLocalOID(Long localOID);

    /**
     * @return Signature (or null if the Signature doesn't exist)
     */
    public Signature findByLocalOID(long localOID);

    /**
     * @return Signature (or null if the Signature doesn't exist)
     */
    public Signature findByNaturalKey(String name, Long size, String signature, String platformName);
}
