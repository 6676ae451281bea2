package com.baidu.c;

import org.json.JSONObject;

/**
 * Stand-in for the vendor update SDK's check callback (obfuscated names as the app calls them):
 * a(JSONObject) error, a(info, error) completed, b(JSONObject) exception, c(JSONObject) fetched.
 */
public interface b_2 {
    void a(JSONObject error);

    void a(com.baidu.c.b.b_2 info, com.baidu.c.b.c_2 error);

    void b(JSONObject exception);

    void c(JSONObject fetched);
}
