package com.ibm.license.mgmt.ui;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.application.WebApplicationAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.lang.reflect.Method;
import java.util.Stack;

import javax.portlet.PortletRequest;

/**
 * Base class that helps to maintain flow between multiple tasks.
 */

public abstract class MultiTaskWebApplicationAdapter extends  WebApplicationAdapter {
    
    /* default */  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Pattern used to identify methods that sets filter data.
     */
    private final static String PATTERN_SET_FILTER_CRITERIA_METHOD = "set\\w*FilterCriteria";
    
    /**
     * Pattern used to identify methods that sets sort data.
     */
    private final static String PATTERN_SET_SORT_CRITERIA_METHOD = "set\\w*SortCriteria";    
    
    /**
     * Pattern used to identify methods that sets selection.
     */
    private final static String PATTERN_SET_SELECTION_METHOD = "set\\w*Selection";
    
    private Stack<UserTaskManager> tasks = new Stack<UserTaskManager>();

    /**
     * Number of tasks to move up from the current task.
     */
    private int numberOfLevelsToMoveUp;

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(MultiTaskWebApplicationAdapter.class);

    public void setRequest(Object request) {

        // The reload happens before the new request is handed to the base class.
        if (isPageReentered(request)) {
            tracer.jlog("setRequest", "Portlet page associated with " + getClass().getName() + " has been re-entered. Reloading the current task");
            reloadCurrentTask(true);
        }

        super.setRequest(request);
    }

