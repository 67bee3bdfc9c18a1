/*
 * Checked exception whose toString returns just the message, omitting the class name.
 */
package com.ibm.it.rome.slm.tools;

class ConverterException extends Exception{
	private String message;
	public ConverterException(String message){
		super(message);
		this.message=message;
	}
	public String toString(){
		return message;
	}
}
