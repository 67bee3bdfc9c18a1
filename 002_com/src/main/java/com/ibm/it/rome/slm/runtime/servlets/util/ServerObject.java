/*
 * Moves Java-serialized objects over HTTP, reading one object from a servlet request body and
 * writing one object to a servlet response body, closing each stream after its single use.
 */
package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.io.FileUtils;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServerObject {

	public static String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	// this object cannot be instantiated
	private ServerObject() {}

	public static Object getObjectFromClient(HttpServletRequest httpReq) throws IOException {
		Object clientObject = null;
		// The ObjectInputStream constructor reads the stream header at once, so an empty or
		// non-serialized body throws IOException here, before the filter is set.
		ObjectInputStream objInStream = new ObjectInputStream( httpReq.getInputStream() );
		// the agent install applet sends a java.util.Properties of strings: any other class is refused
		objInStream.setObjectInputFilter( ObjectInputFilter.Config.createFilter( "java.util.Properties;java.util.Hashtable;java.util.Map$Entry;!*" ) );
		try {
			// A class outside the filter list makes readObject throw InvalidClassException, an
			// IOException, which reaches the caller instead of yielding null.
			clientObject = objInStream.readObject();
		} catch( OptionalDataException ode ) {
			ode.printStackTrace();
		} catch( ClassNotFoundException cnfe ) {
			cnfe.printStackTrace();
		} finally {
			FileUtils.closeStream( objInStream );
		}
		
		// Null when the body held primitive data or an unknown class; the stack trace is only
		// printed.
		return clientObject;
	}
	
	public static void sendObjectToClient(HttpServletResponse httpResp, Object obj) throws IOException {
		ObjectOutputStream objOutStream = null;
		try {
			objOutStream = new ObjectOutputStream( httpResp.getOutputStream() );
			// A non-serializable object fails with NotSerializableException, which is rethrown
			// after the finally block closes the stream.
			objOutStream.writeObject( obj );
		} catch( IOException ioe ) {
			throw ioe;
		} finally {
			FileUtils.closeStream( objOutStream );
		}
	}

}
