/*
 * Fixes the consumed value type to byte[] by naming Kafka's byte-array deserializer and serializer
 * for the job properties. It injects its own JobContext and falls back to the superclass field
 * when this one is null.
 */
package com.ibm.it.th.ds.batchlet.kafka;

import javax.enterprise.context.Dependent;
import javax.batch.runtime.context.JobContext;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;

@Named
@Dependent
public class ByteArrayConsumerBatchlet extends AbstractConsumerBatchlet<byte[]> {

    @Inject
    private JobContext jobContext;

    @Override
    protected JobContext getJobContext() {
        return jobContext != null ? jobContext : super.getJobContext();
    }
   
    @Override
    protected String getValueDeserializer() {
        return ByteArrayDeserializer.class.getName();
    }
    
    @Override
    protected String getValueSerializer() {
        return ByteArraySerializer.class.getName();
    }
   
}
