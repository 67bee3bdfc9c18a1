package com.ibm.it.rome.slm.install.util;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 *  Util class to generate UUID with limited length (28 character length)
 */
public class UuidGenerator {

    private static final int UUID_FINAL_LENGTH = 28;

    private static final int START_POS = 0;
    private static final int TIME_LOW_LEN = 4;
    private static final int TIME_MID_LEN = 2;
    private static final int TIME_HIGH_LEN = 2;
    private static final int CLOCK_SEQ_LEN = 2;
    private static final int NODE_BYTE_LEN = 4;
    private static final int TIME_LEN = TIME_LOW_LEN + TIME_MID_LEN + TIME_HIGH_LEN;
    private static final int UUID_LEN = TIME_LOW_LEN + TIME_MID_LEN + TIME_HIGH_LEN + CLOCK_SEQ_LEN + NODE_BYTE_LEN + 1;

    private static final byte VERSION = 0x10;
    private static final byte RESERVED = (byte)0x80;

    private static final byte MASK_VERSION = 0x0F;
    private static final byte MASK_RESERVED = 0x3F;

    private static final Random RANDOM = new Random();

    /**
     * Constructor for UUIDGenerator
     *
     */
    public UuidGenerator()
    {
    }

    /**
     * Generate a 28 character hexadecimal UUID from current time, a random clock sequence and the host address
     * @return newly generated UUID
     */
    public static String generateUuid()
  {
	java.math.BigInteger timestamp = null;
	String timestampStr = Long.toHexString(System.currentTimeMillis());

	// get long to HEX and fill all bytes
	timestamp = new java.math.BigInteger(timestampStr, 16);

	// toByteArray gives the minimal big-endian form of the millisecond time. It is right-aligned
	// into 8 bytes, so the leading bytes are zero.
	byte temp[] = timestamp.toByteArray();
	byte timestampByte[] = new byte[8];
	int fillSize = timestampByte.length - temp.length;

	System.arraycopy(temp, START_POS, timestampByte, fillSize, temp.length);

	// time hi and version
	// Set the four most significant bits of 16 bit num to 0001 binary
	// (1 in Hex)
	timestampByte[0] = (byte) (MASK_VERSION & timestampByte[0]);
	timestampByte[0] = (byte) (VERSION | timestampByte[0]);

	byte clockSeq[] = new byte[2];
	// A single shared random source is used, so two calls in the same millisecond get different
	// clock sequences.
	RANDOM.nextBytes(clockSeq);

	// keep the 6 least significant bits and set the 2 most significant bits to 10 binary
	clockSeq[0] = (byte) (clockSeq[0] & MASK_RESERVED);
	clockSeq[0] = (byte) (clockSeq[0] | RESERVED);

	byte addrByte[] =  new byte[NODE_BYTE_LEN];
	try
	{
	    // On failure the node bytes stay all zero. Only the first four address bytes are copied
	    // below.
	    addrByte = InetAddress.getLocalHost().getAddress();
	} catch (UnknownHostException e)
	{
	    System.out
		    .println("Warning, no IP Address for the host could be found");
	}

	// create byte array for uuid
	byte[] uuidByte = new byte[UUID_LEN];
	int sourcePos = START_POS;
	int destPos = START_POS + 1;
	// Low time field: 4 least significant bytes of time
	System.arraycopy(timestampByte, 4, uuidByte, destPos, TIME_LOW_LEN/*4*/);

	// low mid field
	sourcePos = destPos;
	destPos = sourcePos + TIME_LOW_LEN/*4*/;
	System.arraycopy(timestampByte, TIME_MID_LEN/*2*/, uuidByte, destPos, TIME_MID_LEN/*2*/);

	sourcePos = destPos;
	destPos = sourcePos + TIME_MID_LEN/*2*/;
	System.arraycopy(timestampByte, START_POS, uuidByte, destPos, TIME_HIGH_LEN/*2*/);

	sourcePos = destPos;
	destPos = sourcePos + TIME_HIGH_LEN/*2*/;
	System.arraycopy(clockSeq, START_POS, uuidByte, destPos, CLOCK_SEQ_LEN/*2*/);

	sourcePos = destPos;
	destPos = sourcePos + CLOCK_SEQ_LEN/*2*/;
	System.arraycopy(addrByte, START_POS, uuidByte, destPos, NODE_BYTE_LEN/*4*/);

	// uuid as string final string
	java.math.BigInteger uuid = new java.math.BigInteger(uuidByte);
	// Hex output drops leading zeros, so the string is left-padded with '0' up to 28 characters.
	String retValue = uuid.toString(16);

	// fill up the uuid to 28 chars
	if (retValue.length() < UUID_FINAL_LENGTH)
	{
	    int zeros = UUID_FINAL_LENGTH - retValue.length();

	    for (int i = 0; i < zeros; i++)
	    {
		retValue = "0" +retValue;
	    }

	    return retValue;
	} else
	{
	    return retValue;
	}
  }

}
