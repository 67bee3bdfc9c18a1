/*
 * Connection details for one server (id, name, address, HTTP port and SSL port), with
 * package-private setters and a toString for tracing.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.license.mgmt.copyright.Copyright;

public class ServerInfo {

  final static String COPYRIGHT = Copyright.COPYRIGHT_2001;

  /**
   * The 80 and 443 field defaults are replaced by the arguments of the only constructor, so
   * callers always supply both ports.
   */
  private int portNumber = 80;

  private int SSLPortNumber = 443;

  private long serverId;

  private String name;

  private String address;

	/**
	 * Arguments come in the order id, name, address, port, SSL port; both ports are ints, so
	 * swapping them at a call site compiles without error.
	 */
	public ServerInfo(long serverId_,String name_,String address_, int portNumber_, int sslPortnumber_) {
    serverId = serverId_;
		name = name_;
		address = address_;
	  portNumber = portNumber_;
    SSLPortNumber = sslPortnumber_;
	}


  public String getAddress() {
    return address;
  }

  public String getName() {
    return name;
  }

  public int getPortNumber() {
    return portNumber;
  }

  public int getSSLPort() {
    return SSLPortNumber;
  }

  public long getServerId() {
    return serverId;
  }

  void setAddress(String address_) {
    address = address_;
  }

  void setName(String name_) {
    name = name_;
  }

  void setPortNumber(int portNumber_) {
    portNumber = portNumber_;
  }

  void setSSLPortNumber(int sslPortNumber_) {
    SSLPortNumber = sslPortNumber_;
  }

  void setServerId(long serverId_) {
    serverId = serverId_;
  }

  public String toString() {
    return new StringBuffer("ServerInfo( ")
          .append("serverId=" ).append(serverId)
          .append("; name=" ).append(name)
          .append("; adress=").append(address)
          .append("; portNumber=").append(portNumber)
          .append("; SSLPortNumber=").append(SSLPortNumber)
          .append(" )").toString();
  }

}
