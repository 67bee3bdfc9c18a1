/*
 * Holds an agent together with the node and division it refers to, as one level of a report
 * content tree. The agent goes to the constructor and is stored as the inherited entity. The node
 * and division start null and are filled in afterwards through the setters, which ContentLoader
 * does after loading them by the agent's node and division IDs.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.Node;

public class AgentView extends EntityView {
    
    
    private Node node;
    private Division division;

            //--------------------//
            //    Constructors    //
            //--------------------//
    
    public AgentView(Agent agent) {
        super(agent);
    }

            //-----------------//
            //    Selectors    //
            //-----------------//

    public Agent getAgent() {
        // The cast holds because the only constructor takes an Agent.
        return (Agent) entity;
    }

    public Division getDivision() {
        return division;
    }

    public Node getNode() {
        return node;
    }

            //-------------------------------//
            //    Mutators for Composition   //
            //-------------------------------//

    public void setDivision(Division division) {
        this.division = division;
    }

    public void setNode(Node node) {
        this.node = node;
    }

            //-----------------------------------------------//
            //    Observers inherited from java.lang.Object  //
            //-----------------------------------------------//

    public String toString() {
        // Either linked object prints as null if it was never set or was not found.
        return new StringBuffer("AGENT_VIEW").
                                  append(" { ").
                                  append("agent : ").append(entity).append(", ").
                                  append("node : ").append(node).append(", ").
                                  append("division : ").append(division).
                                  append(" }").
                                  toString();
    }
    
    
}
