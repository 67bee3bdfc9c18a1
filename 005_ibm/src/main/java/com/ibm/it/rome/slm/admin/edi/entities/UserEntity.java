package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.log.Level;

/**
 * One user of an organization. It round-trips through XML (setAttribute then save) and exports to
 * XML and CSV, all using the same field names.
 */
public final class UserEntity extends Entity
	implements EntityDefs, CSVEntity, XMLEntity, DBEntity
{
	private static final String COPYRIGHT =
		"(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

	// variables
	private String firstName = "";
	private String middleName = "";
	private String lastName = "";
	private String logonName = "";
	private String employeeNo = "";
	private String email = "";
	private String location = "";
	private String phone = "";
	private String fax = "";
	/**
	 * Rebuilt on every load and save and never reused across calls.
	 */
	private User user;

	//--- EntityDefs ---------------------------------------------------------

	public String getName()
	{
		return "User";
	}

	public String getNames()
	{
		return "Users";
	}

	//--- DBEntity ---------------------------------------------------------

	/**
	 * Loads this entity from the user identified by the given oid.
	 *
	 * @param oid      user object id
	 * @param dbHome   home used to resolve the organization name
	 */
	public void load(long oid, DBHome dbHome) throws EdiException
	{
		trace.entry("load (" + oid + ")");
		user = new User();
		try	{
			user.load(oid);
		}
		catch (Exception ex) {
			EdiBundle.printMessage("dataexp.errorLoadingEntity",new Object[]{getName(), new Long(oid)},Level.ERROR,getClass().getName(),"load");
			trace.error(ex);
			throw new EdiException();
		}
		// This is read outside the try, so an exception thrown while resolving the organization
		// name is not turned into an EdiException.
		customerName = dbHome.getCustomerName(user.getCustomerOid());
		extId = user.getExtId();
		// First and last names are copied without a null check, so they can become null. The
		// optional fields below keep "" when the user has no value.
		firstName = user.getFirstName();
		lastName = user.getLastName();
		// Replacing nulls with "" is required, because toXML, toCSV and save test length() on
		// these fields.
		if (null != user.getMiddleName()) middleName = user.getMiddleName();
		if (null != user.getLogonName()) logonName = user.getLogonName();
		if (null != user.getEmployeeNo()) employeeNo = user.getEmployeeNo();
		if (null != user.getEmailAddress()) email = user.getEmailAddress();
		if (null != user.getLocation()) location = user.getLocation();
		if (null != user.getPhone()) phone = user.getPhone();
		if (null != user.getFax()) fax = user.getFax();
		trace.exit("load(" + oid + ")");
	}

	/**
	 * Saves this entity as a user under its external id.
	 *
	 * @param home     home used to resolve the organization id
	 */
	public void save(DBHome home) throws EdiException
	{
		trace.entry("save");
		// Organization is resolved by name, so customerName must be set (for example through
		// setAttribute) before save.
		user = new User(firstName, lastName, home.getCustomerId(customerName));
		// Empty optional fields are left unset rather than stored as empty strings.
		if (0 != middleName.length()) user.setMiddleName(middleName);
		if (0 != logonName.length()) user.setLogonName(logonName);
		if (0 != email.length()) user.setEmailAddress(email);
		if (0 != employeeNo.length()) user.setEmployeeNo(employeeNo);
		if (0 != location.length()) user.setLocation(location);
		if (0 != phone.length()) user.setPhone(phone);
		if (0 != fax.length()) user.setFax(fax);
		try {
			// The external id is the save key. It is passed as set, with no check for null or
			// empty.
			user.ediSave(extId);
		} catch (Exception ex) {
			EdiBundle.printMessage("dataimp.ErrorSavingEntity",new Object[]{getName(), extId},Level.ERROR,getClass().getName(),"save");
			trace.error(ex);
			throw new EdiException();
		}
		trace.exit("save");
	}

	//--- XMLEntity ------------------------------------------------------------

	/**
	 * Returns an XML representation of this entity.
	 *
	 * @return string containing entity in XML representation
	 */
	public String toXML()
	{
		StringBuffer buf = new StringBuffer();
		buf.append('\t').append(openTag("User")).append(EntityDefs.NEW_LINE);
			buf.append('\t').append('\t').append(openTag("OrganizationName")).append(toXMLString(customerName)).append(closeTag("OrganizationName"));
			// Id and the required names are always emitted, even when empty. Optional fields are
			// written only when non-empty.
			buf.append('\t').append('\t').append(openTag("Id")).append(extId).append(closeTag("Id"));
			buf.append('\t').append('\t').append(openTag("FirstName")).append(toXMLString(firstName)).append(closeTag("FirstName"));
			if (middleName.length() != 0) buf.append('\t').append('\t').append(openTag("MiddleName")).append(toXMLString(middleName)).append(closeTag("MiddleName"));
			buf.append('\t').append('\t').append(openTag("LastName")).append(toXMLString(lastName)).append(closeTag("LastName"));
			if (logonName.length() != 0) buf.append('\t').append('\t').append(openTag("LogonName")).append(toXMLString(logonName)).append(closeTag("LogonName"));
			if (employeeNo.length() != 0) buf.append('\t').append('\t').append(openTag("EmployeeNumber")).append(toXMLString(employeeNo)).append(closeTag("EmployeeNumber"));
			if (email.length() != 0) buf.append('\t').append('\t').append(openTag("EmailAddress")).append(toXMLString(email)).append(closeTag("EmailAddress"));
			if (location.length() != 0) buf.append('\t').append('\t').append(openTag("Location")).append(toXMLString(location)).append(closeTag("Location"));
			if (phone.length() != 0) buf.append('\t').append('\t').append(openTag("Phone")).append(toXMLString(phone)).append(closeTag("Phone"));
			if (fax.length() != 0) buf.append('\t').append('\t').append(openTag("Fax")).append(toXMLString(fax)).append(closeTag("Fax"));
		buf.append('\t').append(closeTag("User"));
		return buf.toString();
	}

	/**
	 * Sets the specified attribute on the entity, with the specified value.
	 *
	 * @param attribute attribute name
	 * @param value attribute value
	 */
	public void setAttribute(String attribute, String value)
		throws EdiException
	{
		trace.trace("setAttribute ("+attribute+", "+value+")");
		// Names match the XML tags and CSV columns exactly and are case-sensitive. A null
		// attribute throws NullPointerException. A null value is stored as given and later breaks
		// the length() checks.
		if (attribute.equals("OrganizationName")) customerName = value;
		else if (attribute.equals("Id")) extId = value;
		else if (attribute.equals("FirstName")) firstName = value;
		else if (attribute.equals("MiddleName")) middleName = value;
		else if (attribute.equals("LastName")) lastName = value;
		else if (attribute.equals("LogonName")) logonName = value;
		else if (attribute.equals("EmployeeNumber")) employeeNo = value;
		else if (attribute.equals("EmailAddress")) email = value;
		else if (attribute.equals("Location")) location = value;
		else if (attribute.equals("Phone")) phone = value;
		else if (attribute.equals("Fax")) fax = value;
		else {
			// Any unknown attribute rejects the whole entity rather than being ignored.
			EdiBundle.printMessage("edi.EntityFieldUnknown",new Object[]{attribute},Level.ERROR,getClass().getName(),"setAttribute");
			throw new EdiException();
		}
	}

	//--- CSVEntity ------------------------------------------------------------

	/**
	 * Get the flat entity header. The flat entity header has corresponding use
	 * administration field names.
	 *
	 * @return the corresponding string representation of the header
	 */
	public String toCSVHeader()
	{
		// Eleven columns whose order must match toCSV field for field.
		StringBuffer buf = new StringBuffer();
		return buf.append("OrganizationName").append(',').
					append("Id").append(',').
					append("FirstName").append(',').
					append("MiddleName").append(',').
					append("LastName").append(',').
					append("LogonName").append(',').
					append("EmployeeNumber").append(',').
					append("EmailAddress").append(',').
					append("Location").append(',').
					append("Phone").append(',').
					append("Fax").toString();
	}

	/**
	 * Get the flat entity . The flat entity has raw data of the specified person
	 *
	 * @return the corresponding string representation of the flat entity
	 */
	public String toCSV()
	{
		trace.entry("toCSV ("+extId+", "+customerName+")");
    	// A value with a comma is quoted, so that it stays one column. Every empty optional field
    	// still gets its separator, so each row always has ten commas outside quotes.
    	StringBuffer buf = new StringBuffer(toCSVString(customerName)).append(',').
							append(toCSVString(extId)).append(',').
							append(toCSVString(firstName)).append(',');
		if (middleName.length() != 0) buf.append(toCSVString(middleName));
		buf.append(',').append(toCSVString(lastName)).append(',');
		if (logonName.length() != 0) buf.append(toCSVString(logonName));
		buf.append(',');
		if (employeeNo.length() != 0) buf.append(toCSVString(employeeNo));
		buf.append(',');
		if (email.length() != 0) buf.append(toCSVString(email));
		buf.append(',');
		if (location.length() != 0) buf.append(toCSVString(location));
		buf.append(',');
		if (phone.length() != 0) buf.append(toCSVString(phone));
		buf.append(',');
		if (fax.length() != 0) buf.append(toCSVString(fax));
		return buf.toString();
	}
}
