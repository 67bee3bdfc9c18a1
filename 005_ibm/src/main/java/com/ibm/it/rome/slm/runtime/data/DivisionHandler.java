/*
 * Reads, writes and deletes rows of RTM.DIVISION and the division-to-server rows of
 * RTM.SERV_DIV_REL. It builds SQL text and hands it to the inherited EntityHandler helpers, which
 * run it on one transaction's connection. Stores try an insert first and fall back to an update
 * when the division already has an ID. When link binding is on, a store then makes the stored
 * server links match the division's list. Loads turn each row into a Division through fetchEntity,
 * which both the single-row loaders and the iterators returned by the list loaders call.
 */
package com.ibm.it.rome.slm.runtime.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A set of methods to write and read the division entity from the database.
 *
 */
public class DivisionHandler extends EntityHandler {

  public DivisionHandler(Transaction theTransaction) {
    super(theTransaction);
  }

  public boolean existsDivision(long ID) throws com.ibm.it.rome.slm.system.SlmException {
    return existsEntity("select ID from RTM.DIVISION where ID="+ID);
  }

  public Division loadDivision(long ID)  throws com.ibm.it.rome.slm.system.SlmException {
    return (Division)loadEntity("select * from RTM.DIVISION where ID="+ID);
  }

  public Division loadDivisionByKey(String name)  throws com.ibm.it.rome.slm.system.SlmException {
    return (Division)loadEntity("select * from RTM.DIVISION where NAME="+toText(name));
  }

  /**
   * Returns the ID of the first row with that name, or 0 when no division has that name.
   */
  public long findDivisionByKey(String name)  throws com.ibm.it.rome.slm.system.SlmException {
    return findEntity("select ID from RTM.DIVISION where NAME="+toText(name));
  }

  public ResultIterator loadAllDivisions()  throws com.ibm.it.rome.slm.system.SlmException {
    return new EntityIterator("select * from RTM.DIVISION");
  }

  /**
   * Selects the divisions linked to the server through RTM.SERV_DIV_REL; as with loadAllDivisions,
   * the caller reads rows through the iterator and must close it to release the statement and
   * cursor.
   */
  public ResultIterator loadDivisionsByServer(long server)  throws com.ibm.it.rome.slm.system.SlmException {
    return new EntityIterator("select * from RTM.DIVISION where ID in (select DIVISION_ID from RTM.SERV_DIV_REL where SERVER_ID="+server+")");
  }

  public void storeDivision(Division division) throws com.ibm.it.rome.slm.system.SlmException {
    String sqlInsert = null;
    String sqlUpdate = null;
    // An ID of 0 marks a new division: it gets the next ID from IDManager and no update statement,
    // so a failing insert is reported instead of falling back to overwriting a row.
    if (division.getID() == 0)
      // Let the system assign us a unique key
      division.setID(idManager.getNextID(IDManager.DIVISION));
    else
      // Prepare an alternate statememt in case of insert failure
      sqlUpdate = "update RTM.DIVISION set NAME="+toText(division.getName())+", "+
		  "DESCRIPTION="+toText(division.getDescription())+", "+
		  "SECURITY_LEVEL="+division.getSecurityLevel()+", "+
		  "INV_START_DATE="+division.getInvStartDate()+", "+
		  "INV_RATE_TYPE="+division.getInvRateType()+", "+
		  "INV_RATE_VALUE="+division.getInvRateValue()+
		  " where ID="+division.getID();
    // Built only after the ID is settled, so a new division is inserted with its freshly assigned
    // ID.
    sqlInsert = "insert into RTM.DIVISION(ID, NAME, DESCRIPTION, SECURITY_LEVEL, "+
		"INV_START_DATE, INV_RATE_TYPE, INV_RATE_VALUE) values("+
		division.getID()+", "+
		toText(division.getName())+", "+
		toText(division.getDescription())+", "+
		division.getSecurityLevel()+", "+
		division.getInvStartDate()+", "+
		division.getInvRateType()+", "+
		division.getInvRateValue()+")";
    saveEntity(sqlInsert, sqlUpdate);
    // With binding on, the division's server list is taken as complete: for servers {3, 9} the
    // delete keeps only the rows for 3 and 9, while an empty list becomes "not in (0)" and drops
    // every link except one to a server ID of 0.
    if (bindLinks) {
      long[] servers = division.getLinkedServers();
      // Erase all the links in excess
      executeUpdate("delete from RTM.SERV_DIV_REL where DIVISION_ID="+division.getID()+" and SERVER_ID not in ("+list(servers)+")");
      // Create or update any link which could be missing
      for (int i = 0; i < servers.length; i++)
        storeServerLink(division.getID(), servers[i]);
    }
  }

  public void storeServerLink(long division, long server)  throws com.ibm.it.rome.slm.system.SlmException {
    String sqlInsert = null;
    String sqlUpdate = null;
    // No update statement is passed, so saveLink accepts an already existing link as success.
    sqlInsert = "insert into RTM.SERV_DIV_REL(SERVER_ID, DIVISION_ID) values("+server+", "+division+")";
    saveLink(sqlInsert, sqlUpdate);
  }

  public void removeDivision(long ID)  throws com.ibm.it.rome.slm.system.SlmException {
    executeUpdate("delete from RTM.DIVISION where ID="+ID);
  }

  public void removeServerLink(long division, long server) throws com.ibm.it.rome.slm.system.SlmException {
    executeUpdate("delete from RTM.SERV_DIV_REL where DIVISION_ID="+division+" and SERVER_ID="+server);
  }

  /**
   * Builds one division from the current or next row and returns null when the cursor has no
   * further row; every column is read by name, so the query must select all of them, as the select
   * * queries here do.
   */
  protected Entity fetchEntity(ResultSet rs, boolean bFetched)   throws com.ibm.it.rome.slm.system.SlmException {
    Division d = null;
    try {
      // Do not advance the cursor if the caller has already fetched the row
      if (bFetched || rs.next()) {
        d = new Division(rs.getLong("ID"));
        d.setName(rs.getString("NAME"));
        d.setDescription(rs.getString("DESCRIPTION"));
        d.setSecurityLevel(rs.getInt("SECURITY_LEVEL"));
        d.setInvStartDate(rs.getLong("INV_START_DATE"));
        d.setInvRateType(rs.getInt("INV_RATE_TYPE"));
        d.setInvRateValue(rs.getInt("INV_RATE_VALUE"));
        d.setSelfUpdateEnablement(rs.getBoolean("SELFUPDATE"));
        d.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
        // Links are loaded only while binding is on, so a division loaded with binding off is not
        // given its server links.
        if (bindLinks)
          loadLinks("select SERVER_ID as LINK from RTM.SERV_DIV_REL where DIVISION_ID="+d.getID(), d.getServerLinkSet(), null, null, null);
      }
    } catch (SQLException e) {
      SQLExceptionTracer.notifySQLException(e, trace);
    }
    return d;
  }

}
