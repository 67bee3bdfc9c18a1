/*
 * Loads a read-only product-to-component mapping from one row of adm.branch by id. load fills
 * every field inside the inherited sqlBegin, sqlCommit and sqlEnd sequence and reads the inherited
 * rs field. insert and update always throw UnsupportedOperationException, so instances can only be
 * read.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
 * Class representing a mapping between a product and a component.
 */
public class Branch extends Persistent 
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private long productId;
	private long componentId;
	private short type;
	private String path;
	private boolean deleted;
	private boolean isComplex;
    
	private static final String TABLE_NAME = "adm.branch";
	/**
	 * The column order here must match the indexes 1 to 7 that load reads.
	 */
	private static final String SQL_LOAD = 
		"SELECT product_id, component_id, type, path, is_complex, deleted, last_modified "
	  + "FROM " + TABLE_NAME + " "
	  + "WHERE id = ?";
	
	public Branch() 
	{
		tableName = TABLE_NAME;
	}
    
    public String toString()
    {
        return new StringBuffer()
        .append("Branch (").append(oid).append("): ")
        .append("productId=").append(productId).append(", ")
        .append("componentId=").append(componentId).append(", ")
        .append("type=").append(type).append(", ")
        .append("path=").append(path).append(", ")
        .append("isComplex=").append(isComplex).append(", ")
        .append("deleted=").append(deleted).append(", ")
        .append("lastModified=").append(SqlUtility.formatDate(lastModified))
        .toString();
    }
    
    public long getProductId()
    {
    	return this.productId;
    }
    
    public long getComponentId()
    {
    	return this.componentId;
    }
    
    public short getType()
    {
    	return this.type;
    }
    
    public String getPath()
    {
    	return this.path;
    }
    
    public boolean deleted()
    {
    	return this.deleted;
    }
    
    public boolean isComplex()
    {
    	return this.isComplex;
    }
    
	public void load(long oid) throws SlmException 
	{
        trace.jtrace("load", "oid=" + oid);

        sqlBegin();
        
        try
        {
            // The inherited rs is read right after this call, column by column, so it must be on
            // the row for oid.
            sqlLoadObject(SQL_LOAD, oid);
            
    		this.productId = SqlUtility.getLong(rs, 1);
    		this.componentId = SqlUtility.getLong(rs, 2);
    		this.type = SqlUtility.getShort(rs, 3);
    		// path is the only optional column here, so it may be null; the other columns are read
    		// with non-optional getters.
    		this.path = SqlUtility.getOptString(rs, 4);
    		// is_complex value 2 marks a complex branch
    		this.isComplex = SqlUtility.getShort(rs, 5) == 2;
    		this.deleted = SqlUtility.getBoolean(rs, 6); 
    		this.lastModified = SqlUtility.getGmtTimestamp(rs, 7);
            
            sqlCommit();
        }
        catch ( SQLException ex )
        {
            throw sqlRollback(ex, "load");
        }
        finally
        {
            sqlEnd();
        }

        // oid is set only after the load has finished without an exception, so a failed load
        // leaves the earlier oid unchanged.
        this.oid = oid;
        trace.jdata("load", "loaded: " + this);
	}

    void insert() throws SlmException
    {
        throw new UnsupportedOperationException("insert not allowed in Branch");
    }

    void update() throws SlmException
    {
        throw new UnsupportedOperationException("update not allowed in Branch");
    }
}
