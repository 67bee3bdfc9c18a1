/*
 * Fills a status bean with the install path from SlmRoot plus a fixed database name, server
 * version and build version, which callers read through getServerInfo after doAction runs.
 */
package com.ibm.tlcm.actions.server;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.service.beans.ServerInfoStatusBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class ServerInfoAction extends AbstractAction {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Null until doAction runs, so getServerInfo returns null before that.
	 */
	ServerInfoStatusBean serverInfo = null;

	/**
	 * Collects the install path, database name, server version and build
	 * version of the server.
	 */
	protected void doAction() throws SlmException {

		// Each call builds a new bean rather than updating the earlier one.
		serverInfo = new ServerInfoStatusBean();
		serverInfo.setInstallPath(SlmRoot.getInstance().getInstallPath());
		serverInfo.setDbName("TLMA");
		serverInfo.setServerVer("7.1.0.20");
		serverInfo.setBuildVer("20090617");

	}

	public ServerInfoStatusBean getServerInfo() {
		return serverInfo;
	}

}
