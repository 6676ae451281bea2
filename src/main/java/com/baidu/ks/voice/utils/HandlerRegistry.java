/*
 * Process-wide singleton that maps a message code (Message.what) to subscriber keys, each paired
 * with one Handler. addHandler registers a key once per code. dispatchMessage moves to the main
 * thread and sends every Handler for the code its own copy of the message. removeHandler drops a
 * key from all codes, cancels that Handler's queued messages for those codes, and prunes codes
 * left with no keys. The outer map is concurrent, but the inner HashMaps are unsynchronized.
 */
package com.baidu.ks.voice.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.ks.voice.utils.async.TaskDispatcher;
import com.baidu.ks.voice.utils.async.VoiceTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HandlerRegistry {

    private static final HandlerRegistry INSTANCE = new HandlerRegistry();

    /**
     * Code → (key → Handler); each key appears at most once per code.
     */
    private final ConcurrentHashMap<Integer, HashMap<Object, Handler>> handlerMap;

    public static HandlerRegistry getInstance() {
        return INSTANCE;
    }

    private HandlerRegistry() {
        handlerMap = new ConcurrentHashMap<Integer, HashMap<Object, Handler>>();
    }

    public Boolean hasHandlers(int msgCode) {
        if (handlerMap == null) {
            return false;
        }
        return handlerMap.containsKey(msgCode);
    }

    public Set<Object> getHandlers(int msgCode) {
        if (handlerMap == null) {
            return null;
        }
        if (!handlerMap.containsKey(msgCode)) {
            return null;
        }
        HashMap<Object, Handler> mapObjectHandler = handlerMap.get(msgCode);
        // keySet is a live view of the inner map, so later adds and removes change what the caller
        // holds, and removing from it unregisters the key.
        if (mapObjectHandler.size() > 0) {
            return mapObjectHandler.keySet();
        }
        return null;
    }

    public void addHandler(Object obj, Handler handler, int msgCode) {
        if (handlerMap == null || obj == null || handler == null) {
            return;
        }
        HashMap<Object, Handler> mapObjectHandler = null;
        // Creates the inner map the first time a code is registered.
        if (!handlerMap.containsKey(msgCode)) {
            mapObjectHandler = new HashMap<Object, Handler>();
            handlerMap.put(msgCode, mapObjectHandler);
        } else {
            mapObjectHandler = handlerMap.get(msgCode);
        }

        // A key already registered for this code keeps its first Handler, and the new one is
        // ignored.
        if (!mapObjectHandler.containsKey(obj)) {
            mapObjectHandler.put(obj, handler);
        }
    }

    public void addHandlerForTag(Object obj, Handler handler, String tag) {

    }

    // 在主线程把 message 发送给和 message.what 关联的 Handlers
    public void dispatchMessage(final Message message) {
        // Off the main thread, the call reposts itself as a main-thread task, so Handler sends and
        // inner-map iteration happen only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
                @Override
                public void doTask() {
                    HandlerRegistry.this.dispatchMessage(message);
                }
            });
            return;
        }
        if (message == null) {
            return;
        }
        int msgCode = message.what;
        if (handlerMap.containsKey(msgCode)) {
            HashMap<Object, Handler> objHandlerInfo = handlerMap.get(msgCode);
            for (Map.Entry<Object, Handler> entry : objHandlerInfo.entrySet()) {
                Handler hand = entry.getValue();
                // Message.obtain makes a fresh copy for each Handler, because one Message instance
                // can sit in only one queue; sending the same instance twice would be rejected as
                // already in use.
                hand.sendMessage(Message.obtain(message));
            }
        }
    }

    /**
     * Removes codes whose inner map is empty, so hasHandlers returns false and getHandlers returns
     * null for them afterwards.
     */
    private void removeEmptyEntries() {
        Iterator<Map.Entry<Integer, HashMap<Object, Handler>>> it = handlerMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<Integer, HashMap<Object, Handler>> entry = it.next();
            Integer msgCode = entry.getKey();
            HashMap<Object, Handler> objectHandler = entry.getValue();
            if(objectHandler == null) {
                continue;
            }
            if(objectHandler.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Keys are matched by identity (==), not equals.
     */
    public void removeHandler(Object obj) {
        if (obj == null) {
            return;
        }
        for (Map.Entry<Integer, HashMap<Object, Handler>> entry : handlerMap.entrySet()) {
            Integer msgCode = entry.getKey();
            HashMap<Object, Handler> objectHandler = entry.getValue();
            if(objectHandler == null) {
                continue;
            }
            for (Map.Entry<Object, Handler> objHdEntry : objectHandler.entrySet()) {
                Object msgObj = objHdEntry.getKey();
                Handler handle = objHdEntry.getValue();
                if (msgObj == obj) {
                    // Cancels only messages of this code that are still queued on that Handler.
                    handle.removeMessages(msgCode);
                    // Removing during the for-each works only because the break exits before the
                    // iterator advances again.
                    objectHandler.remove(msgObj);
                    break;  // 目前 obj 只对应一个 Handler
                }
            }
        }
        removeEmptyEntries();
    }
}
