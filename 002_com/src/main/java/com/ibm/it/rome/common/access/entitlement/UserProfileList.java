package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/*******************************************************************************
 * UserProfileList Defines a list of UserProfile
 * 
 *@ibm-api 
 */

public class UserProfileList implements VisitableEntitlement,
    Serializable {

  private Vector userProfiles = null;
  
  /**string Constant defining UserProfileList */
  public final static String USER_PROFILE_LIST = "userProfileList";

  /**
   * UserProfileList constructor comment.
   */

  public UserProfileList() {

    super();
    this.userProfiles = new Vector();

  }

  /***************************************************************************
   * This method send to the visitor that it visits this instance.
   * 
   * @param { Visitor }
   *  
   *        
   **************************************************************************/

  public void accept(EntitlementVisitor visitor) {

    visitor.visitUserProfileList(this);
  }

  /**
   * [Boolean MCO oper-P-]
   * 
   * @return boolean
   * @param userProfile
   *          UserProfile
   * 
   */

  public boolean addUserProfile(UserProfile userProfile) {

    // The constructor already creates the Vector, so this check only matters if the field is
    // cleared. Duplicates are added without a check.
    if ( this.userProfiles == null ) this.userProfiles = new Vector();

    return ( this.userProfiles.add(userProfile) );
  }

  /**
   * [Boolean MCO BR-contains-]
   * 
   * @return boolean
   * @param userProfile
   *          UserProfile
   * 
   */

  public boolean contains(UserProfile userProfile) {

    // Uses UserProfile.equals(Object), so a match is by name and entitled operations, not
    // identity.
    return this.userProfiles.contains(userProfile);

  }

  /**
   * [UserProfile MCO BR-getUserProfile()-]
   * 
   * @return UserProfile
   * @param position
   *          int
   * 
   */

  public UserProfile getUserProfile(int position) {

    // Throws ArrayIndexOutOfBoundsException for a position outside 0 to size()-1.
    return (UserProfile)this.userProfiles.get(position);

  }

  /**
   * [UserProfile MCO BR-getUserProfiles()-]
   * 
   * @return UserProfile[], or null if the list is empty
   * 
   */

  public UserProfile[] getUserProfiles() {

    // Returns null, not an empty array, when there are no profiles, so callers must check for
    // null.
    if ( ( this.userProfiles == null ) || ( this.userProfiles.size() <= 0 ) ) return null;

    else {

      UserProfile[] userProfileArray = new UserProfile[this.userProfiles
          .size()];

      // Copies the references into a new array. Reordering or replacing array slots does not
      // change this list.
      this.userProfiles.copyInto(userProfileArray);

      return userProfileArray;

    }

  }

  /**
   * [Boolean B-base-isEmpty-]
   * 
   * @return boolean
   * 
   */

  public boolean isEmpty() {

    return this.userProfiles.isEmpty();

  }

  /**
   * [Boolean B-base-size-]
   * 
   * @return int
   * 
   */

  public int size() {

    return this.userProfiles.size();

  }

  /**
   * [Boolean B-base-userProfiles-]
   * 
   * @return java.util.Enumeration
   * 
   */

  public Enumeration userProfiles() {

    // Enumerates the live Vector, with no copy made.
    return this.userProfiles.elements();
  }
}
