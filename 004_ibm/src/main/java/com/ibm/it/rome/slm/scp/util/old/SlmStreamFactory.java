package com.ibm.it.rome.slm.scp.util.old;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A SlmStreamFactory is a facility able to provide an InputStream
 * wrapping an incoming stream (according to its encoding policy),
 * and a correspondent OutputStream for some outgoing stream.
 */
public interface SlmStreamFactory {

       /**
		* Returns the proper inputstream based on incoming form data.
		*/
	   public InputStream getSlmInputStream(InputStream inData);


       /**
		* Returns the proper outputstream based on incoming form data.
		*/
	   public OutputStream getSlmOutputStream(OutputStream outData);


       /**
		* Returns the noun related data content type.
		*/
	   public String getContent();


       /**
		* Returns the noun related encoding policy.
		*/
	   public String getEncoding();

}
