/*
 * Starts batchlet jobs through BatchletManager and follows them with the batch runtime's job
 * operator. The first test lets the handler run three times, then stops the job and waits for
 * STOPPED. The second gives an unparsable polling time and waits for the job to end FAILED.
 */
package com.ibm.it.th.ds.batchlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.th.ds.Job;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.batch.runtime.BatchRuntime;
import javax.batch.runtime.BatchStatus;
import org.junit.jupiter.api.Test;

class BatchletManagerTest {

    @Test
    void theJobRunsItsHandlerInTheBatchRuntimeUntilStopped() throws Exception {
        // The handler returns 1 on its first two runs (count 2, then 1) and 0 on the third (count
        // 0).
        CountDownLatch runs = new CountDownLatch(3);
        BatchletConfiguration job = new BatchletConfiguration();
        job.setJobId("jobExecutor");
        job.setEventHandlerKey("usage");
        job.setEventHandler((Job) () -> {
            runs.countDown();
            return runs.getCount() > 0 ? 1 : 0;
        });
        Properties settings = new Properties();
        settings.setProperty("polling.time", "100");
        job.setProperties(settings);

        // start returns the execution ids, and the first is this job's.
        long id = BatchletManager.start(new BatchletManagerConfiguration(), job)[0];

        assertTrue(runs.await(30, TimeUnit.SECONDS));
        BatchRuntime.getJobOperator().stop(id);
        // Waits at most about 10 seconds, in 100 ms steps, for the stop to take effect.
        for (int i = 0; i < 100 && BatchRuntime.getJobOperator().getJobExecution(id).getBatchStatus() != BatchStatus.STOPPED; i++)
            Thread.sleep(100);
        assertEquals(BatchStatus.STOPPED, BatchRuntime.getJobOperator().getJobExecution(id).getBatchStatus());
    }

    @Test
    void aJobWhoseSettingsAreWrongEndsFailed() throws Exception {
        BatchletConfiguration job = new BatchletConfiguration();
        job.setJobId("jobExecutor");
        job.setEventHandler((Job) () -> 0);
        Properties settings = new Properties();
        // "1s" is not a plain number, which the test expects to fail the job.
        settings.setProperty("polling.time", "1s");
        job.setProperties(settings);

        long id = BatchletManager.start(new BatchletManagerConfiguration(), job)[0];

        // Waits for an end time, which is set once the execution has finished.
        for (int i = 0; i < 100 && BatchRuntime.getJobOperator().getJobExecution(id).getEndTime() == null; i++)
            Thread.sleep(100);
        assertEquals(BatchStatus.FAILED, BatchRuntime.getJobOperator().getJobExecution(id).getBatchStatus());
    }
}
