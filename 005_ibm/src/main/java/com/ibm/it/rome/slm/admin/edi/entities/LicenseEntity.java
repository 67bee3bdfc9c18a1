/*
 * Carries one license between the import and export files and the database. While a file is read,
 * setAttribute and setRelatedAttribute fill the scalar fields and two lists of external target and
 * user ids; save then resolves those ids to database ids and stores a License that points at the
 * procured license named by pReference. load goes the other way: it reads a License and its
 * procured license by oid, converts the stored quantity for display, and translates target and
 * user ids back into the arrays that toXML and getRelatedEntities print. Targets and users travel
 * in two related CSV files, with index 0 for targets and 1 for users in each related method.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public final class LicenseEntity extends Entity implements EntityDefs, CSVEntity, XMLEntity, DBEntity {


    /**
     * Kind of target the license covers. The translation switches accept only 2 (divisions) and 3
     * (nodes) once target ids are present. The value starts at 1 until a TargetType, TargetNodes
     * or TargetDivisions attribute is read.
     */
    private int targetType = 1 ;
    private boolean allUser ;
    private boolean allTarget ;
    /**
     * External target ids, gathered in reading order from XML elements or from matching rows of
     * the related target file; only save consumes them, through assignTargetsToLicense.
     */
    private List targetList = new ArrayList() ;
    /**
     * External user ids, gathered like targetList and consumed by assignUsersToLicense during
     * save.
     */
    private List userList = new ArrayList() ;
  
	
	/**
	 * Gets the name of the Entity
	 * @return the name of the Entity
	 */
	public String getName() {
		return "License";
	}

	/**
	 * Gets the names of the Entity
	 * @return the names of the Entity
	 */
	public String getNames() {
		return "Licenses";
	}
    /**
     * Database ids of the targets, set only by loadTargets; its length drives the target loops in
     * toXML and getRelatedEntities, which index targetListString in step with it.
     */
    private long[] targets ;
    /**
     * External target ids parallel to targets on export; during save it is also rebuilt from
     * targetList.
     */
    private String[] targetListString ;
    /**
     * Database ids of the allowed users, set only by loadUsers, so an entity filled from a file
     * and never loaded prints no user rows.
     */
    private long[] users ;

	private String[] userListString ;

    // Elementi PL
    private int quantity;
    /**
     * External id of the procured license; save looks it up together with the customer's database
     * id.
     */
    private String pReference;
    /**
     * XML element names for the target block and for each target entry, chosen by targetType in
     * loadTargets or assignTargetsToLicense; they stay null until one of them runs with targets.
     */
    private String target_type_string ;
    private String target_type_id_string ;
    private DateFormat dateFormatter ;
    /**
     * The License last built by save or read by load.
     */
    private License license;
    private static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001-2002.  All rights reserved.";
     /**
	 * Sets the date formatter.
	 * @param date
	 */
	public void setDateFormat(DateFormat date) {
		dateFormatter = date;
	}

	
	/**
	 * Salvataggio Entità  nel DB
	 * Eccezione se errore
	 * @param home DBHome
	 * @throws EdiException se errore
	 */
	public void save(DBHome home) throws EdiException {
		trace.entry("save");
		try {
			// The procured license is found by customer and pReference and then loaded, because
			// its capacity type is needed to turn the shown quantity into the stored one.
			ProcuredLicenseHome PLh = new ProcuredLicenseHome();
			long plDBOID = 
				PLh.findByCustomerExtId(home.getCustomerId(customerName), pReference) ;
			ProcuredLicense PL = new ProcuredLicense() ;
			PL.load(plDBOID) ;
			license = 
				new License(
					plDBOID,
					CapacityType.getQuantityToStore(PL.getCapacityType(), quantity)) ;
			// The customer oid must be set before the assign helpers run, since they pass
			// license.getCustomerOid() to translateToIds to resolve ids within that customer.
			license.setCustomerOid(home.getCustomerId(customerName)) ;
			license.setTargetType(targetType) ;
			license.setAllTargets(allTarget) ;
			license.setAllUsers(allUser) ;
			assignTargetsToLicense(license) ;
			assignUsersToLicense(license) ;
			license.ediSave(home.getCustomerId(customerName), extId) ;
		} catch (Exception e) {
			// Any failure, including an EdiException from the assign helpers, is logged with the
			// entity's extId and replaced by a new EdiException; the original cause goes only to
			// the trace.
			EdiBundle.printMessage("dataimp.ErrorSavingEntity",
			 new Object[] {getName(), extId},
			 Level.ERROR, getClass().getName(), "save");
			trace.error(e);
			throw new EdiException();
		}
		trace.exit("save");
	}
	

    // XMLEntity implementation

    /**
     * toXML
     * @return String
     */
    public String toXML() throws EdiException {
        trace.entry("toXML (" + extId + ", " + customerName + ")");
        StringBuffer s = new StringBuffer() ;
        // Only OrganizationName passes through toXMLString; Id and PLReference are written as they
        // are, and the numbers and booleans print as Java text, so TargetType 3 and AllTarget true
        // read back through setAttribute.
        s.append('\t').append(Entity.openTag("License")).append(NEW_LINE) ;
        {
            s.append('\t').append('\t').append(Entity.openTag("OrganizationName")).append(Entity.toXMLString(customerName)).append(Entity.closeTag("OrganizationName")) ;
            s.append('\t').append('\t').append(Entity.openTag("Id")).append(extId).append(Entity.closeTag("Id")) ;
            s.append('\t').append('\t').append(Entity.openTag("PLReference")).append(pReference).append(Entity.closeTag("PLReference")) ;
            s.append('\t').append('\t').append(Entity.openTag("Quantity")).append(quantity).append(Entity.closeTag("Quantity")) ;
            s.append('\t').append('\t').append(Entity.openTag("TargetType")).append(targetType).append(Entity.closeTag("TargetType")) ;
            s.append('\t').append('\t').append(Entity.openTag("AllTarget")).append(allTarget).append(Entity.closeTag("AllTarget")) ;
            s.append('\t').append('\t').append(Entity.openTag("AllUser")).append(allUser).append(Entity.closeTag("AllUser")) ;            
            // The AllowedUsers block depends on the users array, which only load fills, so XML
            // built from an imported entity has no user block.
            if (users != null && users.length > 0) {
            	s.append('\t').append('\t').append(Entity.openTag("AllowedUsers")).append(NEW_LINE) ;
            	for (int i = 0; i < users.length; i++ ) {
            		// userListString is indexed in step with users, so both arrays must have the
            		// same length.
            		s.append('\t').append('\t').append('\t').append(Entity.openTag("UserId")).append(userListString[i]).append(Entity.closeTag("UserId")) ;
            	}
            	s.append('\t').append('\t').append(Entity.closeTag("AllowedUsers")) ;
            }
            // The block and entry names come from loadTargets; for targetType 3 the output is a
            // TargetNodes element holding one NodeId line per target.
            if (targets != null && targets.length > 0) {
            	int targetslength = targets.length ;
                s.append('\t').append('\t').append(Entity.openTag(target_type_string)).append(NEW_LINE) ;
                for (int i = 0; i < targetslength; i++ ) {
                    s.append('\t').append('\t').append('\t').append(Entity.openTag(target_type_id_string)).append(targetListString[i]).append(Entity.closeTag(target_type_id_string)) ;
                }
                s.append('\t').append('\t').append(Entity.closeTag(target_type_string)) ;
            }
         }
        s.append('\t').append(Entity.closeTag("License")) ;
        trace.exit("toXML (" + extId + ", " + customerName + ")");
        return s.toString() ;
    }

	/**
	 * SetAttribute
	 * @param attribute
	 * @param value
	 * @throws EdiException
	 */
	public void setAttribute(String attribute, String value) throws EdiException {
		trace.trace("setAttribute (" + attribute + ", " + value + ")") ;
		try {
			// Dispatches on the element or column name; names not handled in a branch fail with
			// EdiException after logging edi.EntityFieldUnknown.
			if (attribute.equals("OrganizationName")) {
				customerName = value;
			} else if (attribute.equals("Id")) {
				extId = value;
			} else if (attribute.equals("Quantity")) {
				// A non-numeric Quantity or TargetType raises NumberFormatException, which the
				// catch below logs with the attribute and value before throwing EdiException.
				quantity = Integer.parseInt(value);
			} else if (attribute.equals("PLReference")) {
				pReference = value;
			} else if (attribute.equals("AllTarget")) {
				trace.trace("checkBoolean ") ;
				// checkBoolean runs before parsing; new Boolean(value) is true only for "true" in
				// any letter case.
				checkBoolean(value);
				allTarget = new Boolean(value).booleanValue() ;
			} else if (attribute.equals("AllUser")) {
				trace.trace("checkBoolean ") ;
				checkBoolean(value);
				allUser = new Boolean(value).booleanValue() ;
			} else if (attribute.equals("TargetType")) {
				targetType = Integer.parseInt(value) ;
			} else if (attribute.equals("TargetNodes")) {
				// The opening TargetNodes or TargetDivisions element alone fixes the target type,
				// so it must come before save runs.
				targetType = 3 ; // node targets
			} else if (attribute.equals("TargetDivisions")) {
				targetType = 2 ; // division targets
			} else if (   (attribute.equals("NodeId")
					   ||  attribute.equals("AgentId")
					   ||  attribute.equals("DivisionId")
					   ||  attribute.equals("TargetId"))) {
				// All four id names go into the same list; whether an id means a node or a
				// division is decided by targetType at save time.
				targetList.add(new String(value)) ;
			} else if (attribute.equals("UserId")) {
				userList.add(new String(value)) ;
			} else if (   attribute.equals("Component")
						|| attribute.equals("AllowedUsers")
						|| attribute.equals("TargetAgents")
						|| attribute.equals("TargetDivisions")
						|| attribute.equals("TargetNodes")) { //parent element
			} else {
				EdiBundle.printMessage("edi.EntityFieldUnknown", new Object[] {attribute}, Level.ERROR, getClass().getName(), "setAttribute");
				throw new EdiException();
			}
		} catch (NumberFormatException e) {
			EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] {attribute, value}, Level.ERROR, getClass().getName(), "setAttribute");
			trace.error(e);
			throw new EdiException();
		}
	}





    // CSVEntity implementation

    /**
     * Get the header for the first CSV file of this entity.
     * @return String the header
     */
    public String toCSVHeader() {
        // Column names equal the setAttribute names, in the order toCSV writes the values, so a
        // header row maps each column back to its field.
        return new StringBuffer("OrganizationName").append(',').append("Id").append(',').append("Quantity").append(',').append("PLReference").append(',').append("TargetType").append(',').append("AllTarget").append(',').append("AllUser").toString() ;
    }
    
    /**
     * toCSV
     * @return String
     */
    public String toCSV() {
    	// Only the organization name is quoted when it holds a comma; the other fields are joined
    	// as they are.
    	StringBuffer s = new StringBuffer(toCSVString(customerName)).append(',').append(extId).append(',').append(quantity).append(',').append(pReference).append(',') ;
        // Booleans are written as true or false, which setAttribute accepts back after
        // checkBoolean.
        s.append(targetType).append(',') ;
        s.append(allTarget).append(',') ;
        s.append(allUser) ;
        trace.exit("toCSV (" + extId + ", " + customerName + ")");
        return s.toString() ;
    }


	/**
	 * functions referred to related file management.
	 * The first relationship is in fact associated to "target nodes/divisions",
	 * the second to "allowed users".
	 * @param main File the main file, whose name the related file names are derived from.
	 * @return File [] .
	 */
	public File[] getRelatedFiles(File main) {
		trace.trace("getRelatedFiles: main file name = " + main.getAbsolutePath()) ;
		File[] f = new File[2] ;
		String name = main.getAbsolutePath() ; // the name of the first file in the list
		// The suffix goes before the last dot of the absolute path, so /data/lic.csv yields
		// /data/lic_target.csv and /data/lic_user.csv; without a dot the suffixes are appended at
		// the end.
		int i = name.lastIndexOf(".") ;
		String target = new String(name) ;
		String user = new String(name) ;
		if (i == -1) {
			target = target.concat("_target") ;
			f[0] = new File(target) ;
			user = user.concat("_user") ;
			f[1] = new File(user) ;
		} else {
			StringBuffer t = new StringBuffer(target) ;
			f[0] = new File(t.insert(i, "_target").toString()) ;
			StringBuffer u = new StringBuffer(user) ;
			f[1] = new File(u.insert(i, "_user").toString()) ;
		}
		return f ;
	}
	
	/**
	 * Gets the headers related to associated CSV file.
	 */
	public String[] getRelatedCSVHeader() {
		// Index 0 is the target file and 1 the user file, the same order as getRelatedFiles and
		// setRelatedAttribute.
		String[] h = new String[2] ;
		// target
		h[0] = new StringBuffer("OrganizationName")
			.append(',')
			.append("LicenseId")
			.append(',')
			.append("TargetId")
			.toString() ;
		// user
		h[1] = new StringBuffer("OrganizationName")
		.append(',')
		.append("LicenseId")
		.append(',')
		.append("UserId")
		.toString() ;
		return h ;
	}

	/**
	 * Builds the rows of the related target and user CSV files.
	 */
	public String[][] getRelatedEntities() {
        trace.entry("getRelatedEntities (" + extId + ", " + customerName + ")");
		// Every row repeats the organization name and license id, so assignTarget and assignUser
		// can match it back to this license on import.
		String[][] v = new String[2][] ;
        // target
        int targetListSize = 0 ;
        if (targets != null) { // the targets array may not have been loaded
        	targetListSize = targets.length ;
        }
		trace.trace("target list size = " + targetListSize) ;
		if (targetListSize > 0) {
			String[] target = new String[targetListSize] ;
			for (short i = 0; i < targetListSize; i++) {
				target[i] = new StringBuffer(toCSVString(customerName))
									.append(',')
									.append(extId)
									.append(',')
									.append(targetListString[i])
									.toString() ;
			}
			v[0] = target ;
		} else {
			// No targets gives an empty array rather than null, so callers can loop over both
			// entries without checks.
			v[0] = new String[0] ;
		}
        // user
        int userListSize = 0 ;
        if (users != null) { // the users array may not have been loaded
        	userListSize = users.length ;
        }
		trace.trace("user list size = " + userListSize) ;
		if (userListSize > 0) {
			String[] user = new String[userListSize] ;
			for (short i = 0; i < userListSize; i++) {
				user[i] = new StringBuffer(toCSVString(customerName))
									.append(',')
									.append(extId)
									.append(',')
									.append(userListString[i])
									.toString() ;
			}
			v[1] = user ;
		} else {
			// No users likewise gives an empty array.
			v[1] = new String[0] ;
		}
		trace.entry("getRelatedEntities (" + extId + ", " + customerName + ")");
		return v ;
	}

	/**
	 * Dispatches a row of a related CSV file to the target or the user list.
	 */
	public void setRelatedAttribute(short relatedFileIndex, String[] value) throws EdiException {
		// The index is the position of the related file, as given by getRelatedFiles.
		switch (relatedFileIndex) {
			case 0 :
				assignTarget(value) ;
				break ;
			case 1 :
				assignUser(value) ;
				break ;
			default :
				EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "setRelatedAttribute") ;
				throw new EdiException() ;
		}
	}
		
	/**
	 * Assigns a target to the license
	 * @param args [OrganizationName]
	 * 			   [LicenseId]
	 * 			   [TargetId]
	 * @throws EdiException
	 */
	private void assignTarget(String[] args) throws EdiException {
		trace.debug("assignTarget" 
						+ args[0] 
						+ " "
						+ args[1]
						+ " "
						+ args[2]) ;
		// A row is kept only when its organization name and license id exactly equal this
		// entity's, so customerName and extId must already be set from the main file; rows for
		// other licenses are skipped silently.
		if (customerName.equals(args[0]) 
				&& extId.equals(args[1])) {
				try {
					targetList.add(new String(args[2])) ;					
				} catch (NumberFormatException e) {
					EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] {"TargetId", args[2]}, Level.ERROR, getClass().getName(), "assignTarget");
					trace.error(e);
					throw new EdiException();
				}
			}
		}
		                
	/**
	 * Assigns a user to the license
	 * @param args [OrganizationName]
	 * 			   [LicenseId]
	 * 			   [UserId]
	 * @throws EdiException
	 */
    private void assignUser(String[] args) throws EdiException {
        trace.debug("assignUser" 
						+ args[0] 
						+ " "
						+ args[1]
						+ " "
						+ args[2]);
		// Same matching rule as assignTarget, applied to the user file.
		if (customerName.equals(args[0]) 
			&& extId.equals(args[1])) {
			try {
				userList.add(new String(args[2])) ;					
			} catch (NumberFormatException e) {
				EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] {"UserId", args[2]}, Level.ERROR, getClass().getName(), "assignUser");
				trace.error(e);
				throw new EdiException();
			}
        }
	}

	/**
	 * Get targets 
	 * @param license
	 * @throws EdiException
	 */
	private void loadTargets(License license) throws EdiException {
        if (license.getTargetType() != 4) { // type 4 has no targets to load
            targets =  license.getTargets() ;
        }
		if (targets != null && targets.length > 0) {
			trace.debug("loadTargets: num of targets = " + targets.length) ;
			targetListString = new String[targets.length] ;
			// Switches on the field targetType, which load sets from the license just before
			// calling this method.
			switch(targetType) {
				case 2 : // divisions
					DivisionHome dh = new DivisionHome() ;
					try {
						// translateToExtIds returns a new array that replaces the one allocated
						// above.
						targetListString = dh.translateToExtIds(targets);
					} catch (SlmException se) {
						EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "loadTargets");
						throw new EdiException() ;
					}
					target_type_string = "TargetDivisions" ;
					target_type_id_string = "DivisionId" ;
					break ;
				case 3 : // nodes
					NodeHome nh = new NodeHome() ;
					try {
						targetListString = nh.translateToExtIds(targets);
					} catch (SlmException se) {
						EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "loadTargets");
						throw new EdiException() ;
					}
					target_type_string = "TargetNodes" ;
					target_type_id_string = "NodeId" ;
					break ;
				default :
					EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "loadTargets");
					throw new EdiException() ;
			}
		}
	}

	/**
	 * loadUsers
	 * @param license
	 * @throws EdiException
	 */
	private void loadUsers(License license) throws EdiException {
        // Users are read whatever the target type, and users.length is used at once, so this
        // relies on getUsers returning an array.
        users = license.getUsers() ;
        trace.debug("loadUsers: num of users = " + users.length) ;
        userListString = new String[users.length];
		UserHome uh = new UserHome() ;
        try {
        	userListString = uh.translateToExtIds(users);
        } catch (SlmException se) {
        	EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "loadUsers");
        	throw new EdiException() ;
		}
	}
	
		
	/**
	 * assignTargetsToLicense
	 * @param license
	 * @throws EdiException
	 */
	private void assignTargetsToLicense(License license) throws EdiException {
		int size = targetList.size() ;
 		trace.debug("assignTargetsToLicense: num of targets = " + size) ;
		if (size > 0) {
			// This local array shadows the targets field, so the field stays unchanged during
			// import.
			long[] targets = new long[targetList.size()] ;
			targetListString = new String[targetList.size()] ;
			for (int i = 0; i < targetList.size(); i++) {
				targetListString[i] = (String) targetList.get(i) ;					
            }
			switch(targetType) {
				case 2 : // divisions
					DivisionHome dh = new DivisionHome() ;
					try {
						// Division external ids are resolved within the license's customer.
						targets = dh.translateToIds(targetListString, license.getCustomerOid());
					} catch (SlmException se) {
						EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "assignTargetsToLicense");
						throw new EdiException() ;
					}
					target_type_string = "TargetDivisions" ;
					target_type_id_string = "DivisionId" ;
					break ;
				case 3 : // nodes
					NodeHome nh = new NodeHome() ;
					try {
						targets = nh.translateToIds(targetListString, license.getCustomerOid());
					} catch (SlmException se) {
						EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "assignTargetsToLicense");
						throw new EdiException() ;
					}
					target_type_string = "TargetNodes" ;
					target_type_id_string = "NodeId" ;
					break ;
				default :
					EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "assignTargetsToLicense");
					throw new EdiException() ;
			}
			// Targets are set on the license only when at least one id was read.
			license.setTargets(targets) ;
		}
	}
	
	/**
	 * assignUsersToLicense
	 * @param license
	 * @throws EdiException
	 */
	private void assignUsersToLicense(License license) throws EdiException {
		int size = userList.size() ;
		if (size > 0) {
			trace.debug("assignUsersToLicense: num of users = " + size) ;
			// The local users array shadows the field, as with targets.
			long[] users = new long[size] ;
			userListString = new String[size] ;
			for (int i = 0; i < size; i++) {
				userListString[i] = (String) userList.get(i) ;					
            }
			UserHome uh = new UserHome() ;
			try {
				users = uh.translateToIds(userListString, license.getCustomerOid());
			} catch (SlmException se) {
				EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "assignUsersToLicense");
				throw new EdiException() ;
			}
			// Users are set on the license only when at least one id was read.
			license.setUsers(users) ;
		}
	}

	/**
	 * 
	 * Loads the Entity from DB
	 * throws EdiException if error
	 * @param oid long
	 * @param home DBHome
	 * @throws EdiException if error
	 */
	public void load(long oid, DBHome home) throws EdiException {
		trace.entry("load ("+oid+")");
		this.license = new License();
		try {
			license.load(oid);
		} catch (SlmException e) {
			EdiBundle.printMessage("dataexp.errorLoadingEntity", 
			new Object[] {getName(), new Long(oid)},
			Level.ERROR, getClass().getName(), "load");
			trace.error(e);
			throw new EdiException();
		}
		// The customer name is resolved through home from the license's customer oid, so export
		// files carry names rather than database ids.
		customerName = home.getCustomerName(license.getCustomerOid()) ;
		extId = license.getExtId();
		
		// Recupero il PL.extid e la quantità 
		long plOId = this.license.getProcuredLicenseOid();
		ProcuredLicense PL = new ProcuredLicense();
		
		try {
			// A failure here is rethrown without a logged message, unlike the license load above.
			PL.load(plOId);		
		} catch (SlmException e) {
			throw new EdiException();
		}
		
		pReference 	= PL.getExtId();
		// The stored quantity is converted with the procured license's capacity type and rounded,
		// so a shown value of 2.5 becomes 3 and 2.4 becomes 2.
		quantity 	= 
			Math.round(
				CapacityType.getQuantityToShow(PL.getCapacityType(), license.getQuantity()));
		// targetType must be set before loadTargets, whose switch reads this field rather than the
		// license.
		targetType = license.getTargetType() ;
		allUser = license.getAllUsers() ;
		allTarget = license.getAllTargets() ;
		loadTargets(license) ;
		loadUsers(license) ;
		trace.exit("load("+oid+")");
	}
    
    
}
