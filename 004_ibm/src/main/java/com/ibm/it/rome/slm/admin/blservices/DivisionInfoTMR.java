/*
 * Service with code 19 that has a DivisionInfoBuilderTMR export division information for the
 * calling server, then reports whether the resulting file is ready: return code 0 and true if it
 * is, 2 and false if not. getFileURI and fileReady delegate to that same builder.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.DivisionInfoBuilderTMR;
import com.ibm.it.rome.slm.admin.bl.Server;

public class DivisionInfoTMR extends BlService {

	private DivisionInfoBuilderTMR builder = new DivisionInfoBuilderTMR();

	/**
	 * Constructor for DivisionInfoTMR.
	 * @param server
	 */
	public DivisionInfoTMR(Server server) {
		super(server, 19, "division info tmr");
	}
	
	public String getFileURI (long id) {
		return builder.getFileURI(id);
	}

	public boolean fileReady() {
		return builder.fileReady();
	}

	/**
	 * @see com.ibm.it.rome.slm.admin.blservices.BlService#executeService()
	 */
	protected boolean executeService() {
		trace.entry ("executeService");
		builder.exportInfo(serverId);
		trace.exit ("executeService");
		if (builder.fileReady()) {
			setReturnCode(0);
			return true;
		}
		else {
			setReturnCode(2);
			return false;
		}

	}

}
