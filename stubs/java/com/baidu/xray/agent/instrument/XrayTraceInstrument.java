/*
 * Stand-in for the APM agent's trace hooks (vendor SDK, not served by any registry): the app
 * marks the start and end of lifecycle and input callbacks; no trace is recorded.
 */
package com.baidu.xray.agent.instrument;

public final class XrayTraceInstrument {

    private XrayTraceInstrument() {
    }

    public static void enterActivityLifecycleMethod(Object activity, String method) {
    }

    public static void exitActivityLifecycleMethod(Object activity, String method) {
    }

    public static void enterFragmentLifecycleMethod(Object fragment, String method) {
    }

    public static void exitFragmentLifecycleMethod(Object fragment, String method) {
    }

    public static void enterViewOnClick(Object listener, Object view) {
    }

    public static void exitViewOnClick() {
    }

    public static void enterOnKeyDown(Object target, int keyCode, Object event) {
    }

    public static void exitOnKeyDown() {
    }

    public static void enterOnWindowFocusChanged(Object target, boolean hasFocus) {
    }

    public static void exitOnWindowFocusChanged(Object target) {
    }

    public static void enterRadioGroupOnCheckChanged(Object listener, Object group, int checkedId) {
    }

    public static void exitRadioGroupOnCheckChanged() {
    }

    public static void enterSeekBarOnProgressChanged(Object seekBar, int progress, boolean fromUser) {
    }

    public static void exitSeekBarOnProgressChanged() {
    }

    public static void enterSeekBarOnStartTrackingTouch(Object seekBar) {
    }

    public static void exitSeekBarOnStartTrackingTouch() {
    }

    public static void enterSeekBarOnStopTrackingTouch(Object seekBar) {
    }

    public static void exitSeekBarOnStopTrackingTouch() {
    }

    public static void addTextChangedListener(Object owner, Object watcher) {
    }
}
