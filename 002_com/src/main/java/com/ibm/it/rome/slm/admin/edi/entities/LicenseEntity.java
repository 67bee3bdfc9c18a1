/*
 * Converts one license between a business-layer License object, CSV rows (a main row plus related
 * target and user rows in sibling files) and an XML fragment. On import, setAttribute and
 * setRelatedAttribute collect fields and external target and user ids into lists; getLicense then
 * builds a License, translating those ids to internal ids through DivisionHome, NodeHome and
 * UserHome. On export, fillFromBLLicense copies a License into the fields and translates internal
 * ids back, after which toXML, toCSV and getRelatedEntities render them. The field targetType
 * picks division (2) or node (3) translation and the XML tag names used for targets; load and save
 * always throw.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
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

/**
* Entity of a License, with its target nodes or divisions and its allowed users.
*/
public final class LicenseEntity extends Entity
	implements EntityDefs, CSVEntity, XMLEntity, DBEntity{
	static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private String PLReference;
	private int quantity;
	/**
	 * Defaults to 1, which neither translation switch below accepts; only 2 (divisions) and 3
	 * (nodes) lead to target translation and target tag names.
	 */
	private int targetType = 1;
	private boolean allUser;
	/**
	 * External target ids as strings, in arrival order, with duplicates kept; filled by
	 * setAttribute, assignTarget or loadTargets and never cleared.
	 */
	private List targetList = new ArrayList();
	/**
	 * External user ids as strings, filled by setAttribute, assignUser or loadUsers in the same
	 * append-only way as targetList.
	 */
	private List userList = new ArrayList();
	private long targets[];
	private String targetListString[];
	private long users[];
	private String userListString[];
	/**
	 * XML element name wrapping the target list, paired with target_type_id_string for each child.
	 * Both are set only by assignTarget, loadTargets or assignTargetsToLicense, so toXML relies on
	 * one of these having run when targets exist.
	 */
	private String target_type_string;
	private String target_type_id_string;
	private DateFormat dateFormatter;
public LicenseEntity() {
	super();
}
/**
 * Stores the numeric id as its decimal string, e.g. 42 becomes "42". The target and user lists
 * start empty and the target tag names stay unset.
 */
public LicenseEntity(String customerName, 
						long extId, 
						int quantity, 
						int targetType,
						boolean allUser) {
	this.customerName = customerName;
	this.extId = new Long(extId).toString();
	this.quantity = quantity;
	this.targetType = targetType;
	this.allUser = allUser;
	
}
/**
 * This method returns the entity name.
 * @return java.lang.String
 */
public String getName() {
	return "License";
}
/**
 * This method returns the entities names.
 * @return java.lang.String
 */
public String getNames() {
	return "Licenses";
}
/**
 * This method sets the date formatter used to 
 * format the dates.
 * @param formatter java.text.DateFormat
 */
public void setDateFormat(DateFormat formatter) {
	dateFormatter = formatter;
}
/**
 * Both database methods always throw EdiException, so this entity is moved only through CSV, XML
 * or a License object.
 */
public void load(long id, DBHome home) throws EdiException {
	throw (new EdiException());
}
public void save(DBHome home) throws EdiException {
	throw (new EdiException());
}
/**
 * This method returns the XML representation of the entity.
 * @return java.lang.String
 */
public String toXML() {
	trace.entry("toXML (" + extId + ", " + customerName + ")");
	final String license = "License";
	StringBuffer buffer = new StringBuffer();
	buffer.append("\t\t\t").append(openTag(license)).append(EntityDefs.NEW_LINE);
	buffer.append("\t\t\t\t").append(openTag("Id")).append(extId).append(closeTag("Id"));
	buffer.append("\t\t\t\t").append(openTag("Quantity")).append(quantity).append(closeTag("Quantity"));
	buffer.append("\t\t\t\t").append(openTag("TargetType")).append(targetType).append(closeTag("TargetType"));
	buffer.append("\t\t\t\t").append(openTag("AllUsers")).append(allUser).append(closeTag("AllUsers"));
	// An empty or null user list produces no AllowedUsers element at all rather than an empty one.
	if (userList != null && userList.size() > 0){
		buffer.append("\t\t\t\t").append(openTag("AllowedUsers")).append(EntityDefs.NEW_LINE);
		for (int i=0; i < userList.size(); i++){
			buffer.append("\t\t\t\t\t").append(openTag("UserId")).append((String)userList.get(i)).append(closeTag("UserId"));
		}
		buffer.append("\t\t\t\t").append(closeTag("AllowedUsers"));
	}
	if (targetList != null && targetList.size() > 0){
		int targetListSize = targetList.size();
		// With targetType 3 after loadTargets, this writes a TargetNodes element holding one
		// NodeId child per entry of targetList, in list order.
		buffer.append("\t\t\t\t").append(openTag(target_type_string)).append(EntityDefs.NEW_LINE);
		for (int i=0; i < targetListSize; i++){
			buffer.append("\t\t\t\t\t").append(openTag(target_type_id_string)).append((String)targetList.get(i)).append(closeTag(target_type_id_string));
		}
		buffer.append("\t\t\t\t").append(closeTag(target_type_string));
	}
	buffer.append("\t\t\t").append(closeTag(license));
	trace.exit("toXML (" + extId + ", " + customerName + ")");
	return buffer.toString();
}
/**
 * @param name java.lang.String
 * @param value java.lang.String
 */
public void setAttribute(String name, String value) throws EdiException {
	// Dispatches on the field name. Container names such as AllowedUsers or Component are accepted
	// and ignored, and any unrecognised name is logged and rejected with EdiException.
	trace.trace("setAttribute (" + name + ", " + value + ")");
	try {
	if (name.equals("OrganizationName")) {
		customerName = value;
	} else if (name.equals("Id")) {
		extId = value;
	} else if (name.equals("Quantity")) {
		// A non-numeric value such as "abc" raises NumberFormatException, which the catch below
		// turns into a logged EdiException.
		quantity = Integer.parseInt(value);
	} else if (name.equals("AllTarget")) {
	} else if (name.equals("AllUsers")) {
		trace.trace("checkBoolean ");
		checkBoolean(value);
		// Runs only after checkBoolean accepts the value; Boolean then yields true only for "true"
		// in any letter case.
		allUser = (new Boolean(value)).booleanValue();
	} else if (name.equals("TargetType")) {
		targetType = Integer.parseInt(value);
	} else if (name.equals("TargetNodes")) {
		// The element name alone fixes the target type: TargetNodes gives 3 and TargetDivisions
		// gives 2, overriding any earlier TargetType value.
		targetType = 3;
	} else if (name.equals("TargetDivisions")) {
		targetType = 2;
	} else if ((name.equals("NodeId"))
				|| (name.equals("AgentId")) 
				|| (name.equals("DivisionId"))
				|| (name.equals("TargetId"))) {
		// All four id names feed the same list; whether the entries are nodes or divisions is
		// decided later by targetType.
		targetList.add(new String(value));
	} else if (name.equals("UserId")) {
		// a user list is not allowed when the license is for all users
		if (allUser){
			EdiBundle.printMessage("edi.EntityFieldUnknown", 
				new Object[]{name}, 
				Level.ERROR, 
				getClass().getName(), 
				"setAttribute");
			throw (new EdiException());
		}
		userList.add(new String(value));
	} else if (name.equals("Component") ){
	} else if (name.equals("AllowedUsers")){
	} else if (name.equals("TargetAgents")){
	} else if (name.equals("TargetDivisions")){
	} else if (name.equals("Distributions")){
	} else if (name.equals("TargetNodes")){
	} else {
		EdiBundle.printMessage("edi.EntityFieldUnknown", 
			new Object[]{name}, 
			Level.ERROR, 
			getClass().getName(), 
			"setAttribute");
		throw (new EdiException());
	}
} catch (NumberFormatException e){
	EdiBundle.printMessage("edi.invalidNumberFormat", new Object[]{name, value}, Level.ERROR, getClass().getName(), "setAttribute");
	trace.error(e);
	throw(new EdiException());
}
	
}
/**
 * This method returns the CSV header.
 * @return java.lang.String
 */
public String toCSVHeader() {
	// Column order must match the values written by toCSV: name, id, PLReference, quantity, target
	// type, all-users flag.
	final String CUSTOMER_NAME  	= "OrganizationName";
	final String ID  				= "Id";
	final String QUANTITY	  		= "Quantity";
	final String TARGET_TYPE	  	= "TargetType";
	final String ALL_USERS			= "AllUsers";
	final String PL_REFERENCE  		= "PLReference";
	StringBuffer buffer = new StringBuffer(CUSTOMER_NAME).append(',').append(ID).append(',').append(PL_REFERENCE).append(',').append(QUANTITY).append(',').append(TARGET_TYPE);
	buffer.append(',').append(ALL_USERS);
	return buffer.toString();
}
/**
 * This method returns the CSV representation of the entity.
 * @return java.lang.String
 */
public String toCSV() {
	// Only the customer name goes through toCSVString; extId and PLReference are appended as they
	// are, and a null PLReference is written as the text "null".
	StringBuffer buffer = new StringBuffer(toCSVString(customerName)).append(',');
	buffer.append(extId).append(',').append(PLReference).append(',');
	buffer.append(quantity).append(',');
	buffer.append(targetType).append(',').append(allUser);
	trace.exit("toCSV (" + extId + ", " + customerName + ")");
	return buffer.toString();
}
/**
 * Derives the target and user files by inserting a suffix before the last dot, e.g. /data/lic.csv
 * gives /data/lic_target.csv and /data/lic_user.csv, while a path with no dot gets the suffix
 * appended. Index 0 (targets) and 1 (users) match setRelatedAttribute and getRelatedEntities.
 */
public File[] getRelatedFiles(File file) {
	trace.trace("getRelatedFiles: main file name = " + file.getAbsolutePath());
	File files[] = new File[2];
	String mainName = file.getAbsolutePath();
	int index = mainName.lastIndexOf(".");
	String auxString = new String(mainName);
	String auxString1 = new String(mainName);
	if (index == -1) {
		auxString = auxString.concat("_target");
		files[0] = new File(auxString);
		auxString1 = auxString1.concat("_user");
		files[1] = new File(auxString1);
	} else {
		StringBuffer buffer = new StringBuffer(auxString);
		files[0] = new File(buffer.insert(index, "_target").toString());
		StringBuffer buffer1 = new StringBuffer(auxString1);
		files[1] = new File(buffer1.insert(index, "_user").toString());
	}
	return files;
}
public String[] getRelatedCSVHeader() {
	String a[] = new String[2];
	// These headers follow the column order of the rows built in getRelatedEntities, so the two
	// methods must change together.
	a[0] = new StringBuffer("OrganizationName").append(',').append("LicenseId").append(',').append("PLReference").append(',').append("TargetId").toString();
	a[1] = new StringBuffer("OrganizationName").append(',').append("LicenseId").append(',').append("PLReference").append(',').append("UserId").toString();
	return a;
}
/**
 * Builds one CSV row per target and per user, each keyed by customer name, license id and
 * PLReference. An empty list yields a zero-length array, never null, so callers can always iterate
 * both slots.
 */
public String[][] getRelatedEntities() {
	trace.entry("getRelatedEntities (" + extId + ", " + customerName + ")");
	String[][] a = new String[2][];
	int size = 0;
	if (targetList != null) size = targetList.size();
	trace.trace("target list size = " + size);
	if (size > 0) {
		String line[] = new String[size];
		for (short i = 0; i < size; i++) {
			line[i] = new StringBuffer(toCSVString(customerName)).append(',').append(extId).append(',').append(PLReference).append(',').append((String)targetList.get(i)).toString();
		}
		a[0] = line;
	} else {
		a[0] = new String[0];
	}
	size = 0;
	if (userList != null) size = userList.size();
	trace.trace("user list size = " + size);
	if (size > 0) {
		String line[] = new String[size];
		for (short i = 0; i < size; i++) {
			line[i] = new StringBuffer(toCSVString(customerName)).append(',').append(extId).append(',').append(PLReference).append(',').append((String)userList.get(i)).toString();
		}
		a[1] = line;
	} else {
		a[1] = new String[0];
	}
	trace.exit("getRelatedEntities (" + extId + ", " + customerName + ")");
	return a;
}

/**
 * This method sets a the attribute from information on a related entity file.
 * @param index short
 * @param values java.lang.String[]
 */
public void setRelatedAttribute(short index, String[] values) throws EdiException {
	// Index 0 carries rows from the target file and index 1 rows from the user file, matching the
	// order of getRelatedFiles.
	switch (index) {
	case 0 : 
		assignTarget(values);
		break;
	case 1 :
		assignUser(values);
		break;
	default :
		EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "setRelatedAttribute");
		throw (new EdiException());
	}
}
private void assignTarget(String[] values) throws EdiException {
	// values must hold at least four entries, since index 3 is read as the id. A row is taken only
	// when both its name and license id equal this entity's; other rows are skipped silently.
	trace.debug("assignTarget" + values[0] + " " + values[1] + " " + values[2]);
	if (customerName.equals(values[0]) && extId.equals(values[1])) {
		try {
			targetList.add(new String(values[3]));
		} catch (NumberFormatException e) {
			EdiBundle.printMessage("edi.invalidNumberFormat", new Object[]{"TargetId", values[2]}, Level.ERROR, getClass().getName(), "assignTarget");
			trace.error(e);
			throw(new EdiException());
		}
	}
	// Tag names are chosen even when the row did not match, and a targetType other than 2 or 3
	// leaves them unchanged.
	switch (targetType) {
	case 2 :
		target_type_string="TargetDivisions";
		target_type_id_string="DivisionId";
		break;
	case 3 :
		target_type_string="TargetNodes";
		target_type_id_string="NodeId";
		break;
	}
}

