/*
 * Event carried by RxBus: an int address (field id, read by getKey) and a payload (field key, read
 * by getObject). equals compares the id and the payload with Objects.equals, which RxBus uses to
 * store only one copy of a sticky event.
 */
package com.baidu.ks.rxbus;

import android.support.annotation.Nullable;

import java.util.Objects;

public class RxBusEvent<E> {

    private E key;

    private int id;

    public RxBusEvent(int id, E object) {
        this.id = id;
        this.key = object;
    }

    public E getObject() {
        return key;
    }

    public int getKey() {
        return id;
    }

    /**
     * A null payload gives null, which RxBus matches against methods whose eventType is null.
     */
    public Class<?> getObjectClass() {
        return key != null ? key.getClass() : null;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("key: ").append(id).append(",object: ")
                .append(key).toString();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof RxBusEvent) {
            RxBusEvent other = (RxBusEvent) obj;
            return id == other.id && Objects.equals(key, other.key);
        }
        return false;
    }

}
