package com.ibm.it.rome.slm.scp.util;

/**
 * <p>Description: Data structure for client beans</p>
 *
 */

public class ClientBeanConfig {

	/**
	 * The name of the client's bean
	 */
	private String className = null ;
	
	/**
	 * The name of the stream policy
	 */
	private String stream = null ;

	/**
	 * If true this bean is enabled for the handling
	 */
	private boolean enabled = true ;

	/**
	 * This is the name of the protocol policy
	 */
	private String protocol = null ;

	public ClientBeanConfig() {
		super() ;
	}
	
	/**
	 * @return Returns the className.
	 */
	public final String getClassName() {
		return className;
	}
	/**
	 * @return Returns the stream.
	 */
	public final String getStream() {
		return stream;
	}
	/**
	 * @return Returns the protocol.
	 */
	public final String getProtocol() {
		return protocol;
	}
	
	/**
	 * @return Returns the enabled.
	 */
	public final boolean isEnabled() {
		return enabled;
	}
	/**
	 * @param className The className to set.
	 */
	public final void setClassName(String className) {
		this.className = className;
	}
	/**
	 * @param enabled The enabled to set.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * @param stream The stream to set.
	 */
	public final void setStream(String stream) {
		this.stream = stream;
	}
	/**
	 * @param protocol The protocol to set.
	 */
	public final void setProtocol(String protocol) {
		this.protocol = protocol;
	}
}
