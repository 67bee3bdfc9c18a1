package com.ibm.it.rome.slm.admin.model.utils;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.admin.model.LicenseTargetsSearchOperation;
import com.ibm.it.rome.slm.admin.model.LicenseUsersSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Map;

/**
 *  This class is intended to contain methods that computate how many elements of a determined
 *  kind exist within a given operation context.
 */
public class RowsCounter {

  /**
   *  Counts the targets available for a license through a LicenseTargetsSearchOperation.
   *  @param licenseOid the license currently under analysis.
   *  @param targetFilter the target type argument chosen by the user.
   *  @param userSession the session in which search has to be performed.
   *  @param locale the locale currently in use.
   *  @return the number of available targets, 0 if the list is empty or the chosen
   *          target type is TargetType.TARGET_TYPE_ID[1].
   */
  public int getAvailableTargetsNumber(long licenseOid, Argument targetFilter, UserSession userSession, Locale locale)
    throws CmnException {
    String[] searchArgs = { 
      "TargetType", 
      "TargetInitials" 
    };

    String[] targetInitialsValues = { "" };
    boolean allArrived = false;

    // se è stato selezionato un tipo di oggetto di tipo unica entry restituisco 0
    Integer targetType = (Integer) targetFilter.getChosenValues()[0];
    // A target type equal to TARGET_TYPE_ID[1] is counted as 0 without running any search.
    if (!targetType.equals(TargetType.TARGET_TYPE_ID[1])) {

      LicenseTargetsSearchOperation targetSearchOp = new LicenseTargetsSearchOperation(searchArgs);

      // set the right userSession
      targetSearchOp.setUserSession(userSession);
      targetSearchOp.setArgument(targetFilter.getName(), targetFilter);

      // An empty initials value means every target of the license is listed.
      Argument targetInitialsFilter = new StringArgument("TargetInitials", "", locale, false);
      targetInitialsFilter.setChosenValues(targetInitialsValues);
      targetSearchOp.setArgument(targetInitialsFilter.getName(), targetInitialsFilter);

      // set the necessary parameters
      targetSearchOp.setParameter("searchMode", LicenseTargetsSearchOperation.NOT_ALLOWED_FROM_DB);
      targetSearchOp.setParameter("licenseOid", new Long(licenseOid));
      // Empty results are allowed so that a license with no targets gives 0 rather than exception
      // 9960.
      targetSearchOp.setEmptyResultAllowed(true);
      // allArrived is false, so no ALL_KEY entry is added that would raise the count by one.
      targetSearchOp.setAllAllowed(allArrived);

      targetSearchOp.doSearch();
      java.util.Map enterpriseResourceResult = targetSearchOp.getAll();

      // A result made only of the EMPTY_LIST_KEY placeholder means nothing was found, so it counts
      // as 0, not 1.
      return (enterpriseResourceResult.size() == 1 && enterpriseResourceResult.containsKey(SearchOperationConstants.EMPTY_LIST_KEY))
             ? 0
             : enterpriseResourceResult.size();
    }
    return 0;
  }

  /**
   *  Counts the users available for a license through a LicenseUsersSearchOperation.
   *  @param licenseOid the license currently under analysis.
   *  @param userSession the session in which search has to be performed.
   *  @param locale the locale currently in use.
   *  @return the number of available users, 0 if the list is empty.
   */
  public int getAvailableUsersNumber(long licenseOid, UserSession userSession, Locale locale)
    throws CmnException {
    String[] usersSearchArgs = { "UserInitials", "LicenseOid" };
    String[] usersFilterInitialsValues = { "" };

    //
    // Carico gli utenti abilitati alla licenza
    // Uso come filtro iniziali di search stringa vuota e non selezioni multiple
    //      
    LicenseUsersSearchOperation userSearchOp = new LicenseUsersSearchOperation(usersSearchArgs);

    // Set the right userSession
    userSearchOp.setUserSession(userSession);
    // Only the UserInitials argument is set, with an empty value so every user of the license is
    // counted; LicenseOid is passed as a parameter instead.
    Argument usersFilterInitials = new StringArgument("UserInitials", "", locale, false);
    usersFilterInitials.setChosenValues(usersFilterInitialsValues);
    userSearchOp.setArgument(usersFilterInitials.getName(), usersFilterInitials);

    // No ALL_KEY entry, so the map size equals the number of users.
    userSearchOp.setAllAllowed(false);
    // Without this, a license with no users would throw instead of returning 0.
    userSearchOp.setEmptyResultAllowed(true);

    // set the necessary parameters
    userSearchOp.setParameter("searchMode", LicenseUsersSearchOperation.NOT_ALLOWED_FROM_DB);
    userSearchOp.setParameter("licenseOid", new Long(licenseOid));

    userSearchOp.doSearch();
    Map userResult = userSearchOp.getAll();

    // The single EMPTY_LIST_KEY placeholder is counted as 0.
    return (userResult.size() == 1 && userResult.containsKey(SearchOperationConstants.EMPTY_LIST_KEY))
           ? 0
           : userResult.size();
  }

  /**
   *  Compute the number of agents depending on selected customer.
   *  @param customerOid the oid of the customer which was chosen by the user.
   *  @return the number of agents associated to customerOid.
   *  @throws SlmException when something wrong happens in the middle.
   */
  public int getCustomerAgentsNumber(long customerOid) throws SlmException {
    return new AgentHome().countByCustomer(customerOid, java.sql.Connection.TRANSACTION_READ_COMMITTED);
  }

  /**
   *  Compute the number of divisions depending on selected customer.
   *  @param customerOid the oid of the customer which was chosen by the user.
   *  @return the number of divisions associated to customerOid.
   *  @throws SlmException when something wrong happens in the middle.
   */
  public int getCustomerDivisionsNumber(long customerOid) throws SlmException {
    return java.util.Collections.list(new DivisionHome().findByCustomer(customerOid)).size();
  }

  /**
   *  Compute the number of nodes depending on selected customer.
   *  @param customerOid the oid of the customer which was chosen by the user.
   *  @return the number of nodes associated to customerOid.
   *  @throws SlmException when something wrong happens in the middle.
   */
  public int getCustomerNodesNumber(long customerOid, short agentType) throws SlmException {
    // agentType is passed to the count together with customerOid.
    return new NodeHome().countByCustomer(customerOid, agentType);
  }

  /**
   *  Compute the number of servers depending on selected customer.
   *  @param customerOid the oid of the customer which was chosen by the user.
   *  @return the number of servers associated to customerOid.
   *  @throws SlmException when something wrong happens in the middle.
   */
  public int getCustomerServersNumber(long customerOid) throws SlmException {
    return new ServerHome().countByCustomer(customerOid);
  }

  /**
   *  Compute the number of users depending on selected customer.
   *  @param customerOid the oid of the customer which was chosen by the user.
   *  @return the number of user associated to customerOid.
   *  @throws SlmException when something wrong happens in the middle.
   */
  public int getCustomerUsersNumber(long customerOid) throws SlmException {
    return java.util.Collections.list(new UserHome().findByCustomer(customerOid)).size();
  }


}
