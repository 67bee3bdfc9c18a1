package com.syrerio.cmismp.util;

/**
 * Describes one item in the Install Status store.
 * Used by InstallStatusStore object.
 *
 */
public class InstallStatusItem {

    public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private String description;
    private String message;
    private String command;
    private int eventType;
    private String eventTime;
    private boolean onSystem;
    
    /** Constructor.
     *  @param desc description of the item
     *  @param msg install return message
     *  @param cmd command run during install
     *  @param stat suggests item's installation (InstallStatusStore.INSTALL_GOOD or a 
           different status identifier)
     *  @param stom time of item's installation in format: 
     *  'yyyy.mm.dd 24:59:59'
     */
    public InstallStatusItem(String desc, String msg, String cmd, 
            int stat, String stom){
        description = desc;
        message = msg;
        command = cmd;
        eventType = stat;
        eventTime = stom;
        onSystem = false;
    }

    /** Get description of the item.
     *  @return returns description
     */
    public String getDescription(){
        // Null or blank fields are shown as placeholders: "*" for the description, "-" for the
        // message and "---" for the command.
        String retStr = "*";
        if( description != null && description.trim().length() > 0 ){
            retStr = description;
        }
        return retStr;
    }

    /** Get install return message.
     *  @return returns install return message
     */
    public String getMessage(){
        String retStr = "-";
        if( message != null && message.trim().length() > 0 ){
            retStr = message;
        }
        return retStr;
    }

    /** Get item's install status.
     *  @return returns the item's install status
     */
    public int getEventType(){
        return eventType;
    }

    /** Get time of the item's installation.
     *  @return returns the time of the item's installation in format
     *  'yyyy.mm.dd 24:59:59'
     */
    public String getEventTime(){
        return eventTime;
    }

    /** Get command which has been run during install.
     *  @return returns the command which has been run during install
     */
    public String getCommand(){
        String retStr = "---";
        if( command != null && command.trim().length() > 0 ){
            // The command is masked before being returned, so callers never get the raw command
            // text.
            retStr = makeSecure(command);
        }
        return retStr;
    }

    /** Returns 'true' if the item matches input value, 'false' otherwise
     */
    public boolean matchEventType(int m){
        if( m == eventType)  return true;
        return false;
    }
 
    /** Sets 'on system' to true.
     */
    public void onSystemYes(){
        onSystem = true;
    }

    /** Sets 'on system' to false.
     */
    public void onSystemNot(){
        onSystem = false;
    }

    /** Returns the item's 'on system' flag, 'true' means that 
     *  this particular component is on system.
     */
    public boolean isOnSystem(){
        return onSystem;
    }

    /** Returns component's description (item's string representation).
     */
    public String toString(){
        return getDescription();
    }

    /** Method replaces security sensitive data in the string
     *  with ... characters.
     */
    public String makeSecure(String s){
        // The "@Password@" marker is checked first; the plain token is used only when that marker
        // is absent.
        String token = "PD_ADMIN_PW";
        String tokenEnc = "@Password@";
        int l = token.length();
        int p = tokenEnc.length();
        int i = s.indexOf(tokenEnc);
        // A match at index 0 is ignored because the test is i > 0, so a command that starts with
        // the marker is returned unmasked.
        if( i > 0 ){
            int nextSpace = s.substring(i + p).indexOf(" ");
            if( nextSpace < 0 ){
                // Keeps the marker plus one following character, then "...". For "x
                // @Password@=abc" this gives "x @Password@=...".
                return s.substring(0, Math.min(i+p+1, s.length())) + "...";
            }
            // The text up to the next space is replaced by "..." and the rest after that space is
            // kept, e.g. "a @Password@=pw b" becomes "a @Password@=...b".
            return s.substring(0, i+p+1) + "..." + 
                s.substring(i+p+(nextSpace+1));
        }
        i = s.indexOf(token);
        if( i > 0 ){
            int nextSpace = s.substring(i + l).indexOf(" ");
            if( nextSpace < 0 ){
                return s.substring(0, Math.min(i+l+1, s.length())) + "...";
            }
            return s.substring(0, i+l+1) + "..." + s.substring(i+l+(nextSpace+1));
        }
        return s;
    }
}
