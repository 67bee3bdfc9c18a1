/*
 * Holds the one value the add-division panel edits, the division name, which starts as an empty
 * string and is reset to one by load. AddDivisionListener.save fills it from the panel through
 * storeAllElements and reads it with getScanGroupName. The bean itself checks and persists
 * nothing, so its verification and save hooks do nothing.
 */
package com.ibm.license.mgmt.ui.division;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
* AddDivision DataBean
*/
public class AddDivisionPanelBean implements DataBean,AddDivisionElement {
		
	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private ResourceBundle bundle;
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AddDivisionPanelBean.class);
    private Locale locale;
    
//	 messaging
    private List<TaskInformation> messageQueue;
    private String m_sScanGroupName;    

        
	/**
	 * Nothing in this bean adds to the queue, so it is empty when ManageDivisionsListener passes
	 * it to the new task manager.
	 */
	public List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}
  

	public AddDivisionPanelBean(Locale locale) {
		this.locale = locale;
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		messageQueue = new ArrayList<TaskInformation>();
		m_sScanGroupName = "";
	}


    public void setScanGroupName(String scanGroupName)throws IllegalUserDataException {
    	m_sScanGroupName = scanGroupName;
    }

    public String getScanGroupName() {
        return m_sScanGroupName;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {

    }

    public void load() {

        m_sScanGroupName = "";

    }

    public void save() {
    }	
}
