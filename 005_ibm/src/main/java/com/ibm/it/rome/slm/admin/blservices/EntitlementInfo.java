package com.ibm.it.rome.slm.admin.blservices;

/**
 * This class represents the entitlement information about a component.
 */
public class EntitlementInfo
{

  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003.  All rights reserved.";

  // """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Instance fields
  // """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""

  private long componentId;
  /**
   * Sent for each component; the getter comments describe what each flag means to the agent.
   */
  private boolean licenseControl;
  private boolean active;
  private boolean needResponse;
  private boolean runOffline;


  // """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Constructors
  // """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""

  /**
   * This constructor builds an EntitlementInfo
   * with the supplied parameters.
   */

  public EntitlementInfo( long componentId,
		   boolean licenseControl,
		   boolean active,
		   boolean needResponse,
		   boolean runOffline )
  {

    this.componentId = componentId;
    this.licenseControl = licenseControl;
    this.active = active;
    this.needResponse = needResponse;
    this.runOffline = runOffline;

  } // EntitlementInfo()

  // """""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Getter methods
  // """""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""

  /**
   * Flag activation.
   *
   * Return the component activation flag
   */
  public boolean isActive()
  {
    return active;
  } // isActive()


  /**
   * Get the component id.
   *
   * Return the component OID as a long
   */
  public long getComponentId()
  {
    return componentId;
  } // getComponentId()


  /**
   * Local license management.
   *
   * Check the component license control field.
   * If true, the component needs local license management.
   */

  public boolean isLicenseControl()
  {

    return licenseControl;

  } // isLicenseControl()


  /**
   * Flag Server Response
   *
   * Return the flag concerning the needings of the component for a
   * Server Response to the agent inventory.
   */
  public boolean isNeedResponse()
  {
    return needResponse;
  } // isNeedResponse()

  /**
   * Flag Offline
   *
   * Return the flag concerning the needings of the component for the
   * offline mode.
   */
  public boolean isRunOffline()
  {
    return runOffline;
  } // isRunOffline()


  // """""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Package visibility setter methods
  // """""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""

  void setActive( boolean active )
  {
    this.active = active;
  } // setActive()

  /**
   * The setters are package-private, so only services in this package can change an entitlement
   * after it is built.
   */
  void setComponentId( long componentId )
  {
    this.componentId = componentId;
  } // setComponentId()

  void setLicenseControl( boolean licenseControl )
  {
    this.licenseControl = licenseControl;
  } // setLicenseControl()

  void setNeedResponse( boolean needResponse )
  {
    this.needResponse = needResponse;
  } // setNeedResponse()

  void setRunOffline( boolean runOffline )
  {
    this.runOffline = runOffline;
  } // setRunOffline()


  // """""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
  //
  // Other methods
  // """""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""

  /**
   * Return this object as a String for debugging output
   *
   * @return return this object as a String for debugging output
   */
  public String toString()
  {
    // Used only for trace output; the field order here differs from the constructor argument
    // order.
    return "EntitlementInfo( componentId=" + componentId +
             "; active=" + active +
             "; licenseControl=" + licenseControl +
             "; needResponse=" + needResponse +
             "; runOffline=" + runOffline + " )";
  } // toString()

} // EntitlementInfo class
