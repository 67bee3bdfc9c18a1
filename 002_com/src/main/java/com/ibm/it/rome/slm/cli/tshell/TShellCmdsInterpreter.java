package com.ibm.it.rome.slm.cli.tshell;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command line on an extension: the first word names the public int method of the
 * extension, the other words (double quotes keep spaces in one word) are its String arguments,
 * or its one String[] argument. An unknown command gets the extension's bad-command message, a
 * known one with the wrong number of arguments its syntax-error message.
 */
public class TShellCmdsInterpreter implements TShellDefs {


    private final Class extensionClass;

    public TShellCmdsInterpreter(Class extensionClass) {
        this.extensionClass = extensionClass;
    }

    /**
     * @return the command's return code; -1 when the command could not be run
     */
    public int runCommand(TShellExtension extension, String commandLine) {
        // Example: cmd "a b" c gives cmd, a b and c. Quotes inside a word are dropped, so ab"c d"e
        // gives abc de.
        String[] words = split(commandLine);
        // A blank line has no command to run.
        if (words.length == 0)
            return -1;
        String command = words[0];
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);

        Method arrayMethod = null;
        boolean known = false;
        Method[] methods = extensionClass.getMethods();
        // An exact String overload is invoked at once, whatever order getMethods returns. A
        // String[] overload is only kept, and is used when no overload takes the given number of
        // Strings.
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            // Methods that do not return int are never commands, even when the name matches.
            if (!m.getName().equals(command) || m.getReturnType() != int.class)
                continue;
            known = true;
            Class[] types = m.getParameterTypes();
            if (types.length == 1 && types[0] == String[].class) {
                arrayMethod = m;
            } else if (types.length == args.length && allStrings(types)) {
                return invoke(extension, m, args);
            }
        }
        if (arrayMethod != null)
            return invoke(extension, arrayMethod, new Object[] { args });
        if (known)
            return extension.issueSyntaxErrorMessage(command, String.valueOf(args.length));
        return extension.issueBadCommandMessage();
    }

    private static int invoke(TShellExtension extension, Method m, Object[] args) {
        try {
            // The command's int comes back boxed. A command that throws has its stack trace
            // printed and yields -1.
            return ((Integer) m.invoke(extension, args)).intValue();
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static boolean allStrings(Class[] types) {
        for (int i = 0; i < types.length; i++)
            if (types[i] != String.class)
                return false;
        return true;
    }

    private static String[] split(String commandLine) {
        List words = new ArrayList();
        StringBuffer word = null;
        boolean quoted = false;
        for (int i = 0; i < commandLine.length(); i++) {
            char c = commandLine.charAt(i);
            if (c == '"') {
                // A quote toggles quoting and is not kept. It still starts a word, so "" gives an
                // empty argument.
                quoted = !quoted;
                if (word == null)
                    word = new StringBuffer();
            } else if (Character.isWhitespace(c) && !quoted) {
                if (word != null)
                    words.add(word.toString());
                word = null;
            } else {
                if (word == null)
                    word = new StringBuffer();
                word.append(c);
            }
        }
        // An unclosed quote runs to the end of the line.
        if (word != null)
            words.add(word.toString());
        return (String[]) words.toArray(new String[words.size()]);
    }
}
