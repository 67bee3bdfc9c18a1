/*
 * Maps J2EE application signature rows of SWCAT.SIGNATURE to J2EEAppSignature objects on top of
 * the shared signature mapper, storing only a name beyond the base columns. Insert and update fill
 * the other columns with fixed values: an empty data column, the single type code and a zero. Load
 * reads back just the name. Searches are built by the nested FindByProperties and run through
 * abstractFindMultiple; unlike the InstReg search, this one filters only by name and enabled flag,
 * and its assignability test has no STATUS 0 exclusion.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class J2EEAppSignatureMapper extends AbstractSignatureMapper {
    
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  /**
   * FindByProperties and the bind methods use only TYPE_CODES[0], so any further entries would be
   * ignored there.
   */
  public static final int[] TYPE_CODES = { 300 };  

  public static final String SIGNATURE_TYPE = "J2EEApp";
  
  protected J2EEAppSignatureMapper() {
    trace = new TraceHandler.TraceFeeder(this);
  } 

  protected String getSignatureType() {
    return SIGNATURE_TYPE;
  }
  
  protected int[] getTypeCodes() {
    return TYPE_CODES;
  }


  /**
   * Binds parameters 5 to 9 after the base class: the name, a typed VARCHAR null for data, the
   * scope, the type code at the position where the InstReg mapper stores its source, and a
   * constant zero.
   */
  protected void doInsert(PersistentObject po, PreparedStatement statement) throws SQLException {
    super.doInsert(po, statement);
    J2EEAppSignature sig = (J2EEAppSignature) po;
    statement.setString(5, sig.getName());
    statement.setNull(6, java.sql.Types.VARCHAR);
    statement.setInt(7, sig.getScope().getValue());
    statement.setInt(8, TYPE_CODES[0]);
    statement.setLong(9, 0);
  }

  /**
   * Only the name in column 5 is read beyond what the base load sets; the cast requires the base
   * class to have created a J2EEAppSignature.
   */
  protected PersistentObject doLoad(ResultSet rs) throws SQLException {
    J2EEAppSignature ret = (J2EEAppSignature) super.doLoad(rs);
    ret.setName(rs.getString(5));
    return ret;
  }

  /**
   * Binds the same values as doInsert one position lower, at parameters 4 to 8.
   */
  protected void doUpdate(PersistentObject po, PreparedStatement statement) throws SQLException {
    super.doUpdate(po, statement);
    J2EEAppSignature sig = (J2EEAppSignature) po;
    statement.setString(4, sig.getName());
    statement.setNull(5, java.sql.Types.VARCHAR);
    statement.setInt(6, sig.getScope().getValue());
    statement.setInt(7, TYPE_CODES[0]);
    statement.setLong(8, 0);
  }


  public J2EEAppSignature findByLocalOID(long localOID) {
    return findByLocalOID(new Long(localOID));
  }

  /**
   * A PersistenceException is traced with its embedded exception and turned into null, so callers
   * must null-check the result.
   */
  public J2EEAppSignature findByLocalOID(Long onlyID) {
    try {
      return (J2EEAppSignature) load(onlyID);
    } catch(PersistenceException pex) {
      trace.jerror("findByLocalOID", pex);
      trace.jerror("findByLocalOID:embeddedEx", pex.getException());    
      return null;
    }
  }


  /**
   * <li> name: null per TUTTE
   */
  public List findByProperties(String name, boolean doLoadEnabledONLY, 
                               boolean onlyAssignable, Long linksToDisabledCompId )  throws PersistenceException {
    // doLoadEnabledONLY chooses the ENABLED value to match, so false returns only disabled rows,
    // not all rows; failures are traced and rethrown.
    try {
      FindByProperties usm = new FindByProperties(); 
      usm.name = name;
      usm.enabled = doLoadEnabledONLY;
      usm.excludeUnassignable = onlyAssignable;
      usm.disabledLinksToCompLocalOID = linksToDisabledCompId;
      return abstractFindMultiple( usm );
    } catch(PersistenceException pex) {
      trace.jerror("findByProperties", pex);
      trace.jerror("findByProperties:embeddedEx", pex.getException());    
      throw pex;
    }
  }

  /**
   * Searches enabled rows only, with no assignability filter and no component link.
   */
  public List findByProperties(String name) throws PersistenceException {
    // searchOnlyEnabledProds, onlyAssignable, linksToDisabledCompId
    return findByProperties(name, true, false, null);
  }



  /**
   * parameters() returns the list built by the latest sqlStatement call, so it must follow that
   * call. The name is the only bound value; the type code, enabled flag and component id go into
   * the SQL as literals.
   */
  private static class FindByProperties implements IStatementSource {
    private String name;
    private boolean enabled;
    private boolean excludeUnassignable;
    private Long disabledLinksToCompLocalOID;
    private List parameters = new ArrayList();
    
    public String sqlStatement() {
      parameters.clear();
      StringBuffer buf = new StringBuffer();
      for(int i = 0; i < COLUMNS.length; i++)
        buf.append(COLUMNS[i]).append(", ");
      buf.delete(buf.lastIndexOf(","), buf.length());
      StringBuffer bufWhere = new StringBuffer();
      // With enabled true and no other filter, the clause is " SIG_TYPE = <code> AND ENABLED = 1"
      // with no bind values.
      bufWhere.append(" SIG_TYPE = " + TYPE_CODES[0]);
      bufWhere.append(" AND ENABLED = " + ( enabled ? "1" : "0" ));
      if ( name != null ) {
        bufWhere.append(" AND UPPER(NAME) LIKE UPPER(CAST(? AS VARCHAR(254)))");
        parameters.add(name);
      }
      // One pair of parentheses keeps the OR between the vendor test and the component EXISTS
      // inside the AND chain; with only component id 42 set, the group is " AND (  EXISTS ( ...
      // COMPONENT_ID = 42 AND STATUS <> 0 ... ) ) ".
      if ( excludeUnassignable || disabledLinksToCompLocalOID != null ) {
        bufWhere.append(" AND ( ");
        //-- firme assegnabili: IBM_SOURCE = 0, oppure IBM_SOURCE = 1 senza legami a componenti
        //-- di un vendor presente in RDNLY_VENDOR
        if ( excludeUnassignable ) {
          bufWhere.append("   ( ");
          bufWhere.append("     IBM_SOURCE = 0 OR ");
          bufWhere.append("     ( ");
          bufWhere.append("     IBM_SOURCE = 1 AND ");
          bufWhere.append("     NOT EXISTS");
          bufWhere.append("       ( ");
          bufWhere.append("       SELECT CSR.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL CSR, SWCAT.COMPONENT C, SWCAT.VENDOR V, SWCAT.RDNLY_VENDOR VRO");
          bufWhere.append("       WHERE CSR.SIGNATURE_ID = SWCAT.SIGNATURE.ID");
          bufWhere.append("       AND CSR.COMPONENT_ID = C.ID ");
          bufWhere.append("       AND C.VENDOR_ID = V.ID ");
          bufWhere.append("       AND V.NAME = VRO.NAME ");
          bufWhere.append("       ) ");
          bufWhere.append("     ) ");
          bufWhere.append("   ) ");     
          //-- le firme legate al componente indicato sono incluse comunque (vedi sotto)
          if ( disabledLinksToCompLocalOID != null )
            bufWhere.append(" OR ");
        }
        if ( disabledLinksToCompLocalOID != null ) {
          bufWhere.append(" EXISTS");
          bufWhere.append(" (");
          bufWhere.append(" SELECT SWCAT.COMP_SIG_REL.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL");
          bufWhere.append(" WHERE SWCAT.COMP_SIG_REL.COMPONENT_ID = " + disabledLinksToCompLocalOID.longValue());
          bufWhere.append(" AND SWCAT.COMP_SIG_REL.STATUS <> 0 ");
          bufWhere.append(" AND SWCAT.COMP_SIG_REL.SIGNATURE_ID = SWCAT.SIGNATURE.ID ");
          bufWhere.append(" )");
        }          
        bufWhere.append(" ) ");
      }
      // The correlated subqueries match SWCAT.SIGNATURE.ID because the outer FROM uses that table
      // name without an alias; results sort by name regardless of case.
      return "SELECT " + buf.toString() + " FROM " + "SWCAT.SIGNATURE" + " WHERE" + bufWhere.toString() + " ORDER BY UPPER(NAME)";
    }
    
    public Object[] parameters() {
      return parameters.toArray();
    }    
  }
}
