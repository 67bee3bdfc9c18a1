package com.ibm.it.rome.slm.cli.tshell;

import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.system.SlmRoot;

/**
 * Starts the command shell on the extension that the system property tshell.extensions.classes
 * names:
 * <pre>TShell [-u user] [-p password] [command [arguments]]</pre>
 * With a command it runs that command and exits with its return code; without, it reads
 * commands from the console until "quit" or "exit". The server's folders are taken from the
 * system property itlm.basepath, as the admin commands take them, when it is set.
 */
public final class TShell implements TShellDefs {


    private TShell() {
    }

    public static void main(String[] args) {
        String extensions = System.getProperty(EXTENSIONS_CLASSES_PROPERTY);
        if (System.getProperty("itlm.basepath") != null)
            SlmRoot.initialize(System.getProperty("itlm.basepath"));
        // The engine's own messages, and the core extension's, until an extension sets its bundle.
        CmdMessagePrinter.setMessageBundle("adminCommands");
        String user = null;
        String password = null;
        int i = 0;
        // Options are read only at the front and only in pairs. A trailing -u with no value, or
        // any other word, starts the command. Example: "-u a -p b help x" sets user a and password
        // b, and the command is "help x".
        for (; i + 1 < args.length && (args[i].equals("-u") || args[i].equals("-p")); i += 2) {
            if (args[i].equals("-u"))
                user = args[i + 1];
            else
                password = args[i + 1];
        }
        if (i < args.length) {
            StringBuffer command = new StringBuffer();
            for (; i < args.length; i++)
                command.append(command.length() > 0 ? " " : "").append(args[i].indexOf(' ') >= 0 ? "\"" + args[i] + "\"" : args[i]);
            TShellService.runNonInteractive(extensions, user, password, command.toString());
        } else {
            TShellService.runInteractive(extensions, user, password);
        }
    }
}
