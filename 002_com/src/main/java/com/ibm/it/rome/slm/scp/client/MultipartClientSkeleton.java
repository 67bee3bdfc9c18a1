package com.ibm.it.rome.slm.scp.client;

import java.io.IOException;

/**
 * MultipartClientSkeleton
 */
public abstract class MultipartClientSkeleton extends DataLossClientSkeleton
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2007. All rights reserved.";
	/**
	 * Sends the common parameters inside the first multipart body.
	 */
	protected void sendCommonParameters()  throws IOException  
	{
		trace.entry("MultipartClientSkeleton::sendCommonParameters");
		startFirstMultipartBody("text/plain");
		// The parameters are written inside the first multipart body, so that body's header must
		// be sent before the superclass writes them.
		super.sendCommonParameters();
		closeScpRequest();
		trace.exit("MultipartClientSkeleton::sendCommonParameters");
	}

	public MultipartClientSkeleton(String serviceName)
	{
		super(serviceName);

	}
	/**
		* Sends the header of the first multipart body.
		* @param contentType
		*/
	void startFirstMultipartBody(String contentType)  throws IOException
	{
		trace.entry("MultipartClientSkeleton::startFirstMultipartBody"); 
		// Every body header starts with this same boundary line; it must match the closing
		// boundary sent by endMultipartBody.
		sendControlLine("---------------------------7d732c1530bd4"); 
		sendControlLine("content-type: " + contentType);
		sendControlLine();
		trace.exit("MultipartClientSkeleton::startFirstMultipartBody");
	}	
	
	/**
		* Sends the header of the next multipart body carrying a file.
		* @param contentType
		* @param fieldName
		* @param fileName
		*/
	void startNextMultipartFileBody(String contentType, String fieldName, String fileName)  throws IOException
	{
		trace.entry("MultipartClientSkeleton::startNextMultipartFileBody"); 
  		// The empty line ends the previous body before the next boundary, so this must only be
  		// called after a body has been started.
  		sendControlLine();
		sendControlLine("---------------------------7d732c1530bd4"); 
		sendControlLine("content-type: " + contentType);
		sendControlLine("Content-Disposition: form-data; " + 
								"name=\"" + fieldName + "\"" + "; " + 
								"filename=\"" + fileName + "\"" );
		sendControlLine();
		trace.exit("MultipartClientSkeleton::startNextMultipartFileBody");
	}
	
	/**
		* Sends the header of the next multipart body carrying SCP text.
		*/
	void startNextMultipartScpBody()  throws IOException
	{
		trace.entry("MultipartClientSkeleton::startNextMultipartScpBody"); 
		sendControlLine();
		sendControlLine("---------------------------7d732c1530bd4"); 
		sendControlLine("content-type: text/plain");
		sendControlLine();
		trace.exit("MultipartClientSkeleton::startNextMultipartScpBody");	
	}
	
	/**
	 * Send mark which defines the end of the multipart
	 * 
	 */	
	void endMultipartBody()  throws IOException
	{
		trace.entry("MultipartClientSkeleton::endMultipartBody"); 
		sendControlLine();
		// The trailing "--" marks the last boundary; nothing may be sent as a body after this
		// line.
		sendControlLine("---------------------------7d732c1530bd4--"); 
		trace.exit("MultipartClientSkeleton::endMultipartBody");	
	}
	
	/**
	 * Closes the HTTP request.
	 */
	protected int closeRequest()
	{
		trace.entry("MultipartClientSkeleton::closeRequest()"); 
		// The HTTP request is closed here instead of the SCP request, because the multipart end
		// mark has already closed the content.
		int ret = closeHttpRequest();
		trace.exit("MultipartClientSkeleton::closeRequest()");
		return ret;
	}
}
