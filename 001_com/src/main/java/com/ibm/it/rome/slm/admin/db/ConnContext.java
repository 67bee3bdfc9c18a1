/*
 * SQLJ connection context whose instances all share one profile group, so a profile lookup by key
 * gives the same result whichever constructor built the context. The constructors pass their
 * connection arguments to the superclass together with that group. A static default context is
 * either built lazily from the SQLJ runtime's default connection or set from outside.
 */
package com.ibm.it.rome.slm.admin.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.ref.ConnectionContextImpl;
import sqlj.runtime.ref.ProfileGroup;

public class ConnContext extends ConnectionContextImpl implements ConnectionContext
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
  private static ConnContext defaultContext=null;
  /**
   * One group for the whole class: every constructor hands it to the superclass, and getProfile
   * and getProfileKey read from it.
   */
  private static final ProfileGroup profiles = new ProfileGroup();
  
  public ConnContext(
    String url,
    String user,
    String password,
    boolean autoCommit) throws SQLException {
    super(profiles, url, user, password, autoCommit);
  }
  public ConnContext(
    String url,
    Properties info,
    boolean autoCommit) throws SQLException {
    super(profiles, url, info, autoCommit);
  }
  public ConnContext(String url, boolean autoCommit) throws SQLException {
    super(profiles, url, autoCommit);
  }
  public ConnContext(Connection conn) throws SQLException {
    super(profiles, conn);
  }
  public ConnContext(ConnectionContext connctx) throws SQLException {
    super(profiles, connctx);
  }
  public static ConnContext getDefaultContext() {
    // The context is built on the first call only. If the runtime has no default connection, or
    // wrapping it throws, null is returned and the next call tries again.
    if (defaultContext == null) {
      Connection conn = RuntimeContext.getRuntime().getDefaultConnection();
      if (conn != null) {
        try {
          defaultContext = new ConnContext(conn);
        } catch (SQLException e) {}
      }
    }
    return defaultContext;
  }
  public static Profile getProfile(Object key) {
    return profiles.getProfile(key);
  }
  public static Object getProfileKey(Loader loader, String resourceName) throws SQLException {
    return profiles.getProfileKey(loader, resourceName);
  }
  public static void setDefaultContext(ConnContext defaultContext) {
    ConnContext.defaultContext = defaultContext;
  }
}
