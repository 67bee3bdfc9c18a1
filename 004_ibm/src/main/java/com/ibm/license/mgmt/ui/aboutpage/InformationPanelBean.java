/*
 * Backs the information panel with two strings, the server version and the build version. load
 * fetches them from the server service's info result. When that call throws a ServiceException,
 * the error is traced and posted as an inline message on the task manager, built from the
 * exception's code, its parameters and the manager's locale. setUtm therefore has to run before
 * load. save and verifyChanges do nothing, and getCapabilities returns null.
 */
package com.ibm.license.mgmt.ui.aboutpage;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ServerInfoStatusBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

public class InformationPanelBean implements DataBean {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	/**
	 * Set by load from getServerVer and by the setter; it stays null until one of them runs.
	 */
	private String m_sProductVersion;
	private String m_sBuildNumber;
	private UserTaskManager utm;	
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			InformationPanelBean.class);
	/**
	 * @param p_sProductVersion
	 *            The m_sProductVersion to set.
	 */
	public void setProductVersion(String p_sProductVersion)
			throws IllegalUserDataException {
		this.m_sProductVersion = p_sProductVersion;
	}

	/**
	 * @return Returns the m_sProductVersion.
	 */
	public String getProductVersion() {
		return m_sProductVersion;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException {
		

	}

	/**
	 * @param p_sBuildNumber
	 *            The m_sBuildNumber to set.
	 */
	public void setBuildNumber(String p_sBuildNumber)
			throws IllegalUserDataException {
		
		this.m_sBuildNumber = p_sBuildNumber;
		

	}

	/**
	 * @return Returns the m_sBuildNumber.
	 */
	public String getBuildNumber() {
		return m_sBuildNumber;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#load()
	 */
	public void load() {

		// BL call
		// set version
		// set build number
		try {
			// If info() throws, neither field is assigned, so both keep their earlier values,
			// which are null on a fresh bean.
			ServerInfoStatusBean serverInfo = ServiceFactory
					.getServerService().info();
			m_sProductVersion = serverInfo.getServerVer();
			m_sBuildNumber = serverInfo.getBuildVer();
			
		} catch (ServiceException e1) {
			trace.jerror("load", e1);
			// The failure is reported on the panel rather than rethrown, so load returns normally;
			// a utm that was never set would throw a NullPointerException here.
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e1
					.getMessageCode(), e1.getMessageParameters(), utm
					.getLocale()));
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() {
		

	}
	/**
	 * @param utm The utm to set.
	 */
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}
}
