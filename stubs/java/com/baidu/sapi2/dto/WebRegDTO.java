package com.baidu.sapi2.dto;

/** Stand-in for the passport SDK's register request. */
public class WebRegDTO {
    public String regType;
}
