/*
 * Reads one row of adm.prod_inv into an object that ties an agent to a product, component, branch,
 * link and inventory id, with a type and scope. load fills every field from the row and then sets
 * oid; findLinkID reads only link_id for any id and leaves the fields alone. Insert and update
 * always throw UnsupportedOperationException, so this class writes no rows.
 * DeployedComponentHandler can fill the same object from adm.prod_hinv through its setters.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class DeployedComponent extends Persistent {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private long agentOid;
    private long compOid;
    private long prodOid;
	private long branchOid;
    private long linkOid;
    private long invOid;
	private short type;
    private String scope;

	/**
	 * Passed to Persistent as tableName and embedded in both queries.
	 */
	private static final String TABLE_NAME = "adm.prod_inv";
    private static final String SQL_LOAD = "SELECT agent_id, product_id, component_id, branch_id, link_id, agent_inv_id,type,scope "
    									+ "FROM " + TABLE_NAME + " "
                                        + "WHERE id = ?";
    private static final String SQL_LOAD_LINK_ID = "SELECT link_id "
        + "FROM " + TABLE_NAME + " "
        + "WHERE id = ?";                                        

    public DeployedComponent() {
        super();
        this.tableName = TABLE_NAME;
    }

    public DeployedComponent(long oid) {
        super();
        this.tableName = TABLE_NAME;
        this.oid = oid;
    }
    
    public String toString() {
        return( new StringBuffer()
            .append("Installed Product (").append(oid).append("): ")
            .append("agent id=").append(agentOid).append(", ")
            .append("component id=").append(compOid).append(", ")
            .append("product id =").append(prodOid).append(", ")
			.append("scope=").append(scope).append(", ")
            .append("link id=").append(linkOid).append(",")
			.append("type=").append(type).append(",")
			.append("inv id=").append(invOid)
            .toString());
        }
        
    /***********************************************************************
    * Attributes setting
    ***********************************************************************/
    public void setAgentOid(long agentOid) { this.agentOid = agentOid; }
    public void setBranchOid(long branchOid) { this.branchOid = branchOid; }
	/**
	 * Writes agentOid, the same field as setAgentOid, while getAgentInvOid returns invOid;
	 * DeployedComponentHandler uses this setter for agent_id.
	 */
	public void setAgentInvOid(long agentOid) { this.agentOid = agentOid; }
	public void setCompOid(long compOid) { this.compOid = compOid; }
	public void setInvOid(long invOid) { this.invOid = invOid; }
    public void setLinkOid(long linkOid) { this.linkOid = linkOid; }
	public void setProdOid(long prodOid) { this.prodOid = prodOid; }
	public void setScope(String scope) { this.scope = scope; }
	public void setType(short type) { this.type = type; }
    
    /***********************************************************************
    * Attributes retrieval
    ***********************************************************************/
	public long getAgentOid() { return agentOid; }
	public long getComponentOid() { return compOid; }
	public String getScope() { return scope; }

    public long getLinkOid() { return linkOid; }
	public long getProductOid() { return prodOid; }

	public long getBranchOid() { return branchOid; }
	/**
	 * Returns invOid, filled from agent_inv_id by load or by setInvOid.
	 */
	public long getAgentInvOid() { return invOid; }

	public short getType() { return type; }
    
	/***********************************************************************
	* Loads the DeployedComponent.
	***********************************************************************/
    public void load(long oid) throws SlmException {

        trace.jtrace("load", "oid=", oid);

        sqlBegin();
        try  {
            // Column order in SQL_LOAD fixes the indexes read below: product_id comes before
            // component_id, and type and scope come last.
            sqlLoadObject(SQL_LOAD, oid);
            this.agentOid = SqlUtility.getLong(rs, 1);
            this.prodOid = SqlUtility.getLong(rs, 2);
			this.compOid = SqlUtility.getLong(rs, 3);
			this.branchOid = SqlUtility.getLong(rs, 4);
			this.linkOid = SqlUtility.getLong(rs, 5);
			this.invOid = SqlUtility.getLong(rs, 6);
			this.type = SqlUtility.getShort(rs, 7);
			this.scope = SqlUtility.getOptString(rs, 8);
            
            sqlCommit();
        } catch(SQLException e) {
            throw sqlRollback(e, "load");
        } finally {
            sqlEnd();
        }
        
        // Set only after the read has committed, so a failed load leaves oid as it was.
        this.oid = oid;

        trace.jdata("Loaded object:", toString());
    }

    /***********************************************************************
    * Gets the link id for a deployed component, or null if not found
    ***********************************************************************/
    public Long findLinkID(long oid) throws SlmException {

        // Stays null when no row has the id; only the first row is read, and the object's own
        // fields and oid are not touched.
        Long linkId = null;

        sqlBegin();

        try {
            stmt = conn.prepareStatement(SQL_LOAD_LINK_ID);
			stmt.setLong(1, oid);

			rs = stmt.executeQuery();
			
			if (rs.next()) {
				// The long is boxed so that a found id can be told apart from the null of a
				// missing row.
				linkId = new Long(SqlUtility.getLong(rs, 1));
				trace.jdata("Link id:", linkId.toString());

			}

            sqlCommit();
        } catch(SQLException e) {
            throw sqlRollback(e, "loadLinkByID");
        } finally {
            sqlEnd();
        }
        
        return(linkId);
    }

	/****************************************************************
    * Inserting and updating are not supported.
    *****************************************************************/
	void insert() throws SlmException {
		// Insert and update throw the same unchecked exception rather than SlmException.
		throw new UnsupportedOperationException("update not allowed in Installed Component");
	}

	void update() throws SlmException {
		throw new UnsupportedOperationException("update not allowed in Installed Component");
	}

}
