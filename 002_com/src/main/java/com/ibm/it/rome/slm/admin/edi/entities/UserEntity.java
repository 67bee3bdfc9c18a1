/*
 * Maps one user record between the database and the import/export formats, CSV and XML. On export,
 * load pulls a User through the business layer and copies its values into string fields, turning
 * nulls into empty strings; toXML or toCSV then renders those fields. On import, setAttribute
 * fills the fields by tag or column name, and save builds a new User from them and stores it with
 * ediSave. Throughout, an empty string means an optional value is absent. customerName and extId
 * are inherited fields that all of these paths share.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.log.Level;

public final class UserEntity extends Entity implements EntityDefs, CSVEntity, XMLEntity, DBEntity {

//*****************************************************************************

	static final String COPYRIGHT =

		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Definition of fields
	 */

	private String firstName = "";
	/**
	 * The optional fields start as empty strings so the length checks in save, toXML and toCSV
	 * have a value to test before anything is loaded or set.
	 */
	private String middleName = "";
	private String lastName = "";
	private String logonName = "";
	private String employeeNo = "";
	private String email = "";
	private String location = "";
	private String phone = "";
	private String fax = "";

	/**
	 * Business object built by the most recent load or save call; each of those calls replaces it.
	 */
	private User user;

//*****************************************************************************

	public UserEntity() {
	}

//*****************************************************************************

	public String getName() {

		// Used as the entity name in error message arguments and as the XML element name.
		return "User";
	}

	public String getNames() {

		return "Users";
	}

//*****************************************************************************

	public void load(long extid, DBHome dbh) throws EdiException {

		trace.entry("load (" + extid + ")");

		// A fresh User on each call keeps values from an earlier load or save from carrying over.
		user = new User();

		try	{
			// Any failure is logged with the entity name and id, then rethrown as an EdiException
			// that carries no cause. The fields are left as they were.
			user.load(extid);
		} catch (Exception e) {

			EdiBundle.printMessage(
				"dataexp.errorLoadingEntity",
				new Object[] { getName(), new Long(extid) },
				Level.ERROR,
				getClass().getName(),
				"load");

			trace.error(e);

			throw new EdiException();
		}

		customerName = DBHome.getCustomerName(user.getCustomerOid());
		this.extId  = user.getExtId();
		// First and last names are copied with no null check, unlike the optional fields that
		// follow.
		firstName = user.getFirstName();
		lastName = user.getLastName();
		// The null checks keep the empty-string default, so the length tests in toXML and toCSV do
		// not fail.
		if(null != user.getMiddleName()) middleName = user.getMiddleName();
		if(null != user.getLogonName()) logonName = user.getLogonName();
		if(null != user.getEmployeeNo()) employeeNo = user.getEmployeeNo();
		if(null != user.getEmailAddress()) email = user.getEmailAddress();
		if(null != user.getLocation()) location = user.getLocation();
		if(null != user.getPhone()) phone = user.getPhone();
		if(null != user.getFax()) fax = user.getFax();

		trace.exit("load(" + extid + ")");

	}

//*****************************************************************************

	public void save(DBHome dbh) throws EdiException {

		trace.entry("save");

		// First and last names are always passed, even when empty. The organisation name is mapped
		// back to a customer id.
		user = new User(firstName, lastName,DBHome.getCustomerId(customerName));
		// Empty optional fields are never set on the User, so an empty column and a missing tag
		// import the same way.
		if( 0 != middleName.length()) user.setMiddleName(middleName);
		if( 0 != logonName.length()) user.setLogonName(logonName);
		if( 0 != email.length()) user.setEmailAddress(email);
		if( 0 != employeeNo.length()) user.setEmployeeNo(employeeNo);
		if( 0 != location.length()) user.setLocation(location);
		if( 0 != phone.length()) user.setPhone(phone);
		if( 0 != fax.length()) user.setFax(fax);

		try {
			// The external id is passed to ediSave directly rather than set on the User.
			user.ediSave(extId);
		} catch (Exception e) {

			EdiBundle.printMessage(
				"dataimp.ErrorSavingEntity",
				new Object[] { getName(), extId },
				Level.ERROR,
				getClass().getName(),
				"save");

			trace.error(e);

			throw new EdiException();
		}

		trace.exit("save");
	}

