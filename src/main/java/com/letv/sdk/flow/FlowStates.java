package com.letv.sdk.flow;

/**
 * The states of a play flow; its error states are FlowErrorType's.
 */
public class FlowStates extends FlowErrorType {
}
