/*
 * Registry of stream policies, each filed under both its name and its content type. The content
 * lookup falls back to the policy named "streamPolicy1", and either lookup returns null when
 * nothing matches.
 */
package com.ibm.it.rome.slm.scp.util;

import java.util.HashMap;
import java.util.Map;

public class SlmContentStreamFactory
{
    private Map streamPolicyByNameMap;
    private Map streamPolicyByContentMap;
    
    public SlmContentStreamFactory()
    {
        streamPolicyByNameMap = new HashMap();
        streamPolicyByContentMap = new HashMap();
    }
    
    public final void addStreamPolicy( String name, SlmStreamFactory slmstream)
    {
        // A later policy with the same content type or the same name replaces the earlier one in
        // that map only.
        streamPolicyByContentMap.put( slmstream.getContent(), slmstream);
        streamPolicyByNameMap.put( name, slmstream);
    }
    
    public final SlmStreamFactory getStreamByContentPolicy( String content)
    {
        SlmStreamFactory ftr;
        if( ( ftr = (SlmStreamFactory)streamPolicyByContentMap.get( content) )  == null)
            ftr = getStreamByNamePolicy( "streamPolicy1");
        return(ftr);
    }
    
    public final SlmStreamFactory getStreamByNamePolicy( String name)
    {
        return (SlmStreamFactory)streamPolicyByNameMap.get( name);
    }
    
}
