/*
 * Static checks and dialogs for installer input. The string, number and path tests return booleans
 * and never throw for null or malformed text. The path tests build on each other: isLocalPath
 * picks isWindowsPath or isUnixPath from the running OS name, and isDirectory, isFile and
 * isValidPath accept only paths that pass it. Number tests rely on Long.parseLong, so values
 * outside the long range count as not numbers. The dialog helpers load their text from the
 * CommonNLSResources bundle on every call, and the INFO, ERROR and WARNING codes choose the icon
 * and title used by showMessageDialog.
 */
package com.syrerio.cmismp.util;

import com.syrerio.cmismp.wizard.panels.CommonNLSResources;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * CM Validation utility
 */
public class CMValidator
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp"
                                           + "\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved."
                                           + "\nUS Government Users Restricted Rights - Use, duplication or"
                                           + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
                                           + "\n\n";
    private final static char BACKSLASHCHAR = '\\';
    private final static char FORWSLASHCHAR = '/';
    private final static char COLONCHAR = ':';
    /**
     * Characters rejected in user names when passed to isString; compared with the path set below,
     * it also holds slash, backslash, colon, caret and tilde.
     */
    public final static String INVALIDCHARSFORUSER = "!\"#$%&{()}[]=?'<>,;/\\:^~";
    /**
     * Leaves out slash, backslash and colon, so a path such as C:\dir passes isString with this
     * set.
     */
    public final static String INVALIDCHARSFORPATH = "!\"#$%&{()}[]=?'<>,;";
    /**
     * Mode codes for showMessageDialog; any other value is shown as information.
     */
    public final static int INFO = 0;
    public final static int ERROR = 1;
    public final static int WARNING = 2;

    /**
     * True for anything Long.parseLong rejects, including null and empty text, so "12a" is a
     * string but "-12" is not.
     */
    public static boolean isString(String a_string)
    {
        boolean l_bln = false;
        l_bln = !(isNumber(a_string));
        return l_bln;
    }

    /**
     * A parsable number fails first; otherwise any one character of a_invalidChars found in
     * a_string makes the result false. A null a_string or a null set leaves the result true.
     */
    public static boolean isString(String a_string, String a_invalidChars)
    {
        boolean l_bln = true;
        if (isNumber(a_string))
            l_bln = false;
        else if (a_invalidChars != null)
        {
            for (int i = 0; i < a_invalidChars.length(); i++)
            {
                char c = a_invalidChars.charAt(i);
                // The loop keeps scanning after a hit; only the final flag is returned.
                if ((a_string != null) && (a_string.indexOf(c) != -1))
                    l_bln = false;
            }
        }

        return l_bln;
    }

    public static boolean isNullString(String a_string)
    {
        boolean l_bln = false;
        // Whitespace-only text counts as empty, so "  " gives true.
        if ((a_string == null) || (a_string.trim().length() == 0))
            l_bln = true;
        return l_bln;
    }

    /**
     * Accepts whole numbers in the long range with a leading minus allowed, e.g. "-42"; decimals,
     * spaces and values past the long range throw NumberFormatException and give false.
     */
    public static boolean isNumber(String a_string)
    {
        boolean l_bln = true;
        if (a_string == null)
            l_bln = false;
        else
        {
            try
            {
                Long.parseLong(a_string);
            }
            catch (NumberFormatException nfe)
            {
                l_bln = false;
                nfe.getMessage();
            }
        }
        return l_bln;
    }

    public static boolean isNumber(String a_string, long a_min, long a_max)
    {
        boolean l_bln = true;

        if (a_string == null)
            l_bln = false;
        else
        {
            try
            {
                long l_numValue = Long.parseLong(a_string);
                // Both bounds are inclusive: with a_min 1 and a_max 65535, "65535" passes while
                // "0" and "65536" fail.
                if ((l_numValue >= a_min) && (l_numValue <= a_max))
                    l_bln = true;
                else
                    l_bln = false;
            }
            catch (NumberFormatException nfe)
            {
                l_bln = false;
                nfe.getMessage();
            }
        }
        return l_bln;
    }

    /**
     * Only paths in the local OS format are checked on disk; a relative path such as "dir" gives
     * false without touching the file system.
     */
    public static boolean isDirectory(String a_path)
    {
        boolean l_bln = true;

        if (isLocalPath(a_path))
        {
            try
            {
                l_bln = new File(a_path).isDirectory();
            }
            catch (Exception e)
            {
                l_bln = false;
                e.getMessage();
            }
        }
        else
        {
            //not a local path, assume bln = false
            l_bln = false;
        }
        return l_bln;
    }

    /**
     * Same format gate as isDirectory, but true only for an existing regular file.
     */
    public static boolean isFile(String a_path)
    {
        boolean l_bln = true;

        if (isLocalPath(a_path))
        {
            try
            {
                l_bln = new File(a_path).isFile();
            }
            catch (Exception e)
            {
                l_bln = false;
                e.getMessage();
            }
        }
        else
        {
            //not a local path, assume bln = false
            l_bln = false;
        }
        return l_bln;
    }

    //NOTE: Checks the path format of the local operating system only
    public static boolean isLocalPath(String a_path)
    {
        boolean l_bln = true;
        // Looks for "Windows" anywhere in the os.name property; every other OS is treated as
        // Unix-style.
        if (System.getProperty("os.name").indexOf("Windows") >= 0)
            l_bln = isWindowsPath(a_path);
        else
            l_bln = isUnixPath(a_path);
        return l_bln;
    }

    /**
     * Accepts either format whatever the running OS, so "/opt" and "C:\x" both pass on any
     * machine.
     */
    public static boolean isPath(String a_path)
    {
        boolean l_bln = true;
        l_bln = (isWindowsPath(a_path) || isUnixPath(a_path));
        return l_bln;
    }

    /**
     * Needs a drive letter, a colon and a slash of either kind, so "C:/a" and "d:\" pass while
     * "C:" and "\\host\share" fail.
     */
    public static boolean isWindowsPath(String a_path)
    {
        boolean l_bln = true;
        if (a_path == null)
            l_bln = false;
        else if (a_path.length() < 3)
            l_bln = false;
        else if (!Character.isLetter(a_path.charAt(0)))
            l_bln = false;
        else if (a_path.charAt(1) != COLONCHAR)
            l_bln = false;
        else if ((a_path.charAt(2) != BACKSLASHCHAR) && (a_path.charAt(2) != FORWSLASHCHAR))
            l_bln = false;
        return l_bln;
    }

    /**
     * Any text starting with a forward slash passes; nothing after it is checked.
     */
    public static boolean isUnixPath(String a_path)
    {
        boolean l_bln = true;
        if (a_path == null)
            l_bln = false;
        else if (a_path.length() < 1)
            l_bln = false;
        else if (a_path.charAt(0) != FORWSLASHCHAR)
            l_bln = false;
        return l_bln;
    }

    /**
     * Answers whether the target could be created: it finds the deepest existing ancestor and
     * tries to write there.
     */
    public static boolean isValidPath(String a_path)
    {
        //Create a file object
        File l_path = null;

        if (!isLocalPath(a_path))
            return false;

        l_path = new File(a_path);

        //walk up to the nearest existing parent directory
        while ((l_path != null) && (l_path.toString().length() > 3) &&  !l_path.exists())
        {
            // For "C:\a\b\c" with only C:\a existing, this steps to C:\a\b and then to C:\a; the
            // length check stops at a three-character root such as "C:\" even if that root does
            // not exist.
            l_path = new File(l_path.getParent());
        }

        if (l_path == null)
            return false;

        // Writing a probe file with a unique name shows the directory is writable; it is deleted
        // at once, and no existing file there is touched.
        File l_tmpFile = null;
        try
        {
            // A missing or unwritable directory makes createTempFile throw IOException, and the
            // path is then rejected.
            l_tmpFile = File.createTempFile("tmp", ".txt", l_path);
            l_tmpFile.delete();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            return false;
        }
        return true;

    }
    /**
     * Wraps the field text in brackets with a space on each side, e.g. "Port" becomes " [Port] ",
     * and formats it as argument 0 of the VALIDATOR_Field_Incorrect pattern.
     */
    public static String makeMessage(String a_params)
    {
        ResourceBundle l_bundle = null;
        String l_str = null;
        MessageFormat l_msgFormat = null;

        l_msgFormat = new MessageFormat("");
        // The bundle class name is used as the bundle base name.
        l_bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
        l_msgFormat.applyPattern(l_bundle.getString("VALIDATOR_Field_Incorrect"));
        a_params = " [" +  a_params + "] ";
        Object[] l_arg = {a_params};
        return l_msgFormat.format(l_arg);
    }

    /**
     * a_params is the message text shown as it is, not a format argument.
     */
    public static void showMessageDialog(Frame a_frame, String a_params, int a_mode)
    {
        ResourceBundle l_bundle = null;
        int l_type = 0;
        String l_title = null;

        l_bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
        switch (a_mode)
        {
            case ERROR:
                l_type = JOptionPane.ERROR_MESSAGE;
                l_title = l_bundle.getString("VALIDATOR_Error_Title");
                break;
            case WARNING:
                l_type = JOptionPane.WARNING_MESSAGE;
                l_title = l_bundle.getString("VALIDATOR_Warning_Title");
                break;
            case INFO:
            default:
                l_type = JOptionPane.INFORMATION_MESSAGE;
                l_title = l_bundle.getString("VALIDATOR_Info_Title");
                break;
        }
        JOptionPane.showMessageDialog(a_frame, a_params, l_title, l_type);
    }

    /**
     * Uses a new Frame as the dialog owner when none is given.
     */
    public static boolean showExitDialog()
    {
        return showExitDialog(new Frame());
    }

    public static boolean showExitDialog(Frame a_frame)
    {
        int answer = 0;
        ResourceBundle l_bundle = null;
        l_bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());

        //The text for the two buttons on the little dialog.
        Object[] options =
        {
            l_bundle.getString("VALIDATOR_Yes"), l_bundle.getString("VALIDATOR_No")};

        /*
         * Returns true if answer is YES
         *         answer     = YES(0) | NO(1)
         */
        answer = JOptionPane.showOptionDialog(a_frame, l_bundle.getString("VALIDATOR_Stop_Message"),
                                              l_bundle.getString("VALIDATOR_Install_Title"), JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        // Closing the dialog returns CLOSED_OPTION, so only the first (Yes) button yields true.
        if (answer == JOptionPane.YES_OPTION)
            return true;
        return false;
    }


    public static boolean showCancelDialog()
    {
        return showCancelDialog(new Frame());
    }

    public static boolean showCancelDialog(Frame a_frame)
    {
        int answer = 0;
        ResourceBundle l_bundle = null;
        l_bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
        //The text for the two buttons on the little dialog.
        Object[] options =
        {
            l_bundle.getString("VALIDATOR_Yes"), l_bundle.getString("VALIDATOR_No")};

        answer = JOptionPane.showOptionDialog(a_frame, l_bundle.getString("VALIDATOR_Cancel_Message"),
                                              l_bundle.getString("CANCEL"), JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        // Same Yes/No logic as showExitDialog, but with the cancel message and the CANCEL title.
        if (answer == JOptionPane.YES_OPTION)
        {
            return true;
        }
        return false;
    }

    public static boolean showCancelImageDialog()
    {
        return showCancelImageDialog(new Frame());
    }

    /**
     * Differs from showCancelDialog only in the message key, which is the image variant.
     */
    public static boolean showCancelImageDialog(Frame a_frame)
    {
        int answer = 0;
        ResourceBundle l_bundle = null;
        l_bundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
        //The text for the two buttons on the little dialog.
        Object[] options =
        {
            l_bundle.getString("VALIDATOR_Yes"), l_bundle.getString("VALIDATOR_No")};

        answer = JOptionPane.showOptionDialog(a_frame, l_bundle.getString("VALIDATOR_Cancel_Message_Images"),
                                              l_bundle.getString("CANCEL"), JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (answer == JOptionPane.YES_OPTION)
        {
            return true;
        }
        return false;
    }


}
