/*
 * Holds one read-only custom field definition, filled by load from the adm.opt_field_def row with
 * the given id. Insert and update always throw UnsupportedOperationException, so definitions are
 * only read through this class.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class CustomFieldDef extends Persistent
{
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";

    String name;
    /**
     * Holds adm.opt_field_def only until load replaces it with the row's table_name column.
     */
    String tableName = "adm.opt_field_def";
    char type;

    private static final String SQL_LOAD =
        "SELECT name, table_name, type FROM adm.opt_field_def WHERE id = ?";

    public String toString()
    {
        StringBuffer sb = new StringBuffer( "CustomField (" );
        sb.append( oid ).append( "): " );
        sb.append( "name=" ).append( name ).append( ", " );
        sb.append( "tableName=" ).append( tableName ).append( ", " );
        sb.append( "type=" ).append( type );
        return sb.toString();
    }

    public String getName()
    {
        return name;
    }

    public String getTableName()
    {
        return tableName;
    }

    public char getType()
    {
        return type;
    }

    /**
     * The fields are filled before the commit, and oid is set only after a successful commit. The
     * type column keeps just its first character, so a stored value ABC gives 'A'.
     */
    public void load( long oid ) throws SlmException
    {
        trace.trace( new StringBuffer( "load(" ).append( oid ).append( ")" ).toString() );
        sqlBegin();
        try
        {
            sqlLoadObject( SQL_LOAD, oid );
            name = SqlUtility.getString( rs, 1 );
            tableName = SqlUtility.getString( rs, 2 );
            type = SqlUtility.getString( rs, 3 ).charAt( 0 );
        }
        catch ( SQLException e )
        {
            throw sqlRollbackEnd( e, "load" );
        }
        sqlCommitEnd();
        this.oid = oid;
        trace.data( new StringBuffer( "Loaded object " ).append( this ).toString() );
    }

    @Override
	void insert() throws SlmException
    {
        throw new UnsupportedOperationException( new StringBuffer( "insert not allowed in " ).append( getClass() ).toString() );
    }

    @Override
	void update() throws SlmException
    {
        throw new UnsupportedOperationException( new StringBuffer( "update not allowed in " ).append( getClass() ).toString() );
    }
}
