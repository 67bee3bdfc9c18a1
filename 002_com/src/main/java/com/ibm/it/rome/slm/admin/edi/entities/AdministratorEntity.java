/*
 * Maps one administrator between the business-layer Administrator and the XML, CSV and database
 * import/export forms. Export calls load, which fills the fields and two parallel lists, profiles
 * and customers, where index i of customers holds the organization name for profile i. XML import
 * feeds tags in document order through setAttribute, and each HideHostInv tag closes one profile
 * built from the ProfileId values buffered before it. CSV import reads profiles from a separate
 * related file through setRelatedAttribute and assignProfiles. save then rebuilds the
 * Administrator from the fields and both lists, so the lists must stay the same length and in
 * step.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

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
import java.util.StringTokenizer;

public final class AdministratorEntity extends Entity 
                                       implements EntityDefs, CSVEntity, XMLEntity, DBEntity {

    /**
     * The copyright statement.
     */
    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private String firstName = "";
    private String middleName = "";
    private String lastName = "";
    private String logonName = "";
    private String email = "";
    private String phone = "";
    /**
     * Buffer for the ProfileId values of the profile being read from XML; it is emptied each time
     * a HideHostInv tag closes that profile.
     */
    private List    profileIDs = new ArrayList<Long>();
    /**
     * Flag of the last HideHostInv tag read; each Profile keeps its own copy.
     */
    private boolean hideHostInv;
    private boolean eventNotification;
    /**
     * Parallel to customers: profiles.get(i) belongs to the organization named by
     * customers.get(i).
     */
    List profiles = new ArrayList();
    List customers = new ArrayList();
    /**
     * Oid from the last customer lookup; save overwrites it for each profile, and assignProfiles
     * copies its current value into the profile it builds.
     */
    long customerOid;
    
    
    /**
     * Joins the profile ids of one profile inside a single CSV column, and is also the delimiter
     * set used to split that column again.
     */
    private static String IDS_SEPARETOR = "-:-";

    private Administrator administrator;

    /** 
     * getName method.
     * 
     * @return a string
     */
    public String getName() {
        return "Administrator";
    }

    /** 
     * getNames method.
     * 
     * @return a string
     */
    public String getNames() {
        return "Administrators";
    }

    /** 
     * load method.
     * 
     * @param id long
     * @param db DBHome
     * @throws EdiException something went wrong
     */
    public void load(long id, DBHome db) throws EdiException {
        // Copies the stored administrator into the fields. Null middle name, email or phone keep
        // the "" default, so the writers can test length instead of null.
        trace.entry("load (" + id + ")");
        
        //Load the Administrator bl object                
        administrator = new Administrator();
        // A failure to load is logged with the entity name and id, then reported to the caller as
        // a bare EdiException.
        try {
            administrator.load(id);
        } catch (Exception e) {
            EdiBundle.printMessage("dataexp.errorLoadingEntity",
                        new Object[] {getName() , new Long(id)},
                        Level.ERROR, getClass().getName(), "load");
            trace.error(e);
            throw new EdiException();
        }
                
        extId = administrator.getExtId();
        firstName = administrator.getFirstName();        
        lastName = administrator.getLastName();
        logonName = administrator.getLogonName();
        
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
        // Profiles and organizations are not read for the logon name tlmroot, so both lists stay
        // empty and no Profiles block or profile rows are written for it.
        if(!logonName.equals("tlmroot"))
        {
        
    	  try {
        	profiles = administrator.getProfiles();
        	
        	// A single Customer object is reloaded for each profile; only its name is kept, so
        	// reuse does not leak values between iterations.
        	Customer customer = new Customer();
        	
    		for (int i=0; i<profiles.size(); i++)
    		{
    			Profile profile = (Profile) profiles.get(i);
    			
    			try {
					customer.load(profile.getCustomerOid());
				} catch (SlmException e) {
					// This EdiException is caught by the outer catch below, so the failure is
					// still logged before a new EdiException reaches the caller.
					throw new EdiException();
				}
					customers.add(customer.getName());
    			
    		}
        	
        	
          } catch (Exception e) {
                EdiBundle.printMessage("dataexp.errorLoadingEntity",
                        new Object[] {getName() , new Long(id)},
                        Level.ERROR, getClass().getName(), "load");
                trace.error(e);
                throw new EdiException();
            }
         }
        trace.exit("load(" + id + ")");
    }

    /** 
     * save method.
     * 
     * @param db DBHome
     * @throws EdiException something went wrong
     */
    public void save(DBHome db) throws EdiException {
        trace.entry("save");
        // Each save starts from a new Administrator built only from the fields; optional values
        // are set only when non-empty, matching how load turned nulls into "".
        administrator = new Administrator(logonName, firstName, lastName);
        administrator.setLogonName(logonName);
        administrator.setEventNotification(eventNotification);
        if (0 != middleName.length()) {
            administrator.setMiddleName(middleName);
        }
        if (0 != email.length()) {
            administrator.setEmailAddress(email);
        }
        if (0 != phone.length()) {
            administrator.setPhone(phone);
        }
        
        try {
        	if (profiles!=null)
        	{
        		CustomerHome ch = new CustomerHome();
            
        	// For each profile, the organization name at the same index is turned into a customer
        	// oid, which is set on the profile before it is attached to the administrator.
        	for (int i=0; i<profiles.size(); i++)
        	{
            	
        		try {
					customerOid = ch.findByName((String) customers.get(i));
				} catch (SlmException e) {
					throw new EdiException();
				}
					
            		
        		((Profile)profiles.get(i)).setCustomerOid(customerOid);
            	administrator.setProfile((Profile)profiles.get(i));
        	}
        	}
        	
            // All profiles are attached before this call. Any exception here or in the loop,
            // including the EdiException from a failed name lookup, ends in the single error
            // message and EdiException below.
            administrator.ediSave(extId);
        } catch (Exception e) {
            EdiBundle.printMessage("dataimp.ErrorSavingEntity",
                    new Object[] {getName() , extId},
                    Level.ERROR, getClass().getName(), "save");
            trace.error(e);
            throw new EdiException();
        }
        trace.exit("save");
    }

    /** 
     * toXML method.
     * 
     * @return a String
     */
    public String toXML() {
        // Writes one Administrator element indented with tabs. MiddleName, EmailAddress and Phone
        // are left out when empty, and the Profiles block is written only when at least one
        // profile exists.
        StringBuffer sb = new StringBuffer();  

        sb.append('\t').append(openTag("Administrator")).append(NEW_LINE);
        sb.append('\t').append('\t').append(openTag("Id")).append(extId).append(closeTag("Id"));
        sb.append('\t').append('\t').append(openTag("FirstName"))
                      .append(toXMLString(firstName)).append(closeTag("FirstName"));
        if(middleName.length() != 0) {
            sb.append('\t').append('\t').append(openTag("MiddleName"))
                      .append(toXMLString(middleName)).append(closeTag("MiddleName"));
        }
        sb.append('\t').append('\t').append(openTag("LastName"))
                      .append(toXMLString(lastName)).append(closeTag("LastName"));
        sb.append('\t').append('\t').append(openTag("LogonName"))
                                .append(toXMLString(logonName)).append(closeTag("LogonName"));
        // The eventNotification field is written under the EmailNotification tag, the same tag
        // setAttribute reads it back from.
        sb.append('\t').append('\t').append(openTag("EmailNotification"))
                                .append(eventNotification).append(closeTag("EmailNotification"));    
        if(email.length() != 0) {
            sb.append('\t').append('\t').append(openTag("EmailAddress"))
                                        .append(toXMLString(email)).append(closeTag("EmailAddress"));
        }
        if(phone.length() != 0) {
            sb.append('\t').append('\t').append(openTag("Phone"))
                                         .append(toXMLString(phone)).append(closeTag("Phone"));
        }
        
        if ((profiles != null)&&(! profiles.isEmpty())) {
        	
			sb.append('\t').append('\t').append(openTag("Profiles")).append(NEW_LINE);
        	
        	// Each Profile element carries the organization name from the parallel customers list,
        	// one ProfileId element per profile oid, and its HideHostInv flag.
        	for (int i=0; i<profiles.size(); i++)
        	{
        		Profile profile = (Profile) profiles.get(i);
        		customerName = (String) customers.get(i);
        
        		
        		sb.append('\t').append('\t').append('\t').append(openTag("Profile")).append(NEW_LINE);
        		sb.append('\t').append('\t').append('\t').append('\t').append(openTag("OrganizationName"))
				.append(toXMLString(customerName)).append(closeTag("OrganizationName"));
        		
        		sb.append('\t').append('\t').append('\t').append('\t').append(openTag("ProfileIds"))
                .append(NEW_LINE);
        		
			    for (int k = 0; k < profile.getProfileOid().length; k++)
			    {	
        			  sb.append('\t').append('\t').append('\t').append('\t').append('\t').append(openTag("ProfileId"))
					  .append(profile.getProfileOid()[k]).append(closeTag("ProfileId"));
			    }
        		
        		
        		sb.append('\t').append('\t').append('\t').append('\t').append(closeTag("ProfileIds"));

        		sb.append('\t').append('\t').append('\t').append('\t').append(openTag("HideHostInv"))
                .append(profile.getHideHostInv()).append(closeTag("HideHostInv"));
        		
        		
        		sb.append('\t').append('\t').append('\t').append(closeTag("Profile"));
        	}
        	
			sb.append('\t').append('\t').append(closeTag("Profiles"));
        }
        
        
        
        sb.append('\t').append(closeTag("Administrator"));
        
        return sb.toString(); 
    }
    
    /** 
     * setAttribute method.
     * 
     * @param tag a String
     * @param value a String
     * @throws EdiException something went wrong
     */
    public void setAttribute(String tag, String value) throws EdiException {
        // Tags arrive one at a time in document order. Container tags and the HideHost, HideUser
        // and HideGroup tags are accepted without effect, and any other unknown tag is logged and
        // raises EdiException.
        trace.trace("setAttribute (" + tag + ", " + value + ")");
        if (tag.equals("Id")) {        
            extId = value;
        } else if (tag.equals("FirstName")) {
            firstName = value;
        } else if (tag.equals("MiddleName")) {
            middleName = value;
        } else if (tag.equals("LastName")) {
            lastName = value;
        } else if (tag.equals("LogonName")) {
            logonName = value;
        } else if (tag.equals("EmailNotification")) {
            
            trace.trace("checkBoolean ");
            checkBoolean(value);
            
            // new Boolean(String) is true only for "true" in any letter case; every other string
            // gives false.
            eventNotification = (new Boolean(value)).booleanValue();
            
        } else if (tag.equals("EmailAddress")) {
            email = value;
        } else if (tag.equals("Phone")) {
            phone = value;
            
        } else if (tag.equals("OrganizationName")) {
              
             // The organization name is appended at once, so it must come before the HideHostInv
             // tag that appends the matching profile, keeping both lists aligned.
             customerName = value;
             customers.add(customerName);
     		 
        } else if (tag.equals("ProfileId")) {
        	
        	// Long.valueOf throws NumberFormatException on non-numeric text; that exception is not
        	// turned into EdiException here.
        	Long lv = Long.valueOf(value);
        	profileIDs.add(lv);
        	
        	
        } else if (tag.equals("HideHostInv")) {

            trace.trace("checkBoolean ");
            checkBoolean(value);
            
            // HideHostInv ends a profile. For example, the sequence OrganizationName=Org1,
            // ProfileId=3, ProfileId=5, HideHostInv=true adds one Profile holding the migrated
            // forms of 3 and 5 with the flag true, and adds Org1 to customers.
            hideHostInv = (new Boolean(value)).booleanValue();
            Profile profile= new Profile();
            profile.setHideHostInv(hideHostInv);
            
            long[] li = new long[profileIDs.size()];
            for (int i = 0; i < li.length; i++)
            {
            	// Each buffered id goes through Profile.migrateProfile before it is stored, so the
            	// stored oids are whatever that method returns for the imported values.
            	li[i] = profile.migrateProfile((Long)profileIDs.get(i));
            }
    			
            profile.setProfileOids(li);
            
            profiles.add(profile);
            // Emptying the buffer keeps the ids of one profile from carrying over into the next
            // one.
            profileIDs.clear();

		} else if (tag.equals("HideHost")) {
        	//accepted but ignored
		} else if (tag.equals("HideUser")) {
			//accepted but ignored

		} else if (tag.equals("HideGroup")) {
			//accepted but ignored

        } else if (tag.equals("Profile")) {
          //container tag, nothing to set
        } else if (tag.equals("Profiles")) {
          //container tag, nothing to set
        } else if (tag.equals("ProfileIds")) {
          //container tag, nothing to set
        }				
        else {
            EdiBundle.printMessage("edi.EntityFieldUnknown",
                    new Object[] {tag},
                    Level.ERROR, getClass().getName(), "setAttribute");
            throw new EdiException();
        }
    }
    
    
    /** 
     * toCSVHeader method.
     * 
     * @return a String
     */
    public String toCSVHeader() {
        // Eight columns in the same order that toCSV writes them. Profile data goes to the related
        // file instead.
        StringBuffer sb = new StringBuffer("Id");
        sb.append(',').append("FirstName");
        sb.append(',').append("MiddleName");
        sb.append(',').append("LastName");
        sb.append(',').append("LogonName");
        sb.append(',').append("EmailNotification");
        sb.append(',').append("EmailAddress");
        sb.append(',').append("Phone");        
        return sb.toString();
    }

    /** 
     * toCSV method.
     * 
     * @return a String
     */
    public String toCSV() {
        // Values are appended as they are, with no quoting. An empty optional value still keeps
        // its comma, so each row has eight columns; for example, an empty middle name gives
        // "A1,Ann,,Lee,...".
        trace.entry("toCSV (" + extId +")");
        StringBuffer sb = new StringBuffer(extId);
        sb.append(',').append(firstName);
        sb.append(',');
        if (middleName.length() != 0) {
            sb.append(middleName);
        }
        
        sb.append(',').append(lastName);
        sb.append(',');
        if (logonName.length() != 0) {
            sb.append(logonName);
        }    
        sb.append(',');
        sb.append(eventNotification)
            .append(',');
        if (email.length() != 0) {
            sb.append(email);
        }
        sb.append(',');
        if (phone.length() != 0) {
            sb.append(phone);
        }        
       
        return sb.toString();
    }


    /** 
     * getRelatedFiles method.
     * 
     * Builds the file holding the profile rows: the main file name
     * with "_profile" inserted before the extension.
     * 
     * @param block a File
     * @return a File[]
     */
    public File[] getRelatedFiles(File block) {
        // Returns exactly one file, which is why setRelatedAttribute accepts only index 0.
        trace.trace("getRelatedFiles: main file name = " + block.getAbsolutePath());
        
        File[] ret = new File[1];        


        //Creates a suitable File object for the profile file
        //STEPS:
        // 1. Get the name of the file to create (absolute path)
        String abspath = block.getAbsolutePath();
        // 2. Set location to insert the suffix
        int pos = abspath.lastIndexOf(".");
        String s = new String(abspath);
        
        if (pos == -1) {
            s = s.concat("_profile");
            ret[0] = new File(s);
        } else {
            
            StringBuffer sb = new StringBuffer(s);
            ret[0] = new File(sb.insert(pos, "_profile").toString());
        }
        
        return ret;
    }

    
    /**
     * Gets the CSV header of the profile file.
     * @return String[]
     */
    public String[] getRelatedCSVHeader() {
        String[] ret = new String[1];        

        // Column order that assignProfiles reads back: row[0] organization, row[1] administrator
        // id, row[2] joined profile ids, row[3] hide flag.
        StringBuffer sb = new StringBuffer("OrganizationName");
        sb.append(',').append("Id");
        sb.append(',').append("ProfileId");
        sb.append(',').append("HideHostInv");
        ret[0] = sb.toString();
        return ret;
    }

    /**
     * Gets the CSV rows of the profiles of the administrator.
     * @return String[][]
     */
    public String[][] getRelatedEntities() {

        
    	
  
        trace.entry("getRelatedEntities (" + extId +", " + customerName + ")");
        // The outer array has one slot, matching the single related file; with no profiles, that
        // slot holds an empty row array.
        String[][] ret = new String[1][];
        String[] componentsCSVList = null;
        int nCatalogs = 0;
        if (profiles != null) {
           	nCatalogs = profiles.size();
        }
        trace.trace("component list size = " + nCatalogs); 
        if ((profiles != null)&&(! profiles.isEmpty())) {

        	
        	
           componentsCSVList = new String[nCatalogs];
            for (short i = 0; i < nCatalogs; i++) {
                //One CSV row per profile: organization, id, profile ids, hide flag
         
            	Profile profile = (Profile) profiles.get(i);
            	customerName = (String) customers.get(i);
        		StringBuffer sb = new StringBuffer(customerName);
        		sb.append(',').append(extId);
        		sb.append(',');
			    // The ids are joined with the separator and no trailing separator. For example,
			    // organization Org1, administrator A1, ids 3 and 5 and flag true give
			    // "Org1,A1,3-:-5,true".
			    for (int k = 0; k < profile.getProfileOid().length; k++)
			    {	
        			  sb.append(profile.getProfileOid()[k]);
        			  if (profile.getProfileOid().length-1!=k)
        			  {	sb.append(IDS_SEPARETOR);}
			    }
			    
			    sb.append(',');
			    sb.append(profile.getHideHostInv()); 
				
				componentsCSVList[i] = sb.toString();
            }
            ret[0] = componentsCSVList;
        } else {
            ret[0] = new String[0];
        }
        
        return ret;
    }
    
    
    
    /**
     * Assigns all profiles of the administrator.
     * 
     * @param componentRow the row to add
     * @throws EdiException something went wrong
     */
    private void assignProfiles(String[] componentRow) throws EdiException {
        trace.debug("assignComponent" + componentRow[0] + " " + componentRow[1]);
        
        // The related file can hold rows for many administrators; only rows whose id column
        // matches this entity's extId are applied, and the rest are ignored.
        if (extId.equals(componentRow[1])) {
          
        	customerName = componentRow[0];
        	
        	Profile profile = new Profile();
    		profile.setCustomerOid(customerOid);
    		
    		String mo = componentRow[2];
            // StringTokenizer treats each character of "-:-" as a delimiter, so "3-:-5" splits
            // into "3" and "5", with the empty pieces between delimiters skipped.
            StringTokenizer st = new StringTokenizer(mo, IDS_SEPARETOR);
    		long[] li = new long[st.countTokens()];
    		for (int i = 0; i < li.length; i++)
    		{
    			// Each id is parsed with Long.parseLong, which throws NumberFormatException on
    			// non-numeric text, and is then passed through migrateProfile, as on XML import.
    			li[i] = profile.migrateProfile(Long.parseLong(st.nextElement().toString()));	
    		}

    		profile.setProfileOids(li);
    		profile.setHideHostInv((new Boolean(componentRow[3])).booleanValue());

    		profiles.add(profile);            
    		// The profile and its organization name are appended together so the two lists stay
    		// aligned for save.
    		customers.add(customerName);
        }
    }
    /** 
     * setRelatedAttribute method.
     * 
     * @param index a short
     * @param row a String[]
     * @throws EdiException something went wrong
     */
    public void setRelatedAttribute(
        short index,
        String[] row
    ) throws EdiException {
        
        // Index 0 is the profile file from getRelatedFiles; any other index is logged as an
        // internal error and raises EdiException.
        switch (index) {
        case 0:
            assignProfiles(row);
            break;
        default:
            EdiBundle.printMessage("edi.InternalError", null,
                    Level.ERROR, getClass().getName(), "setRelatedAttribute");
            throw new EdiException();
        } //end switch
        
        
    }
}
