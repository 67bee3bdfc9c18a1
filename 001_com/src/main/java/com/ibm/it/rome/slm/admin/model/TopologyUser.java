package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.system.SlmException;

public class TopologyUser extends UpdatableModelObject
{
	public static final String OBJECT_TYPE = "User" ;
	
	private User user;
	

public TopologyUser() 
 {
user = null;

user = new User();
tracer = new TraceHandler.TraceFeeder(getClass());
 }

/**
 * @param user
 */
public TopologyUser(User user) 
 {
this.user = user;
tracer = new TraceHandler.TraceFeeder(getClass());
 }

/**
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void delete() throws SlmException 
 {
  user.delete();
 }

/**
 * @return java.lang.String
 */
public static String getClassName() 
 {
	return TopologyUser.class.getName();
 }

/**
 * @return java.lang.String
 */
public String getEmail() 
 {
  return ModelObject.getValue(user.getEmailAddress());
 }

/**
 * @return java.lang.String
 */
public String getEmployeeNumber() 
 {
  return ModelObject.getValue(user.getEmployeeNo());
 }

/**
 * @return java.lang.String
 */
public String getFirstName() 
 {
  return ModelObject.getValue(user.getFirstName());
 }

/**
 * @return java.lang.String
 */
public String getLastName() 
 {
  return ModelObject.getValue(user.getLastName());
 }

/**
 * @return java.lang.String
 */
public String getLocation() 
 {
  return ModelObject.getValue(user.getLocation());
 }

/**
 * @return java.lang.String
 */
public String getMiddleName() 
 {
  return ModelObject.getValue(user.getMiddleName());
 }

/**
 * @return java.lang.String
 */
public String getName() 
 {
  return ModelObject.getValue(user.getLogonName());
 }

/**
 * @return java.lang.Object
 */
public Object getOid() 
 {
  return new Long(user.getOid());
 }

/**
 * @return java.lang.String
 */
public String getPhone() 
 {
  return ModelObject.getValue(user.getPhone());
 }

/**
 * Loads the object with the id it was given.
 */
public void load() throws SlmException
{
	load(((Long) getId()).longValue());
}

/**
 * @param user_oid
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void load(long user_oid) throws SlmException 
 {
// Error 2002 means the user no longer exists: it is traced and the object is flagged as removed
// instead of thrown. Other errors propagate.
try {
	user.load(user_oid);	
	}
catch(SlmException e) {
	if("CODDB2002E".equals(e.getErrorCode()))
		{
		tracer.error(e);
		this.isRemoved = true;
		}
	else throw e;
	};	
 }

/**
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void save() throws SlmException 
 {
  user.save();
 }

/**
 * @param s
 */
public void setEmail(String s) 
 {
  // The optional fields (email, employee number, location, middle name, logon name, phone) are
  // cleared to null when the input is not settable, rather than rejected.
  if (ModelObject.isToSet(s))
  	user.setEmailAddress(s);
  else
  	user.setEmailAddress(null);
 }

/**
 * @param s
 */
public void setEmployeeNumber(String s) 
 {
 if (ModelObject.isToSet(s))
 	user.setEmployeeNo(s);
  else
  	user.setEmployeeNo(null);
 }

/**
 * @param s
 * @throws com.ibm.it.rome.common.CmnException
 */
public void setFirstName(String s) throws CmnException 
 {
 // Faccio la set solo se la stringa in input non è null altrimenti alzo un'eccezione
  if (ModelObject.isToSet(s))
  	user.setFirstName(s);
	else
		{
		// First and last names are mandatory: an unsettable value is rejected with error 9902 and
		// the current value is kept.
		Object[] params = {"FirstName"};
		throw new CmnException("CODWI7902E", null, params);
		}
 }

/**
 * @param s
 * @throws com.ibm.it.rome.common.CmnException
 */
public void setLastName(String s) throws CmnException 
 {
 // Faccio la set solo se la stringa in input non è null altrimenti alzo un'eccezione
  if (ModelObject.isToSet(s))
  	user.setLastName(s);
	else
		{
		Object[] params = {"LastName"};
		throw new CmnException("CODWI7902E", null, params);
		}
}

/**
 * @param s
 */
public void setLocation(String s) 
 {
  if (ModelObject.isToSet(s))
  	user.setLocation(s);
  else
  	user.setLocation(null);
 }

/**
 * @param s
 */
public void setMiddleName(String s) 
 {
  if (ModelObject.isToSet(s))
  	user.setMiddleName(s);
  else
  	user.setMiddleName(null);  
 }

/**
 * @param s
 */
public void setName(String s) 
 {
 if (ModelObject.isToSet(s))
  	user.setLogonName(s);
  else
  	user.setLogonName(null); 
 }

/**
 * @param s
 */
public void setPhone(String s) 
 {
  if (ModelObject.isToSet(s))
  	user.setPhone(s);
  else
  	user.setPhone(null);
 }
}
