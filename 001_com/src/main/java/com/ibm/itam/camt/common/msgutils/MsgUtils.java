package com.ibm.itam.camt.common.msgutils;

import com.ibm.itam.camt.common.CopyRight;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MsgUtils
{
    private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    private static final String CLASS_NAME = "MsgUtils";

    private MsgUtils()
    {
        // No default constructor to prevent instantiation
    }

    /**
     * This method takes the bundle name, the message code, and an array of parameters to substitute
     * into the message.
     *
     * @param name java.lang.String -
     *              The name of the message bundle to obtain the string resource from.
     * @param msgCode java.lang.String -
     *              The identifier, or code, of the message in the resource bundle
     * @param iVals java.lang.Object[] -
     *              An Object array containing the inserts for the message text
     * @return message java.lang.String -
     *              A String containing the message with the message inserts included
     */
    public static String getMessage(String name,
                                    String msgCode,
                                    Object[] iVals)
    {
        String message = null;

        // Obtain the message from the resource bundle
        try
        {
            // Get the String containing the message from the bundle
            String pattern =
                (String) ResourceBundle.getBundle(name).getObject(msgCode);
            pattern = FixMessageFormat.fixPattern(pattern);
            // Substitute the message inserts that were passed to us, into the message
            message = MessageFormat.format(pattern, iVals);

        }
        catch (Exception e)
        {
            // Every failure, including a missing bundle, a missing key or a non-String value, is
            // turned into an error text instead of thrown, so callers always get a non-null
            // string.
            message =
                new String("IXUCM1000E: Error obtaining message resource "
                           + msgCode + " from bundle " + name +
                           ".  The error was " + e);
        }
        return message;

    }

	/**
	 * This method takes the resource bundle, the message code, and an array of parameters to substitute
	 * into the message.
	 *
	 * @param bundle java.util.ResourceBundle -
	 *              The ResourceBundle to obtain the string resource from.
	 * @param msgCode java.lang.String -
	 *              The identifier, or code, of the message in the resource bundle
	 * @param iVals java.lang.Object[] -
	 *              An Object array containing the inserts for the message text
	 * @return message java.lang.String -
	 *              A String containing the message with the message inserts included
	 */
	public static String getMessage(ResourceBundle bundle,
				                    String msgCode,
				                    Object[] iVals)
	{
		String message = null;
	   
		// Obtain the message from the resource bundle
		try
		{
		
			// Get the String containing the message from the bundle
			String pattern =
				(String) bundle.getObject(msgCode);
			pattern = FixMessageFormat.fixPattern(pattern);          
		
			// Substitute the message inserts that were passed to us, into the message
			message = MessageFormat.format(pattern, iVals);
               
		}
		catch (Exception e)
		{
			// A null bundle throws NullPointerException inside the try, and the toString call here
			// throws again, outside the catch.
			message =
				new String("IXUCM1000E: Error obtaining message resource "
						   + msgCode + " from bundle " + bundle.toString() +
						   ".  The error was " + e);
		}
		return message;
       
	}

    /**
     * This method takes the bundle name, the message code, and an array of parameters to substitute
     * into the message.  The IXUnnnnnT message identifier is removed from the message before it is
     * returned.
     *
     * @param name java.lang.String -
     *              The name of the message bundle to obtain the string resource from.
     * @param msgCode java.lang.String -
     *              The identifier, or code, of the message in the resource bundle
     * @param iVals java.lang.Object[] -
     *              An Object array containing the inserts for the message text
     * @return message java.lang.String -
     *              A String containing the message with the message inserts included
     */
    public static String getMessageWithoutPrefix(String name, String msgCode, Object[] iVals){
	    String message = null;
        message = getMessage(name,msgCode,iVals);
        // Drops everything up to the first blank. For "IXUCM1200I License Alert" this gives
        // "License Alert". With no blank, indexOf returns -1, msgStart is 0, and the whole message
        // is kept.
        int msgStart = message.indexOf(" ") + 1;
        message = message.substring(msgStart);
        return message;
    }

	/**
	 * This method takes the resource bundle, the message code, and an array of parameters to substitute
	 * into the message.  The IXUnnnnnT message identifier is removed from the message before it is
	 * returned.
	 *
	 * @param bundle java.util.ResourceBundle -
	 *              The ResourceBundle to obtain the string resource from.
	 * @param msgCode java.lang.String -
	 *              The identifier, or code, of the message in the resource bundle
	 * @param iVals java.lang.Object[] -
	 *              An Object array containing the inserts for the message text
	 * @return message java.lang.String -
	 *              A String containing the message with the message inserts included
	 */
	public static String getMessageWithoutPrefix(ResourceBundle bundle, String msgCode, Object[] iVals){
		String message = null;
		message = getMessage(bundle,msgCode,iVals);
		// The same stripping also applies to the IXUCM1000E error text, which leaves "Error
		// obtaining message resource ...".
		int msgStart = message.indexOf(" ") + 1;
		message = message.substring(msgStart);
		return message;
	}


}
