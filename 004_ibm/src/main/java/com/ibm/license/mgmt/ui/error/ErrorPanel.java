/*
 * Shows a localized error page carrying message CODUI7003E, built as a UserTaskManager from the
 * Error panel definition, and closes that page again when a task action arrives. Both public entry
 * points find a locale and hand over to generateErrorPage. That method either nests the page under
 * a parent task manager or, for any other object, opens it with no parent and the back link
 * hidden.
 */
package com.ibm.license.mgmt.ui.error;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

public class ErrorPanel implements TaskActionListener {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static final String FILE_NAME = "com.ibm.license.mgmt.ui.error.Error";

    private static final String PANEL_NAME = "PanelMain";

    private static final String HELP_TOPIC_PATH = "com/ibm/license/mgmt/ui/error/Error.html";

    private static final String LINK_BACK = "LinkBack";

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ErrorPanel.class);

    /**
     * The event source is taken to be the task manager of the displayed page, so disposing it
     * closes that page.
     */
    public void actionPerformed(TaskActionEvent actionEvent) {
        tracer.jlog("actionPerformed", "disposing Error page");

        UserTaskManager utm = (UserTaskManager) actionEvent.getSource();
        utm.dispose();
    }

    public static void displayErrorPage(Object object) {
        tracer.entry("displayErrorPage");

        // The argument must be a DrPortletUser, or the cast throws ClassCastException before any
        // page is built.
        DrPortletUser user = (DrPortletUser) object;
        generateErrorPage(object, user.getLocale());

        tracer.exit("displayErrorPage");
    }

    public static void displayErrorPage(UserTaskManager utm) {
        tracer.entry("displayErrorPage");

        generateErrorPage(utm, utm.getLocale());

        tracer.exit("displayErrorPage");
    }

    private static void generateErrorPage(Object object, Locale locale) {
        tracer.entry("generateErrorPage");
        UserTaskManager utm = null;

        try {
            tracer.jlog("generateErrorPage", "creating error page");

            // A UserTaskManager argument becomes the parent of the new page, and any other object
            // is passed as the context of a page without a parent.
            if (object instanceof UserTaskManager) {
                tracer.jtrace("generateErrorPage", "displaying modal error page using UTM form the parent panel");
                utm = new UserTaskManager(FILE_NAME, PANEL_NAME, null, locale, (UserTaskManager) object);
            } else {
                tracer.jtrace("generateErrorPage", "displaying error page without any parent UTM");
                utm = new UserTaskManager(FILE_NAME, PANEL_NAME, null, locale, object);
                // With no parent panel to return to, the back link is hidden; if hiding it fails,
                // the error is traced and the page is still shown.
                try {
                    utm.setShown(LINK_BACK, false);
                } catch (TaskDefinitionException e) {
                    tracer.jerror("generateErrorPage", e);
                }
            }
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
            tracer.jlog("generateErrorPage", "invoking error page UTM");

            utm.invoke();
        } catch (Exception e) {
            tracer.jerror("generateErrorPage", e);
        }
        tracer.exit("generateErrorPage");
    }
}
