/*
 * Checks that ConcurrentManager's scheduling threads do not outlive their work. A one-shot delayed
 * task and a repeating task are submitted, each is waited on through a latch, and the test then
 * polls until the named timer thread is gone. Thread names are matched exactly, so renaming those
 * threads would break these tests.
 */
package com.baidu.extended;

import static com.baidu.ks.videosearch.TestApplication.waitFor;

import com.baidu.extended.AsyncUtils.Business;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConcurrentManagerTest {

    private static boolean threadAlive(String name) {
        // Scans every thread in the JVM, so any other live thread that has the same name would
        // keep this true.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.isAlive() && name.equals(t.getName()));
    }

    /** A delayed task runs once, and the thread that timed it ends. */
    @Test
    public void aDelayedTaskRunsAndItsTimerThreadEnds() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        ConcurrentManager.getInstance().schedule(ran::countDown, 10, TimeUnit.MILLISECONDS, Business.LOW_IO, "delayed");
        waitFor(() -> ran.getCount() == 0);
        waitFor(() -> !threadAlive("asyntask schedule handler"));
    }

    /** Once the pools are cleared, a repeating task's timer thread ends. */
    @Test
    public void aRepeatingTaskEndsWhenThePoolsAreCleared() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(2);
        ConcurrentManager.getInstance().scheduleAtFixedRate(ran::countDown, 0, 10, TimeUnit.MILLISECONDS,
                Business.LOW_IO, "repeating");
        // A latch of two proves the task actually repeated before the pools are cleared, so the
        // clear has a live repeating timer to stop.
        waitFor(() -> ran.getCount() == 0);
        ConcurrentManager.getInstance().clearAllThreadPool();
        waitFor(() -> !threadAlive("asyntask circle handler"));
    }
}
