/*
 * Supplies the applet's default message texts as a resource bundle. Each row of the two-column
 * table pairs a message code with its text, and the standard ListResourceBundle lookup returns the
 * text for a code. The texts are later passed through MessageFormat, so {0} and {1} are replaced
 * by the caller's arguments in order. A \n marks where one displayed line ends and the next
 * begins.
 */
package com.ibm.it.rome.slm.applet.util.messages;

import java.util.ListResourceBundle;

public class SlmAppletMsgCatalog extends ListResourceBundle
{
  	
    /**
     * Only the second column is translated; the first must match the codes callers ask for, or the
     * bundle's getString fails for that code. A single quote inside a text would be read by
     * MessageFormat as a quoting mark, so it would need doubling.
     */
    static final Object[][] contents =
    {
        // LOCALIZE THE SECOND COLUMN                                         
            
            {SlmAppletMsgCodes.SLM_INST_APPLETINFO,
            	"SlmInstallAgent developed by Example Software Lab."},
            {SlmAppletMsgCodes.SLM_INST_ERROR_DOWNLOADING, 
	            "An error occurred downloading file: {0}.\n" +
            	"The destination directory {1} might be full."},
            {SlmAppletMsgCodes.SLM_INST_ERROR_EXEC, 
            	"An error occurred registering Tivoli License Manager Agent.\n" +
            	"Return code: {0}.\n" +
            	"Please contact the Tivoli License Manager Administrator"},
            {SlmAppletMsgCodes.SLM_INST_ERROR_EXEC_NO_ADMIN, 
            	"You are not logged on with administrative/root rights.\n " +
            	"You are not allowed to register the Tivoli License Manager Agent.\n" +
            	"Return code: {0}."},
            {SlmAppletMsgCodes.SLM_INST_ERROR_FILE_CORRUPTED, 
            	"Error verifying file: {0}.\n" +
             	"It might be corrupted!\n" +
             	"Please contact the Tivoli License Manager Administrator"},
            {SlmAppletMsgCodes.SLM_INST_ERROR_INTERNAL, 
            	"Some problems occurred. You are not registered!\n" +
            	"Internal Error.\n" +
             	"Please contact the Tivoli License Manager Administrator"},
            {SlmAppletMsgCodes.SLM_INST_ERROR_SYS_NOT_SUPPORTED, 
            	"Your operating system is not yet supported.\n" +
            	"Please contact the Tivoli License Manager Administrator"},
            {SlmAppletMsgCodes.SLM_INST_ERROR_SYSPROP, 
            	"The Registration failed because you may have not accepted the Applet certificate."},
            {SlmAppletMsgCodes.SLM_INST_FAILED, 
            	"Some problems occurred. You are not registered!\n" +
            	"Please contact the Tivoli License Manager Administrator"},
 			{SlmAppletMsgCodes.SLM_INST_INIT_REGISTRATION, 
            	"Initializing Registration..."},
 			{SlmAppletMsgCodes.SLM_INST_RUN_REGISTRATION, 
            	"Starting registration... It may take a while..."},
 			{SlmAppletMsgCodes.SLM_INST_SUCCESS, 
            	"Congratulations! You are registered."},
            {SlmAppletMsgCodes.SLM_SEND_RESPONSE_ERROR,
            	"Some problems occurred while sending Agent installation status back to Runtime Server.\n" +
             	"Please contact your Tivoli License Manager Administrator."}



    };
    /**
     * Returns the shared static table itself, which the bundle uses for its key lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
