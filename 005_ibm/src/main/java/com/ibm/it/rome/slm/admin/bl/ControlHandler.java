/*
 * Reads and writes named settings stored as name/value text rows. Each name goes to
 * adm.swcat_control when it is one of the catalog entries, and to adm.control otherwise. Each
 * instance method runs one short transaction through the inherited sqlBegin, commit and rollback
 * helpers. The static setValue works on a connection the caller already holds and leaves the
 * commit to the caller. Dates are kept as Timestamp text, so setDateTime and getDateTime form a
 * matching pair.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;

public class ControlHandler extends Handler
{
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";

    public static final String FIRST_TO_AGGREGATE_DAY = "FIRST_TO_AGGREGATE_DAY";
    public static final String LAST_AGGREGATE_STEP = "LAST_AGGREGATE_STEP";
    public static final String LAST_USAGE_HISTORICAL_DAY = "LAST_USAGE_HISTORICAL_DAY";
    public static final String LAST_SERVERS_WAKE_UP_TIME = "LAST_SERVERS_WAKE_UP_TIME";
    public static final String DATABASE_VERSION = "DATABASE_VERSION";
    public static final String CATALOG_UPDATE = "CATALOG_UPDATE";
    public static final String CATALOG_INSTALL = "CATALOG_INSTALL";
    public static final String DB_CREATION = "DB_CREATION";
    public static final String ADMIN_ID = "ADMIN_ID";
    public static final String ADMIN_UUID_CRYPTED = "ID1";
	public static final String ADMIN_UUID_CLEAR = "ID2";
    public static final String IBM_USE_ONLY = "IBM_USE_ONLY";
    public static final String MIGRATION_TIME = "MIGRATION_TIME";
    /**
     * Searched with Arrays.binarySearch, so this array must stay in ascending order. It is in
     * order now, since CATALOG_INSTALL sorts before CATALOG_UPDATE, which sorts before
     * IBM_USE_ONLY. A name added out of order could be missed by isCatalogEntry and sent to
     * adm.control instead.
     */
    private static String[] SWCAT_ENTRY = { CATALOG_INSTALL, CATALOG_UPDATE, IBM_USE_ONLY };

    private static final String SQL_GET_VALUE =
        "SELECT value FROM adm.control WHERE name = ?";

    private static final String SQL_SET_VALUE =
        "UPDATE adm.control SET value = ? WHERE name = ?";

    private static final String SQL_SWCAT_GET_VALUE =
        "SELECT value FROM adm.swcat_control WHERE name = ?";

    private static final String SQL_SWCAT_SET_VALUE =
        "UPDATE adm.swcat_control SET value = ? WHERE name = ?";
    
    /**
     * Runs the single-row lookup in its own transaction and returns the first column of the row
     * found. A SQLException rolls back and is rethrown as the SlmException built by
     * sqlRollbackEnd.
     */
    public String getValue( String name ) throws SlmException
    {
        trace.trace( new StringBuffer( "getValue(" ).append( name ).append( ")" ).toString() );
        String value = null;
        sqlBegin();
        try
        {
        	if ( isCatalogEntry( name ) ) {
                stmt = conn.prepareStatement( SQL_SWCAT_GET_VALUE );
        	}
        	else {
        		stmt = conn.prepareStatement( SQL_GET_VALUE );
        	}
            stmt.setString( 1, name );
            rs = stmt.executeQuery();
            SqlUtility.forceNextResultSet( rs );
            value = rs.getString( 1 );
        }
        catch ( SQLException e )
        {
            throw sqlRollbackEnd( e, "getValue" );
        }
        sqlCommitEnd();
        return value;
    }


    /**
     * Only a stored value of "false", in any letter case, gives false. "FALSE" gives false, while
     * "no" or "0" gives true.
     */
    public boolean getValueToBooleanIUO() throws SlmException
    {
        trace.trace( "getValueToBooleanIUO()" );
        boolean result = true;
        String ibmUseOnly = getValue( IBM_USE_ONLY );
        if ( ibmUseOnly.equalsIgnoreCase( "false" ) )
            result = false;
        return result;
    }

    public Date getDateTime( String name ) throws SlmException
    {
        trace.trace( new StringBuffer( "getDateTime(" ).append( name ).append( ")" ).toString() );
        // Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.fffffffff] form and throws
        // IllegalArgumentException for any other text. That is the form setDateTime writes through
        // Timestamp.toString.
        return DbUtility.getDbDate(Timestamp.valueOf( getValue( name ) ) );
    }

    /**
     * An UPDATE that matches no row changes nothing, so the name must already exist in its table.
     * This method never creates a setting.
     */
    public void setValue( String name, String value ) throws SlmException
    {
        trace.entry( "setValue(name, value)" );
        sqlBegin();
        try
        {
           	if ( isCatalogEntry( name ) ) {
                stmt = conn.prepareStatement( SQL_SWCAT_SET_VALUE );
           	}
           	else {
           		stmt = conn.prepareStatement( SQL_SET_VALUE );
           	}
            SqlUtility.setString( stmt, 1, value );
            SqlUtility.setString( stmt, 2, name );
            SqlUtility.executeUpdate( stmt );
        }
        catch ( SQLException e )
        {
            throw sqlRollbackEnd( e, "setValue" );
        }
        sqlCommitEnd();
        trace.exit( "setValue(name, value)" );
    }

    public void setDateTime( String name, Date date ) throws SlmException
    {
        trace.entry( "setDateTime(name, date)" );
        Timestamp dateTime = DbUtility.getDbTimestamp( date );
        sqlBegin();
        try
        {
           	if ( isCatalogEntry( name ) ) {
                stmt = conn.prepareStatement( SQL_SWCAT_SET_VALUE );
           	}
           	else {
           		stmt = conn.prepareStatement( SQL_SET_VALUE );
           	}
            SqlUtility.setString( stmt, 1, dateTime.toString() );
            SqlUtility.setString( stmt, 2, name );
            stmt.executeUpdate();
        }
        catch ( SQLException e )
        {
            throw sqlRollbackEnd( e, "setDateTime" );
        }
        sqlCommitEnd();
        trace.exit( "setDateTime(name, date)" );
    }

    /**
     * Lets callers update a setting inside their own transaction. It neither commits nor rolls
     * back, closes only the statement it prepared, and passes any SQLException straight up.
     */
    public static void setValue( Connection connnection, String name, String value ) throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
        	if ( isCatalogEntry( name ) ) {
                stmt = connnection.prepareStatement( SQL_SWCAT_SET_VALUE );
            }
        	else {
        		stmt = connnection.prepareStatement( SQL_SET_VALUE );
        	}
            stmt.setString( 1, value );
            stmt.setString( 2, name );
            stmt.executeUpdate();
        }
        finally
        {
            SqlUtility.closeStatement( stmt );
        }
    }
    
    private static boolean isCatalogEntry ( String name ) {
    	return ( Arrays.binarySearch( SWCAT_ENTRY, name ) >= 0 );
    }
}
