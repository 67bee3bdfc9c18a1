/*
 * Lists the template keys the error handler picks from by error category. Plain names serve the
 * administration server, names starting with "Rt" the runtime server, and names starting with "Ag"
 * the agent, which has only technical and unexpected pages.
 */
package com.ibm.it.rome.slm.errorhandling;

public interface ErrorTemplateNames
{
	public final String ADMIN_INPUT_ERROR		= "InputError";
	public final String ADMIN_TECHNICAL_ERROR	= "TechnicalError";
	public final String ADMIN_BUSINESS_ERROR	= "BusinessError";
	public final String ADMIN_UNEXPECTED_ERROR	= "UnexpectedError";
	public final String ADMIN_ACCESS_DENIED_ERROR = "AccessDenied";

	public final String RUNTIME_INPUT_ERROR		   = "RtInputError";	
	public final String RUNTIME_TECHNICAL_ERROR	   = "RtTechnicalError";
	public final String RUNTIME_BUSINESS_ERROR	   = "RtBusinessError";
	public final String RUNTIME_UNEXPECTED_ERROR   = "RtUnexpectedError";
	public final String RUNTIME_ACCESS_DENIED_ERROR = "RtAccessDenied";
	
	public final String AGENT_TECHNICAL_ERROR	   = "AgTechnicalError";	
	public final String AGENT_UNEXPECTED_ERROR	   = "AgUnexpectedError";
}
