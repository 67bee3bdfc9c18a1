package com.ibm.it.rome.slm.install.wizardx.panels;

/**
 * WASInputPanelImpl Class
 * Interface for UI panel used for input values used for installing WebSphere.
 */
public interface WASInputPanelImpl 
{
  /**
   * @return the WebSphere path
   */
  public String getWebSpherePath();
 
  /**
   * @return httpServer
   */
  public String getHttpServerPath();

  /**
   * @return IBM HTTP Server service user password
   */
  public String getPassword(); 

  /**
   * @return true/false (if true there are values was_service_user and was_service_password)
   */
  public boolean getService();

  /**
   * @return String name of the user ('administrator', ... )
   */
  public String getUser(); 
  
  /**
   * @return the plug-in path
   */
  public String getPluginPath();
	   
}