private void assignUser(String[] values) throws EdiException {
	trace.debug("assignUser" + values[0] + " " + values[1] + " " + values[2]);
	if (customerName.equals(values[0]) && extId.equals(values[1])) {
		try {
			userList.add(new String(values[3]));
		} catch (NumberFormatException e) {
			EdiBundle.printMessage("edi.invalidNumberFormat", new Object[]{"UserId", values[2]}, Level.ERROR, getClass().getName(), "assignUser");
			trace.error(e);
			throw(new EdiException());
		}
	}
}
private void loadTargets(License BLlicense) throws EdiException{
	// When the License reports type 4, its targets are not read and the field keeps its previous
	// value, which is null on a fresh entity, so no targets are listed.
	if (BLlicense.getTargetType() != 4){
		targets = BLlicense.getTargets();	
	}
	if (targets != null && targets.length > 0){
		trace.debug("loadTargets: num of targets = " + targets.length);
		targetListString = new String[targets.length];
		// Switches on this entity's targetType, which fillFromBLLicense copies from the License
		// before calling here.
		switch(targetType){
			case 2:
				DivisionHome divisionHome = new DivisionHome();
				try {
					// Translates internal numeric ids to external id strings, appending them in
					// the returned order; an SlmException is logged and rethrown as EdiException.
					targetListString = divisionHome.translateToExtIds (targets);
					for (int i = 0; i < targetListString.length; i++){
						targetList.add(targetListString[i]);
					}
				} catch (SlmException e){
					EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "loadTargets");
					throw(new EdiException());
				}
				target_type_string="TargetDivisions";
				target_type_id_string="DivisionId";
				break;
			case 3:
				NodeHome nodeHome = new NodeHome();
				try {
					targetListString = nodeHome.translateToExtIds (targets);
					for (int i = 0; i < targetListString.length; i++){
						targetList.add(targetListString[i]);
					}
				} catch (SlmException e){
					EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "loadTargets");
					throw(new EdiException());
				}
				target_type_string="TargetNodes";
				target_type_id_string="NodeId";
				break;
			// Targets present with a type other than 2 or 3 cannot be translated and fail the
			// export.
			default:
				EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "loadTargets");
				throw(new EdiException());
		}
	}
}
private void loadUsers(License BLlicense) throws EdiException{
	// The length is read right away, so getUsers must return an array, possibly empty, rather than
	// null.
	users = BLlicense.getUsers();
	trace.debug("loadUsers: num of users = " + users.length);
	userListString = new String[users.length];
	UserHome userHome = new UserHome();
	try {
		userListString = userHome.translateToExtIds (users);
		for (int i = 0; i < userListString.length; i++){
			userList.add(userListString[i]);
		}
	} catch (SlmException e){
		EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "loadUsers");
		throw(new EdiException());
	}
}
/**
 * The reverse of loadTargets: external id strings are resolved to internal ids within the given
 * customer. An empty list leaves the License's targets untouched.
 */
