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
    private final String panelName;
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
    private final Map<String, List<TaskNotifyCompleteListener>> elementCompleteListeners = new HashMap<String, List<TaskNotifyCompleteListener>>();
    private StateMachine stateMachine;
    /** A wizard's panel shown (its state machine's id; the first is 1) and the panels shown before it. */
    private int panel = 1;
    private final java.util.Deque<Integer> shownPanels = new java.util.ArrayDeque<Integer>();
    private boolean invoked;
    private boolean disposed;
    /** The rows of a table chosen on the page posted with the action (a layout may name the table otherwise than its bean). */
    private int[] postedRows;

    /** A task of a panel, with the link properties of the page, for a user or over a parent task. */
    public UserTaskManager(String taskName, Properties properties, String panelName, DataBean[] beans, Locale locale, Object owner) {
        this.taskName = taskName;
        this.panelName = panelName;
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

    /** Shows the task; a wizard (a task with a state machine) is told ACTIVATED when first shown. */
    public void invoke() {
        boolean first = !invoked;
        invoked = true;
        disposed = false;
        if (userContext instanceof com.ibm.mdr.DrPortletUser) {
            ((com.ibm.mdr.DrPortletUser) userContext).setShownTask(this);
        }
        if (first && stateMachine != null) {
            fireAction("ACTIVATED", null);
        }
    }

    public boolean isInvoked() { return invoked && !disposed; }

    /** Ends the task and tells its complete listeners. */
    public void dispose() {
        disposed = true;
        if (userContext instanceof com.ibm.mdr.DrPortletUser && ((com.ibm.mdr.DrPortletUser) userContext).getShownTask() == this) {
            ((com.ibm.mdr.DrPortletUser) userContext).setShownTask(parent);
        }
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

    /** Tells the listener when the element (e.g. a combo box) has been filled in: when a value of it is posted. */
    public void addTaskNotifyCompleteListener(TaskNotifyCompleteListener l, String elementName) {
        elementCompleteListeners.computeIfAbsent(elementName, k -> new ArrayList<TaskNotifyCompleteListener>()).add(l);
    }

    /**
     * Hands an action (a button, link, "COMMIT" or "CANCEL"; a wizard's Finish is "COMPLETE") of
     * element currentElement to the listeners. A wizard's "NEXT" asks its state machine for the
     * panel after the one shown (the same one when the panel's input is refused), "BACK" goes to
     * the panel shown before.
     */
    public void fireAction(String actionCommand, String currentElement) {
        if (stateMachine != null && "NEXT".equals(actionCommand)) {
            int next = stateMachine.getNextGroup(panel);
            if (next != panel) {
                shownPanels.push(panel);
                panel = next;
            }
            return;
        }
        if (stateMachine != null && "BACK".equals(actionCommand)) {
            panel = shownPanels.isEmpty() ? panel : shownPanels.pop();
            return;
        }
        TaskActionEvent event = new TaskActionEvent(this, actionCommand, currentElement);
        List<TaskActionListener> listeners = "COMMIT".equals(actionCommand) ? commitListeners
                : "CANCEL".equals(actionCommand) && !cancelListeners.isEmpty() ? cancelListeners : actionListeners;
        for (TaskActionListener l : new ArrayList<TaskActionListener>(listeners)) {
            l.actionPerformed(event);
        }
    }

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
            v = v == null ? comboSelection(elementName) : v;
            names = v instanceof String[] ? (String[]) v : v instanceof String ? new String[] { (String) v } : new String[0];
        }
        return names;
    }

    public String getValue(String elementName) {
        Object v = readBean(elementName, "");
        return v == null ? null : v.toString();
    }

    /** The rows chosen in the table: as set, else as its bean keeps them, else as the page posted them with the action. */
    public int[] getSelectedRows(String tableName) {
        Object v = state(tableName).get("selectedRows");
        if (v == null) {
            v = readBean(table(tableName), "Selection");
        }
        if (v == null) {
            v = postedRows;
        }
        return v instanceof int[] ? (int[]) v : new int[0];
    }

    public void setSelectedRows(String tableName, int[] rows) {
        state(tableName).put("selectedRows", rows);
    }

    public ItemDescriptor[] getRow(String tableName, int rowIndex) {
        String property = table(tableName) + "RowAt";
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

    /**
     * The beans' table that a table element names: the one of its name, else the task's only
     * table (a layout binds an element such as "IncludeProductTable.TableProducts" to its bean's
     * table "Table").
     */
    private String table(String tableName) {
        List<String> tables = tables();
        return tables.size() == 1 && !tables.contains(property(tableName)) ? tables.get(0) : property(tableName);
    }

    /** The tables of the task's beans: those each bean reads by get<table>RowAt(int). */
    private List<String> tables() {
        return new ArrayList<String>(properties("RowAt", new Class<?>[] {int.class}, null).keySet());
    }

    /**
     * The properties that the beans read by a getter get<property><suffix> of these parameters
     * (and, when one is given, of this return type), each with its bean.
     */
    private Map<String, Object> properties(String suffix, Class<?>[] parameters, Class<?> returnType) {
        Map<String, Object> properties = new java.util.LinkedHashMap<String, Object>();
        for (Object o : dataObjects) {
            for (Method m : o.getClass().getMethods()) {
                if (m.getName().startsWith("get") && m.getName().endsWith(suffix) && java.util.Arrays.equals(m.getParameterTypes(), parameters)
                        && (returnType == null || m.getReturnType() == returnType)) {
                    properties.put(m.getName().substring(3, m.getName().length() - suffix.length()), o);
                }
            }
        }
        return properties;
    }

    /**
     * The name of the value chosen in the combo box (a bean value get<P>() with its choices
     * get<P>List()) that the element names: the one of its name, else the task's only one (a
     * layout binds e.g. "ComboboxCalendarUnit" to its bean's "AuditReportCalendarUnit").
     */
    private String comboSelection(String elementName) {
        Map<String, Object> combos = properties("List", new Class<?>[0], ValueDescriptor[].class);
        String property = combos.size() == 1 ? combos.keySet().iterator().next() : property(elementName);
        ValueDescriptor choice = combos.containsKey(property) ? choice(choices(combos.get(property), property), readBean(property, "")) : null;
        return choice == null ? null : choice.getName();
    }

    /** The choices of the bean's combo box (get<property>List()), or null when the property is none. */
    private static ValueDescriptor[] choices(Object bean, String property) {
        try {
            Method list = bean.getClass().getMethod("get" + property + "List");
            return list.getReturnType() == ValueDescriptor[].class ? (ValueDescriptor[]) list.invoke(bean) : null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new TaskManagerException("cannot read " + property + "List", e);
        }
    }

    /** The choice that the value names, by its name or its title, or null. */
    private static ValueDescriptor choice(ValueDescriptor[] choices, Object value) {
        for (int i = 0; choices != null && i < choices.length; i++) {
            if (choices[i].getName().equals(value) || choices[i].getTitle().equals(value)) {
                return choices[i];
            }
        }
        return null;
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

    // ---- the plain page of the task and the values posted from it

    private static final java.util.Set<String> RESERVED = new java.util.HashSet<String>(java.util.Arrays.asList("app", "action", "element", "com.ibm.isc.rendering.page.id"));

    /**
     * Stores the posted values into the beans (property = element name after its last dot),
     * through the element's formatter, then hands the action to the listeners. A value that the
     * formatter or the bean refuses becomes an error message and the action is not run. The
     * selection listeners of an element whose posted selection differs from its last are told first,
     * then the listeners of each posted element's completion.
     */
    public void post(Map<String, String[]> values, String actionCommand, String element) {
        List<String> changed = new ArrayList<String>();
        postedRows = null;
        for (Map.Entry<String, String[]> e : values.entrySet()) {
            if (RESERVED.contains(e.getKey())) {
                continue;
            }
            if (selectionListeners.containsKey(e.getKey()) && !java.util.Arrays.equals(getSelectedElementNames(e.getKey()), e.getValue())) {
                changed.add(e.getKey());
            }
            if (e.getKey().endsWith("Selection") && tables().contains(e.getKey().substring(0, e.getKey().length() - "Selection".length()))) {
                postedRows = new int[e.getValue().length];
                for (int i = 0; i < postedRows.length; i++) {
                    postedRows[i] = Integer.parseInt(e.getValue()[i]);
                }
            }
            try {
                if (!store(e.getKey(), e.getValue())) {
                    state(e.getKey()).put("selectedNames", e.getValue());
                    state(e.getKey()).put("selected", Boolean.valueOf("true".equals(e.getValue()[0])));
                }
            } catch (IllegalUserDataException ex) {
                addTaskInformation(new TaskInformation(1, e.getKey(), ex.getMessage(), null, null, null, null));
                return;
            }
        }
        for (String name : changed) {
            for (TaskSelectionListener l : new ArrayList<TaskSelectionListener>(selectionListeners.get(name))) {
                l.selectionChanged(new TaskSelectionEvent(this, name));
            }
        }
        for (String name : values.keySet()) {
            for (TaskNotifyCompleteListener l : elementCompleteListeners.getOrDefault(name, new ArrayList<TaskNotifyCompleteListener>())) {
                l.taskCompleted(new TaskNotifyCompleteEvent(this, name));
            }
        }
        if (actionCommand != null && actionCommand.length() > 0) {
            try {
                fireAction(actionCommand, element);
            } catch (IllegalUserDataException e) {
                // a listener refused the action: the task stays as it is, with the listener's message
            }
        }
    }

    private boolean store(String elementName, String[] value) throws IllegalUserDataException {
        String property = property(elementName);
        Object text = value.length == 0 ? "" : value[0];
        DataFormatter formatter = (DataFormatter) state(property).get("formatter");
        if (formatter == null) {
            formatter = (DataFormatter) state(elementName).get("formatter");
        }
        if (formatter != null) {
            text = formatter.parse((String) text);
        }
        for (Object o : dataObjects) {
            for (Method m : o.getClass().getMethods()) {
                if (!m.getName().equals("set" + property) || m.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> type = m.getParameterTypes()[0];
                Object arg;
                if (type == String[].class) {
                    arg = value;
                } else if (type == int[].class) {
                    int[] rows = new int[value.length];
                    for (int i = 0; i < rows.length; i++) {
                        rows[i] = Integer.parseInt(value[i]);
                    }
                    arg = rows;
                } else if (type == String.class) {
                    // a combo box's choice, posted by its name, is the bean's value by its title
                    ValueDescriptor choice = choice(choices(o, property), text);
                    arg = choice != null ? choice.getTitle() : text == null ? null : text.toString();
                } else if (type.isInstance(text)) {
                    arg = text;
                } else if ((type == double.class || type == int.class || type == long.class) && text instanceof String) {
                    // a number field
                    try {
                        java.math.BigDecimal n = new java.math.BigDecimal(((String) text).trim());
                        arg = type == double.class ? (Object) n.doubleValue() : type == int.class ? (Object) n.intValueExact() : (Object) n.longValueExact();
                    } catch (ArithmeticException | NumberFormatException e) {
                        throw new IllegalUserDataException((String) text);
                    }
                } else if (type == java.util.Calendar.class && text instanceof String) {
                    // a date field: its value as yyyy-MM-dd
                    arg = java.util.Calendar.getInstance();
                    try {
                        ((java.util.Calendar) arg).setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse((String) text));
                    } catch (java.text.ParseException e) {
                        throw new IllegalUserDataException((String) text);
                    }
                } else {
                    continue;
                }
                try {
                    m.invoke(o, arg);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (e.getCause() instanceof IllegalUserDataException) {
                        throw (IllegalUserDataException) e.getCause();
                    }
                    throw new TaskManagerException("cannot store " + elementName, e);
                } catch (IllegalAccessException e) {
                    throw new TaskManagerException("cannot store " + elementName, e);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the task as a plain page: its messages, the state set on its elements, the values of
     * its beans (a field for each value that can be set, a table for each RowCount/RowAt pair,
     * whose rows are chosen by their index) and a form to post an action.
     */
    public void write(java.io.PrintWriter out, String actionUrl) {
        out.println("<html><body><h1>" + esc(taskName) + " " + esc(panelName) + (stateMachine == null ? "" : " panel " + panel) + "</h1>");
        for (TaskInformation t : taskInformation) {
            out.println("<p class=\"message" + t.getType() + "\">" + esc(t.getTitle()) + ": " + esc(t.getText()) + "</p>");
        }
        out.println("<form method=\"post\" action=\"" + esc(actionUrl) + "\">");
        java.util.TreeMap<String, Map<String, Object>> sorted = new java.util.TreeMap<String, Map<String, Object>>(elements);
        for (Map.Entry<String, Map<String, Object>> e : sorted.entrySet()) {
            java.util.TreeMap<String, Object> shown = new java.util.TreeMap<String, Object>();
            for (Map.Entry<String, Object> v : e.getValue().entrySet()) {
                if (!(v.getValue() instanceof DataFormatter)) {
                    shown.put(v.getKey(), v.getValue() instanceof Object[] ? java.util.Arrays.asList((Object[]) v.getValue())
                            : v.getValue() instanceof int[] ? java.util.Arrays.toString((int[]) v.getValue()) : v.getValue());
                }
            }
            if (!shown.isEmpty()) {
                out.println("<p>" + esc(e.getKey()) + " " + esc(shown) + "</p>");
            }
        }
        for (Object o : dataObjects) {
            Method[] methods = o.getClass().getMethods();
            java.util.Arrays.sort(methods, (a, b) -> a.getName().compareTo(b.getName()));
            for (Method m : methods) {
                String name = m.getName();
                if (m.getParameterTypes().length != 0 || m.getDeclaringClass() == Object.class || !(name.startsWith("get") || name.startsWith("is"))) {
                    continue;
                }
                String property = name.substring(name.startsWith("get") ? 3 : 2);
                try {
                    if (property.endsWith("RowCount") && hasRowAt(o, property.substring(0, property.length() - "RowCount".length()))) {
                        writeTable(out, o, property.substring(0, property.length() - "RowCount".length()), ((Number) m.invoke(o)).intValue());
                    } else if (m.getReturnType() == String.class || m.getReturnType().isPrimitive() || Number.class.isAssignableFrom(m.getReturnType())
                            || m.getReturnType() == String[].class || java.util.Date.class.isAssignableFrom(m.getReturnType())
                            || m.getReturnType() == java.util.Calendar.class) {
                        Object v = m.invoke(o);
                        v = v instanceof java.util.Calendar ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(((java.util.Calendar) v).getTime()) : v;
                        String text = v instanceof String[] ? String.join(",", (String[]) v) : v == null ? "" : v.toString();
                        ValueDescriptor[] choices = choices(o, property);
                        if (choices != null && hasSetter(o, property)) {
                            ValueDescriptor selected = choice(choices, v);
                            out.print("<p>" + esc(property) + " <select name=\"" + esc(property) + "\">");
                            for (ValueDescriptor c : choices) {
                                out.print("<option value=\"" + esc(c.getName()) + "\"" + (c == selected ? " selected" : "") + ">" + esc(c.getTitle()) + "</option>");
                            }
                            out.println("</select></p>");
                        } else if (hasSetter(o, property)) {
                            out.println("<p>" + esc(property) + " <input name=\"" + esc(property) + "\" value=\"" + esc(text) + "\"></p>");
                        } else {
                            out.println("<p>" + esc(property) + ": " + esc(text) + "</p>");
                        }
                    }
                } catch (Exception e) {
                    out.println("<p>" + esc(property) + ": " + esc(e.getCause() != null ? e.getCause() : e) + "</p>");
                }
            }
        }
        out.println("<p>action <input name=\"action\"> element <input name=\"element\"> <input type=\"submit\" value=\"Post\"></p></form></body></html>");
        out.flush();
    }

    private void writeTable(java.io.PrintWriter out, Object bean, String table, int rows) throws Exception {
        Method rowAt = bean.getClass().getMethod("get" + table + "RowAt", int.class);
        try {
            // a paged table is told the rows it is to give: here all of them
            bean.getClass().getMethod("set" + table + "RowsToBeRetrieved", int.class, int.class).invoke(bean, 0, rows);
        } catch (NoSuchMethodException e) {
            // the table is not paged
        }
        out.println("<table><caption>" + esc(table) + "</caption>");
        for (int i = 0; i < rows; i++) {
            out.print("<tr><td><input type=\"checkbox\" name=\"" + esc(table) + "Selection\" value=\"" + i + "\"></td>");
            Object row = rowAt.invoke(bean, i);
            for (Object cell : row instanceof Object[] ? (Object[]) row : new Object[] { row }) {
                ActionDescriptor action = cell instanceof ItemDescriptor ? ((ItemDescriptor) cell).getAction() : null;
                out.print("<td>" + esc(cell) + (action == null ? "" : " (action " + esc(action.getCommand()) + ")") + "</td>");
            }
            out.println("</tr>");
        }
        out.println("</table>");
    }

    private static boolean hasRowAt(Object bean, String table) {
        try {
            bean.getClass().getMethod("get" + table + "RowAt", int.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static boolean hasSetter(Object bean, String property) {
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals("set" + property) && m.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }

    private static String esc(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
