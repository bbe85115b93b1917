package com.zaltevel.ybye.core.event;

/**
 * Posted on EventBus with a JSON string such as {"interceptTouch":true}: whether the web view
 * keeps its touch events from the parent.
 */
public class YBInterceptTouchEvent {
    public String data;
}
