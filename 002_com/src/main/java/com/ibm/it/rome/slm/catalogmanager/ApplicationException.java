/*
 * Checked exception that holds a text message, a wrapped cause, or both. getMessage falls back to
 * the cause's message when no text was given. Both printStackTrace overloads print this exception
 * first and then the cause beneath it. A cause that is an SQLException is expanded into its
 * message, error code, SQL state and every exception chained after it.
 */
package com.ibm.it.rome.slm.catalogmanager;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.SQLException;

public class ApplicationException extends Exception {
         
	   /**
	    * Stays null only when the instance was built from an Exception alone; getMessage then uses
	    * embeddedEx's message.
	    */
	   private String message = null;
	   private Exception embeddedEx = null;
	
	   public ApplicationException(String message) {
		   super();
		   // A null message becomes an empty string, so getMessage returns "" rather than reading
		   // embeddedEx, which may be null on this path.
		   if(message == null) this.message = "";
		   else this.message = message;
	   }
	
	   public ApplicationException(Exception ex) {
	       super();
	       embeddedEx = ex;
       }
	   
	   public ApplicationException(String message, Exception ex) {
	       this(message);
	       embeddedEx = ex;
       }
	
	   /**
	    * Explicit text wins, even when it is empty; only the exception-only constructor reaches
	    * the embedded message.
	    */
	   public String getMessage() {
	       if(message != null) return message;
	       else return embeddedEx.getMessage();
       }
	
	   public Exception getException() {
	       return embeddedEx;
       }
	
	   public void printStackTrace(PrintStream s) {
	       // The super call prints this exception first, so the wrapped exception's details always
	       // appear after it.
	       super.printStackTrace(s);
	       if(embeddedEx != null) {
	           if(embeddedEx instanceof SQLException) {
	               SQLException sqlEx = (SQLException)embeddedEx;
	               printFullSqlException(sqlEx, s);
	           }
	           else {
	               embeddedEx.printStackTrace(s);
               }
           }
       }

	   public void printStackTrace(PrintWriter w) {
	       super.printStackTrace(w);
	       if(embeddedEx != null) {
	           if(embeddedEx instanceof SQLException) {
	               SQLException sqlEx = (SQLException)embeddedEx;
	               printFullSqlException(sqlEx, w);
	           }
	           else {
	               embeddedEx.printStackTrace(w);
               }
           }
       }
	
	   /**
	    * Recurses along getNextException: each link prints its three header lines and its stack
	    * trace, and links are separated by "Chained exception:". For example, a two-link chain
	    * prints two such blocks. A null argument prints nothing.
	    */
	   public static void printFullSqlException(SQLException sqlEx, PrintWriter w){
	      if (sqlEx != null) {
	         w.println("SQLException -> SQL message   : " + sqlEx.getMessage());
	         w.println("             -> SQL errorcode : " + sqlEx.getErrorCode());
	         w.println("             -> SQL state     : " + sqlEx.getSQLState());
	         sqlEx.printStackTrace(w);
	         if (sqlEx.getNextException() != null) {
	            w.println("Chained exception: ");
	            printFullSqlException(sqlEx.getNextException(), w);
	         }
	      }
	   }
	
	   /**
	    * Same recursive walk as the PrintWriter version, writing to a PrintStream.
	    */
	   public static void printFullSqlException(SQLException sqlEx, PrintStream s){
	      if (sqlEx != null) {
	    	 s.println("SQLException -> SQL message   : " + sqlEx.getMessage());
	    	 s.println("             -> SQL errorcode : " + sqlEx.getErrorCode());
	    	 s.println("             -> SQL state     : " + sqlEx.getSQLState());
	         sqlEx.printStackTrace(s);
	         if (sqlEx.getNextException() != null) {
	        	s.println("Chained exception: ");
	            printFullSqlException(sqlEx.getNextException(), s);
	         }
	      }
	   }
}
