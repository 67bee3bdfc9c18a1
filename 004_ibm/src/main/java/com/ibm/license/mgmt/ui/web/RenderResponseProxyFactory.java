/*
 * Wraps a portlet render response in a dynamic proxy that returns a caller-supplied PrintWriter
 * from getWriter and forwards every other call to the wrapped response, so page output goes
 * through the caller's writer.
 */
package com.ibm.license.mgmt.ui.web;

import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.portlet.RenderResponse;

/**
 * 
 * This class implements a render response proxy factory for the portlet
 *
 */
public class RenderResponseProxyFactory {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001,2008. " +
		"All rights reserved.";
	
	private static TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder(RenderResponseProxyFactory.class);
	
	public RenderResponseProxyFactory() {
	}
	
	public RenderResponse createProxy(
			RenderResponse renderResponse,
			PrintWriter writer) {
		// The proxy implements only RenderResponse and lives in the wrapped object's class loader,
		// so casting it to another interface of the real response fails.
		return (RenderResponse)Proxy.newProxyInstance(
				renderResponse.getClass().getClassLoader(),
				new Class[] { RenderResponse.class },
				new RenderResponseProxy(
						renderResponse,
						writer));
	}
	
	class RenderResponseProxy implements InvocationHandler {
		
		private RenderResponse renderResponse;
		private PrintWriter responseWriter;
		
		public RenderResponseProxy(
				RenderResponse renderResponse,
				PrintWriter responseWriter) {
			super();
			this.renderResponse = renderResponse;
			this.responseWriter = responseWriter;
		}
		
		public Object invoke(
				Object proxy,
				Method method,
				Object[] args)
		throws Throwable {
			Object ret = null;
			try {
				// Methods are told apart by name only, so any getWriter overload returns the
				// stored writer.
				if (method.getName().equals("getWriter")) {
					tracer.jtrace("RenderResponseProxyFactory.invoke",
					"Returning PrintWriter proxy");
					ret = responseWriter;
				}
				else {
					// Output sent through the portlet output stream skips the writer, so this call
					// is forwarded but logged.
					if (method.getName().equals(
							"getPortletOutputStream"))
						tracer.jlog("RenderResponseProxyFactory.invoke",
								"Warning: method " +
								method.getName() +
								" of RenderResponse has been used and will be excluded from processing.");
					ret = method.invoke(renderResponse, args);
				}
			} catch (InvocationTargetException ite) {
				tracer.jerror("RenderResponseProxy.invoke", ite);
			}
			return ret;
		}
		
	}

}
