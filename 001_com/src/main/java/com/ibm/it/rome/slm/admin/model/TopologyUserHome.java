/*
 * Creates a user record through UserHome and wraps it in a TopologyUser. First and last name must
 * pass ModelObject.isToSet, or CODWI7902E is thrown. A duplicate logon name is caught twice: first
 * by checkExistence, then by the CODDB2003E code from the create call. Either way createResult and
 * createFailureCause are set and null is returned.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.system.SlmException;

public class TopologyUserHome extends ModelObjectHome
{
	UserHome userHome;
	

public TopologyUserHome() 
 {
userHome = null;

userHome = new UserHome();
tracer = new TraceHandler.TraceFeeder(getClass());
 }

/**
 * @param logonName
 * @param firstName
 * @param lastName
 * @param middleName
 * @param employeeNumber
 * @param email
 * @param location
 * @param phoneno
 * @param user_oid
 * @return com.ibm.it.rome.slm.admin.model.TopologyUser
 * @throws com.ibm.it.rome.common.CmnException
 */
public TopologyUser create(String logonName, String firstName, String lastName, String middleName, String employeeNumber, String email, String location, String phoneno, long user_oid) throws CmnException 
 {
User user = null;
TopologyUser topologyUser = null;

// Faccio la creazione solo se le stringhe in input firstName e lastName sono non-null
 if (ModelObject.isToSet(firstName)&& ModelObject.isToSet(lastName))
 	{
    boolean existence = userHome.checkExistence(logonName, user_oid);
    if (!existence)
		{
			try {
				// A logon name of "" or "N.A." is stored as null rather than as a name.
				user = userHome.create((!logonName.equals("") && !logonName.equals("N.A."))?logonName:null, firstName, lastName, user_oid);
			}
			catch (SlmException ee) { 
				if("CODDB2003E".equals(ee.getErrorCode())) {
						tracer.trace("Could not create the new User: duplicate Logon Name found thanks to Business Error caught");
					createResult = "NotOk";
					createFailureCause = "UniqueConstraintViolation";
					return null;
				}
				else throw ee;				    				    		
			}			
			// The optional fields are set on the created user and written by the save that
			// follows, so the record is complete only after that save.
			user.setMiddleName(middleName);
			user.setEmployeeNo(employeeNumber);
			user.setEmailAddress(email);
			user.setLocation(location);
			user.setPhone(phoneno);
			user.save();
			topologyUser = new TopologyUser(user);
		 }
	 
		else {
		// topologyUser stays null here, so the caller gets null, as in the CODDB2003E case.
		tracer.trace("Could not create the new User: duplicate Logon Name found by <checkExistence>");
		createResult = "NotOk";
		createFailureCause = "UniqueConstraintViolation";				
		}
	}
else 
	{
	Object[] params = {"FirstName/LastName"};
	throw new CmnException("CODWI7902E", null, params);
	}
return topologyUser;
 }
}
