package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
The AdministratorHandler class provides access to the administrator table.
*/

public class AdministratorHandler extends EntityHandler {

/**
Constructor
@param tLocal Transaction.
*/

    public AdministratorHandler(Transaction tLocal) {
          super(tLocal);
    }

    
    /**  
   Loads a Administrator from data store
   @return Administrator.
   Administrator.
  
  @exception SlmException
  SlmException exceptions thrown by data layer.
   */
  
  public Administrator loadAdministrator(long usrId) throws SlmException {
        
    String sql = "select * from RTM.ADMINISTRATOR" +
                 " where ID=" + usrId;
                 
    return (Administrator)loadEntity(sql);
    
  }  
        
        
    /**  
   Loads a Administrator from data store by its logon name
   @return Administrator.
   Administrator.
  
  @exception SlmException
  SlmException exceptions thrown by data layer.
   */
  
  public Administrator loadAdministratorByKey(String logonName) throws SlmException {
        
    String sql = "select * from RTM.ADMINISTRATOR" +
                 " where LOGON_NAME=" + toText(logonName);
                 
    return (Administrator)loadEntity(sql);
    
  }  
           

  
      /**
  Loads all the administrators from data store.<br>
  @return ResultIterator
  ResultIterator of administrators.
 
  @exception SlmException
  SlmException exceptions thrown by data layer.
  */

  public ResultIterator loadAllAdministrators() throws SlmException {
       
    String sql = "select * from RTM.ADMINISTRATOR";

    return ( new EntityIterator( sql ));
    
  }
  

      /**
  Loads all the administrators that have to be notified from data store.<br>
  @return ResultIterator
  ResultIterator of administrators.
 
  @exception SlmException
  SlmException exceptions thrown by data layer.
  */

  public ResultIterator loadNotifiedAdministrators() throws SlmException {
       
    String sql = "select * from RTM.ADMINISTRATOR where NOTIFICATION=1" ;
    return ( new EntityIterator( sql ));
    
  }
  

      /**
  Loads all the Administrators that have a given profile.<br>
  @return ResultIterator
  ResultIterator of administrators.
 
  @exception SlmException
  SlmException exceptions thrown by data layer.
  */

  public ResultIterator loadAdministratorsByProfile(long profileId) throws SlmException {
       
    String sql = "select * from RTM.ADMINISTRATOR where PROFILE_ID=" + profileId;
   
    return ( new EntityIterator( sql ));
    
  }
  

  /**
   Stores a Administrator to the data store
   @param user
   Administrator to be stored.

   @throws SlmException
   SlmException exceptions thrown by data layer.
   */

  public void storeAdministrator(Administrator user) throws SlmException {

    String sql = null;
    String update = null;
    
    if (user.getID() == 0) {
      // A new ID is assigned here and the update statement is left null, so saveEntity gets only
      // the insert.
      user.setID( idManager.getNextID(IDManager.ADMINISTRATOR) ); 
    } else {
      // For an existing ID both the insert and the update are built and saveEntity chooses between
      // them.
      update = "update RTM.ADMINISTRATOR set " +
                "LOGON_NAME=" + toText(user.getLogonName()) + ", " +
                "FIRST_NAME=" + toText(user.getFirstName()) + ", " +
                "MIDDLE_NAME=" + toText(user.getMiddleName()) + ", " +
                "LAST_NAME=" + toText(user.getLastName()) + ", " +
                "PASSWORD=" + toText(user.password) + ", " +
                "EMAIL_ADDRESS=" + toText(user.getEmailAddress()) + ", " +
                "NOTIFICATION=" + toNumber(user.getNotification()) + ", " +
                "PHONE=" + toText(user.getPhone()) + ", " +
                "FAX=" + toText(user.getFax()) + ", " +
                "HIDE_HOST=" + toNumber(user.getHideHost()) + ", " +
                "HIDE_USER=" + toNumber(user.getHideUser()) + ", " +
                "HIDE_GROUP=" + toNumber(user.getHideGroup()) + ", " +
                "PROFILE_ID=" + user.getProfileID() + " where ID=" + user.getID(); 
    }

    // The insert is always built and uses the ID assigned above when the administrator is new.
    sql = "insert into RTM.ADMINISTRATOR(ID, LOGON_NAME, FIRST_NAME, MIDDLE_NAME" +
        ", LAST_NAME, PASSWORD, EMAIL_ADDRESS, NOTIFICATION, PHONE, FAX, HIDE_HOST, " +
        "HIDE_USER, HIDE_GROUP, PROFILE_ID) values(" + user.getID() + ", " + 
        toText(user.getLogonName()) + ", " +
        toText(user.getFirstName()) + ", " +
        toText(user.getMiddleName()) + ", " +
        toText(user.getLastName()) + ", " + 
        toText(user.password) + ", " + 
        toText(user.getEmailAddress()) + ", " +
        toNumber(user.getNotification()) + ", " +
        toText(user.getPhone()) + ", " +
        toText(user.getFax()) + ", " +
        toNumber(user.getHideHost()) + ", " +
        toNumber(user.getHideUser()) + ", " +
        toNumber(user.getHideGroup()) + ", " +
        user.getProfileID() +")";

    saveEntity(sql, update);

  }

  
  /**
  Removes a Administrator from the data store.

  @param id
  unique Identifier.

  @throws SlmException
  SlmException exceptions thrown by data layer.
  */
  
  public void removeAdministrator(long id) throws SlmException {

    String sql = "delete from RTM.ADMINISTRATOR where ID=" + id;

    executeUpdate( sql );

  }

  protected Entity fetchEntity(ResultSet row, boolean reuse) throws SlmException {

    Administrator u = null;
    
    try {
      
      // With reuse set the current row is read as it is; otherwise the cursor moves on first, and
      // null is returned when there is no next row.
      if (reuse || row.next()) {
        u = new Administrator(row.getLong("ID"));
        u.setLogonName(row.getString("LOGON_NAME"));
        u.setFirstName(row.getString("FIRST_NAME"));
        u.setMiddleName(row.getString("MIDDLE_NAME"));
        u.setLastName(row.getString("LAST_NAME"));
        // The stored encrypted value is set directly, because setPassword would encrypt it again.
        u.password = row.getString("PASSWORD");
        u.setEmailAddress(row.getString("EMAIL_ADDRESS"));
        u.setNotification(row.getBoolean("NOTIFICATION"));
        u.setPhone(row.getString("PHONE"));
        u.setFax(row.getString("FAX"));
        u.setHideHost(row.getBoolean("HIDE_HOST"));
        u.setHideUser(row.getBoolean("HIDE_USER"));
        u.setHideGroup(row.getBoolean("HIDE_GROUP"));
        u.setProfileID(row.getLong("PROFILE_ID"));
        u.setLastModified(row.getTimestamp("LAST_MODIFIED"));
      
      }
      
    } catch (SQLException e) {
        
      // SQL errors are passed to the tracer and not thrown from here, so the caller may get null
      // or a partly filled administrator.
      SQLExceptionTracer.notifySQLException(e, trace);
        
    }

    return u;
  }
}
