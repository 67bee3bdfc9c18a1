/*
 * Serves upload request "7": reads the agent id, inventory flag, scan time and last-packet flag as
 * lines, opens an UnknownUpload session with start, then reads a "files" table. Each row holds
 * nine "|"-separated fields, which fill one Unknown object that is passed to setUnknown. After the
 * table and request end are checked, the session is closed with end(true) or end(false), and
 * closeResponseContent reports the scperror and service error pair.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.service.UnknownUpload;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.StringTokenizer;

public class UploadUnknownFilesServer extends ServiceSkeleton
{
    /**
     * Static, so it is shared by all instances: the one-argument constructor stores it, and the
     * no-argument constructor passes whatever was stored last, or null before any such call.
     */
    private static SlmContentStreamFactory slmStreamFactory ;
    private final String service = "7";
    
    public UploadUnknownFilesServer()
    {   super(slmStreamFactory);
    }
    
    public UploadUnknownFilesServer(SlmContentStreamFactory streamFactory)
    {   super(streamFactory);
        slmStreamFactory = streamFactory ; 
    }
    
    public int doProcess( SubjectIdentity subjectIdentity )
    {
        boolean endTable=false, startTable=false, error=false;
        long agentId, agentScanTime, correctedAgentScanTime;
        String agentScanTimeString;
        int scperror = 0;
        int serviceError=0;
        UnknownUpload unknownUpload = new UnknownUpload();
        boolean stop = false;
        boolean isInventory;
        boolean isLastPacket=false;
                
        try
        {   
        	    // The header lines are read in fixed order. A non-numeric agent id or scan time
        	    // throws NumberFormatException, which the catch turns into scperror 2 without
        	    // calling end, because startTable is still false.
        	    agentId = Long.parseLong(getLine());
                
                // Boolean.valueOf gives true only for "true" in any case, so any other text,
                // including an empty line, means false.
                isInventory = Boolean.valueOf(getLine()).booleanValue();
                        
                agentScanTimeString = getLine();
                
                isLastPacket = Boolean.valueOf(getLine()).booleanValue();
                 
                correctedAgentScanTime = getLocalEventTime(agentScanTimeString);
                agentScanTime = Long.parseLong(agentScanTimeString);
                trace.data("Upload Unknown Files request parameters: agentID {0} isInventory {1} agentScanTime {2} isLastPacket {3}, correctedAgentScanTime {4}",
                              	new Object[] {new Long(agentId),new Boolean(isInventory), new Long(agentScanTime), new Boolean(isLastPacket), new Long(correctedAgentScanTime) });

                // A nonzero result from start ends the request at once with scperror still 0, so
                // only the service error reports the failure.
                serviceError = unknownUpload.start(agentId, isInventory, agentScanTime , correctedAgentScanTime, isLastPacket);
                if (serviceError != 0) {
                    closeResponseContent( scperror, serviceError, SCPerror.getMessage(scperror));
                    return scperror;
                }
                startTable=true;
                
                // The line between the header and the table start is read and discarded.
                getLine();
                 
                if( serviceError==0 && !isStartTable( "files" ) )
                    error = true;
                    
                // One Unknown instance is refilled for every row and passed to setUnknown each
                // time.
                Unknown unknown = new Unknown(0L);
                String file;
                // The loop ends on a null line, a row with the wrong field count, or a nonzero
                // result from setUnknown.
                while( !stop && !error && serviceError == 0 )
                {
                    file = getLine() ;
                    if( file != null )
                     {
                        trace.data( "file : {0}", file);
                        StringTokenizer stok = new StringTokenizer(file, "|");
                        // StringTokenizer skips empty tokens, so a row with an empty field such as
                        // "a||3|..." counts fewer than nine and is rejected like a row with too
                        // many.
                        if( stok.countTokens() != 9 ) {
                          
                        	trace.debug("Token Number = {0} different than 9", stok.countTokens());
                        	error = true;
                        	stop = true;
                            continue;
                        }
                        
                        unknown.setName(stok.nextToken().trim());
                        
                        // Size, type and checksum must be numeric. A bad value throws into the
                        // catch, which closes the session with end(false) and returns 2.
                        unknown.setSize(Long.parseLong(stok.nextToken().trim()));
                        
                        unknown.setPath(stok.nextToken().trim());
                        
                        unknown.setType(Integer.parseInt(stok.nextToken().trim()));
                        
                        unknown.setChecksum(Long.parseLong(stok.nextToken().trim()));
                        
                        unknown.setDescription(stok.nextToken().trim());
                        
                        unknown.setVersion(stok.nextToken().trim());
                        
                        unknown.setText1(stok.nextToken().trim());
                        
                        unknown.setText2(stok.nextToken().trim());
                        	
                        	serviceError = unknownUpload.setUnknown(unknown);
                    	
                        	trace.data( "Received file : name {0} path {1}  size {2}", new Object[] { unknown.getName(), unknown.getPath(), Long.toString( unknown.getSize() )});
                     }
                     else
                     {  stop = true;
                     } // end-if
                    
                 }// end-while
                 
                 
                // The end-of-table check, and the line read after it, run even after an error,
                // before the request end is checked.
                endTable = isEndTable( "files" );
                getLine(); 
                              
                // Success needs no bad row, a closed table and a well-ended request; otherwise the
                // client gets scperror 3. end is skipped when setUnknown already failed.
                if( !error && endTable && isWellEndedRequest() )
                    {   if (serviceError == 0) serviceError=unknownUpload.end(true);
                    }
                else
                    {   scperror = 3 ; // Return scperror to client 
                    	if (serviceError == 0) serviceError=unknownUpload.end(false) ;
                    }
                trace.trace("Upload Unknown files successfull scperror {0} service error {1}", new Object[] { new Integer(scperror) , new Integer(serviceError)} );
                closeResponseContent( scperror, serviceError, SCPerror.getMessage(scperror));
        }
        catch( Exception e )
            {   trace.error( e );
                if( startTable && serviceError == 0) 
                {   serviceError = unknownUpload.end(false);
                }
                scperror = 2 ;
                closeResponseContent(scperror, serviceError,  SCPerror.getMessage(scperror) + "/" +  e);
            }
        return scperror;
    }
    
    public String getServiceId()
    { return service; }
}
