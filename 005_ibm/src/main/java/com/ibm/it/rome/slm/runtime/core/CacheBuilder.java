package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Gathers the components that a licence request named and the runtime cache did not hold, so
 * that the next cache rebuild takes them in.
 */
public class CacheBuilder {

	/**
	 * Created eagerly: one instance, and one set, per class loader.
	 */
	private static final CacheBuilder instance = new CacheBuilder();

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/** The identifiers of the registered components. */
	private final Set registeredComponents = new HashSet();

	private CacheBuilder() {
	}

	public static CacheBuilder getInstance() {
		return instance;
	}

	/** Registers a component for the next cache rebuild. */
	public synchronized void registerComponent(long componentID) {
		// Synchronized because HashSet is not thread-safe. Registering an id twice keeps one
		// entry.
		trace.data("Registering component {0} for the cache rebuild", componentID);
		registeredComponents.add(Long.valueOf(componentID));
	}
}
