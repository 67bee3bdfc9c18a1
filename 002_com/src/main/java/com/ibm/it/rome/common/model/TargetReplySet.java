package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.admin.model.AbstractModelManager;

/**
 * A set of replies for targets.
 */
public interface TargetReplySet {

   /**
    * @return Returns the replies.
    */
   public AbstractModelManager.Reply[] getReplies();
}
