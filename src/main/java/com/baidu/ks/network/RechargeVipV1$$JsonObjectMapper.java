/*
 * Maps RechargeVipV1, whose single field userVipInfo is an object handled by the UserInfoV1Vip
 * mapper, fetched once from LoganSquare into a static field. parse walks the outer object, and
 * parseField hands the userVipInfo value to that mapper while other keys are skipped. serialize
 * writes the key and then delegates the value, or writes nothing for it when the field is null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RechargeVipV1$$JsonObjectMapper extends JsonMapper<RechargeVipV1> {
    private static final JsonMapper<UserInfoV1Vip> COM_BAIDU_KS_NETWORK_USERINFOV1VIP__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfoV1Vip.class);

    @Override
    public RechargeVipV1 parse(JsonParser jp) throws IOException {
        RechargeVipV1 instance = new RechargeVipV1();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RechargeVipV1 instance, String fieldName, JsonParser jp) throws IOException {
        if ("userVipInfo".equals(fieldName)) {
            // If the key appears more than once, each occurrence is parsed and assigned in turn,
            // so the last one wins.
            instance.userVipInfo = COM_BAIDU_KS_NETWORK_USERINFOV1VIP__JSONOBJECTMAPPER.parse(jp);
        }
    }

    @Override
    public void serialize(RechargeVipV1 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.userVipInfo != null) {
            jgen.writeFieldName("userVipInfo");
            // Passing true asks the nested mapper for a whole object, since the field name has
            // already been written.
            COM_BAIDU_KS_NETWORK_USERINFOV1VIP__JSONOBJECTMAPPER.serialize(object.userVipInfo, jgen, true);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
