/*
 * Builds element handlers by name through reflection and keeps one instance per name in a map held
 * by a single static instance. createHandler wires the cached handler to a parent, copying the
 * parent's reader and importer; createRootHandler only gives it the reader.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class ElementHandlerFactory {

	/**
	 * Set by the private constructor while soleInstance is built during class initialization;
	 * having no initializer of its own, it keeps that value.
	 */
	private static TraceHandler.TraceFeeder trace;

	private static ElementHandlerFactory soleInstance = new ElementHandlerFactory();
	
	private Map haldlersPool = new HashMap();
	
	private ElementHandlerFactory(){
		trace = new TraceHandler.TraceFeeder(this);
	}

	public static ElementHandler createHandler(String handlerName, ElementHandler parent) throws UnknownHandlerException {
		// The same object comes back for every request of a name, so its parent, reader and
		// importer are overwritten on each reuse.
		ElementHandler hndl = getHandlerFromCache(handlerName);
		hndl.setParentHandler(parent);
		hndl.setImporter(parent.getImporter() );
		return hndl;
	}

	public static ElementHandler createRootHandler(String handlerName, XMLReader reader) throws UnknownHandlerException {
		ElementHandler hndl = getHandlerFromCache(handlerName);
		hndl.setReader(reader);
		return hndl;
	}

	private static ElementHandler getHandlerFromCache(String handlerName) throws UnknownHandlerException {
		ElementHandler hndl = (ElementHandler)soleInstance.haldlersPool.get(handlerName);
		if(hndl == null){
			hndl = loadHandler(handlerName);
			soleInstance.haldlersPool.put(handlerName,hndl);
		}
		return hndl;
	}

	// Handler classes live in this package and are named "<element>Handler".
	private static ElementHandler loadHandler(String handlerName) throws UnknownHandlerException {
		String handlerPackageName = ElementHandlerFactory.class.getPackage().getName();
		// For example, ExtSigHandler passes "ExtSigBody", which resolves to
		// com.ibm.it.rome.slm.catalogmanager.parser.handlers.ExtSigBodyHandler.
		String handlerClassName = handlerPackageName + "." + handlerName + "Handler";
		Class handlerClass = null;
		ElementHandler result = null;
		try {
			handlerClass = Class.forName(handlerClassName);
			// The handlers' protected no-argument constructors are reachable here because the
			// factory is in the same package.
			result = (ElementHandler)handlerClass.newInstance();
		} catch (ClassNotFoundException cnfx) {
			throw new UnknownHandlerException("No handler is available for element \'" + handlerName + "\'");
		} catch (IllegalAccessException iax) {
			trace.jerror("loadHandler",iax);
		} catch (InstantiationException inx) {
			trace.jerror("loadHandler",inx);
		} catch (SecurityException sx) {
			trace.jerror("loadHandler",sx);
		}
		return result;
	}


}
