/*
 * Mutable holder for one parsed deep link: SchemeManager fills matching fields from the URI query
 * by name, then the route handler sets the outcome flags and error code.
 */
package com.baidu.ks.videosearch.page.scheme;

import java.io.Serializable;

public class SchemeData implements Serializable {
    SchemeRoute schemeOrder;
    public SchemeErrorCode errorCode;
    public boolean isStartPageSuccess = true;    //指令对应页面是否能打开
    public boolean isHandleScheme = false;     //指令对应的内容是否处理成功
    public Integer type = 0;
    public String id = "";
    public String url = "";
    public String title = "";
    public String description = "";
    public String customData = "";
    public String onSuccess = "";
    public String onFailure = "";
    public int needLogin;
    public String refer = "";

}
