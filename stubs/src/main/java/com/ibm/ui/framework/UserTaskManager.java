/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import com.ibm.aui.UserContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Runs one task (a panel or a wizard) of a screen: it holds the task's data beans, the state of
 * its elements (shown, enabled, captions, selections), its inline messages and its listeners.
 * The value of an element is read from the data beans by name: element "Panel.TableX" is read
 * with getTableX(), its rows with getTableXRowAt(int) and its selection with getTableXSelection().
 */
public class UserTaskManager {
    private final String taskName;
    private final Properties properties;
    private final Object[] dataObjects;
    private final UserContext userContext;
    private final Locale locale;
    private final UserTaskManager parent;
    private final Map<String, Map<String, Object>> elements = new HashMap<String, Map<String, Object>>();
    private final List<TaskInformation> taskInformation = new ArrayList<TaskInformation>();
    private final List<TaskActionListener> actionListeners = new ArrayList<TaskActionListener>();
    private final List<TaskActionListener> commitListeners = new ArrayList<TaskActionListener>();
    private final List<TaskActionListener> cancelListeners = new ArrayList<TaskActionListener>();
    private final Map<String, List<TaskSelectionListener>> selectionListeners = new HashMap<String, List<TaskSelectionListener>>();
    private final List<TaskNotifyCompleteListener> completeListeners = new ArrayList<TaskNotifyCompleteListener>();
    private StateMachine stateMachine;
    private boolean invoked;
    private boolean disposed;

    /** A task of a panel, with the link properties of the page, for a user or over a parent task. */
    public UserTaskManager(String taskName, Properties properties, String panelName, DataBean[] beans, Locale locale, Object owner) {
        this.taskName = taskName;
        this.properties = properties;
        this.dataObjects = beans == null ? new Object[0] : beans;
        this.parent = owner instanceof UserTaskManager ? (UserTaskManager) owner : null;
        this.userContext = owner instanceof UserContext ? (UserContext) owner : parent != null ? parent.getUserContext() : null;
        this.locale = locale != null ? locale : userContext != null ? userContext.getLocale() : parent != null ? parent.getLocale() : Locale.getDefault();
    }

    /** A task of a panel or wizard over a parent task, or for a user. */
    public UserTaskManager(String taskName, String panelName, DataBean[] beans, Locale locale, Object owner) {
        this(taskName, null, panelName, beans, locale, owner);
    }

    /** A task of a panel or wizard for a user. */
    public UserTaskManager(String taskName, String panelName, DataBean[] beans, UserContext userContext) {
        this(taskName, null, panelName, beans, null, userContext);
    }

    public String getTaskName() { return taskName; }
    public Properties getProperties() { return properties; }
    public UserTaskManager getParent() { return parent; }
    public UserContext getUserContext() { return userContext; }
    public Locale getLocale() { return locale; }
    public Object[] getDataObjects() { return dataObjects; }
    public void setStateMachine(StateMachine stateMachine) { this.stateMachine = stateMachine; }

    /** Shows the task. */
    public void invoke() {
        invoked = true;
        disposed = false;
    }

    public boolean isInvoked() { return invoked && !disposed; }

    /** Ends the task and tells its complete listeners. */
    public void dispose() {
        disposed = true;
        TaskNotifyCompleteEvent event = new TaskNotifyCompleteEvent(this, null);
        for (TaskNotifyCompleteListener l : new ArrayList<TaskNotifyCompleteListener>(completeListeners)) {
            l.taskCompleted(event);
        }
    }

    /** Loads all data beans again. */
    public void initializeDataBeans() {
        for (Object o : dataObjects) {
            if (o instanceof DataBean) {
                ((DataBean) o).load();
            }
        }
    }

    // ---- inline messages

    public void addTaskInformation(TaskInformation information) { taskInformation.add(information); }
    public void removeTaskInformation(TaskInformation information) { taskInformation.remove(information); }
    public void removeAllTaskInformation() { taskInformation.clear(); }
    public TaskInformation[] getTaskInformation() { return taskInformation.toArray(new TaskInformation[0]); }

    // ---- listeners and the events they get

    public void addTaskActionListener(TaskActionListener l) { actionListeners.add(l); }
    public void addCommitListener(TaskActionListener l) { commitListeners.add(l); }
    public void addCancelListener(TaskActionListener l) { cancelListeners.add(l); }
    public void addTaskNotifyCompleteListener(TaskNotifyCompleteListener l) { completeListeners.add(l); }

    /** Tells the listener when the element (e.g. a combo box) has been filled in. */
    public void addTaskNotifyCompleteListener(TaskNotifyCompleteListener l, String elementName) { completeListeners.add(l); }

