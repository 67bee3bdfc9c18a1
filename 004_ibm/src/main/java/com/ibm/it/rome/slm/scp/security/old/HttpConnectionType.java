/*
 * Holds one fixed flag saying whether a connection requires SSL, and toString renders it as
 * "require SSL=true" or "require SSL=false".
 */
package com.ibm.it.rome.slm.scp.security.old;

public class HttpConnectionType
{

  private boolean isSSL;




  public HttpConnectionType( boolean isSSL )
  {
    this.isSSL = isSSL;
  }




  public boolean isSSL()
  {
    return isSSL;
  }




  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append( "require SSL=" );
    buf.append( isSSL );
    return buf.toString();
  }

}
