package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.TextDataFormatter;
import com.ibm.ui.application.WebApplicationAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

/**
 * This class is the application that implements the UIFW application adapter.
 */
public class ClassifyProductInstancesApp extends WebApplicationAdapter
        implements ClassifyProductInstancesElements {

    /**
     * Product Copyright
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Tivoli Trace feeder.
     */
    private static TraceHandler.TraceFeeder trace = 
        new TraceHandler.TraceFeeder(ClassifyProductInstancesApp.class);

    /**
     * Main method of the application. This method constructs all beans for the
     * application, constructs the UTM, and displays the application by invoking
     * the UTM. Any failure while building the application is caught here and
     * the error page is displayed.
     * 
     * @param aCurrentView The current state of the application.
     */
    public void render(String aCurrentView) {
        // Trace Entry
        trace.entry("render");

        // Check for initial view
        if ("view".equals(aCurrentView)) {
             // Only the "view" state builds the wizard; any other view value falls straight
             // through to the exit trace, so nothing is rendered for it.
             try {
                 // Load user's locale
                 Locale userLocale = this.getUserContext().getLocale();

                 // Create beans, all beans are created here and then stored in
                 // an array
                 ClassifyProductInstancesSelectActionBean selectActionBean =
                     new ClassifyProductInstancesSelectActionBean();

                 // Must call load to populate the insides of the bean
                 selectActionBean.load();
            
                 // Create panel beans 
                 ClassifyProductInstancesSelectProductBean selectProductBean = 
                     new ClassifyProductInstancesSelectProductBean(userLocale);
                 // The product, server, instance and summary beans are built here but only get the
                 // task manager near the end of the try block, after it exists; code in their
                 // constructors cannot reach it yet.
                 ClassifyProductInstancesSelectServerBean selectServerBean =
                     new ClassifyProductInstancesSelectServerBean(userLocale);
                 // The instance bean receives the action bean, so the action bean has to be
                 // created and loaded before this constructor runs.
                 ClassifyProductInstancesSelectInstanceBean
                         selectInstancesBean =
                     new ClassifyProductInstancesSelectInstanceBean(userLocale,
                             selectActionBean);
                 ClassifyProductInstancesSelectClassificationBean
                         selectClassificationBean =
                         new ClassifyProductInstancesSelectClassificationBean(
                                                                 userLocale);
                 // The summary bean reads from both the action bean and the classification bean,
                 // so both must be built before it.
                 ClassifyProductInstancesSummaryBean summaryBean =
                         new ClassifyProductInstancesSummaryBean(userLocale,
                                 selectActionBean, selectClassificationBean);
                 // Every bean in this array is handed to the task manager, and the listener gets
                 // the same objects, so the panels and the listener share state.
                 DataBean[] beans = 
                     new DataBean[] { selectActionBean,
                                      selectProductBean,
                                      selectServerBean,
                                      selectInstancesBean,
                                      selectClassificationBean,
                                      summaryBean };

                 // Create listener
                 ClassifyProductInstancesListener listener =
                     new ClassifyProductInstancesListener(selectActionBean,
                                 selectProductBean,
                                 selectServerBean, 
                                 selectInstancesBean,
                                 selectClassificationBean,
                                 summaryBean,
                                 userLocale);

                 // Create UTM, load and configure
                 UserTaskManager utm = 
                     new UserTaskManager(APP_FULL_NAME,
                                         WIZARD_NAME,
                                         beans, 
                                         this.getUserContext());

                 // Set a text formatter on the comments field
                 utm.setFormatter(PANEL_CLASSIFICATION_COMMENTS_FIELD,
                                  new TextDataFormatter(userLocale), false);

                 // Activate selection notification on the radio button groups
                 // to determine when a user has changed his choice
                 utm.setNotifySelection(RADIO_BUTTON_GROUP_SELECT_ACTION, true);

                 // Without selection notification on this group, a change of include or exclude
                 // would not reach the listener.
                 utm.setNotifySelection(RADIO_BUTTON_GROUP_SELECT_CLASSIFICATION,
                                 true);

                 // Add a selection listener object onto the radio
                 // button group to listen for a radio button choice
                 utm.addTaskSelectionListener(listener,
                         RADIO_BUTTON_GROUP_SELECT_ACTION);

                 // The listener is registered on both radio groups; a new group needs both the
                 // notify flag and a listener of its own.
                 utm.addTaskSelectionListener(listener,
                                              RADIO_BUTTON_GROUP_SELECT_CLASSIFICATION);

                 // Add notification to the Reason Combo Box
                 utm.addTaskNotifyCompleteListener(listener,
                                                   COMBOBOX_CLASSIFICATION_REASON);

                 // Add state machine to change panels on button update
                 utm.setStateMachine(listener);
                 // One listener object acts as state machine and as action, commit and cancel
                 // listener, so panel flow and the final commit are handled in the same class.
                 utm.addTaskActionListener(listener);
                 utm.addCommitListener(listener);
                 utm.addCancelListener(listener);
            
                 // here, before the UTM is invoked, we pass in the
                 // utm instance to the beans that require it
                 selectProductBean.setUtm(utm);
                 // The beans must get the task manager before invoke, because invoke loads their
                 // data and they may need it then.
                 selectServerBean.setUtm(utm);
                 selectInstancesBean.setUtm(utm);
                 summaryBean.setUtm(utm);

                 // Invoke UTM on beans and load data so that the application
                 // window may be rendered
                 utm.invoke();
             } catch (Throwable t) {
                // Trace exception 
                trace.jlog("render()", "Error " + t.getMessage());
                // Any Throwable, including errors, ends up on the error page instead of a partly
                // built wizard; the exit trace still runs afterwards.
                trace.jerror("render()", t);
                
                // Invoke error handling method
                ErrorPanel.displayErrorPage(this.getUserContext());
            }
        }
        
        // Trace Exit
        trace.exit("render");
    }
}
