/*
 * Static helpers that bind values into PreparedStatement parameters and read them back from
 * ResultSet columns, one group per SQL type, logging each bound value at debug level. Each "Opt"
 * variant carries SQL NULL as a Java null. Its setters call setNull with the matching
 * java.sql.Types code, and its getters read the column and then check wasNull, because primitive
 * getters return 0 for NULL. Booleans are stored as the integers 1 and 0, and the plain string
 * setter stores an empty string as a single space. Separate helpers quote a string as an SQL
 * literal and recognise a timeout by SQL state.
 */
package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class SqlUtility {

  /**
   * Copyright message
   */
  protected static final String COPYRIGHT = 
    "(C) Copyright Sample Vendor Inc. 2001-2003. All rights reserved.";
  /**
   * One logger shared by every static method for its debug traces.
   */
  private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SqlUtility.class);
  /**
   * The quote character that toSQLString both wraps around literals and doubles inside them.
   */
  private final static char APO = '\'';
  /**
   * Reserved JDBC SqlEstate for timeout exceptions
   */
  private final static String JDBC_SQL_STATE_CANCELED_BY_INTR = "57014";

  /************* Long methods *************/

  public static final void setLong(PreparedStatement ps, int i, long v) throws SQLException {
    trace.debug("setLong:"+v);
    ps.setLong (i, v);
  }

  public static final void setOptLong(PreparedStatement ps, int i, Long v) throws SQLException {
    trace.debug("setOptLong:"+v);
    if (v == null) ps.setNull(i, Types.BIGINT);
    else ps.setLong (i, v.longValue());
  }

  public static final long getLong(ResultSet rs, int i) throws SQLException{
    return rs.getLong (i);
  }

  /**
   * rs.getLong gives 0 for a NULL column, so wasNull must be checked right after that read to tell
   * NULL apart from a stored 0.
   */
  public static final Long getOptLong(ResultSet rs, int i) throws SQLException{
    long v = rs.getLong (i);
    if (rs.wasNull ()) return null;
    return new Long (v);
  }

  /************* Short methods *************/
  
  public static final void setShort(PreparedStatement ps, int i, short v) throws SQLException {
    trace.debug("setShort:"+v);
    ps.setShort (i, v);
  }

  public static final void setOptShort(PreparedStatement ps, int i, Short v) throws SQLException {
    trace.debug("setOptShort:"+v);
    if (v == null) ps.setNull (i, Types.SMALLINT);
    else ps.setShort (i, v.shortValue());
  }

  public static final short getShort(ResultSet rs, int i) throws SQLException {
    return rs.getShort (i);
  }

  public static final Short getOptShort(ResultSet rs, int i) throws SQLException {
    short v = rs.getShort (i);
    if (rs.wasNull ()) return null;
    return new Short (v);
  }
  /************* Integer methods *************/
  
  public static final void setInt(PreparedStatement ps, int i, int v) throws SQLException {
    trace.debug("setInt:"+v);
    ps.setInt (i, v);
  }

  public static final void setOptInt(PreparedStatement ps, int i, Integer v) throws SQLException {
    trace.debug("setOptInt:"+v);
    if (v == null) ps.setNull(i, Types.INTEGER);
    else ps.setInt (i, v.intValue());
  }

  public static final int getInt(ResultSet rs, int i) throws SQLException{
    return rs.getInt (i);
  }

  public static final Integer getOptInt(ResultSet rs, int i) throws SQLException{
    int v = rs.getInt (i);
    if (rs.wasNull ()) return null;
    return new Integer (v);
  }

  /************* String methods *************/
  
  public static final void setString(PreparedStatement ps, int i, String v) throws SQLException {
    // Callers must pass a non-null value, because a null would throw at the equals call;
    // setOptString handles nulls.
    trace.debug("setString:"+v);
    // An empty string is replaced by one space before binding. Writing "" therefore stores " ",
    // and getString later returns " " rather than "".
    if (v.equals("")) v=" ";
    ps.setString (i, v);
  }

  public static final void setOptString(PreparedStatement ps, int i, String v) throws SQLException {
    trace.debug("setOptString:"+v);
    if (v == null) ps.setNull (i, Types.VARCHAR);
    else ps.setString (i, v);
  }
  
  /**
   * Reads a string from the result set. 
   * A SQL NULL is returned as an empty string.
   */
  public static final String getString(ResultSet rs, int i) throws SQLException{
    // Unlike getOptString, a SQL NULL here comes back as "". Callers cannot tell NULL from an
    // empty value.
    String s = rs.getString (i);
    
    if (s != null)
      return s;
    else
      return "";
  }

  public static final String getOptString(ResultSet rs, int i) throws SQLException {
    String s = rs.getString (i);
    if (rs.wasNull()) return null;
    return s;
  }

  /**
   * @param rs the SQL resultset
   * @param i the column index
   * @return true if the column holds 1, false otherwise
   */
  public static final boolean getBoolean(ResultSet rs, int i) throws SQLException{
    // Reads the column as a short, so NULL reads as 0. Only the value 1 gives true; 0, 2 or NULL
    // all give false.
    short val = rs.getShort (i);
    return val == 1;
  }

  /**
   * Setting a True or False as 1 or 0.
   */
  public static final void setBoolean(PreparedStatement ps, int i, boolean v) throws SQLException{
    trace.debug("setBoolean:"+v);
    // The flag is bound as an integer 1 or 0, which matches what getBoolean tests for.
    if (v) ps.setInt (i,1);
    else ps.setInt (i,0);
  }

  /************* Char methods *************/

  public static final void setChar(PreparedStatement ps, int i, String v) throws SQLException {
    trace.debug("setChar:"+v);
    if (v.equals("")) v=" ";
    // The value is trimmed before binding, so " ab " is stored as "ab".
    ps.setString (i, v.trim ());
  }

  public static final void setOptChar(PreparedStatement ps, int i, String v) throws SQLException {
    trace.debug("setOptString:"+v);
    if (v == null) ps.setNull(i, Types.VARCHAR);
    else ps.setString (i, v.trim ());
  }

  public static final String getChar(ResultSet rs, int i) throws SQLException{
    // The column must not be NULL, because getString would return null and trim would throw; use
    // getOptChar for nullable columns.
    return rs.getString(i).trim();
  }

  public static final String getOptChar(ResultSet rs, int i) throws SQLException {
    String v = rs.getString (i);
    if (rs.wasNull ()) return null;
    // Non-null values are trimmed, just as the char setters trim on the way in.
    return v.trim ();
  }

  /************* Timestamp methods *************/
  
  public static final void setTimestamp(PreparedStatement ps, int i, Timestamp v) throws SQLException {
    trace.debug("setTimestamp:"+v);
    ps.setTimestamp (i, v);
  }

  public static final void setOptTimestamp(PreparedStatement ps, int i, Timestamp v) throws SQLException {
    trace.debug("setOptTimestamp:"+v);
    if (v == null) ps.setNull(i, Types.TIMESTAMP);
    else ps.setTimestamp (i, v);
  }

  public static final Timestamp getTimestamp(ResultSet rs, int i) throws SQLException{
    return rs.getTimestamp (i);
  }

  public static final Timestamp getOptTimestamp(ResultSet rs, int i) throws SQLException{
    Timestamp v = rs.getTimestamp (i);
    if (rs.wasNull ()) return null;
    return v;
  }

  /**
   *
   * Transforms a string (e.g. '"TEST"') into the SQL string repesentation
   * by quoting all quotes.
   *
   */
  public static final String toSQLString(String aStr) {
    // A null input gives the bare unquoted word null, usable directly as an SQL NULL literal.
    if (aStr == null) return "null";

    int i = aStr.indexOf (APO);
    if (i > -1) {
      // The capacity is only an initial hint; the buffer grows when more than one quote has to be
      // doubled.
      StringBuffer x = new StringBuffer (aStr.length ()+1);
      int it = 0;

      // Each pass copies the text up to the quote and then adds one extra quote. Setting it to i
      // makes the original quote start the next copied chunk. For O'Neil: i=1, "O" is copied plus
      // an extra quote, and then "'Neil" is copied, giving O''Neil.
      while (i != -1) {
        x.append (aStr.substring (it, i));
        x.append (APO);
        it = i;
        i = aStr.indexOf (APO,i+1);
      }
      x.append (aStr.substring (it));
      aStr = x.toString ();
    }
    // Wraps the escaped text in outer quotes, so O'Neil becomes 'O''Neil'.
    return new StringBuffer ().append (APO).append (aStr).append (APO).toString ();
  }
  
  /**
   * @param sqlE a SQL exception
   * @return true if the exception is related to a timeout of the sql connection,
   *    i.e. its SQL state is 57014
   */
  public static final boolean isTimeoutException(SQLException sqlE){
    // A null SQL state is treated as not a timeout instead of failing.
    String sqlExSt = sqlE.getSQLState();
    if ((sqlExSt != null) && (sqlExSt.equals(JDBC_SQL_STATE_CANCELED_BY_INTR))){
      return true;
    }
    return false;
  }
}
