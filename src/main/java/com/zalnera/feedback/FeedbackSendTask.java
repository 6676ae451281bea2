/*
 * Runs a FeedbackHandler request off the main thread and reports the result to a FeedBackListener
 * on the main thread. Only the first FeedbackDetail passed to execute is sent. A positive id goes
 * to onSuccess, and -1 goes to onFail.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.os.AsyncTask;

public class FeedbackSendTask extends AsyncTask<FeedbackDetail, Void, Integer> {

    private FeedBackListener listener;
    private Context context;

    public FeedbackSendTask(FeedBackListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Integer doInBackground(FeedbackDetail... params) {
        FeedbackHandler request = new FeedbackHandler(params[0], context);
        return request.sendRequest();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // sendRequest returns an int, so result is never null here. A failed send returns
        // -1.
        if(result==null || result==-1){
            listener.onFail("get feedback id fail");
            return;
        }
        listener.onSuccess(result);
    }
}
