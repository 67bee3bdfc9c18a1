package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.Metric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An AbstractTargetMetric give the common behaviour of the
 * Target Metric object, in charge of the keeping of
 * the Measures according to their type.
 */
 

public abstract class AbstractTargetMetric implements TargetMetric {

  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2008. All rights reserved.";

  protected final int type;
  protected final String hash;
  protected Long id; 
  protected final Metric[] metrics;
  protected final List[] dateListArray;
  protected final List[] measureListArray;

  /**
   * Creates a new AbstractTargetMetric  
   * 
   * @param id the id of the object managed by this TargetMetric.
   * @param type the type of this TargetMetric.
   * @param hash the hash associated to this TargetMetric.
   * @param metrics the list of metrics that have to be traced inside this object;
   *  0 enabled metrics, is possible, though useless.
   */
  protected AbstractTargetMetric(Long id, int type, String hash, Metric[] metrics) {
    this.id = id;
    this.metrics = metrics;
    this.type =  type;
    this.hash = hash;

	// There is one date list and one measure list per metric, in the same order as metrics.
	// Entries at the same index belong together.
	this.dateListArray = new List[metrics.length];
	this.measureListArray = new List[metrics.length];
	
    for(int i=0; i<metrics.length; i++) {
    	dateListArray[i] = new ArrayList(1);
    	measureListArray[i] = new ArrayList(1);
    }
  }

  public Long getId() {
    return id;
  }

  public Measure getMeasure(Metric of, Date ofDate, boolean before) {
    int metricIndex = getMetricIndex(of);
    List dateList = dateListArray[metricIndex];
    List measureList = measureListArray[metricIndex]; 
    
    if(dateList.isEmpty()) {
    	return null;
    } else {
    	// Binary search assumes that addMeasure was called with dates in ascending order for each
    	// metric.
    	int insertionPoint = Collections.binarySearch(dateList, ofDate);
	    if(insertionPoint < 0) {
	    	//The date was not found
	    	insertionPoint = -(insertionPoint+1);
	    	
	    	//Get the previous measure if any
	    	if(insertionPoint > 0) {
	    		// When there is no exact match, the measure in effect is the last one before the
	    		// date. A date before every measure still gets the first measure.
	    		insertionPoint--;
	    	} else {
	    		//In any case return the very first time-based Measure
	    		insertionPoint = 0;
	    	}
	    } else {
	    	// An exact match with before set returns the measure preceding that date instead of
	    	// the matching one.
	    	if(before) {
	    		//Get the previous measure if any
		    	if(insertionPoint > 0) {
		    		insertionPoint--;
		    	} else {
		    		//In any case return the very first time-based Measure
		    		insertionPoint = 0;
		    	}
	    	} else {
	    		//Retrieved measure is exact
	    	}
	    }
	    
	    return (Measure) measureList.get(insertionPoint);
    }
  }
  
  public Set getAllDailyMeasureDates(Metric of, Date ofDate) {
    int metricIndex = getMetricIndex(of);
    List dateList = dateListArray[metricIndex];
    
    Set subset = new HashSet();
    if(!dateList.isEmpty()) {
		int end = Collections.binarySearch(dateList, ofDate);
		if(end < 0) {
			//The 'exact' choice cannot be made because date was not found
			//Shift point to the correct insertion point into the List
			end = -(end+1);
		}
		
		Calendar calendar = Calendar.getInstance();
	    calendar.setTime(ofDate);
	    
	    // This moves the calendar back one day; the set() call rolls over month boundaries because
	    // Calendar is lenient by default.
	    calendar.set(Calendar.DAY_OF_MONTH,
	    	calendar.get(Calendar.DAY_OF_MONTH)-1);
	    
		int begin = Collections.binarySearch(dateList, calendar.getTime());
		if(begin < 0) {
			//Again the 'exact' choice cannot be made...
			//...however in this case the correct insertion point into the List
			//can be the beginning of the array too so the returned value
			//has been processed differently - 1 is the maximum back jump
			begin = (begin < -1)? (-(begin+2)) : 0;
		}
		
		subset.addAll(dateList.subList(begin, end));
	}
    
    return subset;
  }
  
  private static final Date[] EMPTY_DATE_ARRAY = {};
  public Date[] getChangedMetricTimeIntervals(Metric of, Date startDate, Date endDate) {
    int metricIndex = getMetricIndex(of);
    List dateList = dateListArray[metricIndex];

    int from = Collections.binarySearch(dateList, startDate);
    int to = Collections.binarySearch(dateList, endDate);
    
    // Equal search results mean there is no change strictly between the two dates. This includes
    // both dates mapping to the same insertion point.
    if(from==to) {
    	return EMPTY_DATE_ARRAY;
    } else {
    	if(from < 0) {
    		//The 'exact' choice cannot be made because date was not found
    		//so shift point to the correct insertion point into the List
    		from = -(from+1);
    	} else {
    		// An exact match on the start date is excluded, so only changes after startDate are
    		// returned.
    		from++;
    	}
		
		if(to < 0) {
			//Again the 'exact' choice cannot be made...
			//...however only one correct insertion point is here utilized
			to = -(to+1);
		}

		return (Date[]) dateList.subList(from, to).toArray(EMPTY_DATE_ARRAY);
    }
  }

  public Metric[] getSupportedMetrics() {
    return metrics;
  }

  public void addMeasure(Metric of, Measure measure, Date ofDate) {
    int metricIndex = getMetricIndex(of);
    List dateList = dateListArray[metricIndex];
    List measureList = measureListArray[metricIndex];
    
    dateList.add(ofDate);
    measureList.add(measure);
  }

  public int getType() {
    return type;
  }
  
  private int getMetricIndex(Metric metric) {
    for(int i=0; i<this.metrics.length; i++) {
      // Metrics are matched by identity, not equals(), so the caller must pass the same Metric
      // instances that were given to the constructor.
      if(this.metrics[i]==metric) {
        return i;
      }
    }

    // Shouldn't happen, but...
    throw new IllegalArgumentException("Metric "+metric+" not valid for this type");
  }
}
