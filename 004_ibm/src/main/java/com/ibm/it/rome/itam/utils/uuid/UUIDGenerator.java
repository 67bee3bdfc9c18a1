package com.ibm.it.rome.itam.utils.uuid;

import java.net.InetAddress;

/**
 * The Class UUIDGenerator.
 */
public class UUIDGenerator {
    
    /** The Constant COPYRIGHT. */
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    
    /** The Constant RANDOM_FACTOR. */
    private static final long RANDOM_FACTOR = 9999999999999L;
    
    /** The host name. */
    private static String hostName = null;
    
	/**
	 * Generate identifier.
	 * 
	 * @param seed the seed
	 * 
	 * @return the string
	 * 
	 * @throws UUIDGeneratorException the UUID generator exception
	 */
	public static String generateIdentifier(String seed) throws UUIDGeneratorException {
        String result = null;
        try {
            // The host name is looked up once and then reused for every later call.
            hostName = (hostName == null) ? InetAddress.getLocalHost().getHostName(): hostName;
            // A null seed becomes "null". The time plus random value is a double, so its decimal
            // text form is appended.
            String name = new StringBuffer(String.valueOf(seed)).
                            append(hostName).
                                append(System.currentTimeMillis() + RANDOM_FACTOR*Math.random()).
                                    toString();
            // Any failure, including a missing default factory, is rethrown as
            // UUIDGeneratorException with only the message kept.
            result = new String(GuidFactory.getDefaultGuidFactory().createGuid(name).toString());
        }
        catch (Exception e) {
            throw new UUIDGeneratorException(e.getLocalizedMessage());
        }    
        return result;
    }

}
