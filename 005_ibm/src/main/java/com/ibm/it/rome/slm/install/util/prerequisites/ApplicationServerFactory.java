package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.OSInfo;

/**
 * Maps the platform and application server type to a concrete prerequisite. Only asType 1 is
 * known.
 */
public class ApplicationServerFactory {
public ApplicationServerFactory() {
  super();
}
/**
 * Returns the application server prerequisite for the current platform.
 * Interpreter types: 0 Windows, 1 AIX, 2 Solaris, 3 HP-UX, 4 Linux.
 * @return com.ibm.it.rome.slm.install.util.prerequisites.AbstractPrerequisite
 * @param asType int
 */
public static AbstractPrerequisite getOSSpecificSupportedAS(int asType) {
  
  int OS_INTERP_TYPE = OSInfo.getInstance().getInterpType();
  
  if (OS_INTERP_TYPE == 0) {
    switch (asType) {
      case 1:
        return new WebSphere5Win();
    }//switch
  }//if 
  if (OS_INTERP_TYPE == 1) {
    switch (asType) {
      case 1:
        return new WebSphere5Aix();
    }//switch
  }//if
  if (OS_INTERP_TYPE == 2) {
    switch (asType) {
      case 1:
        return new WebSphere5Solaris();
    }//switch
  }//if
  if (OS_INTERP_TYPE == 4) {
    switch (asType) {
      case 1:
        return new WebSphere5Linux();
    }//switch
  }//if
  if (OS_INTERP_TYPE == 3) {
    switch (asType) {
      case 1:
        return new WebSphere5Hp();
    }//switch
  }//if
  // Reached for any asType other than 1 or any interpreter type outside 0 to 4, so callers must
  // handle null.
  return null;
  
}
}
