/*
 * Static helpers for the admin servlets: one writes a plain fallback error page straight to a
 * PrintWriter, the other renames the current request thread after the signed-in user. The private
 * constructor keeps the class from being instantiated.
 */
package com.ibm.it.rome.slm.admin.servlets.utils;

import com.ibm.it.rome.common.access.UserSession;

import java.io.PrintWriter;
import java.util.Random;

public class ServletUtils {

	private ServletUtils() {
		super();
	}

    /**
     * Writes a minimal, self-contained HTML error page; the stack trace goes to the server's standard
     * error stream, not to the page. This does not
     * depend on the view or locale machinery, so it still works when those are the cause of the
     * failure. The caller must flush the writer.
     */
    public static final void printUnmanageableException(Throwable throwable, PrintWriter printWriter)
    	{
        printWriter.println("<html>");
        printWriter.println("<head>");
        printWriter.println("<title>");
        printWriter.println("Tivoli License Manager - Administration Server - Critical error");
        printWriter.println("</title>");
        printWriter.println("</head>");
        printWriter.println("<body>");
        printWriter.println("<left>");
		  printWriter.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+3\">");
		  printWriter.println("<b>");
		  printWriter.println("Something really unexpected occurred.");
		  printWriter.println("</b>");
		  printWriter.println("</font>");
        printWriter.println("<br/><br/>");
        printWriter.println("<left>");
		  printWriter.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+2\">");
		  printWriter.println("<b>");
		  printWriter.println("The Tivoli License Manager Front-end received this message from the Core:");
		  printWriter.println("</b>");
		  printWriter.println("</font>");
        printWriter.println("<br/><br/>");
		  printWriter.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		  printWriter.println("<b>");
        throwable.printStackTrace();
        printWriter.println("Details have been written to the server log.");
		  printWriter.println("</b>");
		  printWriter.println("</font>");
        printWriter.println("<br/><br/><br/>");
		  printWriter.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
        printWriter.println("Please contact Tivoli License Manager Support.");
		  printWriter.println("</font>");
        printWriter.println("</left>");
        printWriter.println("</body>");
        printWriter.println("</html>");
    	}

	/**
	 * Builds the new name as the user id followed by a '#' suffix, keeping an existing suffix when
	 * the current name has one. String.valueOf turns a null id into "null".
	 */
	public static final void setCurrentThreadName(UserSession userSession)
		{
		Thread currentThread = Thread.currentThread();
		String currentThreadName = currentThread.getName();
		String userId = userSession.getUserId();
		// A '#' at position 0 gives index 0 and is not treated as a suffix, so a random one is
		// used instead. For example, "alice#12" keeps "#12".
		int index = currentThreadName.indexOf('#');
		String suffix = null;
		if (index > 0)
			suffix = currentThreadName.substring(index);
		else
			{
			Random random = new Random();
			int randomInt = random.nextInt();
			// The remainder is taken before the absolute value, so the result lies between 0 and
			// 254. For example, -300 % 255 is -45, which becomes "#45".
			randomInt = Math.abs(randomInt % 255);
			suffix = ("#").concat(Integer.toString(randomInt));
			}
		currentThreadName = String.valueOf(userId).concat(suffix);
		currentThread.setName(currentThreadName);
		}
}
