/*
 * Maps InstReg signature rows of SWCAT.SIGNATURE to InstRegSignature objects, adding the product
 * id, data, scope and source columns to the shared signature mapper. The base class binds and
 * reads the leading columns, and the overrides here continue at the next positions, so insert,
 * update and load must stay aligned with the base column order. Lookups by id go through load and
 * turn a PersistenceException into a traced null. Property searches build dynamic SQL in the
 * nested FindByProperties and run it through abstractFindMultiple, tracing and rethrowing
 * failures.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.InstRegSourceType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class InstRegSignatureMapper extends AbstractSignatureMapper {
    
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  /**
   * This is the same array object as InstRegSourceType.TYPE_CODES, so the SIG_TYPE IN list built
   * by FindByProperties follows that enum's codes.
   */
  public static final int[] TYPE_CODES = InstRegSourceType.TYPE_CODES;

  public static final String SIGNATURE_TYPE = "InstReg";
  
  protected InstRegSignatureMapper() {
    trace = new TraceHandler.TraceFeeder(this);
  } 

  protected String getSignatureType() {
    return SIGNATURE_TYPE;
  }
  
  protected int[] getTypeCodes() {
    return TYPE_CODES;
  }

  /**
   * Binds parameters 5 to 9 after the base class has bound the earlier ones; a null data value is
   * sent as a typed VARCHAR null, and parameter 9 is always zero.
   */
  protected void doInsert(PersistentObject po, PreparedStatement statement) throws SQLException {
    super.doInsert(po, statement);
    InstRegSignature sig = (InstRegSignature) po;
    statement.setString(5, sig.getProductId());
    if ( sig.getData() == null )
      statement.setNull(6, java.sql.Types.VARCHAR);
    else
      statement.setString(6, sig.getData());
    statement.setInt(7, sig.getScope().getValue());
    statement.setInt(8, sig.getSource().getValue());
    statement.setLong(9, 0);
  }
  
  /**
   * The cast requires the base load to have created an InstRegSignature; product id, data and
   * source then come from columns 5, 6 and 8, with the source code mapped back through
   * InstRegSourceType.get.
   */
  protected PersistentObject doLoad(ResultSet rs) throws SQLException {
    InstRegSignature ret = (InstRegSignature) super.doLoad(rs);
    ret.setProductId(rs.getString(5));
    ret.setData(rs.getString(6));
    ret.setSource(InstRegSourceType.get(rs.getInt(8)));
    return ret;
  }

  /**
   * Binds the same values as doInsert one position lower, at parameters 4 to 8, following what
   * super.doUpdate has bound; parameter 8 is again always zero.
   */
  protected void doUpdate(PersistentObject po, PreparedStatement statement) throws SQLException {
    super.doUpdate(po, statement);
    InstRegSignature sig = (InstRegSignature) po;
    statement.setString(4, sig.getProductId());
    if ( sig.getData() == null )
      statement.setNull(5, java.sql.Types.VARCHAR);
    else
      statement.setString(5, sig.getData());
    statement.setInt(6, sig.getScope().getValue());
    statement.setInt(7, sig.getSource().getValue());
    statement.setLong(8, 0);
  }
    
  public InstRegSignature findByLocalOID(long localOID) {
    return findByLocalOID(new Long(localOID));
  }

  /**
   * A PersistenceException is traced together with its embedded exception and turned into null, so
   * callers must null-check the result.
   */
  public InstRegSignature findByLocalOID(Long onlyID) {
    try {
      return (InstRegSignature) load(onlyID);
    } catch(PersistenceException pex) {
      trace.jerror("findByLocalOID", pex);
      trace.jerror("findByLocalOID:embeddedEx", pex.getException());    
      return null;
    }
  }


  /**
   * <p>
   * Cerca completi e parziali di ciascuna key
   * </p>
   * 
   */
  public List findByProperties(
    String productId, String keysPattern, String platform, 
    boolean onlyAssignable, Long linksToDisabledCompId ) 
    throws PersistenceException {
    
    // Unlike findByLocalOID, failures are rethrown after tracing. A null productId, keysPattern or
    // platform drops that filter; the strings are matched with a case-insensitive LIKE, so any
    // wildcards must already be in them.
    try {
      FindByProperties usm = new FindByProperties();
      usm.productId = productId;
      usm.keyValue = keysPattern;
      usm.targetPlatform = platform;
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
   * Builds the SQL and its bind values in one pass; parameters() returns what the latest
   * sqlStatement call collected, so it must come after it, and values are added in placeholder
   * order: platform, product id, key pattern.
   */
  private static class FindByProperties implements IStatementSource {
    private String productId;
    private String keyValue;
    private String targetPlatform;
    private boolean excludeUnassignable;
    private Long disabledLinksToCompLocalOID;
    private List parameters = new ArrayList();
    public String sqlStatement() {
      // Clearing first keeps repeated sqlStatement calls from piling up stale bind values.
      parameters.clear();
      StringBuffer buf = new StringBuffer();
      for(int i = 0; i < COLUMNS.length; i++)
        buf.append(COLUMNS[i]).append(", ");
      // Deletes from the last comma to the end, dropping the trailing ", " so columns A and B
      // become "A, B".
      buf.delete(buf.lastIndexOf(","), buf.length());
      StringBuffer bufWhere = new StringBuffer();
      bufWhere.append(" SIG_TYPE IN ( ");
      // Codes are comma-separated, so codes {3, 4} give " SIG_TYPE IN ( 3,4 )"; the fixed enabled
      // = 1 that follows means disabled rows are never returned.
      for(int i = 0; i < TYPE_CODES.length; i++) {
        if ( i > 0 ) bufWhere.append(",");
        bufWhere.append(TYPE_CODES[i]);
      }
      bufWhere.append(" )");
      bufWhere.append(" AND enabled = 1");
      if ( targetPlatform != null ) {
        bufWhere.append(" AND PLATFORM = ?");
        parameters.add(targetPlatform);
      }
      if ( productId != null ) {
        bufWhere.append(" AND UPPER(NAME) LIKE UPPER(CAST(? AS VARCHAR(254)))");
        parameters.add(productId);
      }
      if ( keyValue != null ) {
        bufWhere.append(" AND UPPER(SIG_VALUE) LIKE UPPER(CAST(? AS VARCHAR(254)))");
        parameters.add(keyValue);
      }
      // One pair of parentheses wraps the whole group so its inner OR cannot escape the AND chain;
      // with only the component id set, the group holds just the EXISTS test.
      if ( excludeUnassignable || disabledLinksToCompLocalOID != null ) {
        bufWhere.append(" AND ( ");
        //-- firme assegnabili: IBM_SOURCE = 0, oppure IBM_SOURCE = 1 senza legami a componenti
        //-- di un vendor presente in RDNLY_VENDOR
        if ( excludeUnassignable ) {
          // The correlated subqueries reach the outer row through SWCAT.SIGNATURE.ID, which only
          // resolves because the outer FROM uses that table name without an alias.
          bufWhere.append(" ( ");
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
          bufWhere.append("   ) AND ");         
          //-- si escludono le firme con almeno un legame COMP_SIG_REL con STATUS = 0
          bufWhere.append(" NOT EXISTS");
          bufWhere.append(" (");
          bufWhere.append(" SELECT SWCAT.COMP_SIG_REL.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL");
          bufWhere.append(" WHERE SWCAT.COMP_SIG_REL.SIGNATURE_ID = SWCAT.SIGNATURE.ID");
          bufWhere.append(" AND SWCAT.COMP_SIG_REL.STATUS = 0 ");
          bufWhere.append(" ) )");
          //-- le firme legate al componente indicato sono incluse comunque (vedi sotto)
          if ( disabledLinksToCompLocalOID != null )
            bufWhere.append(" OR ");
        }
        
        if ( disabledLinksToCompLocalOID != null ) {
          bufWhere.append(" EXISTS");
          bufWhere.append(" (");
          bufWhere.append(" SELECT SWCAT.COMP_SIG_REL.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL");
          // The component id is concatenated as a numeric literal rather than bound, so it adds
          // nothing to the parameter list; only links with a non-zero STATUS count.
          bufWhere.append(" WHERE SWCAT.COMP_SIG_REL.COMPONENT_ID = " + disabledLinksToCompLocalOID.longValue());
          bufWhere.append(" AND SWCAT.COMP_SIG_REL.STATUS <> 0 ");
          bufWhere.append(" AND SWCAT.COMP_SIG_REL.SIGNATURE_ID = SWCAT.SIGNATURE.ID ");
          bufWhere.append(" )");
        }
        bufWhere.append(" ) ");
      }
      // Example: platform "P" alone gives "... WHERE SIG_TYPE IN ( ... ) AND enabled = 1 AND
      // PLATFORM = ? ORDER BY UPPER(NAME)" with parameters ["P"]; sorting on UPPER(NAME) ignores
      // case.
      return "SELECT " + buf.toString() + " FROM " + "SWCAT.SIGNATURE" + " WHERE" + bufWhere.toString() + " ORDER BY UPPER(NAME)";
    }
    public Object[] parameters() {
      return parameters.toArray();
    }
  }
}
