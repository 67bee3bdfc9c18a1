package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/*******************************************************************************
 * [User MCO] The User class defines a user identity (a user id) and a
 * list of user profile + revoked status.
 * 
 *@ibm-api 
 */

public class User implements VisitableEntitlement, Serializable {

  static final String COPYRIGHT   = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  
  /**Userid. */
  private String userId = null;
  
  /**Revoked*/
  private Boolean revoked = Boolean.FALSE;

  /**User profile list (assigned profile). */
  private UserProfileList userProfileList = null;

  /** String constant for user.. */
  public static final String USER = "user";
  
  /** String constant for userId. */
  public static final String USER_ID = "userId";
  
  /** String constant for Revoked. */
  public static final String REVOKED = "revoked";

  /***************************************************************************
   * This method sends to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   * 
   *        [User MCO access-T-]
   **************************************************************************/
  public void accept(EntitlementVisitor visitor) {

    // Double dispatch: the visitor chooses visitUser from the static type.
    visitor.visitUser(this);
  }

  /***************************************************************************
   * Return the status of the user. True if he is revoked.
   * 
   * @return Boolean
   * @param None
   * 
   *        [User MCO BR-getRevoked-]
   **************************************************************************/

  public Boolean getRevoked() {

    // Boxed Boolean that starts as FALSE. It can be null after setRevoked(null), so unboxing it
    // needs a null check.
    return revoked;

  }

  /**
   * Return the user id.
   * 
   * @return java.lang.String
   */
  public String getUserId() {
    return userId;
  }

  /**
   * Return the UserProfileList
   * 
   * @return UserProfileList
   */
  public UserProfileList getUserProfileList() {

    return userProfileList;
  }

  /**
   * Set the status of the user. True if he is revoked.
   * 
   * @param Boolean
   * 
   *        [User MCO Revoked]
   * 
   */

  public void setRevoked(Boolean revoked) {

    // Accepts null, and getRevoked then returns null.
    this.revoked = revoked;

  }

  /***************************************************************************
   * Set the user id for this user.
   * 
   * @param { User Id }
   * 
   *        [User MCO userId]
   **************************************************************************/
  public void setUserId(String user_Id) {

    // Not validated, so null is accepted.
    userId = user_Id;

  }

  /**
   * Set the UserProfileList.
   * 
   * @param aUserProfileList
   *          UserProfileList
   * 
   *        [User MCO UserProfileList]
   * 
   */
  public void setUserProfileList(UserProfileList aUserProfileList) {

    // Null is accepted. EntitlementsFactory.createUser sets an empty list instead.
    userProfileList = aUserProfileList;

  }

  /***************************************************************************
   * Return a string representation of this object.
   * 
   * @return java.lang.String
   ***************************************************************************/
  public String toString() {

    StringBuffer strBuf = new StringBuffer("UserID [");
    strBuf.append( userId );
    strBuf.append( "] Revoked [" );
    // A null revoked value prints as "null".
    strBuf.append( revoked );
    strBuf.append( "]" );

    return strBuf.toString();

  }

}
