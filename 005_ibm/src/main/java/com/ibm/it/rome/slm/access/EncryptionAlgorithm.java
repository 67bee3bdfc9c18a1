/*
 * Front for the EncryptionAlgorithmBase methods that turns every failure into a null result. Each
 * method catches any exception, writes it to the trace and returns null, so callers must test for
 * null.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.trace.TraceHandler;

public final class EncryptionAlgorithm  {
	
	/**
	 * Re-exported so callers can pass algorithm names without importing the base class.
	 */
	public static final String MD_5 = EncryptionAlgorithmBase.MD_5;
	
	public static final String BASE_64 = EncryptionAlgorithmBase.BASE_64;

    private static final TraceHandler.TraceFeeder tracer = 
        new TraceHandler.TraceFeeder(EncryptionAlgorithm.class);
	
	/**
	 * EncryptionAlgorithm constructor. 
	 */
	public EncryptionAlgorithm() {
		super();
	} 

	public static final String encrypt( String source ) {
		String encrypted =  null; 
		try {
			encrypted = EncryptionAlgorithmBase.encrypt(source);
		} catch( Exception e ) {
            tracer.error(e);
		}
		return encrypted;
	}
	
	public static final String encryptSalt( String source ) {
		String encrypted =  null; 
		try {
			encrypted = EncryptionAlgorithmBase.encryptSalt(source);
		} catch( Exception e ) {
            tracer.error(e);
		}
		return encrypted;
	}

	public static final String encrypt( String source, String algorithm ) {
		String encrypted =  null; 
		try {
			encrypted = EncryptionAlgorithmBase.encrypt(source, algorithm);
		} catch( Exception e ) {
            tracer.error(e);
		}
		return encrypted;
	}

	/**
	 * Null also comes back for MD_5, which the base class cannot reverse, so null here does not
	 * always mean an error.
	 */
	public static final String decrypt( String encrypted, String algorithm ) {
		String source = null;
		try {
			source = EncryptionAlgorithmBase.decrypt(encrypted, algorithm);
		} catch( Exception e ) {
            tracer.error(e);
		}
		return source;
	}


}
