package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.ComponentHome;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.Module;
import com.ibm.it.rome.slm.admin.bl.ModuleHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.admin.bl.VendorHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * The getters must be called in order: vendors, then components, then modules. A call out of order
 * sets -505 and returns null.
 */
public class DownloadCatalog extends IncrementalService {
	private static final String COPYRIGHT =
		"(C) Copyright Example Software 2001-2002.  All rights reserved.";

	private boolean vendorsDownloaded = false;
	private boolean componentsDownloaded = false;
	/*
	 *  Server validation
	 */
	public DownloadCatalog(long serverId, String password) {
		//initializes some variables
		setErrorCode(0);
		// Validation runs here; any non-zero code makes every later call return at once.
		serviceCodePosition = 0;
		String serviceName = new String("download catalog");
		trace = new TraceHandler.TraceFeeder(this);

		//checks server pre-requisites
		setErrorCode(serverValidation(serverId, password, 12, serviceName));
		trace.data("Server validated with error code: " + getErrorCode());
	}
	/*
	 *  void
		=> list<component_info>
	 */
	public final List getComponents() {
		trace.trace("Components downloading in progress... ");
		List result = new Vector();
		Enumeration ec = null;
		if (getErrorCode() != 0) {
			trace.trace("Some errors occurred before components downloading. See the error code for details");
			// Each getter returns null on any error, so callers must check getErrorCode() instead
			// of expecting an empty list.
			return null;
		}
		//check if the vendors are already downloaded
		if (!vendorsDownloaded) {
			trace.trace("Order forced. It is not possible to download component before downloading vendors");
			setErrorCode(-505);
			return null;
		}

		ComponentHome ch = new ComponentHome();

		try {
			// A full update asks for every record; otherwise only records changed after
			// lastUpdateTime, which start() sets.
			if (toBeFullyUpdated) {
				ec = ch.findUpdated();
			} else {
				ec = ch.findUpdated(lastUpdateTime);
			}
		} catch (SlmException se) {
			trace.trace("Internal error in components retrieving");
			setErrorCode(-999);
			return null;
		}

		Component co = new Component();
		ComponentInfo ci = null;
		while (ec.hasMoreElements()) {
			//retrieve information about a component
			long componentId = ((Long) ec.nextElement()).longValue();
			try {
				co.load(componentId);
			} catch (SlmException se) {
				trace.trace("Internal error in component " + componentId + " loading");
				setErrorCode(-999);
				return null;
			}
			//store information about a component in a view
			long venId = 0;
			if (co.getVendorOid() != null) {
				venId = co.getVendorOid().longValue();
			}
			ci = new ComponentInfo(componentId, co.getName(), co.getVersion(), co.getOs(), co.getCategory(), co.getDescription(), venId);
			//add the view of the component to a list
			result.add(ci);
		} //end hasmoreelement while
		// The flag is set only after every component has loaded; an error part way through leaves
		// it false, so getModules() keeps refusing.
		componentsDownloaded = true;
		trace.trace("components downloaded");
		return result;
	}
	/*
	 *  None
	   => list<module_info>
	 */
	public final List getModules() {
		trace.trace("Moduels downloading in progress");
		List result = new Vector();
		Enumeration em = null;
		ModuleInfo mi = null;

		if (getErrorCode() != 0) {
			trace.trace("Some errors occurred before modules downloading. See the error code for details");
			return null;
		}
		//check if vendors and components have been downloaded
		if (!(vendorsDownloaded && componentsDownloaded)) {
			trace.trace("Order forced. It is not possible to download component before downloading vendors and components");
			setErrorCode(-505);
			return null;
		}
		//retrieve all modules
		ModuleHome mh = new ModuleHome();
		try {
			if (toBeFullyUpdated) {
				em = mh.findUpdated();
			} else {
				em = mh.findUpdated(lastUpdateTime);
			}
		} catch (SlmException se) {
			trace.trace("Internal error in modules retrieving");
			setErrorCode(-999);
			return null;
		}
		Module m = new Module();
		while (em.hasMoreElements()) {
			//retrieve the information about a module
			long moduleId = ((Long) em.nextElement()).longValue();
			try {
				m.load(moduleId);
			} catch (SlmException se) {
				trace.trace("Internal error in module " + moduleId + " loading");
				setErrorCode(-999);
				return null;
			}
			//retrieve and transform the components that are owner of the module in a vector
			Enumeration ec = null;
			try {
				ec = m.getOwnerComponents();
			} catch (SlmException se) {
				trace.trace("Internal error in module components retrieving");
				setErrorCode(-999);
				return null;
			}
			Vector ownerComps = enumerationToVector(ec);
			//transforms the vector in an array
			long[] ownerComponents = null;
			int ownerComponentsNumber = ownerComps.size();
			// A module with no owner components gets a null array, not an empty one.
			if (ownerComponentsNumber > 0) {
				ownerComponents = new long[ownerComponentsNumber];
				for (int i = 0; i < ownerComponentsNumber; ++i) {
					ownerComponents[i] = ((Long) ownerComps.elementAt(i)).longValue();
				}
			}
			//retrieve the information about a module and the array of the owners
			//in a view
			mi = new ModuleInfo(
					moduleId, 
					m.getName(), 
					m.getSize(), 
					m.getChecksum(), 
					m.getOsName(), 
					ownerComponents);
			//stores the view to a list
			result.add(mi);
		}
		trace.trace("modules downloaded");
		return result;
	} //end getmodules
	/*
	 *  void
	   => list<vendor_info>
	 */
	public final List getVendors() {
		trace.trace("Vendors downloading in progress.. ");
		List result = new Vector();
		long vendorId = 0;
		if (getErrorCode() != 0) {
			trace.trace("Unknown server or internal error in service initializing");
			return null;
		}

		//retrieve vendors
		VendorHome vh = new VendorHome();
		Enumeration ev = null;
		try {
			if (toBeFullyUpdated) {
				ev = vh.findUpdated();
			} else {
				ev = vh.findUpdated(lastUpdateTime);
			}
		} catch (SlmException se) {
			trace.trace("Internal error in vendors retrieving");
			setErrorCode(-999);
			return null;
		}
		//pick a vendor at a time and retrieve information about it
		Vendor vo = new Vendor();
		VendorInfo vi = null;
		while (ev.hasMoreElements()) {
			vendorId = ((Long) ev.nextElement()).longValue();
			try {
				vo.load(vendorId);
			} catch (SlmException se) {
				trace.trace("Internal error in vendor loading");
				setErrorCode(-999);
				return null;
			}
			//store information about a vendor in a view
			vi = new VendorInfo(vendorId, vo.getName());
			//add the view to a list
			result.add(vi);
		}
		// The flag is set only after every vendor has loaded, which unlocks getComponents().
		vendorsDownloaded = true;
		trace.trace("vendors downloaded");
		return result;

	} //end getvendors

