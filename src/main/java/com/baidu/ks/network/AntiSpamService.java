package com.baidu.ks.network;

import g.b.c_2;
import g.b.e_2;
import g.b.o;
import g.b_2;

public interface AntiSpamService {
    @e_2
    @o(a = "/vapi/system/register")
    b_2<BaseModel<RegisterV1>> registerV1(@c_2(a = "data") String seed);
}
