package com.syrerio.cmismp.consumer.model;

//===========================================================================================
//Base64: the Base64 codec of the adapters
public class Base64
{
	//byteArrayToBase64
	public static String byteArrayToBase64(byte[] in)
	{
		// Uses the standard alphabet with '=' padding and no line breaks; a null array throws
		// NullPointerException.
		return java.util.Base64.getEncoder().encodeToString(in);
	}

	//base64ToByteArray: fails with IllegalArgumentException on text that is not Base64
	public static byte[] base64ToByteArray(String in)
	{
		return java.util.Base64.getDecoder().decode(in);
	}
}