private void assignTargetsToLicense(License BLlicense, long customer_id) throws EdiException{
	int targetListSize = targetList.size();
	trace.debug("assignTargetsToLicense: num of targets = " + targetListSize);
	if (targetListSize > 0){
		// This array is replaced by whatever translateToIds returns before setTargets uses it.
		long targets[] = new long[targetList.size()];	
		targetListString = new String[targetList.size()];
		for (int i=0; i < targetList.size(); i++){
			targetListString[i] = (String)targetList.get(i);
		}
		switch(targetType){
			case 2:
				DivisionHome divisionHome = new DivisionHome();
				try {
					targets = divisionHome.translateToIds (targetListString, customer_id);
				} catch (SlmException e){
					EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "assignTargetsToLicense");
					throw(new EdiException());
				}
				target_type_string="TargetDivisions";
				target_type_id_string="DivisionId";
				break;
			case 3:
				NodeHome nodeHome = new NodeHome();
				try {
					targets = nodeHome.translateToIds (targetListString, customer_id);
				} catch (SlmException e){
					EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "assignTargetsToLicense");
					throw(new EdiException());
				}
				target_type_string="TargetNodes";
				target_type_id_string="NodeId";
				break;
			default:
				EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "assignTargetsToLicense");
				throw(new EdiException());
		}
		BLlicense.setTargets(targets);
	}
}

