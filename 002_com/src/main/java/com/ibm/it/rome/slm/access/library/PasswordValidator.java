/*
 * Checks a candidate password against three limits held in mutable fields: minimum length, minimum
 * count of non-letter characters, and maximum run of identical consecutive characters.
 * UserLibraryFactory sets these limits from system properties before calling passwordValidation.
 * One pass over the string gathers all counts, then the limits are tested in a fixed order.
 */
package com.ibm.it.rome.slm.access.library;

import java.util.List;

public class PasswordValidator {

    /**
     * Defaults used until the setters run: at least 8 characters, at least 2 non-letters, and runs
     * of at most 2 equal characters.
     */
    private int minPasswdLength = 8;
    private int maxNumberCharsRepeated = 2;
    private int minimumNumberNonAlphaChars = 2;
    
    public void setMaxNumberCharsRepeated(int maxNumberCharsRepeated){
        this.maxNumberCharsRepeated = maxNumberCharsRepeated;
    }

    public void setMinimumNumberNonAlphaChars(int minimumNumberNonAlphaChars)
    {
        this.minimumNumberNonAlphaChars = minimumNumberNonAlphaChars;
    }

    public void setMinPasswdLength(int minPasswdLength)
    {
        this.minPasswdLength = minPasswdLength;
    }
    /**
     * Checks the password against the configured policy: minimum length,
     * minimum number of non alphabetic chars and maximum number of
     * consecutive repeated chars.
     * 
     * @param aStrPassword
     * @param traceMessages notes from calculation
     */
	public boolean passwordValidation(String aStrPassword, List traceMessages) {

		//  password should not be null or empty
        if (aStrPassword==null || aStrPassword.length()==0) {
	        // The optional list collects human-readable notes, and callers may pass null to skip
	        // them.
	        if(traceMessages!=null)traceMessages.add("The password should not be null or empty");
            return false ;
        }

		// make initial copy
        char c = aStrPassword.charAt(0);
        
        // Run counters start at 1 because the first character already forms a run of length one.
        int countCharSameType = 1;
        int countCharSameTypeMax = 1;
        int notAlphaChars = 0;
        
        for (int i=0; i< aStrPassword.length(); i++) {
            // Digits, punctuation and spaces all count here, since only characters that
            // Character.isLetter accepts are excluded.
            if (!Character.isLetter(aStrPassword.charAt(i))) {
                notAlphaChars++;
            }

            // The first character has nothing before it, so it only seeds c for the comparison.
            if (i!=0) {

                if (aStrPassword.charAt(i)==c) {
                    countCharSameType++;
                } else {
                    if (countCharSameType > countCharSameTypeMax) {
                        countCharSameTypeMax = countCharSameType;
                    }
                    countCharSameType = 1;
                }

                // c holds the previous character for the next step.
                c = aStrPassword.charAt(i);
                
            } // end if (i!=0)
        } // end for
        
        // The final run never meets a differing character, so it is compared here; without this
        // step "ab12cddd" would pass the defaults even though it ends with a run of 3.
        if (countCharSameType > countCharSameTypeMax) {
            countCharSameTypeMax = countCharSameType;
        }
        
        if(traceMessages!=null) {
            traceMessages.add("Current password policy: minlength="+minPasswdLength+", min alpha chars="+this.minimumNumberNonAlphaChars+", max chars repeated="+maxNumberCharsRepeated);
            traceMessages.add("Password data: length="+aStrPassword.length()+", not alpha chars="+notAlphaChars+", max chars repeated="+countCharSameTypeMax);
        }
        // Limits are tested in the order length, non-letters, repeats, so a password that fails
        // several of them reports only the first.
        if (aStrPassword.length() < minPasswdLength) {
            if(traceMessages!=null) {
                traceMessages.add("The password length ("+aStrPassword.length()+")is lesser than the minimum configured ("+minPasswdLength+")");
            }
            return false; 
        }
        if (notAlphaChars < minimumNumberNonAlphaChars){
            if(traceMessages!=null) {
                traceMessages.add("The number of not alpha chars ("+notAlphaChars+")is lesser than the minimum configured ("+minimumNumberNonAlphaChars+")");
            }
            return false;
        }

        if (countCharSameTypeMax > maxNumberCharsRepeated) {
            if(traceMessages!=null) {
                traceMessages.add("The number of chars repeated ("+countCharSameTypeMax+")is greater than the max configured ("+maxNumberCharsRepeated+")");
            }
            return false;
        }
        if(traceMessages!=null) {
            traceMessages.add("The password is valid according the current policy");
        }
        return true;
	}
}
