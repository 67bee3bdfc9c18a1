/*
 * Finder queries over branch data. Three of the finders delegate to the inherited sqlFind,
 * sqlCount and sqlFindUnique, passing long or String parameter arrays. The two path loaders build
 * SQL text at run time by appending IN and NOT IN clauses from DbUtility, and they run it inside
 * the inherited sqlBegin, sqlCommit and sqlEnd sequence using the shared conn, stmt and rs fields.
 * Each full path they return is product id, version id and branch path, joined by single spaces.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Home of Branch business logic objects.
 */
public class BranchHome extends Home 
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * Reads the view adm.simplified_branch_v, with three placeholders bound in the order
     * productId, componentId, customerId.
     */
    private static final String SQL_FIND_SIMPLE_SIMPLIFIED =        "SELECT branch_id "
                            + "FROM adm.simplified_branch_v "
                            + "WHERE product_id = ? AND component_id = ? "
                            + "AND customer_id = ?";
    
    /**
     * Counts branches that share the given branch's product and component and have a smaller id;
     * the given branch must not be deleted, or no row qualifies. Example: ids 5, 8 and 12 with the
     * same pair and branchId 12 give 2.
     */
    private static final String SQL_COUNT_BRANCH_WITH_LOWER_ID =    "SELECT COUNT(id) FROM adm.branch B1 "
                            + "WHERE EXISTS (SELECT * FROM adm.branch B2 "
                            + "WHERE B1.component_id = B2.component_id "
                            + "  AND B1.product_id = B2.product_id "
                            + "  AND B1.id < B2.id "
                            + "  AND B2.deleted = 0 "
                            + "  AND B2.id = ?)";
    
    /**
     * Unlike the other queries, this one reads swcat.branch and skips deleted rows.
     */
    private static final String SQL_LOAD_BRANCH_FROM_PATH =            "SELECT swcat.branch.id "
                            + "FROM swcat.branch "
                            + "WHERE swcat.branch.path = ? "
                            + "AND swcat.branch.deleted = 0";
    
    /**
     * rtrim(char()) turns the numeric ids into text without trailing blanks, so product 7, version
     * 3 and path P yield "7 3 P". Only undeleted rows with type other than 20 and is_complex 2 are
     * kept, and product_id=? is the one bind parameter.
     */
    private static final String SQL_LOAD_FULL_PATH_BY_PRODUCT =     
                              "SELECT  (rtrim(char(adm.swprod_hier.product_id)) || ' ' || "           
                            + " rtrim(char(adm.swprod_hier.version_id)) || ' ' || "                    
                            + " adm.branch.path) "                                                      
                            + "FROM adm.branch "
                            + "inner join adm.swprod_hier on adm.branch.product_id=adm.swprod_hier.release_id "
                            + " WHERE adm.branch.deleted = 0"
                            + " AND adm.branch.type <> 20"
                            + " AND adm.branch.is_complex = 2"         
                            + " AND  adm.branch.product_id=? ";
 


    /**
     * Same select and filters, but keeps only branches whose path equals product id and component
     * id joined by a space; for example, product 7 and component 12 match only the path "7 12".
     * The query has no bind parameter.
     */
    private static final String SQL_LOAD_FULL_MIN_PATH =             
                              "SELECT  (rtrim(char(adm.swprod_hier.product_id)) || ' ' || "           
                            + " rtrim(char(adm.swprod_hier.version_id)) || ' ' || "                    
                            + " adm.branch.path) "                                                      
                            + "FROM adm.branch "
                            + "inner join adm.swprod_hier on adm.branch.product_id=adm.swprod_hier.release_id "
                            + " WHERE adm.branch.deleted = 0"
                            + " AND adm.branch.type <> 20"
                            + " AND adm.branch.is_complex = 2"         
                            + " AND  rtrim(char(adm.branch.product_id)) || ' ' || rtrim(char(adm.branch.component_id)) = adm.branch.path ";

    public BranchHome() 
    {
        tableName = "adm.branch";
    }
    
    public java.util.Enumeration findSimpleOrSimplifiedBranches(long productId, long componentId, long customerId) throws SlmException
    {
        trace.trace("findSimpleOrSimplifiedBranches("+productId+","+componentId,","+customerId+")");

        // The three ids go in as one long array, in the order of the query's placeholders, and the
        // result is handed back through its elements() enumeration.
        return super.sqlFind(SQL_FIND_SIMPLE_SIMPLIFIED, new long[] { productId, componentId, customerId},
                  null, null).elements();
    }
    
    public int countBranchesWithLowerId(long branchId) throws SlmException
    {
        trace.trace("countBranchesWithLowerId("+branchId+")");
        
        return super.sqlCount(SQL_COUNT_BRANCH_WITH_LOWER_ID, new long[] {branchId}, null, null);
               
    }
    
    /**
     * Find the oid of a branch given its path
     * 
     * @param path
     * @return the branch oid
     * @throws SlmException
     */
    public long loadBranchId(String path) throws SlmException
    {
        trace.trace("loadBranchId("+path+")");
        
        // The path travels in the String parameter array, and the long array is null.
        return super.sqlFindUnique(SQL_LOAD_BRANCH_FROM_PATH, null,
                new String[] {path}, null);
    }
    
    /**
     * Search for the full path in the branch table of a Product.
     *
     * @param productId - the Product OID.
     * @param compIds - an array containing the component OIDs.
     */
    public List loadFullPathByProdComps(long productId, Object[] compIds) throws SlmException
    {
        List result = new ArrayList();
        String query = null;
        long[] compIdLongs = null;
        
        // Every element of compIds must be a Long, or the cast throws ClassCastException.
        compIdLongs = new long[compIds.length];
        
        for ( int i=0; i < compIds.length; ++i)
            compIdLongs[i] = ((Long) compIds[i]).longValue();

        // The component IN clause is appended as literal text after product_id=?, so the product
        // id stays the only bind parameter, at index 1.
        query = SQL_LOAD_FULL_PATH_BY_PRODUCT +
        " AND adm.branch.component_id "+ DbUtility.buildInClause(compIdLongs);    
        
        trace.jtrace("loadFullPath", "query=" + query);
        
        sqlBegin();
        try
        {
            stmt = conn.prepareStatement(query);
            stmt.setLong(1, productId);
            rs = stmt.executeQuery();
            
            // One string is added per matching branch; there is no ORDER BY, so the order is the
            // database's.
            while (rs.next())
                result.add(new String(rs.getString(1)));
            
            rs.close();
            stmt.close();
            
            sqlCommit();
        }
        catch ( SQLException e )
        {
            sqlRollback(e, "loadFullPath");
            SlmException ex = SqlUtility.sqlToSlmException(e);
            throw ex;
        }
        finally
        {
            sqlEnd();
        }
        
        return result;
    }

    
    /**
     * Returns the minimal full paths for branches whose component is in compIds and whose product
     * is neither in prodIds nor in the set DbUtility builds from supObjectId; all values are
     * inlined into the SQL text.
     */
    public List loadFullMinPathsNotInProds(Object[] prodIds, Object[] compIds, Long supObjectId) throws SlmException 
    {
        List result = new ArrayList();
        String query = null;
        long[] compIdLongs = null;
        long[] prodIdLongs = null;
        
        compIdLongs = new long[compIds.length];
        prodIdLongs = new long[prodIds.length];
        
        for ( int i=0; i < compIds.length; ++i)
            compIdLongs[i] = ((Long) compIds[i]).longValue();
        
        for ( int i=0; i < prodIds.length; ++i)
            prodIdLongs[i] = ((Long) prodIds[i]).longValue();

        // Three clauses are appended in order: component IN compIds, product NOT IN prodIds, and
        // product NOT IN the clause built from supObjectId.
        query = SQL_LOAD_FULL_MIN_PATH +        
        " AND adm.branch.component_id "+ DbUtility.buildInClause(compIdLongs)+        
        " AND adm.branch.product_id " + DbUtility.buildNotInClause(prodIdLongs) +
        " AND adm.branch.product_id NOT IN " + DbUtility.buildDiscoveryDisabledProductClause(supObjectId);    
        
        trace.trace("loadFullMinPathsNotInProds query="+query);

        sqlBegin();
        try
        {
            stmt = conn.prepareStatement(query);
            // No parameters are bound, because every value is already in the query text.
            rs = stmt.executeQuery();
            
            while (rs.next())
                result.add(new String(rs.getString(1)));
            
            rs.close();
            stmt.close();
            
            sqlCommit();
        }
        catch ( SQLException e )
        {
            sqlRollback(e, "loadFullMinPathsNotInProds");
            SlmException ex = SqlUtility.sqlToSlmException(e);
            throw ex;
        }
        finally
        {
            sqlEnd();
        }
        
        return result;
    }

  

}
