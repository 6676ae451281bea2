/*
 * Retrofit API where registerV1 posts the given string as the form field data to the register
 * endpoint.
 */
package com.baidu.ks.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

public interface AntiSpamService {
    @FormUrlEncoded
    @POST("/vapi/system/register")
    Call<BaseModel<RegisterV1>> registerV1(@Field("data") String seed);
}
