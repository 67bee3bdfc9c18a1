package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.BaseProperty;
import com.ibm.it.rome.slm.system.SWAlgorithmRelationship;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Reads and toggles the enablement property attached to relationships between software inventory
 * algorithms and organizations, and creates those relationships for a new customer.
 */
public class SWInvAlgorithmHandler extends Persistent implements SWAlgorithmRelationship, BaseProperty {

  // ---------------------------
  // CONSTANTS CHANGE WITH CARE!
  // ---------------------------

  
  static final String COPYRIGHT = "(C) Copyright Example Corporation 2010. All rights reserved.";

  private static final short OWNER_TYPE = OWNER_TYPE_SW_INV_ALG_REL;
  private static final short REL_TYPE = TYPE_APPLY_TO;
  private static final short ORG_TARGET_TYPE = TARGET_TYPE_ORGANIZATION;
  private static final short PROPERTY_TYPE = TYPE_ENABLEMENT;
  /**
   * Accumulates across calls: load appends rows and never clears, so loading twice gives duplicate
   * entries that update then acts on.
   */
  private ArrayList SWAlgEnableElements = new ArrayList();

  /**
   * Sql statment to load a org relationship for enablement
   */
  private static final String SQL_ORG_LOAD =
    "SELECT b.id, r.target_type, c.name, i.name, b.value_int"
    + " FROM adm.algorithm_relationship as r, adm.sw_inv_algorithm as i, adm.customer as c, adm.base_property as b"
    + " WHERE i.id = r.sw_inv_algorithm_id"
    + " AND r.type = " + REL_TYPE 
    + " AND r.target_type = " + ORG_TARGET_TYPE 
    + " AND r.target_id = c.id"
    + " AND b.owner_type = " + OWNER_TYPE
    + " AND b.owner_id = r.id"
    + " AND b.type = " + PROPERTY_TYPE
  ;

  /**
   * Placeholder 1 is the rule name and placeholder 2 the customer name, matching the order of the
   * appended conditions.
   */
  private static final String SQL_ORG_TNAME_RULE_LOAD =
    SQL_ORG_LOAD
    + " AND i.name = ? "
    + " AND c.name = ? "
  ;

  private static final String SQL_ORG_TNAME_LOAD =
    SQL_ORG_LOAD
    + " AND c.name = ? "
  ;
  
  private static final String SQL_ORG_RULE_LOAD =
    SQL_ORG_LOAD
    + " AND i.name = ? "
  ;

  private static final String SQL_ORG_ID_LOAD =
    SQL_ORG_LOAD
    + " AND c.id = ? "
  ;
 
  /**
   * Placeholder 1 is the rule name and placeholder 2 the customer id.
   */
  private static final String SQL_ORG_ID_RULE_LOAD =
    SQL_ORG_LOAD
    + " AND i.name = ? "
    + " AND c.id = ? "
  ;
  
  /**
   * SQL used to update an element
   */
  private static final String SQL_UPDATE =
    "UPDATE adm.base_property"
    + " SET value_int = ?"
    + " WHERE id = ?"
  ;
  
  
  /**
   * SQL used to create a new algorithm relationship.
   */  
  private static final String SQL_INSERT_REL =
  
    "INSERT INTO " + "adm.algorithm_relationship"
    + "  (id, sw_inv_algorithm_id, type, target_type, target_id)"
    + " VALUES (?,?,?,?,?)"
    ;
  
  // -----------------------------------------------
  //  CONSTRUCTORS
  // -----------------------------------------------
    
  public SWInvAlgorithmHandler()
  {
  }
  
  // -----------------------------------------------
  //  METHODS
  // -----------------------------------------------
  /**
   * Loads the object. The search is based on the target type and name of either
   * the customer or the rule or both
   * @param targetTypeValue only SWAlgorithmRelationship.TARGET_TYPE_ORGANIZATION
   * is handled, other values load nothing
   * @param typeName
   * @param ruleName
   * @param oids if oids is true the typeName is a string representation of a long value representing the targettype oid
   * @throws SlmException
   */
  public void load(short targetTypeValue, String typeName,  String ruleName, boolean oids) throws SlmException 
  {
    trace.jtrace("load", "targetTypeValue=" + targetTypeValue + ",typeName=" + typeName + ",ruleName=" + ruleName);

    sqlBegin();

    try {

      // Any other target type skips the query and commit, leaving the list unchanged.
      if (targetTypeValue == ORG_TARGET_TYPE ) {

        if ( (typeName != null) && (ruleName != null) ) {
          if (oids) {
            stmt = conn.prepareStatement(SQL_ORG_ID_RULE_LOAD);
            // With oids true, typeName must parse as a long, for example "42"; otherwise
            // Long.valueOf throws NumberFormatException, which the SQLException handler does not
            // catch.
            stmt.setLong(2, ((Long.valueOf(typeName)).longValue()));
          }
          else {
            stmt = conn.prepareStatement(SQL_ORG_TNAME_RULE_LOAD);
            stmt.setString(2, typeName);
          }
          stmt.setString(1, ruleName);
        }
        else if ( (typeName != null) && (ruleName == null) ) {
          if (oids) {
            stmt = conn.prepareStatement(SQL_ORG_ID_LOAD);
            stmt.setLong(1, ((Long.valueOf(typeName)).longValue()));
          }
          else {
            stmt = conn.prepareStatement(SQL_ORG_TNAME_LOAD);
            stmt.setString(1, typeName);
          }
        }
        else if (typeName == null && ruleName!= null ) {
          stmt = conn.prepareStatement(SQL_ORG_RULE_LOAD);
          stmt.setString(1, ruleName);
        }
        else {
          // With both names null every organization enablement row is loaded.
          stmt = conn.prepareStatement(SQL_ORG_LOAD);
        }
        
        rs = stmt.executeQuery();
        int i = 0;
        SWAlgorithmEnablement SWAlgEnableElement = null;
  
        while(rs.next()) {
          SWAlgEnableElement = new SWAlgorithmEnablement();
          // Overwritten two lines below by the target_type column, which the query already
          // restricts to the organization type.
          SWAlgEnableElement.setTarget_type(ORG_TARGET_TYPE);
          SWAlgEnableElement.setOid(SqlUtility.getLong(rs, 1));
          SWAlgEnableElement.setTarget_type(SqlUtility.getShort(rs, 2));
          SWAlgEnableElement.setTarget_name(SqlUtility.getString(rs, 3));
          SWAlgEnableElement.setAlgorithm_name(SqlUtility.getString(rs, 4));
          SWAlgEnableElement.setEnabled( SqlUtility.getShort(rs, 5) );
          // i counts from 0 and inserts at that position, so it appends only while the list starts
          // empty.
          SWAlgEnableElements.add(i++, SWAlgEnableElement);
        }

        sqlCommit();
      }
    }

    catch (SQLException ex) {
      throw sqlRollback(ex, "load");
    }
    
    finally {
      sqlEnd();
    }

    trace.data("Loaded object " + this);
  }

