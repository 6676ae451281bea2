/*
 * Base class for the voice fragments. It wraps onAttach and onDetach in paired trace enter and
 * exit calls and logs detach. It also holds an arguments bundle that callers replace through
 * setExtras and that subclasses read directly.
 */
package com.baidu.ks.voice.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.ks.log.AppLogger;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public abstract class BaseVoiceFragment extends Fragment {
    private static final String LOG_TAG = "VoiceSearchFragment";


    /**
     * Starts as an empty bundle, so a fragment that is never given extras still has a non-null
     * one.
     */
    protected Bundle arguments = new Bundle();


    @Override
    public void onAttach(Context context) {
        // The enter and exit calls bracket the super call so the trace covers the framework's
        // attach work, and they must stay paired.
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onAttach");
        super.onAttach(context);
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onAttach");
    }

    @Override
    public void onDetach() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onDetach");
        AppLogger.d(LOG_TAG, "onDetach");
        super.onDetach();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onDetach");
    }


    /**
     * Replaces the bundle outright, without merging. Passing null leaves arguments null.
     */
    public void setExtras(Bundle extras) {
        this.arguments = extras;
    }

}
