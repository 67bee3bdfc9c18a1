package com.ibm.it.rome.slm.install.util;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * Generates a UUID built from the current time, a random clock sequence
 * and the IP address of the local host.<br>
 * The UUID generated has an hexadecimal string format.
 */
public class UuidGenerator {

    /**
     * 14 data bytes print as 28 hex digits.
     */
    private final static int UUID_FINAL_LENGTH = 28;
    private final static int START_POS = 0;
  
    private final static int TIME_LOW_LEN = 4;
    private final static int TIME_MID_LEN = 2;
    private final static int TIME_HIGH_LEN = 2;

    private final static int CLOCK_SEQ_LEN = 2;
    private final static int NODE_BYTE_LEN = 4;
    
    private final static int TIME_LEN = TIME_LOW_LEN + TIME_MID_LEN + TIME_HIGH_LEN;
    // One extra leading zero byte keeps the resulting BigInteger positive
    private final static int UUID_LEN = TIME_LEN + CLOCK_SEQ_LEN + NODE_BYTE_LEN + 1;
  
    /**
     * The version bits are set in the top nibble of time_high. The reserved bits are set in the
     * top two bits of clock_seq.
     */
    private final static byte VERSION = 0x10;
    private final static byte RESERVED = (byte) 0x80;
    
    private final static byte MASK_VERSION = 0x0F;
    private final static byte MASK_RESERVED = 0x3F;

    private final static Random RANDOM = new Random();
    
    /**
     * Generates an UUID in a hexadecimal string format.
     * 
     * @return an UUID as a hexadecimal string of at least 28 characters.
     */
    public static String generateUuid() {
        // Generates the current time in milliseconds since January 1, 1970, UTC
        String hexTime = Long.toHexString(System.currentTimeMillis());
        // Going through BigInteger.toByteArray may add a leading sign byte. Current millisecond
        // values still fit in the 8-byte buffer.
        BigInteger hexTimeValue = new BigInteger(hexTime, 16);
        
        // Converts from hexadecimal format into an array of bytes
        byte[] tmpTimeByte = hexTimeValue.toByteArray();
        
        // Extends (if needed) the array to 8 bytes, padding it on the left
        int tmpTimeLen = tmpTimeByte.length;
        byte[] timeByte = new byte[TIME_LEN];       
        // Left padding keeps the big-endian value. For example, 6 time bytes are copied to offsets
        // 2 through 7.
        System.arraycopy(tmpTimeByte, 0, timeByte, TIME_LEN - tmpTimeLen, tmpTimeLen); 
        
        // Version
        timeByte[0] = (byte) ((timeByte[0] & MASK_VERSION) | VERSION);
        
        // Generates the clock sequence
        byte[] clockByte = new byte[CLOCK_SEQ_LEN];
        // A single shared generator is used, so calls in the same millisecond get
        // different clock sequences.
        RANDOM.nextBytes(clockByte);
        
        // Reserved        
        clockByte[0] = (byte) ((clockByte[0] & MASK_RESERVED) | RESERVED);
        
        // Generate node information
        byte[] nodeByte = new byte[NODE_BYTE_LEN];
        try {
            InetAddress localAddress = InetAddress.getLocalHost();
            // Only the first 4 address bytes are copied below, so a longer address is cut short.
            // If the lookup fails, the node stays all zero.
            nodeByte = localAddress.getAddress();    
        } catch (UnknownHostException uhe) {
            System.out.println("Warning, no IP Address for the host could be found");
        }
        
        // Create the UUID by concatenating in time_low, time_mid, time_high,
        // clock_seq, and node order
        byte[] uuidByte = new byte[UUID_LEN];
        // Byte 0 stays zero so that BigInteger reads the array as positive.
        int startPos = START_POS + 1;
        System.arraycopy(timeByte, TIME_MID_LEN + TIME_HIGH_LEN, uuidByte, startPos, TIME_LOW_LEN);
        startPos = startPos + TIME_LOW_LEN;
        System.arraycopy(timeByte, TIME_HIGH_LEN, uuidByte, startPos, TIME_MID_LEN);
        startPos = startPos + TIME_MID_LEN; 
        System.arraycopy(timeByte, 0, uuidByte, startPos, TIME_HIGH_LEN);   
        startPos = startPos + TIME_HIGH_LEN;
        System.arraycopy(clockByte, 0, uuidByte, startPos, CLOCK_SEQ_LEN);    
        startPos = startPos + CLOCK_SEQ_LEN;
        System.arraycopy(nodeByte, 0, uuidByte, startPos, NODE_BYTE_LEN);
        
        // Converts the array of bytes into the corresponding representation as a hexadecimal number
        BigInteger uuidByteBI = new BigInteger(uuidByte);
        // toString drops leading zeros, so the value is left-padded back to 28 digits below.
        String uuidHexValue = uuidByteBI.toString(16);
        
        // Checks if the string representation of the UUID is shorter than 28 characters.
        // In this case, adds "0"s for each missing character to get the correct size
        if (uuidHexValue.length() < UUID_FINAL_LENGTH) {
            int sizei = UUID_FINAL_LENGTH - uuidHexValue.length();
            for (int i = 0; i< sizei; i++) {
                uuidHexValue = "0"+ uuidHexValue;
            }
            return uuidHexValue;
        } else {
            return uuidHexValue;
        }
    }   
}