	/*
	 *  void start(date)
	 */
	public final void start(Date date) {
		trace.trace("Download Catalog service in progress... ");
		//if error, return error
		if (getErrorCode() != 0) {
			trace.trace("Unknown server");
			return;
		}
		
		//retrieve the calling server informations
		callingServer = new Server();
		try {
			callingServer.load(serverId);
		} catch (SlmException se) {
			// 2002: the server was not found
			if (se.getErrorCode() == 2002) {
				setErrorCode(-501);
			} else {
				setErrorCode(-999);
			}
			return;
		}
		
		
		//retrieve the catalog installation date time
		ControlHandler ch = new ControlHandler();
		Date installDate = null;
		try {
			installDate = ch.getDateTime("CATALOG_INSTALL");
			trace.trace("The catalog has been installed on " + installDate.toString());
		} catch (SlmException se) {
			trace.trace("Internal error in catalog install time retrieving");
			setErrorCode(-999);
			return;
		}
		trace.trace("The catalog last update was on " + date.toString());
		// The client date is used only when it is after the catalog install date and no full
		// update is asked for; otherwise the search starts from the install date, so the whole
		// installed catalog is sent again.
		if (date.after(installDate) && !isToBeFullyUpdated()) {
			lastUpdateTime = date;
		} else {
			lastUpdateTime = new Date(installDate.getTime());
		}
		trace.trace("...going to look for catalog updates after " + lastUpdateTime.toString());
		// Download time is recorded only after the start point is fixed; start() must run before
		// the getters so lastUpdateTime is set.
		setCurrentTimeAsDownloadTime();
	}

}
