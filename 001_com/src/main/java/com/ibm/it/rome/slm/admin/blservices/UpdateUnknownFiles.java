/*
 * Stores a batch of unknown-file records sent by the server that calls in. The constructor
 * validates the server and stores the code. update converts each UnknownFileInfo into an
 * UnknownModule and hands it to UnknownModuleHandler between an init call and an end call. A null
 * or empty array stores nothing, and the method still traces completion.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UnknownModule;
import com.ibm.it.rome.slm.admin.bl.UnknownModuleHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * The unknown files updating client service.
 */

public class UpdateUnknownFiles extends BlService
{
  /** Copyright statement. */
  private final static String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";
  
  /** Service constructor. */
  public UpdateUnknownFiles(long serverId, String password)
  {
    setErrorCode(0);
    String serviceName = "update unknown files";
    trace = new TraceHandler.TraceFeeder(this);
    setErrorCode(serverValidation(serverId, password, ServiceCodes.UPDATE_UNKNOWN_FILES, serviceName));
    trace.data("Server validated with error code: " + getErrorCode());
  }
  /** Updates unknown files. */
  public void update(UnknownFileInfo unknownFileInfo[])
  {
    UnknownModuleHandler umh;
    trace.trace("Update unknown files service in progress... ");
    if(getErrorCode()!=0)
    {
      // Unlike the sibling services, this return writes no trace line, so a rejected call leaves
      // only the error code.
      return;
    }
    if(unknownFileInfo!=null && unknownFileInfo.length>0)
    {
      umh = new UnknownModuleHandler();
      try
      {
        // init is sized to the number of records. end runs both after the loop and in the catch,
        // so the handler is closed even when an insert fails. The first failing insert stops the
        // batch and sets -999.
        umh.init(unknownFileInfo.length);
        UnknownModule um;
        for(int i=0; i<unknownFileInfo.length; i++)
        {
          trace.trace("Adding module: " + unknownFileInfo[i].name);
          // Name, size, checksum and os name are always passed. Each optional field is set only
          // when it is non-null; otherwise UnknownModule's own value is left in place.
          um = new UnknownModule(unknownFileInfo[i].name,
                                 unknownFileInfo[i].size,
                                 unknownFileInfo[i].checksum,
                                 unknownFileInfo[i].os_name);
          if(unknownFileInfo[i].path!=null)
          {
            um.setPath(unknownFileInfo[i].path);
          }
          if(unknownFileInfo[i].description!=null)
          {
            um.setDescription(unknownFileInfo[i].description);
          }
          if(unknownFileInfo[i].version!=null)
          {
            um.setVersion(unknownFileInfo[i].version);
          }
          if(unknownFileInfo[i].text1!=null)
          {
            um.setText1(unknownFileInfo[i].text1);
          }
          if(unknownFileInfo[i].text2!=null)
          {
            um.setText2(unknownFileInfo[i].text2);
          }
          umh.insert(um);
        }
        umh.end();
      }
      catch(SlmException e)
      {
      	trace.trace("Internal error saving module");
        umh.end();
        setErrorCode(-999);
        return;
      }
    }
    trace.trace("Update unknown files service completed");
  }
}