//*****************************************************************************

	public String toXML() {

		StringBuffer buffer = new StringBuffer();

		// The User tags get one tab and each child element gets two. Id is appended as it is,
		// without toXMLString, unlike the other values.
		buffer.append('\t').append(openTag("User")).append(EntityDefs.NEW_LINE);
		buffer.append('\t').append('\t').append(openTag("OrganizationName"))
							.append(toXMLString(customerName)).append(closeTag("OrganizationName"));
		buffer.append('\t').append('\t').append(openTag("Id"))
							.append(extId).append(closeTag("Id"));
		buffer.append('\t').append('\t').append(openTag("FirstName"))
							.append(toXMLString(firstName)).append(closeTag("FirstName"));

		// Optional elements are left out when empty. Every element name written here is also
		// accepted by setAttribute, so the output can be read back in.
		if (middleName.length() != 0) {
			buffer.append('\t').append('\t').append(openTag("MiddleName"))
								.append(toXMLString(middleName)).append(closeTag("MiddleName"));
		}

		buffer.append('\t').append('\t').append(openTag("LastName"))
							.append(toXMLString(lastName)).append(closeTag("LastName"));
		if (logonName.length() != 0) {
			buffer.append('\t').append('\t').append(openTag("LogonName"))
								.append(toXMLString(logonName)).append(closeTag("LogonName"));
		}
		if (employeeNo.length() != 0) {
			buffer.append('\t').append('\t').append(openTag("EmployeeNumber"))
								.append(toXMLString(employeeNo)).append(closeTag("EmployeeNumber"));
		}
		if (email.length() != 0) {
			buffer.append('\t').append('\t').append(openTag("EmailAddress"))
								.append(toXMLString(email)).append(closeTag("EmailAddress"));
		}
		if (location.length() != 0) {
			buffer.append('\t').append('\t').append(openTag("Location"))
								.append(toXMLString(location)).append(closeTag("Location"));
		}
		if (phone.length() != 0) {
			buffer.append('\t').append('\t').append(openTag("Phone"))
								.append(toXMLString(phone)).append(closeTag("Phone"));
		}
		if (fax.length() != 0) {
			buffer.append('\t').append('\t').append(openTag("Fax"))
								.append(toXMLString(fax)).append(closeTag("Fax"));
		}

		buffer.append('\t').append(closeTag("User"));

		return buffer.toString();
	}

//*****************************************************************************

	public void setAttribute(
		String name, String value) throws EdiException {

		trace.trace("setAttribute (" + name + ", " + value + ")");

		// Names are matched exactly and case-sensitively against the XML tags and CSV header
		// columns. The value is stored as given, empty or not.
		if (name.equals("OrganizationName"))			customerName = value;
		else if (name.equals("Id"))						extId = value;
		else if (name.equals("FirstName"))				firstName = value;
		else if (name.equals("MiddleName"))				middleName = value;
		else if (name.equals("LastName"))				lastName = value;
		else if (name.equals("LogonName"))				logonName = value;
		else if (name.equals("EmployeeNumber"))			employeeNo = value;
		else if (name.equals("EmailAddress"))			email = value;
		else if (name.equals("Location"))				location = value;
		else if (name.equals("Phone"))					phone = value;
		else if (name.equals("Fax"))					fax = value;

		else {
			// An unknown name is logged and then rejected with an EdiException, so the field set
			// stays fixed.
			EdiBundle.printMessage(
				"edi.EntityFieldUnknown",
				new Object[] { name },
				Level.ERROR,
				getClass().getName(),
				"setAttribute");

			throw new EdiException();
		}
	}

//*****************************************************************************

	public String toCSVHeader() {

		// Lists eleven column names in the same order toCSV writes the values.
		return new StringBuffer("OrganizationName")
			.append(',').append("Id")
			.append(',').append("FirstName")
			.append(',').append("MiddleName")
			.append(',').append("LastName")
			.append(',').append("LogonName")
			.append(',').append("EmployeeNumber")
			.append(',').append("EmailAddress")
			.append(',').append("Location")
			.append(',').append("Phone")
			.append(',').append("Fax")
			.toString();
	}

//*****************************************************************************

	public String toCSV() {

		trace.entry("toCSV (" + extId + ", " + customerName + ")");

		// Create file entry
		StringBuffer b =  new StringBuffer(toCSVString(customerName));
		// The separator comes before each value and is written even when the value is empty, so
		// every row has ten commas. A user with only an organisation, id, first and last name
		// gives org,id,first,,last,,,,,,
		b.append(',').append(toCSVString(extId));                         			//id
		b.append(',').append(toCSVString(firstName));  							//first name
		// The comma is written outside the if, so an empty middle name still leaves an empty
		// column between first and last name.
		b.append(',');
		if(middleName.length() != 0) { b.append(toCSVString(middleName));  } 	//middle name
		b.append(',').append(toCSVString(lastName));        						//last name
		b.append(',');
		if(logonName.length() != 0) { b.append(toCSVString(logonName));  }  		//logon name
		b.append(',');
		if(employeeNo.length() != 0) { b.append(toCSVString(employeeNo));  } 	//employee no
		b.append(',');
		if(email.length() != 0) { b.append(toCSVString(email));  } 				//email address
		b.append(',');
		if(location.length() != 0) { b.append(toCSVString(location));  } 		//location
		b.append(',');
		if(phone.length() != 0) { b.append(toCSVString(phone));  } 				//phone
		b.append(',');
		// No separator follows the last column.
		if(fax.length() != 0) { b.append(toCSVString(fax)); }					//fax
		return b.toString();
	}
}
