package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ComponentHandler extends EntityHandler
{

    // **********************************************************************************
    //
    // CONSTRUCTOR
    //
    // **********************************************************************************

    /**
     * Constructor.
     * 
     * @param t The transaction that allows communication with the database.
     */

    public ComponentHandler(Transaction t)
    {
        super(t);
    }
    
    {
        insertStatement = null;
    }

    // **********************************************************************************
    //
    // PUBLIC METHODS
    //
    // **********************************************************************************

    /**
     * Loads an instance of class <code>Component</code> from the database.
     * 
     * @param component ID of the component we want to load.
     * @return Component The requested Component or null if it does not exist.
     * @throws SlmException
     */

    public Component loadComponent(long component) throws SlmException
    {
        return (Component) loadEntity("select * from RTM.COMPONENT where ID=" + component);
    }

    /**
     * Loads the hierarchy containing a Component, depending on the tree level of the component.
     * 
     * @param component ID of the component from which we want to load the hierarchy.
     * @return A ResultIterator containing the result, or null if the component does not exist or
     *         its tree level is not 1, 2 or 3.
     * @throws SlmException
     */

    public ResultIterator loadCompleteHierarchy(long component) throws SlmException
    {
        Component currentComponent = loadComponent(component);
        ResultIterator iterator = null;
        if (currentComponent == null)
        {
            return null;
        }

        if (currentComponent.getTreeLevel() == 3)
        {
            iterator = new EntityIterator("select * from RTM.COMPONENT where ID=" + component
                    + " or ID in (" + "select COMPONENT_ID as ID " + "from RTM.COMPONENT "
                    + "where ID=" + component + ")" + " or ID in (" + "select C2.COMPONENT_ID as ID "
                    + "from RTM.COMPONENT C1, RTM.COMPONENT C2 " + "where C1.COMPONENT_ID=C2.ID"
                    + " and C1.ID=" + component + ")");
        }
        else if (currentComponent.getTreeLevel() == 2)
        {
            iterator = new EntityIterator("select * from RTM.COMPONENT where ID=" + component
                    + " or ID in (" + "select COMPONENT_ID as ID " + "from RTM.COMPONENT "
                    + "where ID=" + component + ")" + " or ID in (" + "select ID as ID "
                    + "from RTM.COMPONENT " + "where COMPONENT_ID=" + component + ")");
        }
        else if (currentComponent.getTreeLevel() == 1)
        {
            iterator = new EntityIterator("select * from RTM.COMPONENT where ID=" + component
                    + " or ID in (" + "select ID as ID " + "from RTM.COMPONENT "
                    + "where COMPONENT_ID=" + component + ")" + " or ID in ("
                    + "select C1.ID as ID " + "from RTM.COMPONENT C1, RTM.COMPONENT C2 "
                    + "where C1.COMPONENT_ID=C2.ID" + " and C2.COMPONENT_ID=" + component + ")");
        }

        return iterator;
    }

    /**
     * Loads an instance of class <code>Component</code> from the database by using the key
     * composed of: name, version and osName
     * 
     * @param name name of the component we want to load.
     * @param version version of the component that we are looking for
     * @param osName operative system associated to the component
     * @return Component The requested Component or null if it does not exist.
     * @throws SlmException
     */

    public Component loadComponentByKey(String name, String version, String osName)
            throws SlmException
    {
        return (Component) loadEntity("select * from RTM.COMPONENT where NAME=" + toText(name)
                + " and VERSION=" + toText(version) + " and OS_NAME=" + toText(osName));
    }

    /**
     * Loads all components from the database.
     * 
     * @return A EntityIterator containing the result or an empty EntityIterator if no data is
     *         found.
     * @throws SlmException
     */

    public ResultIterator loadAllComponents() throws SlmException
    {
        return new EntityIterator("select * from RTM.COMPONENT");
    }

    /**
     * Loads all components provided by a certain vendor.
     * 
     * @param vendor ID of the vendor.
     * @return A ResultIterator containing the result or an empty ResultIterator if no data is
     *         found.
     * @throws SlmException
     */

    public ResultIterator loadComponentsByVendor(long vendor) throws SlmException
    {
        return new EntityIterator("select * from RTM.COMPONENT where VENDOR_ID" + loadNull(vendor));
    }

    /**
     * Loads all the children of a certain Component.
     * 
     * @param parent ID of the parent.
     * @return A ResultIterator containing the result or an empty ResultIterator if no data is
     *         found.
     * @throws SlmException
     */

    public ResultIterator loadComponentsByParent(long parent) throws SlmException
    {
        return new EntityIterator("select * from RTM.COMPONENT where COMPONENT_ID"
                + loadNull(parent));
    }

    /**
     * Loads all runtime components whose cache time is later than a certain time.
     * 
     * @param date Time to compare the cache time against.
     * @return A ResultIterator containing the matching components.
     * @throws SlmException
     */

    public ResultIterator loadRuntimeComponents(long date) throws SlmException
    {
        return new EntityIterator("select * from RTM.COMPONENT where RUNTIME=1 and CACHE_TIME>"
                + date);
    }

    /**
     * Loads all runtime releases whose cache time is later than a certain time and which are
     * associated to a certain operative system.
     * 
     * @param date Time to compare the cache time against.
     * @param os operative system
     * @return A ResultIterator containing the matching releases.
     * @throws SlmException
     */

    public ResultIterator loadRuntimeReleases(long date, String os) throws SlmException
    {
        return new EntityIterator("select * from RTM.COMPONENT where RUNTIME=1 "
                + "and TREE_LEVEL=3 and CACHE_TIME>" + date + " and OS_NAME=" + toText(os));
    }

    /**
     * Loads all releases which have been changed after a certain time.
     * 
     * @param date Time to be used for selecting the changed components.
     * @param os osName the component should be compatible with
     * @return A ResultIterator containing the releases changed after a certain time or an empty
     *         ResultIterator if no data is found.
     * @throws SlmException
     */

    public ResultIterator loadCatalogReleases(long date, String os) throws SlmException
    {
        return new EntityIterator("select * from RTM.COMPONENT where TREE_LEVEL=3 "
                + "and UPDATE_TIME>" + date + " and OS_NAME in ('JVM', " + toText(os) + ")");
    }

    /**
     * Counts how many releases have been changed after a certain time.
     * 
     * @param date Time to be used for selecting the changed components.
     * @param os osName the component should be compatible with
     * @return How many releases have been changed after a certain time.
     * @throws SlmException
     */

    public int countCatalogReleases(long date, String os) throws SlmException
    {
        return countRows("select count(*) as LINES from RTM.COMPONENT where TREE_LEVEL=3 "
                + "and UPDATE_TIME>" + date + " and OS_NAME in ('JVM', " + toText(os) + ")");
    }

    /**
     * Loads the most recent modification time stored in a release which is compatible with a
     * certain operative system.
     * 
     * @param os osName of the operative system
     * @return Most recent modification time found.
     * @throws SlmException
     */

    public long maxReleaseUpdateTime(String os) throws SlmException
    {
        return selectMax("select max(UPDATE_TIME) as MAX_VALUE from RTM.COMPONENT "
                + "where TREE_LEVEL=3 and OS_NAME in ('JVM', " + toText(os) + ")");
    }

    /**
     * Stores a Component to the database.
     * 
     * @param component Component to be stored.
     * @throws SlmException
     */

    public void storeComponent(Component component) throws SlmException
    {
        String updateString = null;
        if (component.getID() == 0)
        {
            // Perform an insert
            component.setID(idManager.getNextID(2));
        }
        else
        {
            // Perform an update
            updateString = new StringBuffer().append("update RTM.COMPONENT set ").append(
                    "COMPONENT_ID=").append(storeNull(component.getParentID())).append(", ").append(
                    "NAME=").append(toText(component.getName())).append(", ").append("VERSION=")
                    .append(toText(component.getVersion())).append(", ").append("VENDOR_ID=")
                    .append(storeNull(component.getVendorID())).append(", ").append("TREE_LEVEL=")
                    .append(component.getTreeLevel()).append(", ").append("OS_NAME=").append(
                            toText(component.getOsName())).append(", ").append("LEVEL_=").append(
                            component.getLevel()).append(", ").append("RUNTIME=").append(
                            toNumber(component.isRuntime())).append(", ").append("CACHE_TIME=")
                    .append(component.getCacheTime()).append(", ").append("UPDATE_TIME=").append(
                            component.getUpdateTime()).append(", ").append("ACTIVE=").append(
                            getActive(component)).append(", ").append("LICENSE_CONTROL=").append(
                            getLicenseControl(component)).append(", ").append("NEED_RESPONSE=")
                    .append(getNeedResponse(component)).append(", ").append("RUN_OFFLINE=").append(
                            getRunOffline(component)).append(" where ID=").append(component.getID())
                    .toString();
        }

        saveEntity(new StringBuffer()
                .append(
                        "insert into RTM.COMPONENT(ID, COMPONENT_ID, NAME, VERSION, VENDOR_ID, TREE_LEVEL, OS_NAME,")
                .append(" LEVEL_, RUNTIME, CACHE_TIME, UPDATE_TIME, ACTIVE, LICENSE_CONTROL,")
                .append(" NEED_RESPONSE, RUN_OFFLINE) ").append("values(").append(
                        component.getID()).append(", ").append(storeNull(component.getParentID()))
                .append(", ").append(toText(component.getName())).append(", ").append(
                        toText(component.getVersion())).append(", ").append(
                        storeNull(component.getVendorID())).append(", ").append(
                        component.getTreeLevel()).append(", ").append(
                        toText(component.getOsName())).append(", ").append(component.getLevel())
                .append(", ").append(toNumber(component.isRuntime())).append(", ").append(
                        component.getCacheTime()).append(", ").append(component.getUpdateTime())
                .append(", ").append(getActive(component)).append(", ").append(
                        getLicenseControl(component)).append(", ").append(
                        getNeedResponse(component)).append(", ").append(getRunOffline(component))
                .append(")").toString(), updateString);

        return;
    }

    /**
     * Removes components from the database.
     * 
     * @param component ID of the entity that should be removed.
     * @throws SlmException
     */

    public void removeComponent(long component) throws SlmException
    {
        executeUpdate("delete from RTM.COMPONENT where ID=" + component);
    }

    // **********************************************************************************
    //
    // OVERRIDDEN METHODS
    //
    // **********************************************************************************

    protected Entity fetchEntity(ResultSet dataset, boolean nextAlreadyFetched) throws SlmException
    {
        Component entity = null;
        try
        {
            if (nextAlreadyFetched || dataset.next())
            {
                entity = new Component(dataset.getLong("ID"));
                entity.setParentID(dataset.getLong("COMPONENT_ID"));
                entity.setName(dataset.getString("NAME"));
                entity.setVersion(dataset.getString("VERSION"));
                entity.setVendorID(dataset.getLong("VENDOR_ID"));
                entity.setTreeLevel(dataset.getInt("TREE_LEVEL"));
                entity.setOsName(dataset.getString("OS_NAME"));
                entity.setLevel(dataset.getInt("LEVEL_"));
                entity.setRuntime(dataset.getBoolean("RUNTIME"));
                entity.setCacheTime(dataset.getLong("CACHE_TIME"));
                entity.setUpdateTime(dataset.getLong("UPDATE_TIME"));
                entity.setActive(dataset.getBoolean("ACTIVE"));
                entity.setLicenseControl(dataset.getBoolean("LICENSE_CONTROL"));
                entity.setNeedResponse(dataset.getBoolean("NEED_RESPONSE"));
                entity.setRunOffline(dataset.getBoolean("RUN_OFFLINE"));
                entity.setLastModified(dataset.getTimestamp("LAST_MODIFIED"));
            }
        }
        catch (SQLException e)
        {
            SQLExceptionTracer.notifySQLException(e, trace);
        }

        return entity;
    }

    /**
     * @generated
     */
    public void _prepareStatements() throws SlmException
    {
        try
        {
            insertStatement = connection
                    .prepareStatement("insert into RTM.COMPONENT(ID, COMPONENT_ID, NAME, VERSION, VENDOR_ID, TREE_LEVEL, OS_NAME, LEVEL_, RUNTIME, CACHE_TIME, UPDATE_TIME, ACTIVE, LICENSE_CONTROL, NEED_RESPONSE, RUN_OFFLINE) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            operationCount = 0;
        }
        catch (SQLException e)
        {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
    }

    /**
     * @generated
     */
    public void _closeStatements() throws SlmException
    {
        try
        {
            try
            {
                insertStatement.executeBatch();
            }
            catch (SQLException e)
            {
                SQLExceptionTracer.notifySQLException(e, trace);
            }
        }
        finally
        {
            try
            {
                insertStatement.close();
            }
            catch (SQLException e)
            {
                trace.debug(e.getMessage());
            }
        }
    }

    /**
     * @generated
     */
    public void _setComponent(com.ibm.it.rome.slm.runtime.data.Component entity) throws SlmException
    {
        try
        {
            insertStatement.setLong(1, entity.getID());
            if (entity.getParentID() != 0)
            {
                insertStatement.setLong(2, entity.getParentID());
            }
            else
            {
                // This is required because we do not have the right
                // set methods for the default value.
                insertStatement.setNull(2, java.sql.Types.BIGINT);
            }

            insertStatement.setString(3, checkString(entity.getName()));
            insertStatement.setString(4, checkString(entity.getVersion()));
            if (entity.getVendorID() != 0)
            {
                insertStatement.setLong(5, entity.getVendorID());
            }
            else
            {
                insertStatement.setNull(5, java.sql.Types.BIGINT);
            }
            insertStatement.setInt(6, entity.getTreeLevel());
            insertStatement.setString(7, checkString(entity.getOsName()));
            insertStatement.setInt(8, entity.getLevel());
            insertStatement.setInt(9, toNumber(entity.isRuntime()));
            insertStatement.setLong(10, entity.getCacheTime());
            insertStatement.setLong(11, entity.getUpdateTime());
            if (entity.isRelease())
            {
                insertStatement.setInt(12, toNumber(entity.isActive()));
                insertStatement.setInt(13, toNumber(entity.getLicenseControl()));
                insertStatement.setInt(14, toNumber(entity.getNeedResponse()));
                insertStatement.setInt(15, toNumber(entity.getRunOffline()));
            }
            else
            {
                // This is required because we do not have the right
                // set methods for the default value.
                insertStatement.setNull(12, java.sql.Types.INTEGER);
                insertStatement.setNull(13, java.sql.Types.INTEGER);
                insertStatement.setNull(14, java.sql.Types.INTEGER);
                insertStatement.setNull(15, java.sql.Types.INTEGER);
            }

            insertStatement.addBatch();

            // Flush the batch every 5000 rows
            if (++operationCount % 5000L == 0)
            {
                insertStatement.executeBatch();
            }
        }
        catch (SQLException e)
        {
            SQLExceptionTracer.notifySQLException(e, trace);
        }

        return;
    }

    // **********************************************************************************
    //
    // PRIVATE METHODS
    //
    // **********************************************************************************

    /**
     * This method returns the value of the 'active status' attribute. Note that for components
     * which are not releases we do not have this attribute, hence we force a null value.
     * 
     * @param component Entity which would be stored.
     * @return A string that represents the active status value.
     */

    private String getActive(Component component)
    {
        return (component.isRelease()) ? new StringBuffer().append("").append(
                toNumber(component.isActive())).toString() : "NULL";
    }

    /**
     * This method returns the value of the 'license control' attribute. Note that for components
     * which are not releases we do not have this attribute, hence we force a null value.
     * 
     * @param component Entity which would be stored.
     * @return A string that represents the license control value.
     */

    private String getLicenseControl(Component component)
    {
        return (component.isRelease()) ? new StringBuffer().append("").append(
                toNumber(component.getLicenseControl())).toString() : "NULL";
    }

    /**
     * This method returns the value of the 'need response' attribute. Note that for components
     * which are not releases we do not have this attribute, hence we force a null value.
     * 
     * @param component Entity which would be stored.
     * @return A string that represents the need response value.
     */

    private String getNeedResponse(Component component)
    {
        return (component.isRelease()) ? new StringBuffer().append("").append(
                toNumber(component.getNeedResponse())).toString() : "NULL";
    }

    /**
     * This method returns the value of the 'execute offline' attribute. Note that for components
     * which are not releases we do not have this attribute, hence we force a null value.
     * 
     * @param component Entity which would be stored.
     * @return A string that represents the execute offline value.
     */

    private String getRunOffline(Component component)
    {
        return (component.isRelease()) ? new StringBuffer().append("").append(
                toNumber(component.getRunOffline())).toString() : "NULL";
    }

    // **********************************************************************************
    //
    // DATA MEMBERS
    //
    // **********************************************************************************

    /**
     * @generated
     */
    private PreparedStatement insertStatement;

} // end of class ComponentHandler
