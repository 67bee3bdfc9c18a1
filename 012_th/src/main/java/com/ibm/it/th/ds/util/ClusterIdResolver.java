package com.ibm.it.th.ds.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.AbstractFactoryBean;

/**
 * This is used to resolve the cluster ID from the system property [cluster.id]
 * or from the PCF application name on VCAP.
 */
public class ClusterIdResolver extends AbstractFactoryBean<String> {

	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
	private static final Logger LOGGER = LoggerFactory.getLogger(ClusterIdResolver.class);

	private String clusterID;

	@Override
	protected String createInstance() throws Exception {
		// Once resolved, the value is reused, so later changes to the property or environment have
		// no effect.
		if(clusterID != null) {
			return clusterID;
		}
		
		// Search on System.properties because if an override is provided we use it
		clusterID = System.getProperty("cluster.id");
		
		// The system property wins; VCAP is read only when the property is absent.
		if(null == clusterID){
			try {
				final String vcap = System.getenv("VCAP_APPLICATION");
				// Read String vcap to a HashMap. This makes it easy to retrieve necessary properties from PCF
				@SuppressWarnings("unchecked")
				final HashMap<String, String> vcapMap = OBJECT_MAPPER.readValue(vcap,  HashMap.class);
				clusterID = vcapMap.get("application_name");
				if(null != clusterID) {
					LOGGER.info("Cluster ID : {} - found in VCAP [application_name]", clusterID);
				}
			} catch (Exception e) {
				LOGGER.info("Cluster ID : error reading VCAP configuration [{}]", e.getMessage());
			}
			
			if(clusterID == null) {
				// Falls back to the literal text "null" rather than a null reference, so the bean
				// always has a non-null value.
				clusterID = "null";
				LOGGER.info("Cluster ID : {} - not found in VCAP [application_name] or in system property [cluster.id]", clusterID);
			}
		} else {
			LOGGER.info("Cluster ID : {} - found system property [cluster.id]", clusterID);
		}
		
		return clusterID;
	}

	@Override
	public Class<?> getObjectType() {
		return String.class;
	}

}
