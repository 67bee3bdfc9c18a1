/*
 * Queries a customer's licenses across the adm license, entitlement, component and customer
 * tables, and reads and writes a license server quantity for each customer and component pair.
 * getComponentsLicenses wraps the FROM and WHERE text from buildQueryString in a SELECT and runs
 * it through the inherited sqlExecuteQuery. The quantity methods run statements of the profile
 * under LicenseHandler_SJProfileKeys key 0. Each quantity method opens with sqlBegin and ends with
 * either sqlCommitEnd or sqlRollbackEnd before throwing. The nested cursors read result columns by
 * name.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

public class LicenseHandler extends Handler 
    {
      private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

      /**
       * Values for the exp filter. Any value other than NOT_EXPIRED or EXPIRED adds no expiry
       * condition, exactly like ALL.
       */
      public final static short ALL              = 0;
      public final static short NOT_EXPIRED      = 1;
      public final static short EXPIRED          = 2;
    
      //-------------------------------------------------------------------
      //  default constructor
      //-------------------------------------------------------------------
      public LicenseHandler() 
      {
        trace = new TraceHandler.TraceFeeder(this);
      }
      
      /**
       * Returns " FROM <four tables> WHERE <predicate>". The predicate holds the table joins, the
       * customer id, the DbUtility component clause and, for EXPIRED or NOT_EXPIRED, a comparison
       * of expiration_date with the current timestamp minus CURRENT TIMEZONE. A date equal to that
       * moment counts as not expired.
       */
      private String buildQueryString (Long     custId,
                                       long []  compIds,
                                       String[] compNames,
                                       long []  licIds,
                                       String filter,
                                       short exp)
      {
        String customer_id      = "adm.customer.id";
        String entitlements_id  = "adm.entitlement.id";
        String entitlements_cust= "adm.entitlement.customer_id";
        String entitlements_comp= "adm.entitlement.component_id";
        String components_id    = "adm.component.id";
        String licenses_ent     = "adm.license.entitlement_id";
        String licenses_exp   = "adm.license.expiration_date";

        String sql;
        // The nested calls run innermost first, starting from a null predicate: license to
        // entitlement, then entitlement to component, then entitlement to customer.
        String qPredicate = DbUtility.appendWhere (entitlements_cust + 
                                                   " = " +
                                                   customer_id,
                                                   DbUtility.appendWhere (entitlements_comp + 
                                                                          " = " + 
                                                                          components_id,
                                                                          DbUtility.appendWhere (licenses_ent + 
                                                                                                 " = " + 
                                                                                                 entitlements_id,
                                                                                                 null)));
        
        // The customer id is inlined as text, so a null custId throws NullPointerException here.
        qPredicate = DbUtility.appendWhere (customer_id + " = " + custId.toString(),qPredicate);
        sql = " FROM " + 
              "adm.license, " + 
              "adm.entitlement, " + 
              "adm.component, " + 
              "adm.customer";

        // Filtering by component ids or names, license ids and the filter string is left entirely
        // to DbUtility.
        qPredicate = DbUtility.buildComponentClause(compIds,compNames,licIds,filter,qPredicate);
        
        // expired or not expired?
        if (exp == EXPIRED)
          qPredicate = DbUtility.appendWhere (licenses_exp + " < CURRENT TIMESTAMP - CURRENT TIMEZONE",qPredicate);
        else if (exp == NOT_EXPIRED) 
          qPredicate = DbUtility.appendWhere (licenses_exp + " >= CURRENT TIMESTAMP - CURRENT TIMEZONE",qPredicate);
        // if (exp == ALL) qPredicate unchanged
        
        StringBuffer sb;
        // The leading space of " FROM" lets callers append this text directly after their select
        // list.
        sb = new StringBuffer (sql).append (" WHERE ").append (qPredicate);
        sql = sb.toString();
        return sql;
      }

      /**
       * Selects (component id, license id) pairs ordered by component name, capacity type and
       * start date. For example, exp = EXPIRED keeps only licenses whose expiration_date is before
       * now.
       */
      public Vector getComponentsLicenses (Long     custId,
                                           long []  compIds,
                                           String[] compNames,
                                           long []  licIds,
                                           String filter,
                                           short exp) 
      throws SlmException
  		{
        String sql = "SELECT " + 
                     "adm.component.id, adm.license.id" +
                     buildQueryString(custId,compIds,compNames,licIds,filter,exp) +
                     " ORDER BY " + 
                     "adm.component.name" +  
                     ", adm.license.capacity_type" +
                     ", adm.license.start_date";
        
        return sqlExecuteQuery (sql);
  		}

      /**
       * Gets license server quantity of <custId,compId> pair.
       * @param custId
       * @param compId
       * @return current <custId,compId> license server quantity.
       * @throws SlmException if none or more than one license server quantity associated.to <custId,compId> pair.
       */
      public int getLicenseServerQuantity (long custId,
                                           long compId) 
      throws SlmException
  		{
        int quantity=0;

        // Opens the unit of work. The success path ends in sqlCommitEnd, and any SQLException ends
        // in sqlRollbackEnd before being rethrown as SlmException.
        sqlBegin();

        try
          {
            ConnectionContext ctx_0 = this.connCtx;
            if (ctx_0 == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec_0 = ctx_0.getExecutionContext();
            if (ec_0 == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
            // The execution context is locked while its single registered statement is bound, run
            // and released. Statement 2 of the profile takes custId at position 1 and compId at
            // position 2.
            long custIdParam = custId;long compIdParam = compId;RTResultSet rs;synchronized(ec_0)
            {
              RTStatement stmt = ec_0.registerStatement(ctx_0, LicenseHandler_SJProfileKeys.getKey(0), 2);
              try
              {
                {stmt.setLong(1, custIdParam);}{stmt.setLong(2, compIdParam);}rs = ec_0.executeQuery();
              }

              finally
              {ec_0.releaseStatement();}}
            // Exactly one row with one column is required. No row raises NO_ROW_SELECT_INTO, a
            // second row raises MULTI_ROW_SELECT_INTO, and both end in the rollback below.
            try
            {ResultSetIterImpl.checkColumns(rs, 1);if (!rs.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();quantity=rs.getIntNoNull(1);if (rs.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }

            finally
            {rs.close();}
            }
            catch (SQLException ex){sqlRollbackEnd(ex, "LicenseHandler.getServerLicenseQuantity");throw sqlToSlmException(ex);}
        sqlCommitEnd();
        return quantity;
      }

      /**
       * Inserts the row through statement 0. If the insert fails with error code -803, the row
       * already exists, so statement 1 updates it instead. Calling it with 5 and then 7 for the
       * same pair inserts 5, then updates to 7. Any other insert error, or any update error, rolls
       * back and throws.
       */
      public void setLicenseServerQuantity (long custId,
                                            long compId,
                                            int quantity) 
      throws SlmException
  		{
        sqlBegin();

        try
          {
            ConnectionContext ctx_1 = this.connCtx;
            if (ctx_1 == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ec_1 = ctx_1.getExecutionContext();
            if (ec_1 == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long custIdParam = custId;long compIdParam = compId;int quantityParam = quantity;synchronized(ec_1)
            {
              RTStatement stmt = ec_1.registerStatement(ctx_1, LicenseHandler_SJProfileKeys.getKey(0), 0);
              try
              {
                {stmt.setLong(1, custIdParam);}{stmt.setLong(2, compIdParam);}{stmt.setInt(3, quantityParam);}ec_1.executeUpdate();
              }

              finally
              {ec_1.releaseStatement();}}
            }
            catch (SQLException insertEx)
            {
              // -803: duplicate key, the row exists and is updated instead
              if (insertEx.getErrorCode() == -803)
              {
                //
                //	Error: item exists
                //

                try
                  {
                    ConnectionContext ctx_2 = this.connCtx;
                    if (ctx_2 == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                    ExecutionContext ec_2 = ctx_2.getExecutionContext();
                    if (ec_2 == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
                    // The update statement binds the new quantity first and the key columns after
                    // it, which is the reverse of the insert order.
                    int quantityParam = quantity;long custIdParam = custId;long compIdParam = compId;synchronized(ec_2)
                    {
                      RTStatement stmt = ec_2.registerStatement(ctx_2, LicenseHandler_SJProfileKeys.getKey(0), 1);
                      try
                      {
                        {stmt.setInt(1, quantityParam);}{stmt.setLong(2, custIdParam);}{stmt.setLong(3, compIdParam);}ec_2.executeUpdate();
                      }

                      finally
                      {ec_2.releaseStatement();}}
                    }
                    catch (SQLException updateEx)
                    {
                      sqlRollbackEnd(updateEx, "LicenseHandler.setServerLicenseQuantity - update");
                      throw sqlToSlmException(updateEx);
                    }
              }
              else
              {
                sqlRollbackEnd(insertEx,"LicenseHandler.setServerLicenseQuantity - insert");
                throw sqlToSlmException(insertEx);
              }
          }
          // Reached after a successful insert or a successful fallback update.
          sqlCommitEnd();
      }

    /**
     * Named iterator whose "id" column index is resolved once in the constructor. A result set
     * without that column fails at construction. id() then reads the column as a long that may not
     * be NULL.
     */
    private static class OidCursor extends ResultSetIterImpl 
      implements NamedIterator 
      {
        private final LicenseHandler handler;
        private int idNdx;
    
        public OidCursor(LicenseHandler handler, RTResultSet resultSet) 
        throws SQLException 
        {
          super(resultSet);
          this.handler = handler;
          idNdx = findColumn("id");
        }
    
        
        public long id() 
        throws SQLException
        { 
          return super.resultSet.getLongNoNull(idNdx); 
        }
        
      }

    /**
     * Same pattern as OidCursor, for a "license_id" column read as a non-null long.
     */
    private static class LicenseCursor extends ResultSetIterImpl 
      implements NamedIterator 
      {
        private final LicenseHandler handler;
        private int license_idNdx;
    
    public LicenseCursor(LicenseHandler handler, RTResultSet resultSet) 
      throws SQLException 
      {
        super(resultSet);
        this.handler = handler;
        license_idNdx = findColumn("license_id");
      }
  
    public long license_id() throws SQLException
      {
        return super.resultSet.getLongNoNull(license_idNdx);
      }
    }
      }
