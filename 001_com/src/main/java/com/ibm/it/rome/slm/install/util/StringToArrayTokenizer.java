package com.ibm.it.rome.slm.install.util;

import java.util.StringTokenizer;

public class StringToArrayTokenizer {
    
    public static final String DELIMITER = ",";
    
    /**
     * Given a string and delimiter of the token in this string 
     * return an array of strings split by delimiter
     */
   public static String[] convert(String string, String delimiter) {
        // The array is sized from countTokens before looping, so it fits exactly. Empty input or
        // input with only delimiters gives a zero-length array, and a null string throws.
        String[] string_array = (String[]) null;
        StringTokenizer st = new StringTokenizer(string, delimiter);
        int i = 0;
        string_array = new String[st.countTokens()];
        while(st.hasMoreTokens()){
            string_array[i] = st.nextToken();
            i++;
        }
        return string_array;
    }
    
}