  // not implemented
  public void load(long oid) throws SlmException {}

  void insert() throws SlmException { } 
  void update() throws SlmException { } 
  
  /**
   * Adds a new set of default relationships for a new customer.
   *
   * @param customerOid  the id of the new customer
   * @param conn, the db connection
   * @param commit
   */
  public void insertCustomer(long customerOid, Connection conn, boolean commit)
    throws SQLException, SlmException {

    trace.jdata("insertCustomer", " customer id = " + customerOid);

    List componentIds=    new ArrayList(); 
    PreparedStatement stmt = null;
    
    try {
    
      stmt = conn.prepareStatement(SQL_INSERT_REL);
  
      SWAlgorithmHome sWAlgorithmHome = new SWAlgorithmHome();
  
      Enumeration algIdEnum = sWAlgorithmHome.findAll();
  
      while( algIdEnum.hasMoreElements() ) {
        Long algId = (Long) algIdEnum.nextElement();
  
        trace.jdebug("insertCustomer", " sw algorithm id = " + algId);
      
        // Each relationship gets its own id, and the same id is collected so the enablement
        // properties can point at these rows.
        long oid = OidGenerator.getInstance().getNextId("adm.algorithm_relationship");
  
        //The list of alg relationship ids to be passed to the insertenablement property
        componentIds.add(new Long(oid));
      
        // Inserting every software algorithm for the customer
  
        stmt.setLong(1, oid);
        // Parameter order follows SQL_INSERT_REL: id, algorithm id, type, target type, target id.
        stmt.setLong(2, algId.longValue());
        stmt.setShort(3, REL_TYPE);
        stmt.setShort(4, ORG_TARGET_TYPE);
        stmt.setLong(5, customerOid);
  
        SqlUtility.addBatchUpdate(stmt);
      }
  
      // All relationships go in a single batch before any property is written, because the
      // properties refer to these relationship ids.
      stmt.executeBatch();

      //generating base properties element for every rel algorithm
      BasePropertyHandler basePrHl= new  BasePropertyHandler();
      // The caller's connection and commit flag are handed on, and this method neither commits nor
      // closes the connection itself.
      basePrHl.insertEnablementProperty(componentIds, conn, commit);
  
    }
    finally {
      SqlUtility.closeStatement(stmt);
    }
  }

  /**
   * Update the element 
   * @param enabled true to enable, false to disable; stored as 1 or 0
   * @throws SlmException
   */
  public void update(boolean enabled) throws SlmException{
    trace.entry("update");
    
    int max= SWAlgEnableElements.size();
    SWAlgorithmEnablement SWAlgEnableElement= null;
    int enabled1= 0;
    if (enabled) enabled1= 1;
    
    for (int i=0; i< max; i++) {
      SWAlgEnableElement= (SWAlgorithmEnablement)SWAlgEnableElements.get(i);
      // Only rows whose stored value differs are written, each in its own transaction, so a
      // failure partway leaves earlier rows committed.
      if (SWAlgEnableElement.getEnabled() != enabled1) {
        sqlBegin();
        try {
          stmt = conn.prepareStatement(SQL_UPDATE);
          stmt.setShort(1, (short)enabled1);
          stmt.setLong(2, SWAlgEnableElement.getOid());
                
          stmt.execute();
          
          sqlCommit();
        }
        catch (SQLException ex) {
          throw sqlRollback(ex, "update");
        }
        finally {
          sqlEnd();
        }
      }
    }
    trace.exit("update");
  }
  /**
   * Gets the SW enablement for alg and org
   * @return the SWAlgEnableElements
   */
  public List getSWAlgEnableElements() {
    // Returns the live list, not a copy.
    return SWAlgEnableElements;
  }
  /**
   * Sets the SW enablement for alg and org
   * @param enableElements the SWAlgEnableElements to set
   */
  public void setSWAlgEnableElements(ArrayList enableElements) {
    SWAlgEnableElements = enableElements;
  }
}
