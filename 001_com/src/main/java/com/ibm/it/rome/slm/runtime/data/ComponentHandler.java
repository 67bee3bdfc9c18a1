/*
 * Maps RTM.COMPONENT rows to Component objects and back on the Transaction given at construction.
 * fetchEntity reads one row, the load methods build select strings for loadEntity or
 * EntityIterator, and storeComponent builds insert and update statements for saveEntity. The
 * parent link is the COMPONENT_ID column, reached through getParentID and setParentID. Parent and
 * vendor IDs are written through storeNull and filtered through loadNull.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ComponentHandler extends EntityHandler {
    public ComponentHandler(Transaction newT) {
        super(newT);
    }

    /**
     * Follows the same cursor rule as CommandHandler: loaded means a row is already current;
     * otherwise next() is called once, and null is returned if there is no row. By JDBC, getLong
     * gives 0 for an SQL NULL in COMPONENT_ID or VENDOR_ID.
     */
    protected Entity fetchEntity(ResultSet result, boolean loaded) throws SlmException {
        Component instance = null;
        try {
            if (loaded || result.next()) {
                instance = new Component(result.getLong("ID"));
                instance.setParentID(result.getLong("COMPONENT_ID"));
                instance.setName(result.getString("NAME"));
                instance.setVersion(result.getString("VERSION"));
                instance.setVendorID(result.getLong("VENDOR_ID"));
                instance.setOsName(result.getString("OS_NAME"));
                instance.setCategory(result.getString("CATEGORY"));
                instance.setDescription(result.getString("DESCRIPTION"));
                instance.setActive(result.getBoolean("ACTIVE"));
                instance.setRuntime(result.getBoolean("RUNTIME"));
                instance.setCacheTime(result.getLong("CACHE_TIME"));
                instance.setLicenseControl(result.getBoolean("LICENSE_CONTROL"));
                instance.setNeedResponse(result.getBoolean("NEED_RESPONSE"));
                instance.setRunOffline(result.getBoolean("RUN_OFFLINE"));
                instance.setLastModified(result.getTimestamp("LAST_MODIFIED"));
            }
        } catch (SQLException exception) {
            SQLExceptionTracer.notifySQLException(exception, trace);
        }
        return instance;
    }

    public ResultIterator loadAllComponents() throws SlmException {
        return new EntityIterator("select * from RTM.COMPONENT");
    }

    public Component loadComponent(long ID) throws SlmException {
        return (Component) loadEntity("select * from RTM.COMPONENT where ID=" + ID);
    }

    /**
     * Looks up one component by the combination of name, version and OS name. Each string is
     * turned into its SQL literal by toText.
     */
    public Component loadComponentByKey(String name, String version, String os)  throws SlmException {
        return (Component) loadEntity("select * from RTM.COMPONENT where NAME=" + toText(name) + " and VERSION=" + toText(version) + " and OS_NAME=" + toText(os));
    }

    /**
     * No comparison operator is written after the column name here. loadNull supplies the whole
     * comparison, so its output must begin with the operator; loadComponentsByVendor relies on the
     * same rule.
     */
    public ResultIterator loadComponentsByParent(long componentID) throws SlmException {
        return new EntityIterator("select * from RTM.COMPONENT where COMPONENT_ID" + loadNull(componentID));
    }

    public ResultIterator loadComponentsByVendor(long vendorID) throws SlmException {
        return new EntityIterator("select * from RTM.COMPONENT where VENDOR_ID" + loadNull(vendorID));
    }

    /**
     * Keeps only rows whose RUNTIME is 1 and whose CACHE_TIME is strictly greater than the
     * argument. For example, a cacheTime of 100 excludes a row with 100 and includes one with 101.
     * The overload below also restricts the result to one OS_NAME.
     */
    public ResultIterator loadRuntimeComponents(long cacheTime) throws SlmException {
        return new EntityIterator("select * from RTM.COMPONENT where RUNTIME=1 and CACHE_TIME>" + cacheTime);
    }

    public ResultIterator loadRuntimeComponents(long cacheTime, String osName) throws SlmException {
        return new EntityIterator("select * from RTM.COMPONENT where RUNTIME=1 and CACHE_TIME>" + cacheTime + " and OS_NAME=" + toText(osName));
    }

    public void removeComponent(long ID) throws SlmException {
        executeUpdate("delete from RTM.COMPONENT where ID=" + ID);
    }

    public void storeComponent(Component instance) throws SlmException {
        // For a component with ID 0, a new ID comes from idManager.getNextID(3) and update stays
        // null. Otherwise the update sets every column except ID. Parent and vendor IDs pass
        // through storeNull in both statements, while CACHE_TIME is written as a plain number.
        String update = null;
        /* build a new insert or update instruction */
        if (instance.getID() == 0) {
            /* generate a new ID for the storing entity */
            instance.setID(idManager.getNextID(3));
        } else {
            /* prepare the update instruction to modify the existing instance */
            update = "update RTM.COMPONENT set " +
                "COMPONENT_ID=" + storeNull(instance.getParentID()) + ", " +
                "NAME=" + toText(instance.getName()) + ", " +
                "VERSION=" + toText(instance.getVersion()) + ", " +
                "VENDOR_ID=" + storeNull(instance.getVendorID()) + ", " +
                "OS_NAME=" + toText(instance.getOsName()) + ", " +
                "CATEGORY=" + toText(instance.getCategory()) + ", " +
                "DESCRIPTION=" + toText(instance.getDescription()) + ", " +
                "ACTIVE=" + toNumber(instance.isActive()) + ", " +
                "RUNTIME=" + toNumber(instance.isRuntime()) + ", " +
                "CACHE_TIME=" + instance.getCacheTime() + ", " +
                "LICENSE_CONTROL=" + toNumber(instance.getLicenseControl()) + ", " +
                "NEED_RESPONSE=" + toNumber(instance.getNeedResponse()) + ", " +
                "RUN_OFFLINE=" + toNumber(instance.getRunOffline()) +
                " where ID=" + instance.getID();
        }
        // The insert is built on every call, after any new ID has been set. Its column list and
        // value list must stay in the same order.
        String insert = "insert into RTM.COMPONENT(" +
            "ID, " +
            "COMPONENT_ID, " +
            "NAME, " +
            "VERSION, " +
            "VENDOR_ID, " +
            "OS_NAME, " +
            "CATEGORY, " +
            "DESCRIPTION, " +
            "ACTIVE, " +
            "RUNTIME, " +
            "CACHE_TIME, " +
            "LICENSE_CONTROL, " +
            "NEED_RESPONSE, " +
            "RUN_OFFLINE" +
            ") values(" +
            instance.getID() + ", " +
            storeNull(instance.getParentID()) + ", " +
            toText(instance.getName()) + ", " +
            toText(instance.getVersion()) + ", " +
            storeNull(instance.getVendorID()) + ", " +
            toText(instance.getOsName()) + ", " +
            toText(instance.getCategory()) + ", " +
            toText(instance.getDescription()) + ", " +
            toNumber(instance.isActive()) + ", " +
            toNumber(instance.isRuntime()) + ", " +
            instance.getCacheTime() + ", " +
            toNumber(instance.getLicenseControl()) + ", " +
            toNumber(instance.getNeedResponse()) + ", " +
            toNumber(instance.getRunOffline()) + ")";

        /* store the entity */
        saveEntity(insert, update);
    }
}
