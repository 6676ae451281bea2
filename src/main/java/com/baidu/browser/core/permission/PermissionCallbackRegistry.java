/*
 * Holds one permission-result callback per request code in a process-wide singleton. A caller can
 * register before launching BdPermissionActivity, and the activity then finds the callback by the
 * code in its intent. Registering a code that already exists replaces its callback, and register
 * and unregister both lock on the class object.
 */
package com.baidu.browser.core.permission;

import com.baidu.f.permission.ActivityCompat2;

import java.util.HashMap;
import java.util.Map;

public class PermissionCallbackRegistry {
    private static PermissionCallbackRegistry instance = new PermissionCallbackRegistry();
    
    private Map<Integer, ActivityCompat2.OnRequestPermissionsResultCallback> callbacks;
    
    private PermissionCallbackRegistry() {
        callbacks = new HashMap<Integer, ActivityCompat2.OnRequestPermissionsResultCallback>();
    }
    
    public static PermissionCallbackRegistry getInstance() { 
        return instance;
    }
    
    public void register(int requestCode, ActivityCompat2.OnRequestPermissionsResultCallback callback) {
        if (callbacks == null) {
            return;
        }
        
        synchronized(PermissionCallbackRegistry.class) {
            // Removing before putting gives the same result as a plain put: the newest callback
            // for a code wins.
            if (callbacks.containsKey(requestCode)) {
                callbacks.remove(requestCode);
            }
            callbacks.put(requestCode, callback);
        }
    }
    
    public void unregister(int requestCode) {
        synchronized(PermissionCallbackRegistry.class) {
            if (callbacks != null && callbacks.containsKey(requestCode)) {
                callbacks.remove(requestCode);
            }
        }
    }

    public ActivityCompat2.OnRequestPermissionsResultCallback getCallback(int requestCode) {
        if (callbacks != null && callbacks.containsKey(requestCode)) {
            return callbacks.get(requestCode);
        } else {
            return null;
        }
    }

}
