package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class manages access to the <b>VENDOR</b> table.
 *
 */
public class VendorHandler extends EntityHandler {
	/**
	 * Builds a new instance of <code>VendorHandler</code>.
	 *
	 * @param tran a valid DB transaction
	 */
	public VendorHandler(Transaction tran) {
		super(tran);
	}

	/**
	 * Fetches a vendor object: this method uses the current cursor position
	 * to get data from the <b>VENDOR</b> table.
	 *
	 * @param set a valid query result set
	 * @param switchOff a boolean to switch off check
	 * @throws SlmException in case of database-level errors
	 * @return a new vendor instance or null if the current cursor position is after last record
	 */
	protected Entity fetchEntity(ResultSet set, boolean switchOff) throws SlmException {
		Vendor obj = null;
		try {
			// With switchOff true the current row is read without advancing, for callers that have
			// already positioned the cursor.
			if (switchOff || set.next()) {
				obj = new Vendor(set.getLong("ID"));
				obj.setName(set.getString("NAME"));
				obj.setLastModified(set.getTimestamp("LAST_MODIFIED"));
			}
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.notifySQLException(sqlEx, trace);
		}
		return obj;
	}

	/**
	 * Builds an iterator with all vendors as source for navigation.
     *
	 * @return a new iterator on vendors
	 * @throws SlmException in case of database-level errors
	 * @see ResultIterator
	 */
	public ResultIterator loadAllVendors() throws SlmException	{
		return this.new EntityIterator("select * from RTM.VENDOR");
	}

	/**
	 * Retrieves a vendor instance from a database table.
     *
	 * @param ID the requested data identifier
	 * @return the requested vendor instance
	 * @throws SlmException in case of database-level errors
	 * @see SQLExceptionTracer
	 */
	public Vendor loadVendor(long ID) throws SlmException {
		return (Vendor)loadEntity("select * from RTM.VENDOR where ID=" + ID);
	}

	/**
	 * Retrieves a vendor instance from a database table.
     *
	 * @param name a key string: the vendor name
	 * @return the requested vendor instance
	 * @throws SlmException in case of database-level errors
	 * @see SQLExceptionTracer
	 */
	public Vendor loadVendorByKey(String name) throws SlmException {
		// The vendor name must match exactly as stored; there is no case folding here.
		return (Vendor)loadEntity("select * from RTM.VENDOR where NAME=" + toText(name));
	}

	/**
	 * Removes a vendor instance from the database.
     *
	 * @param vendorID the vendor ID
	 * @throws SlmException in case of database-level errors
	 * @see SQLExceptionTracer
	 */
	public void removeVendor(long vendorID) throws SlmException {
		executeUpdate("delete from RTM.VENDOR where ID=" + vendorID);
	}

	/**
	 * Stores a new vendor entity into the database or updates an old one.
     *
	 * @param entity a <code>Vendor</code> instance
	 * @throws SlmException in case of database-level errors
	 * @see SQLExceptionTracer
	 */
	public void storeVendor(Vendor entity) throws SlmException {
		String updateQuery = null;

		// An ID of 0 means a new vendor: an ID is allocated and the update query stays null.
		if (entity.getID() == 0)
			entity.setID(idManager.getNextID(12));
		else
			updateQuery = "update RTM.VENDOR set NAME=" + toText(entity.getName())
				+ " where ID=" + entity.getID();

		// Built after the ID is set, so a new vendor is inserted with its allocated ID; saveEntity
		// decides between insert and update.
		String insertQuery = "insert into RTM.VENDOR(ID, NAME) values("
				+ entity.getID() + ", " + toText(entity.getName()) + ")";
		saveEntity(insertQuery, updateQuery);
	}
}
