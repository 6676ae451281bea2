/*
 * A gate that blocks threads while a paused flag is set. pause sets the flag, resume clears it and
 * wakes every waiter, and checkIn waits under the same lock until the flag is clear.
 */
package com.baidu.extended;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Gate for the pool's worker threads: after pause(), checkIn() blocks each worker before its next
 * task until resume().
 */
public class PauseAndResumeLock {
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition resumed = lock.newCondition();
    private boolean paused;

    public void checkIn() throws InterruptedException {
        lock.lock();
        try {
            // The loop rechecks the flag after each wakeup, so a spurious wakeup or a pause that
            // follows a resume keeps the thread waiting; an interrupt ends the wait by throwing.
            while (paused) {
                resumed.await();
            }
        } finally {
            lock.unlock();
        }
    }

    public void pause() {
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    public void resume() {
        lock.lock();
        try {
            paused = false;
            resumed.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
