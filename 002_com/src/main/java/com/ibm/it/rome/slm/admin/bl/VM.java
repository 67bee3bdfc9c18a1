package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
 *****************************************************************************
 * Business Logic class for Virtual Machines.
 *****************************************************************************
 */
public class VM extends Persistent
{

    // ------------------------------------------------------------------------
    // INSTANCE VARIABLES
    // ------------------------------------------------------------------------
	
	/**
	 * The layer name of the virtual machine object.
	 */
	private String layerName;

	/**
	 * The layer hash of the virtual machine object, if applicable.
	 */
	private String layerHash;

	/**
	 * Reference to the node object, which the virtual machine belongs to.
	 */
	private long nodeOid;
	
	/**
	 * The optional reference to the parent VM object.
	 */
	private Long vmParentOid;
	
	/**
	 * The virtual machine type.
	 */
	private short type;
	
	/**
	 * The virtual machine depth.
	 */
	private short depth;

	// ------------------------------------------------------------------------
    // CONSTANTS
    // ------------------------------------------------------------------------
	
	private static final String SQL_LOAD = "SELECT layer_name, layer_hash, node_id, vm_parent_id, type, depth FROM adm.vm WHERE id = ?";
	
	/**
	 * Bind order in insert() follows this column list. vm_parent_id is the only nullable
	 * reference.
	 */
	private static final String SQL_INSERT = "INSERT INTO adm.vm " +
					"(id, layer_name, layer_hash, node_id, vm_parent_id, type, depth ) "+
					"VALUES (?, ?, ?, ?, ?, ?, ?)";

	/**
	 * The id goes last, after six SET values, so update() binds it at index 7.
	 */
	private static final String SQL_UPDATE = "UPDATE adm.vm SET layer_name = ?, layer_hash = ?, node_id = ?, vm_parent_id = ?, type = ?, depth = ? WHERE id = ?";

    // ------------------------------------------------------------------------
    // CONSTRUCTORS
    // ------------------------------------------------------------------------
	
	/**
	 * Empty constructor.
	 */
	public VM()
    {
		tableName = "adm.vm";
    }

	/**
	 * Builds a virtual machine object.
	 * 
	 * @param oid the virtual machine object id.
	 * @param layerName the layer name of the virtual machine object.
	 * @param layerHash the layer hash, if applicable.
	 * @param nodeOid the node object id, which the virtual machine belongs to.
	 * @param vmParentOid the optional virtual machine parent object id.
	 * @param type the virtual machine type.
	 * @param depth the virtual machine depth. 
	 */
	public VM(long oid, String layerName, String layerHash, long nodeOid,
					Long vmParentOid, short type, short depth)
    {
		// This constructor takes a caller-supplied oid, unlike User, so the id must be unique
		// before the object is saved.
		tableName = "adm.vm";
		this.oid = oid;
		this.layerName = layerName;
		this.layerHash = layerHash;
		this.nodeOid = nodeOid;
		this.vmParentOid = vmParentOid;
		this.type = type;
		this.depth = depth;
    }

    // ------------------------------------------------------------------------
    // Persistent methods
    // ------------------------------------------------------------------------

    /**
     * Loads a virtual machine from db given its id.
     * 
     * @param oid The object id for the virtual machine object.
	 * @exception SlmException Thrown in any case of error or exception.
     */
	public void load(long oid) throws SlmException
    {
		trace.jtrace("load", "(" + oid + ")");

        sqlBegin();
		try
        {
			sqlLoadObject(SQL_LOAD, oid);
			// layerHash is read with the mandatory string reader even though the field is
			// described as applicable only sometimes.
			layerName = SqlUtility.getString(rs, 1);
			layerHash = SqlUtility.getString(rs, 2);
			nodeOid = SqlUtility.getLong(rs, 3);
			// The optional reader yields null when the row has no parent VM, which is why the
			// field is a Long and not a long.
			vmParentOid = SqlUtility.getOptLong(rs, 4);
			type = SqlUtility.getShort(rs, 5);
			depth = SqlUtility.getShort(rs, 6);
			
			sqlCommit();
        }
        catch (SQLException e)
        {
			throw sqlRollback(e, "load");
        }
        finally
        {
			sqlEnd();
        }

        // Store the object ID.
        this.oid = oid;

        // Show structure.
		trace.jdata("load", "Loaded object " + this);
    }

