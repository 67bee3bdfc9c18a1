package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible of exclude/include a list of systems 
 * from discovery
 **/
public class ExcludeSystemsAction extends AbstractReportAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	/**
	 * Starts as an empty list, so an action run without setAddresses passes no addresses.
	 */
	private List<String> addresses = new ArrayList<String>();
    private String comment;
    private boolean exclude;
    
    /**
     * Sets the list of the IP addresses that have to be excluded/included from the discovery 
     * @param addresses the list of IP addresses to either exclude or include
     */
    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    /**
     * Sets the comment that is associated with the exclusion of the given systems
     * @param comment the comment on the exclusion of the systems
     */
    public void setComments(String comment) {
        // The comment is used only when excluding; including ignores it.
        this.comment = comment;
    }
    
    /**
     * Sets the flag saying if the specified systems have to been excluded/included from the discovery
     * @param exclude is set to True if the system has to be excluded, False if it has to been included 
     */
    public void setExclude(boolean exclude) {
        // Defaults to false, so the action includes the addresses unless exclusion is set.
        this.exclude = exclude;
    }

    /**
     * either excludes or includes the provided list of systems from discovery 
     * @throws SlmException
     */
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        if (exclude){
            SystemDiscoveredBO.exclude(addresses,comment,customerId);
        }
        else {
            // Inclusion takes no comment.
            SystemDiscoveredBO.include(addresses,customerId);
        }
        trace.exit("doAction");
    }

}
