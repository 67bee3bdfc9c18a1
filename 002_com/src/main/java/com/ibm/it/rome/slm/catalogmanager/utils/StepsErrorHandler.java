package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.DBCorruptedException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * This class allows different steps in an SWCAT installation
 * to pass informations (about a failed step/function) to other steps/functions.
 * It uses the control table using CAT_MGR_ERROR_CONTROL_FIELD as the field name.
 */
public final class StepsErrorHandler {
  
  private static TraceHandler.TraceFeeder trace = null;
  
  /* def of the steps */
  public final static int COMPLEX_PROD_BUILDER = 1;
  /**
   * Each step is a distinct power of two so they combine as bits in one integer; new steps must
   * use the next unused bit, 16.
   */
  public final static int SWPROD_PLAT_REL = 2;
  public final static int UNLINKED_COMP_CLEANER = 4;
  public final static int CLEAN_DISABLE_LINKS = 8;
  
  /**
   * Only the steps listed here are reported by getFailedSteps, even if other bits are set.
   */
  private final static int[] DEFINED_STEPS = { COMPLEX_PROD_BUILDER, SWPROD_PLAT_REL, UNLINKED_COMP_CLEANER, CLEAN_DISABLE_LINKS };
  /**
   * Lazy and not synchronized, like the other handlers.
   */
  private static StepsErrorHandler instance = null;
  /* start definition of the sql queries */
  private final String SQL_GET_CONTROL_FIELD = "SELECT ctrl_value FROM swcat.control WHERE name='CAT_MGR_ERROR_CONTROL_FIELD'";
  /**
   * Both queries assume exactly one row with this name exists.
   */
  private final String SQL_UPDATE_CONTROL_FIELD = "UPDATE swcat.control SET ctrl_value = ?  WHERE name='CAT_MGR_ERROR_CONTROL_FIELD'";
 
  private  StepsErrorHandler() {
    trace = new TraceHandler.TraceFeeder(this);
  }
  
  public static StepsErrorHandler getInstance() {
    if ( null == instance ) {
      instance = new StepsErrorHandler();
    }
    return  instance;
  }

  /**
   * This method assigns a failed flag for a particular step
   * (please refer to the class static integer with step name)
   * @param step
   * @throws DBCorruptedException
   * @throws PersistenceException
   */
  public void setSetpFailed(int step) throws DBCorruptedException, PersistenceException {
    assignFlag(step, true);
  }
  
  /**
   * This method clears the failed bit for a particular step
   * (please refer to the class static integer with step name)
   * @param step
   * @throws DBCorruptedException
   * @throws PersistenceException
   */
  public void resetStep(int step) throws DBCorruptedException, PersistenceException {
    assignFlag(step, false);
  }
  
  /**
   * This method actually performs the failed step flag assignment
   * on the CONTROL table
   * @param step
   * @param bSetFlag
   * @throws DBCorruptedException
   * @throws PersistenceException
   */
  private void assignFlag(int step, boolean bSetFlag) throws DBCorruptedException, PersistenceException {
    Connection con = null;
    Statement st = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    try {
      con = DatabaseManager.getConnection();
      st = con.createStatement();
      st.execute(SQL_GET_CONTROL_FIELD);
      rs = st.getResultSet();
      // Calling next without checking its result means a missing row fails in getString with an
      // SQLException.
      rs.next();
      // The stored text must parse as a decimal int, otherwise a NumberFormatException becomes a
      // DBCorruptedException.
      int iControlField = Integer.parseInt(rs.getString(1));
      if (bSetFlag) {
        // Bitwise OR: a stored 5 with step 2 becomes 7; with clearing, 7 and not 4 becomes 3.
        iControlField |= step;
      } else {
        iControlField = iControlField & ~ step;
      }
      pst = con.prepareStatement(SQL_UPDATE_CONTROL_FIELD);
      // The value is written back as text because ctrl_value is read as a string.
      pst.setString(1, new Integer(iControlField).toString());
      pst.execute();
      // The read and the write share one commit; concurrent updaters can still overwrite each
      // other's bits.
      DatabaseManager.commit(con);
    } catch (SQLException e) {
      trace.jerror("setSetpFailed(int)", e);
      DatabaseManager.rollback(con);
      throw new PersistenceException(e);
    } catch (NumberFormatException e) {
      DatabaseManager.rollback(con);
      trace.jerror("setStepFailed(int)", e);
      trace.trace("An invalid value has been saved into the steps CONTROL field of catalog manager");
      throw new DBCorruptedException(e);
    } finally {
      DatabaseManager.cleanUp(st, rs);
      DatabaseManager.cleanUp(pst);
      DatabaseManager.cleanUp(con);
    }
  }
  
  /**
   * This method searches for any failed steps stored in the CONTROL table
   * @return the failed steps, an empty array if no steps have failed
   * @throws DBCorruptedException
   * @throws PersistenceException
   */
  public Integer[] getFailedSteps() throws DBCorruptedException, PersistenceException {
    Connection con = null;
    Statement st = null;
    ResultSet rs = null;
    ArrayList steps = new ArrayList(DEFINED_STEPS.length);
    try {
      con = DatabaseManager.getConnection();
      st = con.createStatement();
      st.execute(SQL_GET_CONTROL_FIELD);
      rs = st.getResultSet();
      rs.next();
      int iControlField = Integer.parseInt(rs.getString(1));
      // Commits only to end the read transaction; nothing was changed.
      DatabaseManager.commit(con);
      for (int i = 0; i < DEFINED_STEPS.length; i++) {
        if ((DEFINED_STEPS[i] & iControlField) != 0) {
          steps.add(new Integer(DEFINED_STEPS[i]));
        }
      }
    } catch (SQLException e) {
      trace.jerror("setSetpFailed(int)", e);
      DatabaseManager.rollback(con);
      throw new PersistenceException(e);
    } catch (NumberFormatException e) {
      DatabaseManager.rollback(con);
      trace.jerror("setStepFailed(int)", e);
      trace.trace("An invalid value has been saved into the steps CONTROL field of catalog manager");
      throw new DBCorruptedException(e);
    } finally {
      DatabaseManager.cleanUp(st, rs);
      DatabaseManager.cleanUp(con);
    }
    return (Integer[])steps.toArray(new Integer[0]);
  }  

}
