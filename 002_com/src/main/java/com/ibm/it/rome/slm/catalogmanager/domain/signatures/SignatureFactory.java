/*
 * Creates signature objects, either by type name through reflection or through one typed helper
 * per concrete class. The reflective path builds the class name from this package, the given type
 * and the suffix "Signature". A missing class is reported as UnknownSignatureException, while
 * other reflection failures are traced and yield null. The single private instance exists only so
 * that its constructor sets the static trace feeder when the class loads.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.signatures;

import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * "Factory" class to create signatures.<br>
 *
 */
public class SignatureFactory {

    /**
     * Static, but assigned by the instance constructor. It is ready before any static method runs
     * because soleInstance is initialized right after it, in declaration order.
     */
    private static TraceHandler.TraceFeeder trace;

    private static SignatureFactory soleInstance = new SignatureFactory();

    private SignatureFactory() {
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * Factory Method.
     *
     * @throws UnknownSignatureException
     */
    public static Signature createSignature(String aSigType) throws UnknownSignatureException {
        // aSigType validation should be performed externaly

        String signatureTypePackage = SignatureFactory.class.getPackage().getName();

        // For "InstReg" this gives the package name plus ".InstRegSignature". The named class
        // needs a public no-argument constructor for newInstance to succeed.
        String className = new StringBuffer().append(signatureTypePackage).append(".")
                            .append(aSigType)
                            .append("Signature").toString();

        Signature theSignature = null;
        try {
            // A class that exists but is not a Signature ends in a ClassCastException from this
            // cast, which is not caught.
            theSignature = (Signature)Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            throw new UnknownSignatureException(aSigType);
        } catch (InstantiationException e) {
            // Here the failure is only traced and the method returns null, so callers must check
            // the result as well as catch the exception.
            trace.jerror("createSignature", e);
        } catch (IllegalAccessException e) {
            trace.jerror("createSignature", e);
        }
        return theSignature;
    }

    /**
     * Signature creation helper.
     *
     */
    public static FileSignature createFileSignature() {
        return new FileSignature();
    }

    /**
     * Signature creation helper.
     *
     */
    public static AppServerSignature createAppServerSignature() {
        return new AppServerSignature();
    }

    /**
     * Signature creation helper.
     *
     */
    public static ExtSigSignature createExtSigSignature() {
        return new ExtSigSignature();
    }

    /**
     * Signature creation helper.
     *
     */
    public static InstRegSignature createInstRegSignature() {
        return new InstRegSignature();
    }

    /**
     * Signature creation helper.
     *
     */
    public static J2EEAppSignature createJ2EEAppSignature() {
        return new J2EEAppSignature();
    }

    /**
     * Signature creation helper.
     *
     */
    public static WinRegSignature createWinRegSignature() {
        return new WinRegSignature();
    }

    /**
     * Signature creation helper.
     *
     */
    public static XslmIdSignature createXslmIdSignature() {
        return new XslmIdSignature();
    }
}
