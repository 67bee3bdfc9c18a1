/*
 * Maps RTM.VENDOR rows to Vendor objects in the same way: lookups by ID or NAME, a store that
 * assigns a new ID or updates the name, and a delete by ID. The fetchEntity override reads ID,
 * NAME and LAST_MODIFIED from a row.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VendorHandler extends EntityHandler {
    public VendorHandler(Transaction transaction) {
        super(transaction);
    }

    public Vendor loadVendor(long id) throws SlmException {
        return (Vendor)loadEntity("select * from RTM.VENDOR "
            + "where ID=" + id);
    }

    public Vendor loadVendorByKey(String name) throws SlmException {
        return (Vendor)loadEntity("select * from RTM.VENDOR "
            + "where NAME=" + toText(name));
    }

    public ResultIterator loadAllVendors() throws SlmException {
        return new EntityIterator("select * from RTM.VENDOR");
    }

    /**
     * A zero ID means a new vendor: an ID is drawn from idManager and updateQuery stays null. A
     * nonzero ID yields an update of NAME only.
     */
    public void storeVendor(Vendor vendor) throws SlmException {
        String updateQuery = null;
        if (vendor.getID() == 0) {
            vendor.setID(idManager.getNextID(11));
        } else {
            updateQuery = "update RTM.VENDOR set NAME=" + toText(vendor.getName()) + " "
                        + "where ID=" + vendor.getID();
        }
        // The insert is built after any ID assignment so that it carries the new ID; both
        // statements go to saveEntity.
        String insertQuery = "insert into RTM.VENDOR(ID, NAME) values("
            + vendor.getID() + ", "
            + toText(vendor.getName()) + ")";
        saveEntity(insertQuery, updateQuery);
    }

    public void removeVendor(long id) throws SlmException {
        executeUpdate("delete from RTM.VENDOR "
            + "where ID=" + id);
    }

    protected Entity fetchEntity(ResultSet rs, boolean setPosition) throws SlmException {
        Vendor vendor = null;
        try {
            // When setPosition is true, the current row is read; when false, rs.next() advances
            // the cursor, leaving vendor null past the last row.
            if (setPosition || rs.next()) {
                vendor = new Vendor(rs.getLong("ID"));
                vendor.setName(rs.getString("NAME"));
                vendor.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
            }
        } catch(SQLException exc) { SQLExceptionTracer.notifySQLException(exc, trace); }
        // Null means either that no row was available or that an SQLException was passed to the
        // tracer.
        return vendor;
    }
}
