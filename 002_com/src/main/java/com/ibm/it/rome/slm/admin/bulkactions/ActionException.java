package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Carries a warning message for a single unit of a bulk action;
 * the bulk action records the message and goes on with the next unit.
 *
 * These class is intended to work locally into the bulkaction package.
 */
class ActionException extends Exception {
   /**
    * Raised by run() for one target; Action.execute() catches it and turns the message into a
    * result leaf.
    */
   static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

   private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ActionException.class);
   private SlmMessage message;

   ActionException(SlmMessage message) {
      this.message = message;
      // Every construction is logged as an error, even though the caller treats it as a warning.
      trace.error(this);
   }
   SlmMessage getSlmMessage() {
      return message;
   }
   /**
    * @see java.lang.Object#toString()
    */
   public String toString() {
      return super.toString() + ", message=" + message;
   }

}
