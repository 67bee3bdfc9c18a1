/*
 * Edits one administrator across two stores: the database, through Administrator and
 * AdministratorHandler inside a Transaction, and the user file reached through DOMlibrary. load
 * copies the database fields in through the setters and then reads the password from the file.
 * save checks the required names and copies the fields back. It stores the record once the logon
 * name is not held by another id, then rewrites the file entry. Logon names are kept lowercase.
 * setLogonName remembers the previous name so that save can drop the file entry of a renamed
 * non-root administrator.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.DOMlibrary;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.runtime.data.Administrator;
import com.ibm.it.rome.slm.runtime.data.AdministratorHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
<tt>
This value object is used to map the domain data relative to an administrator.
</tt>
*/
public class RtAdministrator extends UpdatableModelObject {
	public static final String OBJECT_TYPE = "Administrator";

	private DOMlibrary library = DOMlibrary.getLibrary();	
//-- Attributes ---------------------------------------------------

		
	private Administrator admin;

	/**
	 * Set during save to the record that already uses the logon name, if any; it is read only for
	 * the duplicate check.
	 */
	private Administrator admintmp;
	
	/**
	 * Encrypted password; while it is null, save leaves the user file entry alone.
	 */
	private String password=null;
	/**
	 * Id of the loaded record, 0 before load. save uses it to tell this record apart from another
	 * record with the same logon name.
	 */
	private long oid;
	
	static private long PROFILE_ID = 2;
	
	private String middleName;
	private String lastName;
	private String firstName;
	
	private String emailAddress;
	private String phone;

	private String logonName;	
	/**
	 * Previous logon name, saved by setLogonName. After load it holds the name from before load,
	 * and a later rename moves the loaded name here.
	 */
	private String oldLogonName=null;
	private boolean eventNotification;

	private BooleanArgument NotificationArgument;

	private java.util.Locale userLocale;

	private static Class rtAdministratorClass;
 
//-- Methods ------------------------------------------------------

	public RtAdministrator(Locale locale) {
		super();
		userLocale = locale;
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		// Placeholder record with id 0, so isRoot and save have a record to act on before any
		// load.
		admin = new Administrator(0L);
	}

//--- Arguments Management methods -------------------------------------------------------------------
	

	public void setArguments() throws CmnException {
		// Built from the current notification flag, so call it after load or setEventNotification
		// for the argument to show that value.
		NotificationArgument = new BooleanArgument("NotificationEvent", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, (new Boolean(getEventNotification())).toString(), userLocale,true);
	}
	
	
//	--- Setter and Getter methods for Attributes ---------------------------------------------------------

 	public String getEmailAddress() {
		return ModelObject.getValue(emailAddress);
 	}

 	public boolean getEventNotification() {
		return eventNotification;
 	}

 	public String getFirstName() {
		return ModelObject.getValue(firstName);
 	}

	
 	public String getLastName() {
		return ModelObject.getValue(lastName);
 	}
 	
 	public String getLogonName() {
 		// LogonName must be always lowercase
		return ModelObject.getValue(logonName).toLowerCase();

    }
    
//	return field content

 	public String getMiddleName() {
		return ModelObject.getValue(middleName);
 	}
 	
 	public String getName() {
		return getLogonName();
 	}
 	
 	public BooleanArgument getNotificationArgument() {
		return NotificationArgument;
 	}
 	
	public Object getOid() {
		Long oidLong = new Long(oid);
		return(oidLong);
	}

 	private String getOldLogonName() {
 		// OldLogonName must be always lowercase
		return ModelObject.getValue(oldLogonName).toLowerCase();

    }
    
//	return field content

 	public String getPassword() {
		return ModelObject.getValue(password);
 	}

	
//	return field content

 	public String getPhone() {
		return ModelObject.getValue(phone);
 	}

	public static String getClassName() {
		if ( rtAdministratorClass != null ) return rtAdministratorClass.getName();

		try {
			rtAdministratorClass = Class.forName("com.ibm.it.rome.slm.runtime.model.RtAdministrator");
		} catch ( ClassNotFoundException clNF ) {
			throw new NoClassDefFoundError(clNF.getMessage());
		}

		return rtAdministratorClass.getName();
	}
	
	
 	public boolean isRoot() {
		return(admin.isRoot());
	}

	/**
	  * removes the administrator from the user file and from the database
	  */
	public void delete() throws SlmException {
		// The file entry is removed before the database transaction starts, so a rollback on
		// failure does not restore it.
		library.RemoveUser(library.GetXmlFileLocation(), getLogonName());	

		Transaction trans = new Transaction();
		try {
			AdministratorHandler aHnd = new AdministratorHandler(trans);
			aHnd.removeAdministrator(admin.getID());
			trans.commit();
		} catch ( SlmException  slmE ) {
			trans.rollback();
			throw slmE;
		}
		
		return;

	}

	/**
	 * Loads the object with the id it was given.
	 */
	public void load() throws SlmException
	{
		// Casts getId to Long, so the id set on this object must be a Long.
		load(((Long) getId()).longValue());
	}

