package com.ibm.it.rome.slm.install.util;

/**
 * Returns a specialized <code>AbstractCheckPrereq</code> instance, according to the
 * operating system type to which it's provided the right actions in order to make 
 * a correct installation.
 * 
 */
public class CheckPrereqFactory {
 
  /**
   * Not instantiable.
   */
  private CheckPrereqFactory() {
  }
 
  
  /**
   * Returns a specialized instance of the <code>AbstractCheckPrereq</code>
   * class. The instanced class is selected according to the operating system
   * type; this method calls the implemented <code>AbstractCheckPrereq</code>
   * classes:
   * <ul>
   * <li> Windows: {@link CheckPrereqWin}
   * <li> AIX: {@link CheckPrereqAix}, 
   * <li> Linux: {@link CheckPrereqLinux}, 
   * <li> Solaris: {@link CheckPrereqSolaris}, 
   * <li> HP: {@link CheckPrereqHp},
   * </ul>
   * to search for WebSphere and DB2.
   * 
   * @param   interpType  the operating system type
   * @return  the selected AbstractCheckPrereq class, or null for an unknown type
   */
  public static final AbstractCheckPrereq getPrereq(int interpType) {
    // Only codes 0 to 4 are mapped.
    if (interpType == 0)
      return (new CheckPrereqWin());
    if(interpType == 1)
      return (new CheckPrereqAix());
    if(interpType == 4)
      return (new CheckPrereqLinux());
    if(interpType == 2)
      return (new CheckPrereqSolaris());
    if(interpType == 3)
      return (new CheckPrereqHp());
    // For any other code null is returned, so callers must check the result before use.
    return null;
  }
}
