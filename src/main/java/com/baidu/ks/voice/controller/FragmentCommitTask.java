/*
 * A voice task that, when run, commits an already prepared fragment transaction, allowing state
 * loss so that a commit made after the activity saved its state does not throw.
 */
package com.baidu.ks.voice.controller;

import android.support.v4.app.FragmentTransaction;

import com.baidu.ks.voice.utils.async.VoiceTask;

class FragmentCommitTask extends VoiceTask {
    final SmallUpScreenFragmentController controller;
    final FragmentTransaction transaction;


    FragmentCommitTask(SmallUpScreenFragmentController controller, FragmentTransaction transaction) {
        this.controller = controller;
        this.transaction = transaction;
    }

    @Override
    public void doTask() {
        transaction.commitAllowingStateLoss();
    }

}
