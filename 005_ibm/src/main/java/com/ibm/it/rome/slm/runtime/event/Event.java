package com.ibm.it.rome.slm.runtime.event;

import java.util.Date;

/**
 * This abstract class represents any kind of logged event. Subclasses may
 * extend the method for textual representation.
 * To introduce a new event:
 *  -> Identify the event name and message and add their
 *     corresponding constants to <dfn>EventNames</dfn> and
 *     <dfn>EventMessages</dfn> interfaces.
 *  -> Add to the resource bundle the corresponding resource properties
 *     using the defined constants as keys. Since the event model objects
 *     can retrieve any type of resource via the <em>getResource</em>
 *     method, they can deal with every resource property.
 *  -> Define an event-specific event class and add there the needed fields.
 */
public abstract class Event {

  protected String name, category, message, date;
  protected boolean[] actions;
  protected static final String SEP = ", ";
  protected static final String COL = ": ";
  /**
   * Falls back to "\r\n" when the line.separator property is unset.
   */
  protected static final String CRLF = System.getProperty("line.separator", "\r\n");
/**
 * Creates a new event with an undecided name, category and
 * message. The date field is set to the present date and all
 * of the actions are disabled. The particular event initial
 * name, category, message and actions settings can be changed
 * in the derived class constructor.
 */  
  public Event() {
    // The date is fixed once at construction, so it is the time the event was created, not the
    // time it was written out.
    date = LogHandler.getDateFormat().format(new Date());
    // The array length comes from NUMBER_OF_ACTIONS; an index outside 0 to 2 in hasAction or
    // disableAction throws ArrayIndexOutOfBoundsException.
    actions = new boolean[EventActions.NUMBER_OF_ACTIONS];
  }
/**
 * Returns the event displayed name.
 */
  public String getName() {
    return name;
  }
/**
 * Returns the event category name.
 */
  public String getCategory() {
    return category;
  }
/**
 * Returns the textual event message.
 */
  public String getMessage() {
    return message;
  }
/**
 * Returns the event occurrence date.
 */
  public String getDate() {
    return date;
  }
/**
 * Check the event fires a given action.
 */
  public boolean hasAction(int action) {
    return actions[action];
  }
/**
 * Disable the event associated action.
 */
  public void disableAction(int action) {
    actions[action] = false;
  }
/**
 * Returns the event textual representation either in normal or
 * in mail format. In the latter case the notion of tabular data
 * is considered while inserting the new-line characters.
 */  
  public String toString(int format) {
    // Format 0 gives one line: date, category, name, message. Format 2 labels each field on its
    // own line.
    switch (format) {
      case 0:
        return date+SEP+category+SEP+name+SEP+message;
      case 2:
        return LogHandler.getResource("field.date")+COL+date+CRLF+
        LogHandler.getResource("field.category")+COL+category+CRLF+
        LogHandler.getResource("field.name")+COL+name+CRLF+
        LogHandler.getResource("field.message")+COL+message;
      default:
        // This is Object.toString, the class name and hash, not the event fields.
        return super.toString();
    }
  }
}
