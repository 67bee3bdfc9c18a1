package com.ibm.lex.lap.lapimport;

import java.util.Vector;

/**
 * Simple utilities for String manipulation. 
 */
public class TextUtil {

  private static final String copyright_notice = "Licensed Materials - Property of Example Corp (c) Copyright Example Corp. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Breaks a String into a returned Vector of strings no longer than limit.
   * Lines are broken at a ' ' (space) where possible, otherwise at a '/'.
   */
  public static Vector breakText(String text, int limit) {
     return breakText(text, limit, 0);
  }
  
  public static Vector breakText(String text, int limit, int indent) {
      Vector returnVec = new Vector(1);
      String blank = "";
      for (int i=0; i<indent; i++) {
    	  blank += " "; 
      }

      // The indent counts on both sides; limit 80 with indent 4 gives lines of at most 72
      // characters.
      int maxLen = limit - 2 * indent;

      // The indent is counted again here, so with limit 80 and indent 4 any text of 68 or more
      // characters goes through the breaking loop.
      if (text.length() + indent >= maxLen) {
          int newlen  = 0;
          int begline = 0;
          for (int maxi = 0; maxi < text.length(); maxi++) {
        	  newlen++;
        	  if (text.charAt(maxi) == '\n') {
        		  // A newline ends the current line early, and the newline is kept in the piece.
        		  returnVec.addElement(blank + text.substring(begline, begline + newlen));        		  
        		  begline += newlen;
        		  newlen = 0;
        	  }        		
        
              // the line has reached the maximum length:
              // scan back for a place to break it
              if (newlen == maxLen) {
                  
                  int savei = maxi;
                  int saveline = newlen;
                  // Scans back for a space; if none is found before the start, it falls back to a
                  // '/' scan from the saved position.
                  while (text.charAt(maxi) != ' ' && text.charAt(maxi) != '\n' && maxi > 0 && newlen > 0) {
                      maxi--;
                      newlen--;
                  }
                  
                  // no space to break at ....
                  // so, try breaking at a '/' ...
                  if (maxi < 0 || newlen <= 0) {
                      maxi = savei;
                      newlen = saveline;
                      while (text.charAt(maxi) != '/' && maxi > 0 && newlen > 0)
                      {
                         maxi--;
                         newlen--;
                      }
                      if (newlen <= 0) {
                          maxi = savei;
                          newlen = saveline;
                      }
                  }

                  
                  // a \n is acceptable
                  // or a beginning-of-string
                  if (text.charAt(maxi) == '\n' || maxi == 0)
                  { 
                              int temp = maxi;
                              temp += maxLen;
                              returnVec.addElement(blank + text.substring(begline, begline+newlen));
                  }
                  else // did a space scan
                  {
                    if (newlen <= 0)
                    { // this should NOT happen .... 
                        newlen = maxLen;
                    }
                    
                    // make sure we are not creating past EOF
                    if ((begline + newlen) >= text.length()) {
                    	System.out.println("Can't get past EOF");
                       // Stops the substring from running past the end of the text, dropping the
                       // last character of that piece.
                       newlen = text.length()-begline-1;
                       
                    }
                    
                    returnVec.addElement(blank + text.substring(begline, begline+newlen) + "\n");                    
                  } // end didn't do the scan

                  begline += newlen;
                  
                  // make sure for loop is ok
                  maxi = begline;
                  newlen = 0;
              } // end found a problem           

          } // end for each character in the text
          
          if (begline < text.length()) {
              returnVec.addElement(blank + text.substring(begline));
          }
          
          // adding a "\n" at the end, this will help all strings line up properly
          returnVec.addElement("\n");
          
      } // if the passed-in text needs to be broken
      else
          // return just the text passed in
          returnVec.addElement(blank + text + "\n");

      return returnVec;
  }
        
} // end class