/**
 * Mirrors assignTargetsToLicense for users. Nothing is set on the License when no user ids were
 * collected.
 */
private void assignUsersToLicense(License BLlicense, long customer_id) throws EdiException{
	int userListSize = userList.size();
	if (userListSize > 0){
		trace.debug("assignUsersToLicense: num of users = " + userListSize);
		long userIds[] = new long[userListSize];	
		userListString = new String[userListSize];
		for (int i=0; i < userListSize; i++){
			userListString[i] = (String)userList.get(i);
		}
		UserHome userHome = new UserHome();
		try {
			userIds = userHome.translateToIds (userListString, customer_id);
		} catch (SlmException e){
			EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "assignUsersToLicense");
			throw(new EdiException());
		}
		BLlicense.setUsers(userIds);
	}
}
/**
 * targetType must be assigned before loadTargets, whose switch reads it. Quantity is converted by
 * CapacityType into display units and rounded to the nearest whole number. The lists are appended
 * to, not cleared, so a second call duplicates entries.
 */
public void fillFromBLLicense(License BLlicense, String customerName, int customerNumberType) throws EdiException{
	trace.entry("fillFromBLLicense");
	this.customerName = customerName;	
	extId = String.valueOf(BLlicense.getSerialId());
	quantity = Math.round(CapacityType.getQuantityToShow (customerNumberType, BLlicense.getQuantity()));
	targetType = BLlicense.getTargetType();
	allUser = BLlicense.getAllUsers();
	loadTargets(BLlicense);
	loadUsers(BLlicense);
	trace.exit("fillFromBLLicense");
}
/**
 * Builds a new License whose quantity is converted back into stored units. platformId_l is the
 * scope passed to every external-to-internal id translation.
 */
public License getLicense (long customerId,
							int customerNumberType, 
							long platformId_l) throws EdiException{
	trace.entry("getLicense");
	License BLLicense = new License (
		customerId,
		CapacityType.getQuantityToStore (customerNumberType, quantity)
	);
	BLLicense.setTargetType(targetType);
	BLLicense.setAllUsers(allUser);
	// extId must be a decimal long; a value like "A1" raises NumberFormatException, which this
	// method does not catch.
	BLLicense.setSerialId(Long.parseLong(extId));
	assignTargetsToLicense(BLLicense, platformId_l);
	assignUsersToLicense(BLLicense, platformId_l);
	trace.exit("getLicense");
	return BLLicense;
}
public String getId() {
	return extId;
}
/**
 * The PL reference is set only here and is written into the main CSV row and into every related
 * target and user row.
 */
public void setPLReference(String PLReference) {
	this.PLReference = PLReference;
}
}