	/**
	  * executes business object load
	  */
	public void load(long entityOID) throws SlmException {

		Transaction trans = new Transaction();
		try {
			AdministratorHandler aHnd = new AdministratorHandler(trans);
			// oid is set before the lookup, so it is kept even when the record turns out to be
			// gone.
			oid = entityOID;
			admin= aHnd.loadAdministrator(entityOID);
			if ( admin == null )
			{
				isRemoved = true;
				// no object for specified oid (deleted) use rollback
				trans.rollback();
				return;
			}
			
			// Going through the setters applies the empty-value and lowercase rules to the stored
			// values.
			setLogonName(ModelObject.getValue(admin.getLogonName()));
			setFirstName(ModelObject.getValue(admin.getFirstName()));
			setMiddleName(ModelObject.getValue(admin.getMiddleName()));
			setLastName(ModelObject.getValue(admin.getLastName()));
			setEmailAddress(ModelObject.getValue(admin.getEmailAddress()));
			setPhone(ModelObject.getValue(admin.getPhone()));
			setEventNotification((new Boolean(admin.getNotification())).toString());
			
			trans.commit();
		} catch ( SlmException  slmE ) {
			trans.rollback();
			throw slmE;
		}

		// Read after commit and outside the try, so a failure here leaves the database work
		// already committed.
		password = library.GetPassword(library.GetXmlFileLocation(), getLogonName());
		 
	}

	/**
	  * executes business object storing
		* @throws CmnException
	  */
	public void save() throws CmnException {
		String [] appStr;

		if ( isToSet(logonName) == false )
		{
			appStr= new String[1];
			appStr[0]="LogonName";
			throw(new CmnException("CODWI7902E",null,appStr));
	 	}
 		// The root administrator's stored logon name is never changed here; any other
 		// administrator gets the name trimmed and lowercased.
 		if ( isRoot() == false )
			admin.setLogonName(logonName.trim().toLowerCase());
		if ( isToSet(firstName) == false )
		{
			appStr= new String[1];
			appStr[0]="FirstName";
			throw(new CmnException("CODWI7902E",null,appStr));
	 	}
		else admin.setFirstName(firstName);

		if ( isToSet(lastName) == false )
		{
			appStr= new String[1];
			appStr[0]="LastName";
			throw(new CmnException("CODWI7902E",null,appStr));
	 	}
	 	else admin.setLastName(lastName);
	 	
	 	// Non-root administrators get the default profile.
	 	
	 	if ( isRoot() == false )
			admin.setProfileID(PROFILE_ID);
			
	
		admin.setMiddleName(middleName);
	
		admin.setPhone(phone);
		admin.setEmailAddress(emailAddress);
	
		admin.setNotification(eventNotification);
	
		
		Transaction trans = new Transaction();
				
		AdministratorHandler aHnd;
		try {
			aHnd = new AdministratorHandler(trans);
			// A record with this logon name but a different id means the name is taken, and
			// CODDB2003E is thrown. Finding this record's own id is allowed; a new administrator
			// has oid 0.
			admintmp = aHnd.loadAdministratorByKey(logonName);
			if ( admintmp != null && admintmp.getID() != oid )
				throw new SlmException("CODDB2003E");
			aHnd.storeAdministrator(admin);
			trans.commit();
	 	} catch( SlmException slmE ) {
			trans.rollback();
			throw slmE;
		}
	 	if ( password != null )
		{
			// The user file is updated after the database store; the root administrator keeps its
			// stored logon name.
			library.ReplaceUser(library.GetXmlFileLocation(), isRoot() ? ModelObject.getValue(admin.getLogonName()).toLowerCase() : getLogonName() , password);
		}
		// After a rename of a non-root administrator, the entry under the previous logon name is
		// removed from the user file.
		if ( isRoot() == false && logonName.equals(oldLogonName) == false )
		{
			// Example: after loading jdoe and calling setLogonName("JSmith"), logonName is jsmith
			// and oldLogonName is jdoe, so save writes jsmith to the file and removes jdoe.
			if ( oldLogonName != null )
				library.RemoveUser(library.GetXmlFileLocation(), getOldLogonName());	
		}
		
 	}

 	public void setEmailAddress(String Type) {
		if ( isToSet(Type) )
			this.emailAddress = Type;
		else this.emailAddress = null;
 	}

 	public void setEventNotification(String Type) {
		// Only "true", in any letter case, gives true; null or any other text gives false.
		this.eventNotification = new Boolean(Type).booleanValue();
 	}

 	public void setFirstName(String Type) {
		if ( isToSet(Type) )
			this.firstName = Type;
		else this.firstName = null;
 	}

 	public void setLastName(String Type) {
		if ( isToSet(Type) )
			this.lastName = Type;
		else this.lastName = null;
 	}
 	
 	public void setLogonName(String Type) {
		// An empty value clears logonName but leaves oldLogonName as it was.
		if ( isToSet(Type) ) {
			this.oldLogonName = logonName;
			// LogonName must be always lowercase
			this.logonName = Type.toLowerCase();
		} else {
			this.logonName = null;
		}
 	}

 	public void setMiddleName(String Type) {
		if ( isToSet(Type) )
			this.middleName = Type;
		else this.middleName = null;
 	}

	/** stores the password in encrypted form
	  */	
 	public void setPassword(String Version) {
 		// load fills this field from the user file and save writes it back unchanged, so a stored
 		// value is never encrypted twice; only this setter encrypts.
 		if ( isToSet(Version) )
 			 this.password = EncryptionAlgorithm.encrypt(Version, "MD5");
 		else this.password = null;
 	}

 	public void setPhone(String Type) {
		if ( isToSet(Type) )
			this.phone = Type;
		else this.phone = null;
 	}

	
}
