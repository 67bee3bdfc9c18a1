/*
 * Answers a license-check request by reading a tocheck table of transaction IDs and sending each
 * one back in a checked table. doProcess skips two header lines and keeps the first token of each
 * three-token row. It then checks the table end and the request end, writes one row per ID and
 * closes the response. Parse failures end with code 3 and exceptions with code 2.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.CollectionConverter;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.List;

public class CheckLicenseServer extends ServiceSkeleton 
{  
   /**
    * Implementation of the CheckLicense Service acting as a server
    *
    **/
    public CheckLicenseServer()
    {
        // The user-storing flag comes from the storeUser system property; Boolean.valueOf yields
        // false when the property is absent or not "true" ignoring case, e.g. "TRUE" gives true
        // and "yes" gives false.
        super("5",true,Boolean.valueOf( SlmSystem.getInstance().getProperty("storeUser")).booleanValue(), true);
    }    
        
    public int
    doProcess()
    {
    	int retCode;
    	int counter = 0;
    	ScpIterator iter;
    	boolean errorInReceiving;
        errorInReceiving = false;
        List<String> lstTransID = new ArrayList<String>();
        trace.jstart("doProcess()", "doProcess()");
           	    
        try
        {     	
        // the first two lines are read and ignored
        getLine();
        getLine();
 
//       now we expects the tocheck table with a list of transactionID

           	if (isStartTable("tocheck"))
           	{
           		// Rows are read until getComplexLine returns null or until the first row without
           		// exactly three tokens; the error flag stops the loop right after that row.
           		while (!errorInReceiving && (iter = getComplexLine()) != null)
           		{     		
           			if (iter.size() != 3)
           			{
           				trace.debug("Token Number = {0} different than 3",iter.size());
           				errorInReceiving = true;
           			}
           			else 
           			{
           				String transId = (String)iter.next();
           				
           				lstTransID.add(transId);
           				
           				// the remaining two tokens are skipped
           				iter.next();
           				iter.next();

           				trace.data("Received check info: transactionID={0}, ", new Object[] {transId});
           			}
           			// When no error occurred, counter equals the number of IDs collected, and it
           			// bounds the response loop below.
           			counter++;
           		}
           	
           		if (errorInReceiving)
           		{
           			trace.debug("Error during parsing of the tocheck table");
           			retCode = 3;
           			closeResponseContent(retCode, 0, SCPerror.getMessage(retCode));
           			return retCode; 
           		}
           		else 
           		{
           			// IDs are converted only after the whole table was read without error.
           			long[] transactionID = CollectionConverter.getLongArrayByList(lstTransID);
           		
           			if (!isEndTable("tocheck"))
           			{
           				trace.debug("Error during parsing of end tocheck table");
           				retCode = 3;
           				closeResponseContent(retCode, 0, SCPerror.getMessage(retCode));
           				return retCode; 
           			}
           		
//       	   now we expects the end of request
                
               getLine();
               // One more line is read and must be a proper end of request; otherwise code 3 is
               // returned before any response table is opened.
               if (!isWellEndedRequest())
               {
                  trace.debug("Error during parsing of end request");
                  retCode = 3;
                  closeResponseContent(retCode, 0, SCPerror.getMessage(retCode));
                  return retCode; 
               }
                
//           	   all data are parsed now we create a checked table and we send it back  
           		openTable("checked");
            	
           		// Each received ID is answered with the same fixed codes, in the order received;
           		// e.g. IDs 17 and 42 give rows 17,0,3 and 42,0,3.
           		for (int i=0; i<counter;i++)
           		{
           			ScpContainer result = new ScpContainer();
              	
           			result.removeAllElements();
           			result.add(transactionID[i]);
           			result.add(0);  // message code
           			result.add(3);  // comment code
           			putComplexLine(result.iterator());
           		}
            
           		closeTable("checked");
            
           		retCode = 0;
           		closeResponseContent(retCode, 0, SCPerror.getMessage(retCode));
           		trace.trace("Check License successfull - scp return code={0} service return code={1}",new Object[] {Integer.toString(retCode),Integer.toString(0)});
           	 
           		return 0;
           		}
           	}
           	else
           	{
           		trace.debug("Error during parsing of start tocheck table");
           		retCode = 3;
           		closeResponseContent(retCode, 0, SCPerror.getMessage(retCode));
           		return retCode; 
           	}
        }   
        catch (Exception e)
        {
        	// Any exception, such as a read failure, ends with code 2 and the exception text
        	// appended to the message.
        	retCode = 2;
        	closeResponseContent(retCode, 0,SCPerror.getMessage(retCode)+"/"+e);
    
        	return retCode;
        }   
    }
}
