package com.ibm.it.rome.common.action;

/**All Actions which are allowed to be performed only by Root users.
 * <br>
 */

public interface RootAllowedAction 
{
    
}
