package com.ibm.it.rome.slm.scp.util.old;

import java.util.HashMap;
import java.util.Map;

/**
 *  Factory (singleton) for streams creation, based on
 *  client explicitly given stream name, service explicitly given stream name,
 *  or presence of encoding in incoming stream.
 *
 *
 */
public class SlmContentStreamFactory {

    private Map streamPolicyByNameMap = new HashMap();
    private Map streamPolicyByContentMap = new HashMap();
    private Map streamPolicyByEncodingMap = new HashMap();


    // static singleton
    private static SlmContentStreamFactory  uniqueInstance = new SlmContentStreamFactory();


    /**
     *  Private constructor ...
     */
    private SlmContentStreamFactory() {
    }


    /**
     *  Returns the (static) singleton instance.
     */
    public static final SlmContentStreamFactory getInstance() {
    	return uniqueInstance;
    }



    /**
     *  Adds a stream policy (stream creator) to the current set of available streams.
     */
    public final void addStreamPolicy(String streamName, SlmStreamFactory streamCreator) {
    	// Policies that share content or encoding overwrite each other in those maps; the last one
    	// added wins.
    	streamPolicyByContentMap.put(streamCreator.getContent(), streamCreator);
    	streamPolicyByEncodingMap.put(streamCreator.getEncoding(), streamCreator);
    	streamPolicyByNameMap.put(streamName, streamCreator);
    }



    /**
     *  Returns the stream policy (stream creator) associated to a given policy name.
     *  If the requested policy is not available returns null.
     */
    public final SlmStreamFactory getStreamByNamePolicy(String streamName) {
    	return (SlmStreamFactory)streamPolicyByNameMap.get(streamName);
    }


    /**
     *  Returns the stream policy (stream creator) associated to user requested content.
     *  If the requested policy is not available returns a default policy.
     */
    public final SlmStreamFactory getStreamByContentPolicy(String encoding, String contentType) {
		SlmStreamFactory s = null;

		// The encoding lookup is tried first; the content type is the fallback.
		if (encoding != null) {
		   // select stream according to encoding, which is a more specific info than content
		    s = (SlmStreamFactory)(streamPolicyByEncodingMap.get(encoding));
		}
		if (s == null) {
		    s = (SlmStreamFactory)(streamPolicyByContentMap.get(contentType));
		}
		if (s == null) {
	    	// Falls back to the policy named "streamPolicy1", or null if none was registered under
	    	// that name.
	    	return(getStreamByNamePolicy("streamPolicy1"));
		} else {
	    	return s;
		}
    }

}
