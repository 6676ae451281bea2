package com.baidu.ks.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * 基于 Rx 的延时与定时任务。Every method returns the Disposable that cancels the task; the
 * Long handed to the action is the timer's tick (0 for one-shot tasks). An error thrown by the
 * action is logged.
 */
public class DelayUtil {

    /** Delay used by {@link #runDelayed}, so the work stays out of the app's start. */
    private static final long DEFAULT_DELAY_MS = 5000L;

    private static final Consumer<Throwable> LOG_ERROR = throwable -> timber.log.Timber.e(throwable);

    /** Runs action on the main thread after delayMs. */
    public static Disposable delay(long delayMs, Consumer<Long> action) {
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, LOG_ERROR);
    }

    /** Same as {@link #delay}. */
    public static Disposable delayOnMain(long delayMs, Consumer<Long> action) {
        return delay(delayMs, action);
    }

    /** Runs action on a background (io) thread after delayMs; it may block. */
    public static Disposable delayAsync(Consumer<Long> action, long delayMs) {
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(action, LOG_ERROR);
    }

    /** Runs action on the main thread as soon as it is free. */
    public static Disposable runOnMain(Consumer<Long> action) {
        return Observable.just(0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, LOG_ERROR);
    }

    /** Runs action on a background (io) thread now. */
    public static Disposable run(Consumer<Long> action) {
        return Observable.just(0L)
                .subscribeOn(Schedulers.io())
                .subscribe(action, LOG_ERROR);
    }

    /** Runs action on a background (io) thread after a fixed 5 s delay. */
    public static Disposable runDelayed(Consumer<Long> action) {
        return delayAsync(action, DEFAULT_DELAY_MS);
    }

    /** Runs action on the main thread every periodMs, the first time after periodMs. */
    public static Disposable interval(long periodMs, Consumer<Long> action) {
        return Observable.interval(periodMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, LOG_ERROR);
    }

    /**
     * Runs action on the main thread every periodMs for the ticks that filter lets through;
     * errors go to onError.
     */
    public static Disposable interval(long periodMs, Predicate<Long> filter, Consumer<Long> action,
                                      Consumer<Throwable> onError) {
        return Observable.interval(periodMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(filter)
                .subscribe(action, onError);
    }
}
