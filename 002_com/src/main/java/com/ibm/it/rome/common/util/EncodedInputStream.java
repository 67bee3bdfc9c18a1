package com.ibm.it.rome.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * A stream that reads the characters of a file in a given encoding and
 * returns ASCII characters as they are, while each non-ASCII character is
 * returned as a Java unicode escape sequence (backslash, 'u' and four hex digits).
 */

public class EncodedInputStream extends InputStream
{
  
  	private InputStreamReader isr;
  
  	/* Next character tot eb returned. */
 	private int next;
 	
 	/* Buffer keeping the Unicode coding. */
 	private int[] buffer;
 	
 	/* The encoding for this EncodedInputStream. */
 	private String encoding = null;
 	
	  /**
	   * Creates an EncodedInputStream.
	   * @param fis The input where numbers are from.
	   * @param encoding The encoding to be used if possible.
	   */
	  public EncodedInputStream(FileInputStream fis, String encoding)
	  {
		try {
  			isr = new InputStreamReader(fis,encoding);
  			this.encoding = encoding;
  		}
  		catch (UnsupportedEncodingException uee) {
  			// An unsupported encoding falls back silently to the platform default, and getEncoding
  			// reports the one actually used.
  			isr = new InputStreamReader (fis);
		    this.encoding = isr.getEncoding();
  		}
  		
  		next=0;
		buffer=null;
	  }
	  
	  /**
	   * Creates an EncodedInputStream.
	   * @param fis The input where numbers are from.
	   */
	  public EncodedInputStream(FileInputStream fis)
	  {
		isr = new InputStreamReader (fis);
	    next=0;
		buffer=null;
		encoding = isr.getEncoding();
	  }


	  /**
	   * Gets the encoding used by this EncodedInputStream.
	   * @return The encoding in use.
	   */
	  public String getEncoding(){		  
		return encoding;
	  }
	  
	  
	  /**
	   * Reads the number, adjusts it and returns it.
	   * @return The number in input.
	   * @exception IOException Signals that an I/O exception has occurred.
	   */
	  public int read() throws IOException
	  {
	    int result=0;
	    
	    // While buffer is set, the rest of an escape is drained before any new character is read.
	    if(buffer != null) {
	    	result = buffer[next++];
	    	
	    	if(next == buffer.length)
	    		buffer=null;
	    }

	    else {
	    	int c = isr.read();
	    	
	    	// This applies to any character above 0x7F. Example: é (0xE9) is returned as the six
	    	// values \ u 0 0 E 9. Characters are handled one at a time, so a surrogate pair
	    	// becomes two escapes.
	    	if(c != -1 && !isAscii((char)c)) {
	    		next = 0;
	    		int[] code = getUnicodeCoding((char)c);
	    		buffer = new int[5];
	    		buffer[0]='u';
	    		buffer[1]=code[0];
	    		buffer[2]=code[1];
	    		buffer[3]=code[2];
	    		buffer[4]=code[3];
	    		result='\\';
	    	}
	    	else
	    		result=c;
	    }

	    return result;
	  }
	  
	  public void close() throws IOException
	  {
	    isr.close();
	  }
	  
	  /* Check if a character is an ascii character. */
	  private static final boolean isAscii(char c) {return ((c&0xFF80) == 0);}

	  /* Get the Unicode representation of a character. */
	  private static final int[] getUnicodeCoding (char c) {
          int[] sequence;
          sequence=new int[4];
          // Each nibble becomes an uppercase hex digit, from the most significant down. Example:
          // 0x20AC gives 2, 0, A, C.
          sequence[0] = "0123456789ABCDEF".charAt((c >> 12) & 0xF);
          sequence[1] = "0123456789ABCDEF".charAt((c >> 8) & 0xF);
          sequence[2] = "0123456789ABCDEF".charAt((c >> 4) & 0xF);
          sequence[3] = "0123456789ABCDEF".charAt((c) & 0xF);

	      return sequence;
	  }
  
}
