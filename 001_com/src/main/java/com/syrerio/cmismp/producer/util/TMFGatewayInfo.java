package com.syrerio.cmismp.producer.util;

/**************************************************************************
* Description : The gateway of a managed node: the host it runs on, its
*               label and its port.
**************************************************************************/
public class TMFGatewayInfo{
  public TMFGatewayInfo(String hostName, String gatewayName, String port) {
    this.hostName= hostName ;
    this.gatewayName= gatewayName ;
    this.port= port ;
  }

  public String getHostName() {
    return hostName ;
  }

  public String getGatewayName() {
    return gatewayName ;
  }

  public String getPort() {
    return port ;
  }

  /** Two gateways are the same gateway when they run on the same host. */
  public boolean equals(Object o) {
    // Identity is the host name alone; equals and hashCode must keep the same key, since
    // addGateway and any hashed collection depend on them agreeing.
    return o instanceof TMFGatewayInfo && String.valueOf(hostName).equals(((TMFGatewayInfo)o).hostName) ;
  }

  public int hashCode() {
    // Hashes the same host string that equals compares, so equal gateways always hash alike.
    return String.valueOf(hostName).hashCode() ;
  }

  public String toString() {
    return hostName+" "+gatewayName+" "+port ;
  }

  private String hostName ;
  private String gatewayName ;
  private String port ;
}
