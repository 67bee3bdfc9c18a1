package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.OSInfo;

/**
 * Maps the platform and DB2 type to a concrete prerequisite.
 */
public class DatabaseFactory {
public DatabaseFactory() {
  super();
}
/**
 * Returns the database prerequisite for the current platform
 * (dbType 1 is DB2 v8, 2 is DB2 v7).
 * Interpreter types: 0 Windows, 1 AIX, 2 Solaris, 3 HP-UX, 4 Linux.
 * @return com.ibm.it.rome.slm.install.util.prerequisites.AbstractPrerequisite
 * @param dbType int
 */
public static AbstractPrerequisite getOSSpecificSupportedDB(int dbType) {
  
  int OS_INTERP_TYPE = OSInfo.getInstance().getInterpType();
  
  if (OS_INTERP_TYPE == 0) {
    switch (dbType) {
      case 1:
        return new Db2Enterprise8Win();
      case 2:
        return new Db2Enterprise7Win();
    }//switch
  }//if 
  if (OS_INTERP_TYPE == 1) {
    switch (dbType) {
      case 1:
        return new Db2Enterprise8Aix();
      case 2:
        return new Db2Enterprise7Aix();
    }//switch
  }//if
  if (OS_INTERP_TYPE == 2) {
    switch (dbType) {
      case 1:
        return new Db2Enterprise8Solaris();
      case 2:
        return new Db2Enterprise7Solaris();
    }//switch
  }//if
  if (OS_INTERP_TYPE == 4) {
    switch (dbType) {
      case 1:
        return new Db2Enterprise8Linux();
      case 2:
        return new Db2Enterprise7Linux();
    }//switch
  }//if
  if (OS_INTERP_TYPE == 3) {
    switch (dbType) {
      case 1:
        return new Db2Enterprise8Hp();
      case 2:
        return new Db2Enterprise7Hp();
    }//switch
  }//if
  // Reached for a dbType other than 1 or 2 or an unlisted interpreter type, so callers must handle
  // null.
  return null;
  
}
}
