/*
 * Loads a read-only program record from adm.swproduct by id and splits its version string into
 * numbers. load reads ten columns into the fields and then calls parseVersion to derive the
 * transient versionNumber and releaseNumber. The setters change only the in-memory object, and
 * insert and update always throw UnsupportedOperationException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * Frontend to the Program element / SwProduct.
 */
public class Component extends Persistent 
{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private String name;
	private String version;
	/**
	 * These defaults hold only until load, which overwrites every one of them from the row.
	 */
	private long vendorOid = DEFAULT_VENDOR_ID;
	private int treeLevel = DEFAULT_TREE_LEVEL;
    /**
     * Kept as a short like the is_ibm column and converted back to a boolean by isIBM() through
     * DbUtility.
     */
    private short isIBM= DbUtility.booleanToShort(DEFAULT_IS_IBM);
	private String extId = null;
    private String description = null;
    
    private short type = DEFAULT_TYPE;
    /**
     * New instances start as REPLACEABLE (1); the other defined value is REPLACED (2).
     */
    private short status = REPLACEABLE;


	/**
	 * Both numbers stay null before load, and each is null whenever its part of the version is
	 * "*".
	 */
	private transient Integer versionNumber;
	private transient Integer releaseNumber;
	
	public final static long   DEFAULT_VENDOR_ID          = 1;
	public final static int    DEFAULT_TREE_LEVEL         = 3;
    public final static boolean DEFAULT_IS_IBM             = false;
	public final static short  DEFAULT_TYPE               = ReportConstants.PRODUCT_TYPE_SIMPLE;

	public static final short REPLACEABLE = 1;
	public static final short REPLACED = 2;

	private final static String PREFIX_EXT_ID             = "IBM_";
    
	private static final String TABLE_NAME = "adm.swproduct";
	
	private static final String SQL_LOAD = 
		"SELECT name, version, tree_level, vendor_id, is_ibm, ext_id, type, " +
		"status,description, last_modified " +
		"FROM " + TABLE_NAME + " " +
		"WHERE id = ?";
	
	public Component() 
	{
		tableName = TABLE_NAME;
	}
    
    public String toString()
    {
        return new StringBuffer()
        .append("Program (").append(oid).append("): ")
        .append("name=").append(name).append(", ")
        .append("version=").append(version).append(", ")
        .append("vendorOid=").append(vendorOid).append(", ")
        .append("treeLevel=").append(treeLevel).append(", ")
        .append("isIBM=").append(isIBM()).append(", ")
        .append("type=").append(type).append(", ")
        .append("status=").append(status).append(", ")
        .append("description=").append(description).append(", ")
        .append("extId=").append(extId)
        .toString();
    }
    

    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setVersion(String version) { this.version = version; }
    
    public void setVendorOid(long vendorOid) { this.vendorOid = vendorOid; }
    
    public void setDescription(String description) { this.description = description; }
    
    public String getName() { return name; }

	public String getVersion() {return version;}

	/**
	 * Always returns an empty string; no OS value is stored.
	 */
	public String getOs() { return "";}
    
	public long getVendorOid() { return vendorOid; }

	public int getTreeLevel() { return treeLevel; }

	public boolean isIBM() { return DbUtility.shortToBoolean(isIBM);}

	public String getExtId() { return extId; }

	public String getDescription() { return description; }

	public short getType() { return type;}

    public short getStatus() { return this.status;}

	public Integer getVersionNumber() { return versionNumber; }

	public Integer getReleaseNumber() { return releaseNumber; }

	public void load(long oid) throws SlmException 
	{
        trace.jtrace("load", "oid=" + oid);

        sqlBegin();
        
        try
        {
            sqlLoadObject(SQL_LOAD, oid);
            
            this.name          = SqlUtility.getString(rs, 1);
            this.version       = SqlUtility.getString(rs, 2);
            // tree_level is read as a short and widened into the int field.
            this.treeLevel     = SqlUtility.getShort(rs, 3);
            this.vendorOid     = SqlUtility.getLong(rs, 4);
            this.isIBM         = SqlUtility.getShort(rs, 5);
            this.extId         = SqlUtility.getString(rs, 6);
            this.type          = SqlUtility.getShort(rs, 7);
            this.status         = SqlUtility.getShort(rs, 8);
            this.description   = SqlUtility.getString(rs, 9);
            this.lastModified  = SqlUtility.getGmtTimestamp(rs, 10);
           
            // parseVersion runs inside the try before the commit; a version it cannot parse throws
            // a runtime exception, which the SQLException handler does not catch.
            parseVersion();
            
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

        // oid is set only after a load that threw no exception, so a failed load keeps the earlier
        // oid.
        this.oid = oid;
        trace.jdata("Loaded object:", toString());
	}
    
    
    /**
     * Utility method returning the passed program external id without its IBM_ prefix.  
     */
    public static String removeExtIdPrefix(String thisExtId)
    {
        // Example: "IBM_ABC" returns "ABC", and "XYZ" comes back unchanged; a null argument throws
        // NullPointerException.
        if (thisExtId.startsWith(PREFIX_EXT_ID))
        {
            return thisExtId.substring(PREFIX_EXT_ID.length());
        }
        
        return thisExtId;
    }

    
	
	/**
	 * Splits the trimmed version on dots: "5.1" gives 5 and 1, "5.*" gives 5 and a null release,
	 * and "*" gives both null. A lone number such as "5" throws NoSuchElementException at the
	 * second nextToken, and a non-numeric part throws NumberFormatException.
	 */
	private void parseVersion()
	{
		// Both numbers are reset first, so a reload whose version starts with "*" does not keep
		// the numbers from the earlier load.
		versionNumber = null;
		releaseNumber = null;
		StringTokenizer tokenizer = new StringTokenizer(version.trim(), ".");
		
		String tok = tokenizer.nextToken();
		if (!tok.equals("*")) {
			versionNumber = new Integer(tok);
			tok = tokenizer.nextToken();
			if (!tok.equals("*"))
				releaseNumber = new Integer(tok);
		}
	}

	
    void insert() throws SlmException
    {
        throw new UnsupportedOperationException("insert not allowed in Product");
    }

    void update() throws SlmException
    {
        throw new UnsupportedOperationException("update not allowed in Product");
    }
}
