/*
 * Describes a named profile with a free-text description and the EntitledOperationList of
 * operations it grants. Equality uses only the name and the entitled operation list. As a result,
 * UserProfileList.contains finds a profile with the same name and the same operations even when
 * its description differs. Each field is set through a plain setter with no checks, and visitors
 * reach the profile through accept.
 */
package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/*******************************************************************************
 * [UserProfile MCO] [UserProfile MCO-BR]
 * 
 *@ibm-api 
 */

public class UserProfile implements VisitableEntitlement,
    Serializable {

  /**Profile name*/
  private String name = null;
  
  /**Profile description*/
  private String description = null;

  /**Entitled operation list*/
  private EntitledOperationList entitledOperationList = null;
  
  /**String constant userprofile key*/
  public static final String USER_PROFILE = "userProfile";
  
  /**String constant for profile name key*/
  public static final String NAME = "profileName";
  
  /**String constant for profile description key*/
  public static final String DESCRIPTION = "profileDescription";

  /***************************************************************************
   * This method send to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   * 
   *        [UserProfile MCO access-T-]
   **************************************************************************/
  public void accept(EntitlementVisitor visitor) {

    // Double dispatch; the visitor chooses whether to go on into the entitled operation list.
    visitor.visitUserProfile(this);
  }

  /***************************************************************************
   * [UserProfile MCO base-operation equals()]
   **************************************************************************/
  public final boolean equals(UserProfile userProfile) {

    // Both names and both lists must be non-null or this throws. The list comparison checks size
    // and containsAll, so order is ignored: a profile "ops" granting [read, write] equals one
    // "ops" granting [write, read], whatever their descriptions.
    return userProfile.getName().compareTo(name) == 0
        && userProfile.getEntitledOperationList().equals(
            entitledOperationList);

  }

  /***************************************************************************
   * [UserProfile MCO base-operation equals()]
   **************************************************************************/

  public final boolean equals(Object userProfile) {

    // Any object that is not a UserProfile, including null, is unequal, so this overload never
    // throws for foreign types.
    if ( userProfile instanceof UserProfile ) return equals((UserProfile)userProfile);

    return false;

  }

  /***************************************************************************
   * [UserProfile MCO BR-getDescription()]
   **************************************************************************/

  public String getDescription() {

    return description;

  }

  /***************************************************************************
   * [UserProfile MCO BR-getEntitledOperationList()]
   **************************************************************************/

  public EntitledOperationList getEntitledOperationList() {

    return entitledOperationList;
  }

  /***************************************************************************
   * [UserProfile MCO BR-getName()]
   **************************************************************************/

  public String getName() {

    return name;

  }

  /***************************************************************************
   * [UserProfile MCO BR-setDescription()]
   **************************************************************************/

  public void setDescription(String string) {

    // No check here, so a null or empty description is stored as given.
    description = string;

  }

  /***************************************************************************
   * [UserProfile MCO BR-setEntitledOperationList()]
   **************************************************************************/
  public void setEntitledOperationList(EntitledOperationList entitledOperationList2) {

    // Stores the reference as given, so later changes the caller makes to that list show up in
    // this profile and in its equality.
    this.entitledOperationList = entitledOperationList2;

  }

  /***************************************************************************
   * [UserProfile MCO BR-setName()]
   **************************************************************************/

  public void setName(String string) {

    // No null check, unlike Operation.setName; a null name makes equals throw whichever side this
    // profile is on.
    name = string;

  }
  
  
  /***************************************************************************
   * toString method
   **************************************************************************/
  public String toString(){
    // Null fields print as "null": for example, name admin and no description give "User
    // Profile[admin] Description[ null]", with a space after the second bracket.
    StringBuffer buffer1=new StringBuffer("User Profile[");
    buffer1.append( name );
    buffer1.append( "] Description[ " );
    buffer1.append( description );
    buffer1.append( "]" );
    
    return buffer1.toString();
  }

}