    /**
     * Does the current page get permission to render again.
     * 
     * @param request
     * 
     * @return Returns true if the pages was re-entered, false otherwise.
     */
    protected boolean isPageReentered(Object request) {

        boolean result = false;

        // With an empty stack there is no task to reload, so the page is never treated as
        // re-entered.
        if (request != null && request instanceof PortletRequest && tasks.size() > 0) {
            String referer = ((PortletRequest)request).getProperty("Referer");

            // Referers from the navigation, filter tray and taskbar pages always count as
            // re-entry.
            if (referer == null) {
                result = false;
            }
            else if (!referer.endsWith("console/nsc.do") && referer.indexOf("console/filterNav.do") == -1 && //keep the filters tray in and out for the same task
                !referer.endsWith("console/secure/isclite/tiles/taskbar.jsp")) {                

                try {
                    // Any failure here, such as a missing parameter or empty array, is logged and
                    // leaves the result false.
                    String[] paramValues = (String[])getApplicationParms().get("com.ibm.isc.rendering.page.id");

                    // The page id is cut at the first ";" so only its leading part is searched for
                    // in the referer; a referer not containing it means the user arrived from
                    // another page.
                    result = !referer.contains(paramValues[0].split(";")[0]); //remove everything after the ";"
                    
                } catch (Throwable t) {
                    tracer.jlog("isPageReentered", "Failed to extract name of rendering page: " + t.getMessage());
                }
            }
            else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Reload again current task.
     * 
     * @param resetData Indicates if the data needs to be reset (filters\sorts\selection) as well
     */
    public void reloadCurrentTask(boolean resetData) {
        
        tracer.jtrace("reloadCurrentTask", "Reloading task from the top of the stack");
        // Throws if no task has been added, since the stack is peeked without a size check.
        reloadTask(tasks.peek(), resetData);
    }
    
    /**
     * Display the root of the current task chain.
     */
    public void displayRootTask() {
        
        tracer.entry("displayRootTask");
     
        // With a stack of size n the root sits n - 1 levels above the top; a single-task stack
        // gives 0, which fails the range check in displayAncestorTask.
        displayAncestorTask(tasks.size() - 1);
        
        tracer.exit("displayRootTask");
    }
    
    /**
     * Display the parent task, relative to the current one.
     */
    public void displayParentTask() {
        
        tracer.entry("displayParentTask");

        displayAncestorTask(1);
        
        tracer.exit("displayParentTask");
    }

    /**
     * Continue moving up the tasks chain by the number of levels still remaining.
     */
    public void proccessFlow() {

        tracer.entry("proccessFlow");

        tracer.jlog("proccessFlow", "proccessing flow. Number of levels to move up: " + numberOfLevelsToMoveUp);

        if (numberOfLevelsToMoveUp > 0) {
            displayAncestorTask(numberOfLevelsToMoveUp);
        }
        else {
            tracer.jlog("proccessFlow", "number of levels to move up is zero !");
        }

        tracer.exit("proccessFlow");
    }
    
    /**
     * Display a task, that is up in the tasks hierarchy, relative to the currently running.
     * 
     * @param levelsUp Indicates the number of levels up from the current task in the tasks chain
     */
    public void displayAncestorTask(int levelsUp) {

        tracer.entry("displayAncestorTask");

        // The current task is at index 0 of the levels count, so levelsUp must be at least 1 and
        // must leave at least one task on the stack.
        assert levelsUp > 0 && levelsUp < tasks.size() : "levelsUp = " + levelsUp;
        
        // The decrement records how many levels remain after this one; disposing pops one task, so
        // with levelsUp 3 the counter becomes 2 and proccessFlow must later move up twice more.
        numberOfLevelsToMoveUp = --levelsUp;
        
        // Index counted from the bottom of the stack; with 4 tasks and levelsUp 2 (already
        // decremented to 1) this is 2.
        int taskIndex = tasks.size() - levelsUp - 1;

        tracer.jtrace("displayAncestorTask", "Reloading " + taskIndex + " task from the stack");

        disposeCurrentTask();
        
        tracer.exit("displayAncestorTask");
    }

    /**
     * Disposes a task that is currently on top of the tasks stack.
     * This method is also responsible for automatically refreshing the parent task
     * in case the current task needs to be disposed.
     */
    private void disposeCurrentTask() {

        // The task is popped before the reload so that reloadCurrentTask peeks at the parent, not
        // at the task being disposed.
        UserTaskManager manager = tasks.pop();

        // The remaining task is refreshed only when no further levels are pending, so intermediate
        // tasks in a multi-level move are never reloaded.
        if (numberOfLevelsToMoveUp == 0) {
            reloadCurrentTask(false);
        }

        manager.dispose();
        tracer.jtrace("disposeCurrentTask", "Task disposed. The current size of the stack is " + tasks.size());
    }

    /**
     * Add a new task.
     * Please note that the tasks are organized in a stack. Therefore older task can not be easily removed.
     * 
     * @param task
     */
    public void addTask(UserTaskManager task) {
    
        // Stack.add pushes onto the top, so the newest task becomes the current one.
        tasks.add(task);
        tracer.jtrace("addTask", "Added a task to the tasks stack. Current size of the stack is " + tasks.size());
    }
    
    /**
     * Refresh the specified task.
     * All data bean associated with the task will be reloaded.
     * 
     * @param task
     * @param resetData
     */
    private void reloadTask(UserTaskManager task, boolean resetData) {
    
        Object[] dataObjects = task.getDataObjects();

        for (Object dataObject : dataObjects) {
            if (dataObject instanceof DataBean) {
                // Criteria are reset before the data is loaded, and the task elements are
                // refreshed afterwards in either case.
                if (resetData) {
                    resetDataObject(dataObject);
                }

                ((DataBean)dataObject).load();
            }
        }

        task.refreshAllElements();
    }

    /**
     * Resets a data object, making sure selection, sort and filter criteria are removed.
     * 
     * @param dataObject
     */
    private void resetDataObject(Object dataObject) {
        
        tracer.entry("resetDataObject");
    
        // Only public methods, including inherited ones, are scanned; every name matching a
        // pattern is invoked.
        Method[] methods = dataObject.getClass().getMethods();
    
        for (Method method : methods) {
            String methodName = method.getName();

            try {
                if (methodName.matches(PATTERN_SET_SELECTION_METHOD)) {
                    tracer.jdebug("resetDataObject","Clearing selection. Invoking: " + method);
                    // Selection setters receive an empty int array, so they must accept a single
                    // int[] argument; others fail and are logged.
                    method.invoke(dataObject, new Object[] { new int[0] }); //sets an empty selection
                }
                else if (methodName.matches(PATTERN_SET_SORT_CRITERIA_METHOD)) {
                    tracer.jdebug("resetDataObject","Clearing sorts. Invoking: " + method);
                    // Sort and filter setters are cleared by passing null.
                    method.invoke(dataObject, new Object[] { null }); //clears the sort criteria
                } else if (methodName.matches(PATTERN_SET_FILTER_CRITERIA_METHOD)) {
                    tracer.jdebug("resetDataObject","Clearing filters. Invoking: " + method);
                    method.invoke(dataObject, new Object[] { null }); //clears the filter criteria                
                }
            }
            catch (Exception ex) {
                tracer.jtrace("resetDataObject","Failed to reset data object using methog: " + method);
                tracer.jerror("resetDataObject", ex);
            }
        }
        
        tracer.exit("resetDataObject");
    }
    
    public static MultiTaskWebApplicationAdapter getInstance(UserTaskManager task) {
        // Assumes the task's user context is a DrPortletUser whose adapter is this type; otherwise
        // a ClassCastException is thrown.
        return (MultiTaskWebApplicationAdapter)((DrPortletUser)task.getUserContext()).getWebApplicationAdapter();
    }
}
