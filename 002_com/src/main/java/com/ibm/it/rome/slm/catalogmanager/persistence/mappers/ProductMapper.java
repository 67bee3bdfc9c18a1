package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a Product in the object model to its table in the relational model.
 */
public class ProductMapper
        extends AbstractMapper {

    static final String COPYRIGHT = 
        "(C) Copyright Example Software 2005. All rights reserved.";
    
    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------
    private static final short PRODUCT_LVL = 1;
    private static final String TABLE_NAME = "SWCAT.SWPRODUCT";
    private static final String[] COLUMNS =
    { "ID", "EXT_ID", "VENDOR_ID", "NAME", "VERSION", 
      "IS_IBM", "TREE_LEVEL", "DESCRIPTION", "DELETED", "STATUS" };
    private static final String[] UPDATABLE_COLUMNS = 
    { "VENDOR_ID", "NAME", "IS_IBM", "DESCRIPTION", "DELETED", 
      "EXT_ID", "STATUS" };
    /**
     * The statements are built once at class load from the column arrays; their column order
     * defines the parameter and result indexes used below.
     */
    private static String insertStatement = 
        createInsertStatement(COLUMNS, TABLE_NAME);
    private static String updateStatement = 
        createUpdateStatement(UPDATABLE_COLUMNS, TABLE_NAME, "ID");
    private static String loadStatement = 
        createLoadStatement(COLUMNS, TABLE_NAME, "ID");
    private static String loadStatementByExtID = 
        createLoadStatement(COLUMNS, TABLE_NAME, "EXT_ID");
    private static String loadStatementByUniqueKey = 
        createLoadStatement(COLUMNS, TABLE_NAME, new String[] { 
                                                    "NAME", "VERSION", 
                                                    "TREE_LEVEL" 
                                                             });
    private static String deleteStatement =
        createDeleteStatement(TABLE_NAME, "ID");
    
    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------
    protected ProductMapper() {
        // create trace feeder
        trace = new TraceHandler.TraceFeeder(this);
    }

    // -----------------------------------------------------------------------
    // Properties
    // -----------------------------------------------------------------------
    protected PersistentObject createPersistentObject() {
        return new Product();
    }
    
    // -----------------------------------------------------------------------
    // Methods
    // -----------------------------------------------------------------------

    // -- INSERT
    protected String insertStatement() {
        return insertStatement;
    }

    protected void doInsert(PersistentObject aValueObject,
            PreparedStatement aStatement) throws SQLException {
        // get unique id for product object
        aValueObject.setLocalOID(KeyGenerator.nextKey(TABLE_NAME));
        // Run after the id is assigned and before column 2 is bound, so the external id stored is
        // the fixed-up one.
        fixExternalOID(aValueObject);
        
        // set id field with new unique id value
        aStatement.setLong(1, aValueObject.getLocalOID());
                
        // get product value object
        Product product = (Product) aValueObject;
     
        aStatement.setString(2, product.getExternalOID());
        // Requires a vendor to be set; a null vendor throws here before the row is written.
        aStatement.setLong(3, product.getVendor().getLocalOID());
        aStatement.setString(4, product.getName());
        // Products always store "*" as their version and PRODUCT_LVL as the tree level;
        // load(PersistentObject) looks products up with these same two values.
        aStatement.setString(5, "*");
        aStatement.setBoolean(6, product.isIBM());
        aStatement.setShort(7, PRODUCT_LVL);
        aStatement.setString(8, product.getDescription());
        aStatement.setBoolean(9, product.isDeleted());
        aStatement.setShort(10, product.getStatus());
    }

    /**
     * A missing version is allowed and simply skipped; otherwise a new version is inserted and an
     * existing one updated on the same connection, so it shares the product's transaction.
     */
    protected void insertDependents(Connection conn,
            PersistentObject aValueObject) throws PersistenceException {
        // get version (dependent object) for Product
        Version version = ((Product) aValueObject).getVersion();
        if (version == null) {
            return;
        }

        // decide if this is a new version or already existing instance
        if (version.isNew()) {
            MapperFactory.version().insert(conn, version);
        } else {
            MapperFactory.version().update(conn, version);
        }
    }

    // -- LOAD
    protected String loadStatement() {
        return loadStatement;
    }

    protected PersistentObject doLoad(ResultSet aResultSet) 
            throws SQLException, PersistenceException {
        
        // create Product object
        Product product = (Product) createPersistentObject();

        // read Product attributes
        int indx = 1;
      
        product.setLocalOID(aResultSet.getLong(indx++));
        product.setExternalOID(aResultSet.getString(indx++));
        // Resolves the vendor with a second lookup per row; a failed lookup yields a null vendor
        // rather than an error.
        product.setVendor( MapperFactory.vendor()
                .findByLocalOID(aResultSet.getLong(indx++)));
        product.setName(aResultSet.getString(indx++));
        // Skips VERSION, which for products always holds "*".
        indx++;
        product.setIBM(aResultSet.getBoolean(indx++));
        // Skips TREE_LEVEL, which is fixed at PRODUCT_LVL for this mapper.
        indx++;
        product.setDescription(aResultSet.getString(indx++));
        product.setDeleted(aResultSet.getBoolean(indx++));
        product.setStatus(aResultSet.getShort(indx));
        
        return product;
    }

    // -- UPDATE
    protected String updateStatement() {
        return updateStatement;
    }
    
    protected void doUpdate(PersistentObject aValueObject,
            PreparedStatement aStatement) throws SQLException {
        
        // get Product value object
        Product product = (Product) aValueObject;

        // Order follows UPDATABLE_COLUMNS (VENDOR_ID, NAME, IS_IBM, DESCRIPTION, DELETED, EXT_ID,
        // STATUS) and then the ID key in position 8; reorder both together.
        aStatement.setLong(1, product.getVendor().getLocalOID());
        aStatement.setString(2, product.getName());
        aStatement.setBoolean(3, product.isIBM());
        aStatement.setString(4, product.getDescription());
        aStatement.setBoolean(5, product.isDeleted());
        aStatement.setString(6, product.getExternalOID());
        aStatement.setShort(7, product.getStatus());
        aStatement.setLong(8, product.getLocalOID());
    }

    protected void updateDependents(Connection conn,
            PersistentObject aValueObject) throws PersistenceException {
        // get version (dependent object) for Product
        Version version = ((Product) aValueObject).getVersion();
        if (version == null) {
            return;
        }

        // decide if this is a new version or already existing instance
        if (!version.isNew()) {
            MapperFactory.version().update(conn, version);
        } else {
            MapperFactory.version().insert(conn, version);
        }       
    }
    
    // -- DELETE
    protected String deleteStatement() {
        return deleteStatement;
    }
    
    /**
     * Products remove no dependent rows on delete; a null id returns at once.
     */
    protected void deleteDependents(Long aLocalOID)
            throws PersistenceException {
        if (aLocalOID == null) {
            return;
        }
    }

    
    // -- FINDER
    /**
     * This method provides a mnemonic way to retrieve a Product object 
     * given its local unique identifier.
     * This is a convenience method, since it simply invoke method
     * <code>load</code> that is more generic.
     * 
     * @param aLocalOID the local unique identifier of the Product object 
     *                  to retrieve and return as value object.
     * @return the Product object associated with the given 
     *         identifier, if any. <code>null</code> otherwise.
     */
    public Product findByLocalOID(long aLocalOID) {
        return findByLocalOID(new Long(aLocalOID));
    }
    
    /**
     * This method provides a mnemonic way to retrieve a Product object 
     * given its local unique identifier.
     * This is a convenience method, since it simply invoke method
     * <code>load</code> that is more generic.
     * 
     * @param aLocalOID the local unique identifier of the Product object 
     *                  to retrieve and return as value object.
     * @return the Product object associated with the given 
     *         identifier, if any. <code>null</code> otherwise.
     */
    public Product findByLocalOID(Long aLocalOID) {
        // Returns null both when no row matches and when loading fails; the failure is only
        // traced.
        Product product = null;
        
        try {
            product = (Product)load(aLocalOID);
        } catch (PersistenceException pe) {
            trace.jerror("findByLocalOID", pe);
            trace.jerror("findByLocalOID:embeddedEx", 
                                            pe.getException());
        }

        return product;
    }
    
       
    /**
     * This method provides a mnemonic way to retrieve a Product object 
     * given its external unique identifier.
     * 
     * @param aExternalOID the external unique identifier of the Product 
     *                     object to retrieve and return as value object.
     * @return the Product object associated with the given 
     *         identifier, if any. <code>null</code> otherwise.
     */
    public Product findByExternalOID(String aExternalOID) {
        Product product = null;
        
        try {
            FindByExternalOID finder = new FindByExternalOID(aExternalOID);
            product = (Product)abstractFindSingle(finder);
            
        } catch (PersistenceException pe) {
            trace.jerror("findByExternalOID", pe);
            trace.jerror("findByExternalOID:embeddedEx", 
                                            pe.getException());
        }

        return product;
    }
    
    
    /**
     * Null name, vendor or platform skip that filter; entCreator 0 means any creator, 2 excludes
     * "IBM_" external ids and any other value keeps only them.
     */
    public List loadByProperties(String aName, Long aVendorLocalOID,
            Long aPlatformLocalOID, int entCreator) throws PersistenceException {
        
        try {
            QueryProduct query = new QueryProduct();
            query.namePattern = aName;
            query.vendorOID = aVendorLocalOID;
            query.supportedPlatformOID = aPlatformLocalOID;
            query.entitiesCreator = entCreator;
            return abstractFindMultiple(query);
            
        } catch (PersistenceException pe) {
            trace.jerror("loadByProperties", pe);
            trace.jerror("loadByProperties:embeddedEx", pe.getException());
            throw pe;
        }
    }
    

    /**
     * Loads a Product object from the database.
     * The object to load is given by the name of the passed value object.
     * 
     * @param aValueObject the value object to use for loading 
     *                     the object with matching data.
     *                     
     * @return the loaded value object, if the load was successfull.
     *         <code>null</code> otherwise.
     *         
     * @throws PersistenceException if an error occurs during the execution 
     *                              of the load.
     */
    public PersistentObject load(PersistentObject aValueObject)
            throws PersistenceException {
        
        Product prodObj = (Product) aValueObject;
        
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            conn = DatabaseManager.getConnection();
            // Looks up by the unique key NAME, VERSION, TREE_LEVEL, so only the name of the passed
            // object matters; the other two are the fixed product values.
            stmt = conn.prepareStatement(loadStatementByUniqueKey);
            
            int indx = 1;
            stmt.setString(indx++, prodObj.getName());
            stmt.setString(indx++, "*");
            stmt.setInt(indx, PRODUCT_LVL);
            rs = stmt.executeQuery();
            if (rs.next()) {
                // If several rows match, only the first is returned.
                return loadSingleRecord(rs);
            }
            return null;
            
        } catch (SQLException sqle) {
            throw new PersistenceException("Unable to load Product " 
                                           + "(" + prodObj.getName() + ")."
                                           , sqle);
                    
        } finally {
            // Cleanup runs on every path, including the early return of null and the wrapped
            // SQLException.
            DatabaseManager.cleanUp(conn);
            DatabaseManager.cleanUp(stmt, rs);
        }
    }
    
    
    /**
     * Searches for the Product with the given externalOID, if found,
     * marks the Product status as "SUPERSEDED".
     */
    public void markSuperseded(String externalOID) throws PersistenceException {
        
        // An unknown external id is ignored silently rather than reported.
        Product prodObj = findByExternalOID(externalOID);
        if (prodObj == null) {
            return;
        }
        
        // Status 2 is the value stored for a superseded product; the whole product, dependents
        // included, is written back through update.
        prodObj.setStatus((short) 2);
        update(prodObj);
    }
    
    
    /**
     * This class provides the sql statement source for querying Product
     * by some properties.
     * <br>Used by ProductMapper.
     */
     private static class QueryProduct implements IStatementSource  { 
        
        // -------------------------------------------------------------------
        // Fields
        // -------------------------------------------------------------------
        String namePattern = null;
        Long vendorOID = null;
        Long supportedPlatformOID = null;
        int entitiesCreator;
        private List parameters = new ArrayList();
    
        // -------------------------------------------------------------------
        // Methods
        // -------------------------------------------------------------------
        /** 
         * Build a SQL parametric select statement.
         *
         * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#sqlStatement()
         */
        public String sqlStatement() {
         
            // clear the parameters collection
            parameters.clear();
            
            StringBuffer colList = new StringBuffer();

            for (int i = 0; i < COLUMNS.length; i++) {
                colList.append(COLUMNS[i]).append(", ");
            }
            colList.delete(colList.lastIndexOf(","), colList.length());
            
            StringBuffer whereClause = new StringBuffer();
            // Deleted products and non-product tree levels are always excluded.
            whereClause.append(" DELETED = 0");

            whereClause.append(" AND TREE_LEVEL = ").append(PRODUCT_LVL);

            // 0 selects products of any creator
            if (entitiesCreator != 0) {
                if (entitiesCreator == 2) {
                    // avoid IBM products
                    whereClause.append(" AND EXT_ID NOT LIKE 'IBM_%'");
                } else {
                    // select only IBM products
                    whereClause.append(" AND EXT_ID LIKE 'IBM_%'");
                }
            }
            
            if (namePattern != null) {
            	// Case-insensitive LIKE with caller-supplied wildcards; parameters are added in
            	// the same order as their placeholders appear.
            	whereClause.append(" AND UPPER(NAME)")
            			   .append(" LIKE UPPER(CAST(? AS VARCHAR(254)))");
            	parameters.add(namePattern);
            }
            
            if (vendorOID != null) {
                whereClause.append(" AND VENDOR_ID = ?");
                parameters.add(vendorOID);
            }
            
            if (supportedPlatformOID != null) {
                whereClause.append(" AND EXISTS");
                whereClause.append(" (");
                whereClause.append(" SELECT " 
                                   + "SWCAT.SWPROD_PLAT_REL" + "."
                                   + "PRODUCT_ID");
                whereClause.append(" FROM "
                                    + "SWCAT.SWPROD_PLAT_REL");
                // The subquery is correlated to the outer row by the full table name, since the
                // outer FROM uses no alias.
                whereClause.append(" WHERE "
                                    + "SWCAT.SWPROD_PLAT_REL" + "."
                                    + "PRODUCT_ID" + " = "
                                    + TABLE_NAME + "." + "ID");
                whereClause.append(" AND " 
                                   + "SWCAT.SWPROD_PLAT_REL" + "."
                                   + "PLATFORM_ID" + " = ?");
                whereClause.append(" )");
                parameters.add(supportedPlatformOID);
            }
            
            StringBuffer buf = new StringBuffer();
            buf.append("SELECT ").append(colList.toString())
               .append(" FROM ").append(TABLE_NAME)
               .append(" WHERE").append(whereClause.toString())
               .append(" ORDER BY UPPER(NAME)");
            
            return buf.toString();
        }

        /** 
         * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#parameters()
         */
        public Object[] parameters() {
            return parameters.toArray();
        }
     }
    
    
     /**
     * This class provides the sql statement source for finding Product
     * by its external identifier attribute.
     * <br>Used by ProductMapper.
     */
     private static class FindByExternalOID implements IStatementSource  { 
        
        // -------------------------------------------------------------------
        // Fields
        // -------------------------------------------------------------------
        private String externalOID = null;
     
        // -------------------------------------------------------------------
        // Constructors
        // -------------------------------------------------------------------
        public FindByExternalOID(String externalOID) {
            this.externalOID = externalOID;
        }
        
    
        // -------------------------------------------------------------------
        // Methods
        // -------------------------------------------------------------------
        /** 
         * Build a SQL parametric select statement.
         *
         * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#sqlStatement()
         */
        public String sqlStatement() {
         
            return loadStatementByExtID;
        }

        /** 
         * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#parameters()
         */
        public Object[] parameters() {
            // Only the external id is bound, matching the single EXT_ID placeholder in
            // loadStatementByExtID.
            return new Object[] { externalOID };
        }
     }
     

    /**
     * Get all the products that are not deleted; errors are traced and give an empty list.
     */
    public List findAll() {
        try {
            return loadByProperties(null, null, null, 0);
        } catch (PersistenceException pe) {
            return new ArrayList();
        }
    }
}