    /**
     * Inserts this virtual machine in db.
     *
     * @throws SlmException Thrown in any case of error or exception.
     */
	void insert() throws SlmException
    {
		trace.entry("insert");

        sqlBegin();
		try
        {
			// Create insert statement and fill in all fields.
			sqlInsertObject(SQL_INSERT);
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, layerName);
			SqlUtility.setString(stmt, 3, layerHash);
			SqlUtility.setLong(stmt, 4, nodeOid);
			// A null parent is written as SQL NULL through the optional setter. A primitive could
			// not express "no parent".
			SqlUtility.setOptLong(stmt, 5, vmParentOid);
			SqlUtility.setShort(stmt, 6, type);
			SqlUtility.setShort(stmt, 7, depth);
            
			// Execute the statement (can throw a SQLException).
			stmt.execute();
			
			// VM does not read back lastModified after writing, unlike User.
			sqlCommit();
        }
        catch (SQLException e)
        {
			throw sqlRollback(e, "insert");
        }
        finally
        {
			sqlEnd();
        }

		trace.exit("insert");
    }

    /**
     * Updates this virtual machine in db.
     * 
     * @throws SlmException Thrown in any case of error or exception.
     */
	void update() throws SlmException
    {
		trace.entry("update");

        sqlBegin();
		try
        {
			// The update statement is prepared through the same helper insert() uses. Bind indexes
			// follow SQL_UPDATE, with the id at position 7.
			sqlInsertObject(SQL_UPDATE);
			SqlUtility.setString(stmt, 1, layerName);
			SqlUtility.setString(stmt, 2, layerHash);
			SqlUtility.setLong(stmt, 3, nodeOid);
			SqlUtility.setOptLong(stmt, 4, vmParentOid);
			SqlUtility.setShort(stmt, 5, type);
			SqlUtility.setShort(stmt, 6, depth);
			SqlUtility.setLong(stmt, 7, oid);
            
			stmt.execute();
			
			sqlCommit();
        }
        catch (SQLException e)
        {
			throw sqlRollback(e, "update");
        }
        finally
        {
			sqlEnd();
        }
        
		trace.exit("update");
    }

    // ------------------------------------------------------------------------
    // Instance methods
    // ------------------------------------------------------------------------
    
	/**
	 * Get virtual machine depth.
	 * 
	 * @return virtual machine depth.
	 */
	public short getDepth()
    {
		return depth;
    }
    
	/**
	 * Get virtual machine layer hash.
	 * 
	 * @return virtual machine layer hash.
	 */
	public String getLayerHash()
    {
		return layerHash;
    }
	
	/**
	 * Get virtual machine layer name.
	 * 
	 * @return virtual machine layer name.
	 */
	public String getLayerName()
    {
		return layerName;
    }
	
	/**
	 * Get reference to the node object, which the virtual machine belongs to.
	 * 
	 * @return reference to the node object, which the virtual machine belongs to.
	 */
	public long getNodeOid() 
    {
		return nodeOid;
    }
	
	/**
	 * Get virtual machine type.
	 * 
	 * @return virtual machine type.
	 */
	public short getType() 
    {
		return type;
    }
	
	/**
	 * Get reference to the parent VM object.
	 * 
	 * @return reference to the parent VM object.
	 */
	public Long getVmParentOid()
    {
		return vmParentOid;
    }
	
	/**
	 * Set virtual machine depth.
	 * 
	 * @param depth virtual machine depth.
	 */
	public void setDepth(short depth)
    {
		this.depth = depth;
    }
	
	/**
	 * Set virtual machine layer hash.
	 * 
	 * @param layerHash virtual machine layer hash.
	 */
	public void setLayerHash(String layerHash)
    {
		this.layerHash = layerHash;
    }
	
	/**
	 * Set layer name of the virtual machine object.
	 * 
	 * @param layerName layer name of the virtual machine object.
	 */
	public void setLayerName(String layerName)
    {
		this.layerName = layerName;
    }
	
	/**
	 * Set reference to the node object, which the virtual machine belongs to.
	 * 
	 * @param nodeOid reference to the node object, which the virtual machine belongs to.
	 */
	public void setNodeOid(long nodeOid)
    {
		this.nodeOid = nodeOid;
    }
	
	/**
	 * Set type of the virtual machine object.
	 * 
	 * @param type type of the virtual machine object.
	 */
	public void setType(short type)
    {
		this.type = type;
    }

	/**
	 * Set reference to the parent VM object.
	 * 
	 * @param vmParentOid reference to the parent VM object.
	 */
	public void setVmParentOid(Long vmParentOid)
    {
		this.vmParentOid = vmParentOid;
    }

	/**
	 * Returns the string representation of the virtual machine object.
	 * 
	 * @return string representation of the virtual machine object.
	 */
	public String toString()
    {
    	// vmParentOid is appended as an object, so a VM without a parent prints "null".
    	return new StringBuffer("VM (")
    		.append(oid)
    		.append("): layer_name=")
    		.append(layerName)
    		.append(", layer_hash=")
    		.append(layerHash)
    		.append(", node_id=")
    		.append(nodeOid)
    		.append(", depth=")
    		.append(depth)
    		.append(", type=")
    		.append(type)
    		.append(", vm_parent_id=")
    		.append(vmParentOid)
    		.toString();
    }
}
