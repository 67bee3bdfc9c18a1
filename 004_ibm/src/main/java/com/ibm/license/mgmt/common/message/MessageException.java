/*
 * Error details a message-backed exception exposes: category, code, message, explanation and
 * action.
 */
package com.ibm.license.mgmt.common.message;

public interface MessageException 
{
    int getErrorCategory();
    
    String getErrorCode();
    
    String getMessage();
        
    String getExplanation();
    
    String getAction();
    
    
}
