/*
 * Process-wide list of login-state listeners. AccountManager calls notifyLogin after a
 * refreshSession that ends with a valid session and notifyLogout from logout2. Each notify walks
 * the list in insertion order and skips null entries. The same listener added twice is called
 * twice, and removeListener removes only its first occurrence.
 */
package com.baidu.ks.login;

import com.baidu.ks.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName LoginListenerRegistry
 * @Description 账号状态监听注册器
 */
public class LoginListenerRegistry {
    private List<LoginListener> listeners = new ArrayList<>();

    public static LoginListenerRegistry getInstance() {
        return LoginListenerRegistry.InstanceHolder.INSTANCE;
    }

    private LoginListenerRegistry() {
    }

    public void notifyLogin() {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        for (LoginListener l : listeners) {
            if (l != null) {
                l.login();
            }
        }
    }

    public void notifyLogout() {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        for (LoginListener l : listeners) {
            if (l != null) {
                l.logout();
            }
        }
    }

    public void addListener(LoginListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }

    private static final class InstanceHolder {
        public static final LoginListenerRegistry INSTANCE = new LoginListenerRegistry();
    }

    public interface LoginListener {

        void login();

        void logout();
    }
}
