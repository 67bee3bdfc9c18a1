package com.syrerio.cmismp.producer.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Container POJO to hold info about a "global action" needed for a TMF app.
 *
 */

public class TMFActionInfo {
    
  /** The copyright message */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";
  
  /**
   * POJO data
   */

  /**
   * The aAction class
   */
  private String actionClass = "";

  /**
   * The type
   */
  private String actionType = "";

  /**
   * The action's ID
   */
  private String actionId = "";

  /**
   * The args asscoiated with an action
   */
  private List actionArgs = new ArrayList();

  /**
   * Ctor. Returns an object representing a global action with a class,
   * and optional args
   *
   */

  public TMFActionInfo( String id,
                        String className,
                        String type,
                        String[] args )
  {
    // args must not be null. It is copied in order, and an empty array gives an empty list.
    actionId = id;
    actionClass = className;
    actionType = type;
    
    // loop through individual and add them to the list
    for ( int i = 0; i < args.length; i++ ) {
      actionArgs.add( args[i] );
    }
  }

  /**
   * Various getters and setters ...
   *
   */
  public void setActionClass( String aClass ) {
    actionClass = aClass;
  }

  public String getActionClass() {
    return actionClass;
  }

  public void setActionArgs( List args ) {
    // Keeps a copy, so later changes to the caller's list are not seen here.
    actionArgs = new ArrayList( args );
  }

  public ArrayList getActionArgs() {
    // Returns the live list, not a copy. Changes made by the caller do change this action.
    return (ArrayList) actionArgs;
  }

  public void setActionType( String type ) {
    actionType = type;
  }

  public String getActionType() {
    return actionType;
  }

  public void setActionId( String actionid ){
    actionId = actionid;
  }

  public String getActionId(){
    return actionId;
  }

} // EoC