    public void addTaskSelectionListener(TaskSelectionListener l, String elementName) {
        List<TaskSelectionListener> list = selectionListeners.get(elementName);
        if (list == null) {
            selectionListeners.put(elementName, list = new ArrayList<TaskSelectionListener>());
        }
        list.add(l);
    }

    // ---- element state

    private Map<String, Object> state(String elementName) {
        Map<String, Object> s = elements.get(elementName);
        if (s == null) {
            elements.put(elementName, s = new HashMap<String, Object>());
        }
        return s;
    }

    private boolean flag(String elementName, String key, boolean dflt) {
        Object v = state(elementName).get(key);
        return v == null ? dflt : ((Boolean) v).booleanValue();
    }

    public void setShown(String elementName, boolean shown) { state(elementName).put("shown", shown); }
    public boolean isShown(String elementName) { return flag(elementName, "shown", true); }
    public void setEnabled(String elementName, boolean enabled) { state(elementName).put("enabled", enabled); }
    public boolean isEnabled(String elementName) { return flag(elementName, "enabled", true); }
    public void setMandatory(String elementName, boolean mandatory) { state(elementName).put("mandatory", mandatory); }
    public void setValid(String elementName, boolean valid) { state(elementName).put("valid", valid); }
    public void setNotifySelection(String elementName, boolean notify) { state(elementName).put("notifySelection", notify); }
    public void setCaptionText(String elementName, String text) { state(elementName).put("captionText", text); }
    public void setCaptionImageSrc(String elementName, String src) { state(elementName).put("captionImageSrc", src); }
    public void setHintText(String elementName, String text) { state(elementName).put("hintText", text); }
    public void setFormatter(String elementName, DataFormatter formatter, boolean formatOnStore) {
        state(elementName).put("formatter", formatter);
        state(elementName).put("formatOnStore", formatOnStore);
    }
    public void setAttribute(String elementName, int attribute, String value) { state(elementName).put("attribute" + attribute, value); }

    /** True when the element is the chosen one of its group (or a checked box). */
    public boolean isSelected(String elementName) {
        Object v = state(elementName).get("selected");
        if (v == null) {
            v = readBean(elementName, "");
        }
        return Boolean.TRUE.equals(v);
    }

    public String[] getSelectedElementNames(String elementName) {
        String[] names = (String[]) state(elementName).get("selectedNames");
        if (names == null) {
            Object v = readBean(elementName, "Selection");
            names = v instanceof String[] ? (String[]) v : v instanceof String ? new String[] { (String) v } : new String[0];
        }
        return names;
    }

    public String getValue(String elementName) {
        Object v = readBean(elementName, "");
        return v == null ? null : v.toString();
    }

    public int[] getSelectedRows(String tableName) {
        Object v = state(tableName).get("selectedRows");
        if (v == null) {
            v = readBean(tableName, "Selection");
        }
        return v instanceof int[] ? (int[]) v : new int[0];
    }

    public void setSelectedRows(String tableName, int[] rows) {
        state(tableName).put("selectedRows", rows);
    }

    public ItemDescriptor[] getRow(String tableName, int rowIndex) {
        String property = property(tableName) + "RowAt";
        for (Object o : dataObjects) {
            try {
                Method m = o.getClass().getMethod("get" + property, int.class);
                return (ItemDescriptor[]) m.invoke(o, rowIndex);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (Exception e) {
                throw new TaskManagerException("cannot read row " + rowIndex + " of " + tableName, e);
            }
        }
        throw new TaskManagerException("no table " + tableName);
    }

    /** Data is read from the beans on each call, so storing or refreshing has nothing to copy. */
    public void storeElement(String elementName) {
        state(elementName);
    }

    public void storeAllElements() {
    }

    public void refreshElement(String elementName) {
        state(elementName);
    }

    public void refreshContainer(String containerName) {
        state(containerName);
    }

    public void refreshAllElements() {
    }

    private static String property(String elementName) {
        return elementName.substring(elementName.lastIndexOf('.') + 1);
    }

    private Object readBean(String elementName, String suffix) {
        String property = property(elementName) + suffix;
        for (Object o : dataObjects) {
            for (String prefix : new String[] { "get", "is" }) {
                try {
                    return o.getClass().getMethod(prefix + property).invoke(o);
                } catch (NoSuchMethodException e) {
                    continue;
                } catch (Exception e) {
                    throw new TaskManagerException("cannot read " + elementName, e);
                }
            }
        }
        return null;
    }
}
