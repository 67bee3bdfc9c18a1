package com.ibm.it.rome.slm.install.util;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * This class contains the code to generate a UUID.<p>
 */
public class UuidGenerator {
	
    // Private defines.
    private static final int
        UUID_FINAL_LENGTH = 28,
        START_POS = 0,
        TIME_LOW_LEN = 4,
        TIME_MID_LEN = 2,
        TIME_HIGH_LEN = 2,
		CLOCK_SEQ_LEN = 2,
        NODE_BYTE_LEN = 4,
        TIME_LEN = 8,
        UUID_LEN = 15;

	// These masks and settings set the version and variant bits:

	// Apply this to byte 0 of the TIME
	private static final byte 
		VERSION 		= 0x10,  // version 1 uuid
		RESERVED		= (byte) 0x80; // RFC4122 variant marker

	// Masks used on byte 0 of time & clock 
	private static final byte 
		MASK_VERSION = 0x0f,
		MASK_RESERVED = 0x3f;

	private static final Random RANDOM = new Random();

    /**
     * Generates a new UUID value.<p>
     * 
     * @return The new UUID.
     */
    public static String generateUuid() {
	    // Get the Current system time as a long in milliseconds...
	    long millitime = System.currentTimeMillis();
	    // Get the hex representation. 
	    String hexTime = Long.toHexString(millitime);
	    // Get a byte array of the time.

	    byte[] bytes = 
	             new BigInteger(hexTime, 16).toByteArray();
	    // Create a byte array of TIME_LEN EIGHT BYTES
	    byte[] time = new byte[TIME_LEN];
	    // Copy the bytes to the position
	    System.arraycopy(bytes, START_POS, time, TIME_LEN  - bytes.length, 
			bytes.length);
	
	    // Drop the version number in the MSB in the highest 
	    // nibble (make sure you lose its low bits, setting them to 0)
	    time[0] = (byte)((time[0] & MASK_VERSION) | VERSION);
	
	    // Get the clock sequence.
	    byte[] clock = new byte[CLOCK_SEQ_LEN];
	    RANDOM.nextBytes(clock);
	    // Keeps the low 6 bits and sets the top two to 10.
	    clock[0] = (byte)((clock[0] & MASK_RESERVED) | RESERVED);
	
	    // IP address of this host as the node.
	    byte[] node = new byte[NODE_BYTE_LEN];
	    
	    try {
	    		// An IPv6 address returns 16 bytes; only the first 4 are copied below. If lookup
	    		// fails, the 4 zero bytes stay.
	    		node = InetAddress.getLocalHost().getAddress();
	    } catch ( UnknownHostException uhe ) {
	    		System.out.println("Warning, no IP Address for the host could be found");
	    }
	    // We have built the components now so order them 
	    // according to the spec
	    byte[] uuid = new byte[UUID_LEN];
	    int position = START_POS + 1;
	    // Fields go low time bytes first, then middle, then high, then clock, then node.
	    System.arraycopy(time, TIME_HIGH_LEN + TIME_MID_LEN, uuid, position, TIME_LOW_LEN);
	    position += TIME_LOW_LEN;
	    System.arraycopy(time, TIME_HIGH_LEN, uuid, position, TIME_MID_LEN);
	    position += TIME_MID_LEN;
	    System.arraycopy(time, START_POS, uuid, position, TIME_HIGH_LEN);
	    position += TIME_HIGH_LEN;
	    System.arraycopy(clock, START_POS, uuid, position, CLOCK_SEQ_LEN);
	    position += CLOCK_SEQ_LEN;
	    System.arraycopy(node, START_POS, uuid, position, NODE_BYTE_LEN);
	    
	    // Convert the uuid to a string
	    BigInteger bigOne = new BigInteger(uuid);
	    String theString = bigOne.toString(16);
	    // 14 data bytes give at most 28 hex digits; leading zero nibbles are dropped by toString
	    // and put back here.
	    if (theString.length() < UUID_FINAL_LENGTH) {
	        		int zeroes = UUID_FINAL_LENGTH - theString.length();
	        		for (int lp = 0; lp < zeroes; lp++) {
	            		theString = "0" + theString;
	        		}
	    }
	    // Return the string represenataion...
	    return theString;
    }
}
