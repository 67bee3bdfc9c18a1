/*
 * Tracks where an agent runs over time: the node it starts on and, once VMs are added through
 * addVmRelation, an ordered history of VMs separated by change dates. getNode and
 * getOverlyingTargetMetric resolve that placement for a given date through getVM.
 * getAllDatesOfMeasures starts from the resolved placement and collects daily measure dates for
 * each metric. The hash is computed once, from the id, in the constructor.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.Metric;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An agent, bound to a node or to the VMs it has been running on over time.
 */
 

public class Agent implements TargetLicense {
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2008. All rights reserved.";

  final private Long id;
  private Node node;
  private List vms;
  private List changeVmDates;
  private final Division division;
  private final Customer customer;
  private final int hash;

  Agent(Long id, Node node, Division division, Customer customer) {
    this.id = id;
    this.node = node;
    this.vms = null;
    this.changeVmDates = null;
    this.division = division;
    this.customer = customer;

    this.hash = EncryptionAlgorithm.md5HashPositiveInt(id.toString());
  }

  /**
   * The first VM gets no change date, so after the first call vms holds one more entry than
   * changeVmDates, and changeVmDates[i] is the date from which vms[i+1] replaces vms[i]. VMs must
   * be added in chronological order. The plain node field follows the latest VM added.
   */
  void addVmRelation(VM vm, Date changeDate) {
    if(vms==null) {
      vms = new ArrayList(1);
      changeVmDates = new ArrayList(0);
      
      vms.add(vm);
    } else {
      vms.add(vm);
      changeVmDates.add(changeDate);
    }

    this.node = vm.getNode();
  }

  public Long getId() {
    return id;
  }

  public Node getNode(Date atDate) {
    // Without VMs, or with no date, the stored node is returned; after addVmRelation this is the
    // latest VM's node.
    if(vms==null || atDate==null) {
      return node;
    } else {
      Node vmNode = getVM(atDate).getNode();
      
      return vmNode;
    }
  }

  public TargetMetric getOverlyingTargetMetric(Date atDate) {
    if(vms==null) {
      return node;
    } else {
      return getVM(atDate);
    }
  }

  /**
   * Returns the first VM whose following change date is after atDate. Example: vms [A, B] with
   * changeVmDates [d1]; a date before d1 gives A, while d1 itself or any later date gives B.
   */
  private VM getVM(Date atDate)
  {
    for(int i=0; i<changeVmDates.size(); i++) {
      if(atDate.before((Date)changeVmDates.get(i))) {
        return (VM)vms.get(i);
      }
    }

    // Either no change is present (above for cycle not passed) or the last element of the
    // list is picked: "atDate" is over (will be after) every change
    return (VM)vms.get(vms.size()-1);
  }

  public Division getDivision() {
    return division;
  }

  public Customer getCustomer() {
    return customer;
  }

	public int getHash() {
		return hash;
	}

	public String toString() {
    return "Agent ("+id+"): node(ID)="+(node==null?null:node.getId())+", division(ID)="+
      (division==null?null:division.getId())+", customer="+
      (customer==null?null:customer.getId())+", hash="+hash;
  }


  public Set getAllDatesOfMeasures(Metric[] metrics, Date onDate) {
    Set days = new HashSet();
    
    TargetMetric root = getOverlyingTargetMetric(onDate);
    
    // Each pass adds the dates found at the current level, then climbs to its overlying target
    // metric until none is returned.
    while(root!=null) {
      for(int i=0; i<metrics.length; i++) {
        days.addAll(root.getAllDailyMeasureDates(metrics[i], onDate));
      }

      root = root.getOverlyingTargetMetric();
    }

    return days;
  }
}
