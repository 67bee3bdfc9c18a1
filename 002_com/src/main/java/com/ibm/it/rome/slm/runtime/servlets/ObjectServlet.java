package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.slm.runtime.servlets.util.ServerObject;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for object I/O
 */
public abstract class ObjectServlet extends HttpServlet {

	static public String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Method to be implemented
	 */
	public abstract Object doObject(Object input) throws IOException;
	
	/**
	 * Method called by post
	 */
	public final void doPost (HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The request object is read fully before doObject runs, and only its result is sent back.
		// Subclasses cannot override this flow.
		ServerObject.sendObjectToClient(response, doObject(ServerObject.getObjectFromClient(request)));
	}
}
