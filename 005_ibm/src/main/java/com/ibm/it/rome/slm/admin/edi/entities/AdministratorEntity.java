package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.access.DOMlibrary;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Profile;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * AdministratorEntity implements import and export of Administrators.
 */
public final class AdministratorEntity extends Entity implements EntityDefs, 
												CSVEntity, XMLEntity, DBEntity {
    
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
    
    private String firstName;
    private String middleName;
    private String  lastName;
    private String     logonName;
    private String  email;
    private String  phone;
    
    /**
     * profiles and customers are parallel lists: the organization name at index i belongs to the
     * profile at index i, and save, toXML and getRelatedEntities all rely on that.
     */
    List profiles;
    List customers;
    long customerOid;
    private long profileID;
    private boolean hideHostInv;
    private boolean hideHost;
    private boolean hideUser;
    private boolean hideGroup;
    private boolean eventNotification;
	  

    private Administrator administrator;
    
    /**
     * Class AdministratorEntity constructor is used to create a new AdministratorEntity
     * initializing the class attributes.
     */
    public AdministratorEntity() {

		// Optional fields start as empty strings, so later length checks never see null; an empty
		// value means absent and is left out of saves and output.
		firstName = "";
		middleName = "";
		lastName = "";
		logonName = "";
		email = "";
		phone = "";
    	
		profiles = new ArrayList();
		customers = new ArrayList();

    }
    
    /**
     * This method returns the entity name.
     * 
     * @return	entity name.
     */
    public String getName() {
        
    	return "Administrator";
    }
    
    /**
     * This method returns the plural entity name.
     * 
     * @return plural entity name.
     */
    public String getNames() {
        
    	return "Administrators";
        
    }
    
    /**
     * This method load an Administrator from the local DB given 
     * the oid and the home.
     * 
     * @param oid		oid of the Adminsitratori to load.
     * @param home		DBHome where the administrator must be loaded from.
     * 
     * @throws EdiException		to wrap internal errors on entity' loads.
     */
	public void load(long oid, DBHome home) throws EdiException {
        
	   	trace.entry("load (" + oid + ")");

		administrator = new Administrator();

		try {
		    
		    administrator.load(oid);
		    
		} catch (Exception e) {
		    //error while loading this entity; insert on trace and raise the exception
		    EdiBundle.printMessage("dataexp.errorLoadingEntity",
				   new Object[] {getName(), new Long(oid)}, 
		                   Level.ERROR, 
		                   this.getClass().getName(), "load");
		    trace.error(e);
		    throw new EdiException();
		}
		
		extId = administrator.getExtId();
		firstName = administrator.getFirstName();
		lastName = administrator.getLastName();
		logonName = administrator.getLogonName();

		// Optional database values stay empty strings when null, keeping the no-null rule on these
		// fields.
		if (null != administrator.getMiddleName()) { 
			middleName = administrator.getMiddleName(); 
		}
		if (null != administrator.getEmailAddress()) { 
			email = administrator.getEmailAddress(); 
		}
		if (null != administrator.getPhone()) { 
			phone = administrator.getPhone(); 
		}
		eventNotification = administrator.getEventNotification();
		
		// Load profiles and their organizations, except for tlmroot
		if (!logonName.equals("tlmroot"))
		{
			try
			{
				profiles = administrator.getProfiles();
				
				// Recover customerName
				Customer customer = new Customer();
				for (int i=0; i<profiles.size();i++)
				{
					Profile profile = (Profile)profiles.get(i);
					
					try {
						customer.load(profile.getCustomerOid());
					} catch (SlmException e) {
						// A missing customer for any profile fails the whole administrator, not
						// just that profile.
						throw new EdiException();
					}
					
					this.customers.add(customer.getName());
				}
			}
			catch (Exception e)
			{
			    //error while loading this entity; insert on trace and raise the exception
			    EdiBundle.printMessage("dataexp.errorLoadingEntity",
					   new Object[] {getName(), new Long(oid)}, 
			                   Level.ERROR, 
			                   this.getClass().getName(), "load");
			    trace.error(e);
			    throw new EdiException();
			}
		}
		
       	trace.exit("load("+oid+")");	
	}
	
	/**
     * This method saves an Administrator to the local DB.
     * 
     * @param home		DBHome where the administrator must be saved to.
     * 
     * @throws EdiException		to wrap internal errors on administrator save.
     */
    public void save(DBHome home) throws EdiException {
        
    	trace.entry("save");

		// A fresh Administrator is built from the imported values each time; ediSave with the
		// external id decides between insert and update.
		administrator = new Administrator(logonName, firstName, lastName);
	  	
		administrator.setLogonName(logonName);
		administrator.setEventNotification(eventNotification);

		// Empty optional fields are not set, so the Administrator keeps its own defaults for them.
		if (0 != middleName.length()) {administrator.setMiddleName(middleName);}
    	if (0 != email.length()) {administrator.setEmailAddress(email); }
    	if (0 != phone.length()) {administrator.setPhone(phone); }
    	
    	try {
    		if (profiles != null)
    		{
    			CustomerHome customerHome = new CustomerHome();
    			for (int i = 0; i < profiles.size(); i++)
    			{
    				// Recover customer oid
    				try {
    					// Each profile's organization is resolved by name at save time, replacing
    					// any customerOid set during import; customers needs at least as many
    					// entries as profiles.
    					customerOid = customerHome.findByName((String) customers.get(i));
    				} catch (SlmException e) {
    					throw new EdiException();
    				}
    				((Profile)profiles.get(i)).setCustomerOid(customerOid);
    				
    				// Set profile in Administrator
    				administrator.setProfile((Profile)profiles.get(i));
    			}
    		}
		    
   		    // Every profile must already be attached to the administrator before this save.
   		    administrator.ediSave(this.extId);
   		    
		} catch (Exception e) {
		    //error while saving this entity; insert on trace and raise the exception
		    EdiBundle.printMessage("dataimp.ErrorSavingEntity",
					   	new Object[] {getName(), this.extId}, 
		                   	Level.ERROR, 
		                   	this.getClass().getName(), "save");
		    trace.error(e);
		    throw new EdiException();
		}
		
		// Update XML file
		DOMlibrary library = DOMlibrary.getLibrary();
		String userXMLFileName = DOMlibrary.GetXmlFileLocation();
		try {
		    // A user node is added to the XML file only when missing, so saving the same
		    // administrator again adds no duplicate.
		    if (false  == library.CheckExistence(userXMLFileName,
							administrator.getLogonName())) {
		        library.createUserNode(userXMLFileName,
								administrator.getLogonName(),
								"");
		    }
		} catch (Exception e) {
		    
		    EdiBundle.printMessage("dataimp.ErrorSavingEntity",
							new Object[] {getName(), this.extId},
			                   Level.ERROR,
		                   this.getClass().getName(), "save");
		    trace.log("Error updating "+userXMLFileName+" file");
		    trace.error(e);
		    // The database save has already happened when this fails, so the administrator stays
		    // stored even though an error is raised.
		    throw new EdiException();
		}
		    
		trace.exit("save");
    }
    
    /**
     * This method must be used by the AdministratorEntity to 
     * export him self to a string that respects 
     * the EDI XML Schema
     * 
     * @return an XML string representation of the
     * 		administrator.
     */
    public String toXML() {
        
    	StringBuffer buffer = new StringBuffer();
    	
    	// Optional elements appear only when non-empty, matching how setAttribute and save treat
    	// an empty value as absent.
    	buffer.append('\t').append(openTag("Administrator")).append(NEW_LINE);
   	
		buffer.append('\t').append('\t').append(openTag("Id")).
	      		append(this.extId).
	      		append(closeTag("Id"));
	
		buffer.append('\t').append('\t').append(openTag("FirstName")).
			append(toXMLString(this.firstName)).
	      		append(closeTag("FirstName"));
	    	
		if (0 != middleName.length()) {
			buffer.append('\t').append('\t').append(openTag("MiddleName")).
				append(toXMLString(this.middleName)).
		  	    append(closeTag("MiddleName"));
		}
	    	
		buffer.append('\t').append('\t').append(openTag("LastName")).
			append(toXMLString(this.lastName)).
			append(closeTag("LastName"));
	    	
		buffer.append('\t').append('\t').append(openTag("LogonName")).
			append(toXMLString(this.logonName)).
			append(closeTag("LogonName"));

		// The boolean is written as the text true or false, which setAttribute reads back after
		// checkBoolean.
		buffer.append('\t').append('\t').append(openTag("EmailNotification")).
    		append(this.eventNotification).
  	    	append(closeTag("EmailNotification"));

    	if (0 != email.length()) {
    		buffer.append('\t').append('\t').append(openTag("EmailAddress")).
    			append(toXMLString(this.email)).
  	    	    append(closeTag("EmailAddress"));
    	}
    	
    	if (0 != phone.length()) {
    		buffer.append('\t').append('\t').append(openTag("Phone")).
    			append(toXMLString(this.phone)).
  	    	    append(closeTag("Phone"));
    	}

    	// Profiles
    	if (null != profiles && !profiles.isEmpty()) {
    		buffer.append('\t').append('\t').append(openTag("Profiles")).append(NEW_LINE);
    		
    		for (int i=0; i<profiles.size(); i++)
    		{
    			Profile profile = (Profile)profiles.get(i);
    			// customerName is overwritten on every pass, so after the loop it holds the last
    			// profile's organization.
    			this.customerName = (String)customers.get(i);
    			
    			buffer.append('\t').append('\t').append('\t').append(openTag("Profile")).append(NEW_LINE);
    			
    			buffer.append('\t').append('\t').append('\t').append('\t').append(openTag("OrganizationName")).
                    append(toXMLString(this.customerName)).
                    append(closeTag("OrganizationName"));

    			buffer.append('\t').append('\t').append('\t').append('\t').append(openTag("ProfileId")).
                    append(profile.getProfileOid()).
                    append(closeTag("ProfileId"));

    			buffer.append('\t').append('\t').append('\t').append('\t').append(openTag("HideHostInv")).
                    append(profile.getHideHostInv()).
                    append(closeTag("HideHostInv"));

    			buffer.append('\t').append('\t').append('\t').append('\t').append(openTag("HideHost")).
                    append(profile.getHideHost()).
                    append(closeTag("HideHost"));

    			buffer.append('\t').append('\t').append('\t').append('\t').append(openTag("HideUser")).
                    append(profile.getHideUser()).
                    append(closeTag("HideUser"));

    			buffer.append('\t').append('\t').append('\t').append('\t').append(openTag("HideGroup")).
                    append(profile.getHideGroup()).
                    append(closeTag("HideGroup"));

    			buffer.append('\t').append('\t').append('\t').append(closeTag("Profile"));
    		}
    		
    		buffer.append('\t').append('\t').append(closeTag("Profiles"));
    	}
    	
    	buffer.append('\t').append(closeTag("Administrator"));
    	
    	return buffer.toString();
    }
    
    /**
     * This method must be used by the AdministratorEntity to 
     * set itself its attributes values reproducing the status 
     * existing at the time of the administrator export.
     * 
     * @param name		name of the entity property to set.
     * @param value		new value of the entity property.
     * 
     * @throws EdiException		to wrap internals errors in
     * 			setting particular administrator attributes.
     */
    public void setAttribute(String name, String value) throws EdiException {
		// Element names here must match the tags written by toXML, or an import of our own export
		// fails as an unknown field.
		trace.trace("setAttribute (" + name + ", " + value + ")");
	    	
	    if (name.equals("Id")) {
	        extId = value;
	    } else if (name.equals("FirstName")) {
		    this.firstName = value;
	    } else if (name.equals("MiddleName")) {
		    this.middleName = value;
	    } else if (name.equals("LastName")) {
		    this.lastName = value;
	    } else if (name.equals("LogonName")) {
   		    this.logonName = value;
	    } else if (name.equals("EmailNotification")) {
		    trace.trace("checkBoolean ");
		    // checkBoolean runs before parsing, because Boolean turns any text other than true
		    // into false.
		    Entity.checkBoolean(value);
   		    this.eventNotification = new Boolean(value).booleanValue();
	    } else if (name.equals("EmailAddress")) {
   		    this.email = value;
	    } else if (name.equals("Phone")) {
		    this.phone = value;
	    } 
	    else if (name.equals("OrganizationName")) {
   		    this.customerName = value;
   		    // Each OrganizationName adds a customer entry, which must line up with the profile
   		    // added later when HideGroup arrives.
   		    customers.add(customerName);
	    } 
	    else if (name.equals("ProfileId")) {
		    // A non-numeric ProfileId throws NumberFormatException here, not EdiException.
		    this.profileID = new Long(value).longValue();
	    } 
	    else if (name.equals("HideHostInv")) {
		    trace.trace("checkBoolean ");
		    Entity.checkBoolean(value);
   		    this.hideHostInv = new Boolean(value).booleanValue();
	    }
		else if (name.equals("HideHost")) {
		    trace.trace("checkBoolean ");
		    Entity.checkBoolean(value);
   		    this.hideHost = new Boolean(value).booleanValue();
	    }
	    else if (name.equals("HideUser")) {
		    trace.trace("checkBoolean ");
		    Entity.checkBoolean(value);
		    this.hideUser = new Boolean(value).booleanValue();
	    } 
	    else if (name.equals("HideGroup")) {
		    trace.trace("checkBoolean ");
		    Entity.checkBoolean(value);
		    // HideGroup closes a profile: it must come after the other profile fields, or the
		    // profile takes whatever values the previous one left.
		    this.hideGroup = new Boolean(value).booleanValue();
	    	
		    // Generate new Profile		    
		    Profile profile = new Profile();
		    profile.setHideGroup(hideGroup);
		    profile.setHideHost(hideHost);
		    profile.setHideHostInv(hideHostInv);
		    profile.setHideUser(hideUser);
		    profile.setProfileOid(profileID);
		    // Values are copied into the new Profile, so the fields can be reused for the next
		    // profile.
		    profiles.add(profile);
	    } 
	    else if (name.equals("Profile") ||
	    		name.equals("Profiles")) {
	    	// Do nothing
	    }
		else {
			//unknown attribute; raise an exception
			EdiBundle.printMessage("edi.EntityFieldUnknown",
			              new Object[] {name}, 
			              Level.ERROR, 
			              this.getClass().getName(), "setAttribute");
			// Any other field name rejects the whole entity.
			throw new EdiException();
		}
    }

    /**
     * This method returns a string containing the CSV format header
     * for the AdministratorEntity.
     * 
     * @return	the header for the Administrator attribute in
     * 		CSV format. 
     */
    public String toCSVHeader() {
        
		// The column order must match toCSV exactly.
		return new StringBuffer("Id").append(',').   				// Administrator's ExtID
    		append("FirstName").append(',').
    		append("MiddleName").append(',').
    		append("LastName").append(',').
    		append("LogonName").append(',').
    		append("EmailNotification").append(',').
    		append("EmailAddress").append(',').
    		append("Phone").
    		toString();
    }
    
	/**
	 * This method must be used by the AdministratorEntity to 
     * export him self to a string that respects 
     * the EDI CSV Schema
	 * 
	 * @return CSV representation for the Administrator Identifier and Properties.
	 */
	public String toCSV() {

		trace.entry("toCSV (" + this.extId + ")");
		
		// Empty optional fields still get their comma, so every row has eight columns, matching
		// the header.
		StringBuffer buffer = new StringBuffer(this.extId).append(',');
		buffer.append(this.firstName).append(',');
		if (0 != middleName.length()) {buffer.append(this.middleName);}
		
		buffer.append(',').append(this.lastName).append(',');
		if (0 != logonName.length()) {buffer.append(this.logonName);}
			
		// Fill next entries as they are required
		buffer.append(',');
		buffer.append(this.eventNotification).append(',');
		if (0 != email.length()) {buffer.append(this.email);}

		buffer.append(',');
		if (0 != phone.length()) {buffer.append(this.phone);}

		return buffer.toString();
	}

    
	/**
	 * This method returns the name(s) of the files containing
	 * Administrators's relationships with other entities.
	 * 
	 * @param file		name of the main Administrator file.
	 * 
	 * @return array of File containing Administrator's relationships.
	 */
	public File[] getRelatedFiles(File file) {

		trace.trace("getRelatedFiles: main file name = "+ file.getAbsolutePath());

		// Administrator has 1 relationship, with Profiles
		File[] files = new File[1];

		//Get the name of the file and extract name and extension
		String mainFileName = file.getAbsolutePath();

		// The suffix goes before the last dot; for example "admin.csv" becomes
		// "admin_profile.csv", and "admin" with no dot becomes "admin_profile".
		int dot = mainFileName.lastIndexOf(".");

		String newFileName = new String(mainFileName);

		if (dot == -1) {
			newFileName = newFileName.concat("_profile");
			files[0] = new File(newFileName);
		}
		else {
			StringBuffer trim = new StringBuffer(newFileName);
			files[0] = new File(trim.insert(dot, "_profile").toString());
		}

		return files;
	}
	
	/**
	 * This method must be used by the AdministratorEntity to create the header
	 * of the csv file for the Administrator's profiles.
	 * 
	 * @return	the header of the csv file for the Administrator's profiles.
	 */
	public String[] getRelatedCSVHeader() {
		
		String[] CSVHeader = new String[1];  // Administrator related to Profiles

		// Column order must match getRelatedEntities rows and the indexes read in assignProfiles.
		CSVHeader[0] = new StringBuffer("OrganizationName").append(',').
									 append("Id").append(',').
									 append("ProfileId").append(',').
									 append("HideHostInv").append(',').
									 append("HideHost").append(',').
									 append("HideUser").append(',').
									 append("HideGroup").
									 toString();
		
		return CSVHeader;
	}

	/**
	 * This method must be used by the AdministratorEntity to export he self's 
	 * related entities e.g. related Profiles associated Organization.
	 * 
	 * @return 	CSV representation for the relationships between the 
	 * 			Administratort and realized Relationship entities (in this case 
	 * 			collection of Profiles associated to an Organization).
	 */
	public String[][] getRelatedEntities() {
		
		trace.entry("getRelatedEntities ("+this.extId+", "+this.customerName+")");
		
		//one list of rows for each related entity
		String[][] rows = new String[1][];
		
		int size = 0;
		if (profiles != null) 
			size = profiles.size();
		trace.trace("component list size = "+size);
		// An empty related list is still returned as a zero-length row array, so callers always
		// find rows[0].
		if (profiles == null || profiles.isEmpty()) {
			rows[0] = new String[0];
			return rows;
		}

		String[] adminProfiles = new String[size];

		for (short i = 0; i < size; i++) {
		    Profile profile = (Profile)profiles.get(i);
		    this.customerName = (String)customers.get(i);
			   
		    // Each row repeats the administrator's extId in the second column, which
		    // assignProfiles uses to match rows back to their administrator.
		    StringBuffer row = new StringBuffer(this.customerName).append(',').
		      append(this.extId).append(',');
		    row.append(profile.getProfileOid());
			row.append(',');
		    row.append(profile.getHideHostInv());
		    row.append(',');
		    row.append(profile.getHideHost());
		    row.append(',');
		    row.append(profile.getHideUser());
		    row.append(',');
		    row.append(profile.getHideGroup());
		    adminProfiles[i] = row.toString();
		}
			
		rows[0] = adminProfiles;
		
		return rows;
	}
	
	/*
	 * ASSIGN A RELATED ENTITY TO THE ADMINISTRATOR
	 * 
	 * 0 = Administrators related to Profiles
	 * 
	 */
	private void assignProfiles(String[] ids) throws EdiException {

		trace.debug("assignComponent"+ids[0]+ " "+ids[1]);

		// Rows for other administrators are ignored; ids needs at least seven entries in the
		// related header's order.
		if (extId.equals(ids[1])) {
			this.customerName = ids[0];
			
			Profile profile = new Profile();
			// This customerOid is only provisional; save looks the organization up again by name.
			profile.setCustomerOid(this.customerOid);
			profile.setProfileOid(Long.parseLong(ids[2]));
			profile.setHideHostInv(new Boolean(ids[3]).booleanValue());
			profile.setHideHost(new Boolean(ids[4]).booleanValue());
			profile.setHideUser(new Boolean(ids[5]).booleanValue());
			profile.setHideGroup(new Boolean(ids[6]).booleanValue());
			
			profiles.add(profile);
			// The profile and its organization are added together to keep the two lists aligned.
			customers.add(customerName);
		}
	}

	/**
	 * This method import other entities related to the 
	 * Administrator being imported.
	 * 
	 * @param type		is the type of this Administrator relations it can be :
	 * 				    0 for relations between Administrator and Profiles.
	 * @param ids		external Id's belonging to the Administrator and to the 
	 * 					related entity.	
	 * 
	 * @throws EdiException		to wrap internals errors in
     * 			assigning related entity to the administrator.
	 */
	public void setRelatedAttribute(short type, String[] ids) throws EdiException {
		
	   	// Type 0 is the only relationship, matching the single file from getRelatedFiles and the
	   	// single header.
	   	switch (type) {
	   		case 0:	//Administrator related to Profiles
	   			assignProfiles(ids);
	   			break;
			default: //Internal Error
		     	//unknown attribute; raise an exception
		        EdiBundle.printMessage("edi.InternalError",
	               	null, 
	               	Level.ERROR, 
	               	this.getClass().getName(), "setRelatedAttribute");
	       		throw new EdiException();
		}
	}
}
