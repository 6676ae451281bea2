package com.letv.sdk.fragment;

import java.util.Observable;

/**
 * What a play flow publishes to its observers (the error controller): its play errors.
 */
public class SmallUpScreenFragment extends Observable {

    public void publishError(String code, boolean showError, String detail) {
        ErrorInfo info = new ErrorInfo();
        info.code = code;
        info.showError = showError;
        info.detail = detail;
        setChanged();
        notifyObservers(info);
    }

    public static class ErrorInfo {
        public String code;
        public boolean showError;
        public String detail;
    }
}
