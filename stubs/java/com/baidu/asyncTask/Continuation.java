/*
 * Stand-in for the vendor task library's Continuation (not served by any registry): the step run
 * after a Task finishes.
 */
package com.baidu.asyncTask;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
