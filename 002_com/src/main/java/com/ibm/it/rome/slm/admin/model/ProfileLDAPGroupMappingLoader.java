/*
 * Fills a DataModel with one row per user-role-to-LDAP-group mapping over an inclusive range of
 * result children, loading each mapping first and turning a failed load into a failed entry.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ProfileLDAPGroupMappingData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProfileLDAPGroupMappingLoader extends AbstractPageLoader {
	
	static final String copyright = "(C) Copyright Acme Software 2006. All rights reserved.";
	
	/**
	 * Holds the mapping being processed and is overwritten on each iteration, before the load is
	 * tried, so after a call it refers to the last child read.
	 */
	ProfileLDAPGroupMappingData mappingData = null;
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
	
	protected void loadImpl(DataModel dataModel,Result result,int fromRowIdx,int toRowIdx,Locale locale) throws SlmException {
		
		tracer.entry("loadImpl");
		
	    for (int i=fromRowIdx;i<=toRowIdx;i++) {
	        mappingData = (ProfileLDAPGroupMappingData)result.getChildAt(i).getEntityData();
	        try {
				mappingData.load();
			} catch (SlmException e) {
				dataModel.newFailedEntry();
				tracer.jdebug("loadImpl", "Failed to load an entry from entity data.");
				continue;
			}
	        
	        dataModel.newEntry();
	        // The profile id is written twice: as text under the mapping id key, and through
	        // UserRoleDisplay as the role name in the caller's locale.
	        dataModel.addValue("userRoleToLDAPGroupMappingId", String.valueOf(mappingData.getProfileId()) ); 
	        dataModel.addValue("userRole", UserRoleDisplay.getLocalizedUserRole(mappingData.getProfileId(), locale));
	        dataModel.addValue("ldapGroupName", mappingData.getLdapGroupName()); 
	    }
	    
	    tracer.exit("loadImpl");
	}
	
	public Object clone() {
		return new ProfileLDAPGroupMappingLoader();
	}

}
