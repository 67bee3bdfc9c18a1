/*
 * A singleton registry of SlmStreamFactory policies, indexed by name, by content and by encoding.
 * Callers register policies with addStreamPolicy and resolve one from request headers with
 * getStreamByContentPolicy.
 */
package com.ibm.it.rome.slm.scp.util;

import java.util.HashMap;
import java.util.Map;

public class SlmContentStreamFactory {
	private Map streamPolicyByNameMap = new HashMap();
	private Map streamPolicyByContentMap = new HashMap();
	private Map streamPolicyByEncodingMap = new HashMap();
	
	private static SlmContentStreamFactory uniqueInstance = new SlmContentStreamFactory();

	private SlmContentStreamFactory() {}
	
	public static final SlmContentStreamFactory getInstance() {
		return uniqueInstance;
	}
	

	/**
	 * The same policy object is indexed three ways; a later registration with an equal key
	 * replaces the earlier entry in that map only.
	 */
	public final void addStreamPolicy(String name, SlmStreamFactory slmStream) {
		streamPolicyByContentMap.put(slmStream.getContent(), slmStream);
		streamPolicyByEncodingMap.put(slmStream.getEncoding(), slmStream);
		streamPolicyByNameMap.put(name, slmStream);
	}
	
	public final SlmStreamFactory getStreamByNamePolicy(String name) {
		return (SlmStreamFactory)streamPolicyByNameMap.get(name);
	}
	
	/**
	 * The lookup tries encoding first, then content, then the policy named "streamPolicy1". For
	 * example, an unregistered encoding with a registered content returns the content's policy.
	 * The method returns null only if nothing is registered under that default name either.
	 */
	public final SlmStreamFactory getStreamByContentPolicy(String encode, String content) {
		SlmStreamFactory streamPolicy = null;
		
		if (encode != null) 
			streamPolicy = (SlmStreamFactory)streamPolicyByEncodingMap.get(encode); 
		if (streamPolicy == null)
			//content or encode
			streamPolicy = (SlmStreamFactory)streamPolicyByContentMap.get(content);
		if (streamPolicy == null)
			//default streamPolicy
			return this.getStreamByNamePolicy("streamPolicy1");	
		else
			return streamPolicy;
	}	
}
