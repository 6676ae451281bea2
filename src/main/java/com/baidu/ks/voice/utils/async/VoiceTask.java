package com.baidu.ks.voice.utils.async;

import java.util.HashMap;

/**
 * The task that TaskDispatcher and AsyncWorkThread run: doTask is empty until a subclass fills it,
 * the optional parameters ride along with it, and a cancelled task is skipped by the worker.
 */
public class VoiceTask extends AsyncTask2 {
    private volatile boolean canceled = false;
    private HashMap<String, Object> parameters;

    public VoiceTask() {
    }

    public VoiceTask(HashMap<String, Object> parameters) {
        this.parameters = parameters;
    }

    @Override
    public void doTask() {
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setTaskName(String name) {
        taskName = name;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public Object getTag() {
        return taskTAG;
    }

    @Override
    public void setTag(Object tag) {
        taskTAG = tag;
    }

    @Override
    public HashMap<String, Object> getParameters() {
        return parameters;
    }
}
