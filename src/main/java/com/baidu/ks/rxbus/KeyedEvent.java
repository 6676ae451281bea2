/*
 * Wraps each posted event with an int key, and all posts go through the bus as this type. The
 * value Integer.MIN_VALUE marks an event posted without a key. Equality and hashing use both key
 * and data, so the same payload under two keys gives two distinct values.
 */
package com.baidu.ks.rxbus;

import android.support.annotation.IntRange;

import java.util.Objects;

/**
 * @Description 用于申明具备Key的事件
 */
public class KeyedEvent<T> {
    private int key = Integer.MIN_VALUE;
    private T data;

    public KeyedEvent(T data) {
        this.data = data;
    }

    /**
     * The IntRange annotation is only a static-analysis hint; nothing here rejects a negative key,
     * and setKey takes any int.
     */
    public KeyedEvent(@IntRange(from = 0) int key, T data) {
        this.key = key;
        this.data = data;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object e) {
        if (e instanceof KeyedEvent) {
            return key == ((KeyedEvent) e).getKey()
                    && Objects.equals(data, ((KeyedEvent) e).getData());
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // For example, key 2 with data whose hash is 5 gives 67; for an unkeyed event 31 *
        // Integer.MIN_VALUE wraps back to Integer.MIN_VALUE.
        return 31 * key + Objects.hashCode(data);
    }
}
