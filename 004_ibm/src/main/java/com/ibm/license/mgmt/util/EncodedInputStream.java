package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.copyright.Copyright;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * An InputStream that turns the character/byte encoded in the given character/byte encoding into their unicode code,
 * which is output in the form \ u xxxx.
 */
public class EncodedInputStream extends InputStream {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private InputStreamReader isr;
	// index of the next buffered value; buffer is null when it is empty
	private int next;
	private int[] buffer;
	private String encoding = null;
	
	
	/**
	 * If the encoding name is unsupported, falls back to the platform default encoding and reports
	 * that one from getEncoding.
	 */
	public EncodedInputStream(FileInputStream iStream, String enc) {
		try {
			isr = new InputStreamReader(iStream, enc);
			encoding = enc;
		}
		catch (UnsupportedEncodingException e) {
			isr = new InputStreamReader(iStream);
			encoding = isr.getEncoding();
		}
		next = 0;
		buffer = null;
	}
	
	public EncodedInputStream(FileInputStream iStream) {
		isr = new InputStreamReader(iStream);
		next = 0;
		buffer = null;
		encoding = isr.getEncoding();
	}
	
	public String getEncoding() {
		return encoding;
	}

	public int read() throws IOException {
		int retCh = 0;
		// The four hex digits and the letter u are served from the buffer on the calls following
		// the backslash.
		if (buffer != null) {
			// use unicode code from buffer when available
			retCh = buffer[next++];
			if (next == buffer.length)
				// now buffer is empty
				buffer = null;
		}
		else {
			int tempCh = isr.read();
			// End of input, -1, is passed through; the non-ASCII check runs only on real
			// characters.
			if (tempCh != -1 && !isAscii((char)tempCh)) {
				// filling the buffer
				next = 0;
				int[] tempArray = getUnicodeCoding((char)tempCh);
				buffer = new int[5];
				buffer[0] = (int)'u';
				buffer[1] = tempArray[0];
				buffer[2] = tempArray[1];
				buffer[3] = tempArray[2];
				buffer[4] = tempArray[3];
				retCh = (int)'\\';
			}
			else retCh = tempCh;
		}
		return retCh;
	}
	
	public void close() throws IOException {
		isr.close();
	}

    private static final boolean isAscii(char ch) {
    	// A char is ASCII when none of bits 7 to 15 is set, that is, a value from 0 to 127.
    	return (ch & 0xff80) == 0;
    }
    
    /**
     * Returns the four hex digits of ch, most significant first, in upper case; for example 0x00E9
     * gives 0, 0, E, 9.
     */
    private static final int[] getUnicodeCoding(char ch) {
    	int[] res = new int[4];
    	res[0] = (int)"0123456789ABCDEF".charAt((ch >> 12) & 0x0F);
    	res[1] = (int)"0123456789ABCDEF".charAt((ch >> 8) & 0x0F);
    	res[2] = (int)"0123456789ABCDEF".charAt((ch >> 4) & 0x0F);
    	res[3] = (int)"0123456789ABCDEF".charAt(ch & 0x0F);
    	return res;
    }

}
