/*
 * Looks up the download-parameters period, in minutes, for one division. doAction loads the
 * division and then its customer. It runs a GetAgentConfAction for the key down_parms_period,
 * scoped by the customer's name and the division's name, without opening its own transaction. The
 * first value returned is parsed as an integer and kept for getDownloadParametersPeriodInMinutes.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class GetDownloadParametersPeriodAction extends AbstractAction {
    
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001,2008. All rights reserved.";
    
    private Long divisionId = null;
    private Integer downParamsPeriodInMinutes = null;
    boolean scanEnabled = false;
        
    public void setDivisionId(long divisionId) {
        this.divisionId = divisionId;
    }
    
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        DivisionBO divisionBO= new DivisionBO();
        // setDivisionId must be called first. The customer is then found through the loaded
        // division's customer oid.
        divisionBO.load(divisionId);
        CustomerBO customerBO= new CustomerBO();

        customerBO.load(divisionBO.getCustomerOid());
        
        GetAgentConfAction getAgentConfigurationAction = new GetAgentConfAction();
        getAgentConfigurationAction.setOrganizationName(customerBO.getName());
        getAgentConfigurationAction.setDivision(divisionBO.getName());
        getAgentConfigurationAction.setRetrievedKeyname("down_parms_period");
        getAgentConfigurationAction.executeNoTransaction();
        KeyValueBean[] cfgResults = getAgentConfigurationAction.getAgentConfResults();
        // When no configuration value comes back, the period stays null and the int getter must
        // not be called. When several come back, only the first is read.
        if (cfgResults.length >0) {
            // The value is parsed from its string form, so "60" becomes 60 and non-numeric text
            // throws NumberFormatException.
            this.downParamsPeriodInMinutes = Integer.parseInt((cfgResults[0].getValue().toString()));
        } 
        trace.exit("doAction");
        
    }
    
    public int getDownloadParametersPeriodInMinutes() {
        return this.downParamsPeriodInMinutes;
    }

}
