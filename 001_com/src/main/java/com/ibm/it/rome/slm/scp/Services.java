package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.HashMap;

/**
 * Backed by an unsynchronized HashMap. Adding a factory whose id is already present replaces the
 * earlier one.
 */
public class Services extends ServiceStore {

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());

	private HashMap serviceTable;

	public Services() {
		serviceTable = new HashMap();
	}

	/**
	 * Make a service available for the use.
	 */
	public void addService(ServiceFactory service) {
		try {
			// A null factory throws here; the exception is only logged and nothing is registered.
			String serviceID = service.getServiceId();
			trace.data("Adding service={0}", new Object[] { serviceID });
			serviceTable.put(serviceID, service);
		}
		catch (Exception ex) {
			trace.error(ex);
		}
	}

	/**
	 * Returns the factory registered for the given service id, or null.
	 */
	public ServiceFactory getServiceFactory(String serviceID) {
		try {
			// A null or unregistered id gives null.
			return (ServiceFactory) serviceTable.get(serviceID);
		}
		catch (Exception ex) {
			trace.error(ex);
			return null;
		}
	}
}
