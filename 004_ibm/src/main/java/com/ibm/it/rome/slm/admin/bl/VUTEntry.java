/*
 * Holds one row of the adm.vut table, which ties a processor type to a number of value units over
 * a date period. Static methods hand out SQL texts for callers to prepare, and the package-level
 * insert, update and delete methods that take a PreparedStatement bind this entry's fields and add
 * them to a batch, so the caller decides when to execute and commit. The static load(ResultSet,
 * Map) builds entries from full-table rows using processor types already loaded and keyed by Long
 * id. The instance load(long) reads one row inside its own transaction and then loads the
 * processor type.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.admin.bl.ProcessorTypeBO;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

public final class VUTEntry extends Persistent
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
    static final String VUT_ENTRY_INFINITE_END_DATE_STR = "9999-12-31";

    private final static String SQL_LOAD = 
        "SELECT PROCESSOR_TYPE_ID, VALUE_UNITS, START_DATE, END_DATE, TOOL_VERSION FROM adm.vut V WHERE V.id = ?";

    private final static String SQL_INSERT_VUT =
        "INSERT INTO adm.vut "+
        "( ID, PROCESSOR_TYPE_ID, VALUE_UNITS, TOOL_VERSION, START_DATE, END_DATE, PAST_REPLACED ) " +
        "VALUES ( ?, ?, ?, ?, ?, ?, ?)";

    private static final String SQL_UPDATE_END_TIME = 
        "UPDATE adm.vut  SET END_DATE = ?  WHERE ID = ?";

    private final static String SQL_DELETE = 
        "DELETE FROM adm.vut where ID = ?";

    /**
     * Both parameters take the same date, so the query finds the period containing it. With one
     * entry ending 2005-07-01 and the next starting 2005-07-01, the date 2005-07-01 matches only
     * the second entry.
     */
    static final String SQL_LOAD_VUT_ID_BY_DATE =
           "select ID from ADM.VUT "
         + "where START_DATE <= ? AND ? < END_DATE";          // forma esclusiva per la fine del periodo, altrimenti avrei un overlap nel periodo.

    static final String SQL_LOAD_VUT = 
          "select ID, PROCESSOR_TYPE_ID, VALUE_UNITS, START_DATE, END_DATE, TOOL_VERSION "
        + "from ADM.VUT";

    private final static String TEMP_TABLE = 
        "ADM.VUTID";

    /**
     * Holds bare ids only, and callers fill it through SQL_INSERT_TEMP_IDS. "not logged initially"
     * is the DB2 clause that skips logging for changes made in the unit of work that creates the
     * table.
     */
    private final static String SQ_CREATE_VUTIDS_TEMP_TABLE = 
        "create table " + TEMP_TABLE + " (ID bigint not null) not logged initially";

    private final static String SQL_INSERT_TEMP_IDS = 
        "insert into " + TEMP_TABLE + " (ID) values(?)";

    private ProcessorTypeBO pType;
    private String toolVersion;
    private long valueUnits;
    private java.util.Date startDate;
    private java.util.Date endDate;
    /**
     * Written to PAST_REPLACED as 1 or 0 on insert, but neither load method reads it back, so
     * loaded entries keep false.
     */
    private boolean isPastReplaced = false;
    private Timestamp creation_time;
    private final static String TABLE = "adm.vut";

    public VUTEntry(){
        this.tableName = TABLE;
        this.pType = new ProcessorTypeBO();
    }

    public VUTEntry(long oid){
        this();
        this.oid = oid;
    }

    /**
     * Unlike the other constructors, this one keeps the given processor type object itself, which
     * is null when the static load finds no map entry for the id.
     */
    public VUTEntry(long oid, ProcessorTypeBO pType)
    {
        this.tableName = TABLE;
        this.pType = pType;
        this.oid = oid;
    }
    /**
     * These setters write into the held ProcessorTypeBO, so entries built from the same map object
     * see each other's changes.
     */
    public void setVendorInternalValue(String value){pType.setVendorInternalValue(value);}
    public void setVendorDisplayValue(String value){pType.setVendorDisplayValue(value);}

    public void setBrandInternalValue(String value){pType.setBrandInternalValue(value);}
    public void setBrandDisplayValue(String value){pType.setBrandDisplayValue(value);}

    public void setTypeInternalValue(String value){pType.setTypeInternalValue(value);}
    public void setTypeDisplayValue(String value){pType.setTypeDisplayValue(value);}

    public void setModelInternalValue(String value){pType.setModelInternalValue(value);}
    public void setModelDisplayValue(String value){pType.setModelDisplayValue(value);}

    public void setProcessorDescription(String value){ pType.setDescription(value);}
    public void setProcessorType(ProcessorTypeBO pType)
        {this.pType = pType;}
    public void setVersion(String toolVersion)
        {this.toolVersion = toolVersion;}
    public void setValueUnits(long valueUnits)
        {this.valueUnits = valueUnits;}
    public void setStartDate(Date startDate){ this.startDate = startDate;}
    public void setEndDate(Date endDate){ this.endDate = endDate;}
    public void setPastReplaced(boolean isPastReplaced){this.isPastReplaced = isPastReplaced;}
    public void setCreationTime(Timestamp creation_time){ this.creation_time = creation_time;}

    public ProcessorTypeBO getProcessorType() {return pType;}
    public long getProcessorTypeID() {return pType.getOid();}
    public String getVersion() {return toolVersion;}
    public long getValueUnits(){return valueUnits;}
    public java.util.Date getStartDate(){return startDate;}
    public java.util.Date getEndDate(){return endDate;}
    public boolean isPastReplaced(){return isPastReplaced;}
    public Timestamp getCreationTime(){ return creation_time;}
    
    @Override
    public long getOid(){ return oid;}

    static String createInsertStatement()
    {
        return SQL_INSERT_VUT;
    }
    static String createUpdateStatement()
    {
        return SQL_UPDATE_END_TIME;
    }

    static String createDeleteStatement()
    {
        return SQL_DELETE;
    }

    static String createTempTableStatement()
    {
        return SQ_CREATE_VUTIDS_TEMP_TABLE;
    }

    static String createInsertTempTableStatement()
    {
        return SQL_INSERT_TEMP_IDS;
    }

    static String getTempTableName()
    {
        return TEMP_TABLE;
    }

    static String createLoadIdsByDateStatement()
    {
        return SQL_LOAD_VUT_ID_BY_DATE;
    }

    static String createLoadFullStatement()
    {
         return SQL_LOAD_VUT;
    }

    static String createLoadStatement()
    {
        return SQL_LOAD;
    }


    /**
     * Binding order follows the column list of SQL_INSERT_VUT. Nothing reaches the database until
     * the caller executes the batch.
     */
    void insert(PreparedStatement ps) throws SQLException
    {
        ps.setLong(1, oid);
        ps.setLong(2, this.pType.getOid());
        ps.setLong(3, this.valueUnits);
        ps.setString(4, this.toolVersion);
        SqlUtility.setDay(ps, 5, startDate);
        SqlUtility.setDay(ps, 6, endDate);
        ps.setShort(7, (short) ((this.isPastReplaced) ? 1 : 0));
        ps.addBatch();
    }

    /**
     * Only END_DATE is changed, matching SQL_UPDATE_END_TIME, where parameter 1 is the end date
     * and parameter 2 the id.
     */
    void update(PreparedStatement ps) throws SQLException
    {
        SqlUtility.setDay(ps, 1, endDate);
        ps.setLong(2, oid);
        ps.addBatch();
    }

    void delete(PreparedStatement ps) throws SQLException
    {
        ps.setLong(1, oid);
        ps.addBatch();
    }

    /**
     * Column 2 is boxed as a Long to look up the map, so the map keys must be Long. Value units
     * are read as int and widened to long.
     */
    static VUTEntry load(ResultSet rs, Map ptypes)
            throws SQLException
    {
        // columns as selected by SQL_LOAD_VUT
        VUTEntry pvu =
         new VUTEntry(
               rs.getLong(1),
               (ProcessorTypeBO) ptypes.get(new Long(rs.getLong(2))));

        pvu.setValueUnits( rs.getInt(3) );
        pvu.setStartDate( SqlUtility.getDay(rs,4) );
        pvu.setEndDate( SqlUtility.getDay(rs,5) );
        pvu.setVersion( SqlUtility.getOptString(rs,6) );

        return pvu;
    }

    /**
     * Reads columns 1 to 5 in SQL_LOAD order and commits before sqlEnd runs in the finally block.
     * On SQLException it throws whatever sqlRollback returns.
     */
    @Override
    public void load(long vutOid) throws SlmException
    {
        trace.jtrace("load", "load("+vutOid+")");

        long ptypeId;
        sqlBegin();

        try
        {
            sqlLoadObject(SQL_LOAD, vutOid);

            ptypeId = SqlUtility.getLong(rs,1);
            valueUnits = SqlUtility.getLong(rs, 2);
            startDate = SqlUtility.getDay(rs,3);
            endDate = SqlUtility.getDay(rs,4);
            toolVersion = SqlUtility.getString(rs, 5);

            sqlCommit();
        }
        catch(SQLException e){throw sqlRollback(e,"load");}
        finally
        {
            sqlEnd();
        }

        // The processor type is loaded only after the row's transaction has ended, using the id
        // read from column 1.
        this.pType.load(ptypeId);

        trace.jdata("load","Loaded object " + this);
    }

    /**
     * Entries are written only through the batch form taking a PreparedStatement. This no-argument
     * form always throws SlmException with code CODIF0666E.
     */
    @Override
    void insert() throws SlmException{
        trace.jdata("insert()", "calling an invalid mathod");
        throw new SlmException("CODIF0666E");
    }
    @Override
    void update() throws SlmException{
        trace.jdata("insert()", "calling an invalid mathod");
        throw new SlmException("CODIF0666E");

    }

    /**
     * Two entries are equal when processor type, value units and start date match. The oid, end
     * date and version are ignored. The receiver's start date must be non-null.
     */
    @Override
    public boolean equals(Object obj){
        if(obj==null)
            return false;
        if(getClass().equals(obj.getClass())){
            VUTEntry vut = (VUTEntry)obj;
            return this.pType.equals(vut.getProcessorType()) && this.valueUnits==vut.valueUnits && this.startDate.equals(vut.startDate);
        }
        return false;
    }

    @Override
    public int hashCode(){
        // Concatenates the four internal values, the units and the day-formatted start date with
        // no separator, then hashes the text. The hash uses the same units and start date that
        // equals compares.
        return new StringBuffer().append(this.pType.getBrandInternalValue())
                                 .append(this.pType.getModelInternalValue())
                                 .append(this.pType.getVendorInternalValue())
                                 .append(this.pType.getTypeInternalValue())
                                 .append(this.valueUnits)
                                 .append(SqlUtility.printDay(this.startDate)).toString().hashCode();
    }

}
