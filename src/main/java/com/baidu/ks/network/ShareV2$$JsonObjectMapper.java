/*
 * Converts ShareV2 to and from JSON, delegating every per-channel config object to one shared
 * ShareV2Config mapper and reading the enable flags, id, panelText and type directly. parse steps
 * through the object's members and dispatches on the key in parseField; a nested config is
 * consumed by the delegate, so the following skipChildren finds the parser on that config's
 * END_OBJECT. serialize mirrors the parse keys, omitting null configs and strings but always
 * writing the int flags.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ShareV2$$JsonObjectMapper extends JsonMapper<ShareV2> {

    /**
     * Looked up once when the class loads and reused for all nine config fields, in both
     * directions.
     */
    private static final JsonMapper<ShareV2Config> SHARE_V2_CONFIG_MAPPER = LoganSquare.mapperFor(ShareV2Config.class);

    @Override
    public ShareV2 parse(JsonParser jsonParser) throws IOException {
        ShareV2 obj = new ShareV2();

        // Needed when parse runs on a fresh parser; when called from another mapper the parser
        // already sits on this object's START_OBJECT.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }

        // Non-objects give null, after any array is skipped.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            // Members may arrive in any order; each key is matched on its own and a repeated key
            // overwrites the earlier value.
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();

            parseField(obj, fieldName, jsonParser);

            // Without this, an unrecognised key holding an object would have its inner keys read
            // as if they were ShareV2's own.
            jsonParser.skipChildren();
        }

        return obj;
    }

    @Override
    public void parseField(ShareV2 obj, String fieldName, JsonParser jsonParser) throws IOException {
        if ("baiduHiConfig".equals(fieldName)) {
            // The delegate returns null for a non-object value, so "baiduHiConfig": null stores
            // null.
            obj.baiduHiConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("baiduHiEnable".equals(fieldName)) {
            // Unreadable values become 0, the same value an absent key leaves.
            obj.baiduHiEnable = jsonParser.getValueAsInt();
        } else if ("circleConfig".equals(fieldName)) {
            obj.circleConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("circleEnable".equals(fieldName)) {
            obj.circleEnable = jsonParser.getValueAsInt();
        } else if ("commonConfig".equals(fieldName)) {
            // A JSON null here replaces the ShareV2Config that ShareV2 creates by default with
            // null, and serialize then omits commonConfig.
            obj.commonConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("copyLinkConfig".equals(fieldName)) {
            obj.copyLinkConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("copyLinkEnable".equals(fieldName)) {
            obj.copyLinkEnable = jsonParser.getValueAsInt();
        } else if ("id".equals(fieldName)) {
            obj.id = jsonParser.getValueAsString((String) null);
        } else if ("panelText".equals(fieldName)) {
            obj.panelText = jsonParser.getValueAsString((String) null);
        } else if ("qqConfig".equals(fieldName)) {
            obj.qqConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("qqEnable".equals(fieldName)) {
            obj.qqEnable = jsonParser.getValueAsInt();
        } else if ("qzoneConfig".equals(fieldName)) {
            obj.qzoneConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("qzoneEnable".equals(fieldName)) {
            obj.qzoneEnable = jsonParser.getValueAsInt();
        } else if ("smsConfig".equals(fieldName)) {
            obj.smsConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("smsEnable".equals(fieldName)) {
            obj.smsEnable = jsonParser.getValueAsInt();
        } else if ("type".equals(fieldName)) {
            obj.type = jsonParser.getValueAsString((String) null);
        } else if ("wechatConfig".equals(fieldName)) {
            obj.wechatConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("wechatEnable".equals(fieldName)) {
            obj.wechatEnable = jsonParser.getValueAsInt();
        } else if ("weiboConfig".equals(fieldName)) {
            obj.weiboConfig = SHARE_V2_CONFIG_MAPPER.parse(jsonParser);
        } else if ("weiboEnable".equals(fieldName)) {
            obj.weiboEnable = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(ShareV2 obj, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // False lets the caller embed these fields in an object it opened itself; the nested
        // configs below always pass true so each gets its own braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (obj.baiduHiConfig != null) {
            // The key must be written before the delegated object, since the delegate writes only
            // the value.
            jsonGenerator.writeFieldName("baiduHiConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.baiduHiConfig, jsonGenerator, true);
        }

        // The flags are primitives and always written, so parsing {} and writing it back produces
        // all eight Enable keys as 0 plus a commonConfig object from the default instance.
        jsonGenerator.writeNumberField("baiduHiEnable", obj.baiduHiEnable);

        if (obj.circleConfig != null) {
            jsonGenerator.writeFieldName("circleConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.circleConfig, jsonGenerator, true);
        }

        jsonGenerator.writeNumberField("circleEnable", obj.circleEnable);

        // commonConfig has no matching enable flag, unlike the other eight configs.
        if (obj.commonConfig != null) {
            jsonGenerator.writeFieldName("commonConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.commonConfig, jsonGenerator, true);
        }

        if (obj.copyLinkConfig != null) {
            jsonGenerator.writeFieldName("copyLinkConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.copyLinkConfig, jsonGenerator, true);
        }

        jsonGenerator.writeNumberField("copyLinkEnable", obj.copyLinkEnable);

        if (obj.id != null) {
            jsonGenerator.writeStringField("id", obj.id);
        }

        if (obj.panelText != null) {
            jsonGenerator.writeStringField("panelText", obj.panelText);
        }

        if (obj.qqConfig != null) {
            jsonGenerator.writeFieldName("qqConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.qqConfig, jsonGenerator, true);
        }

        jsonGenerator.writeNumberField("qqEnable", obj.qqEnable);

        if (obj.qzoneConfig != null) {
            jsonGenerator.writeFieldName("qzoneConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.qzoneConfig, jsonGenerator, true);
        }

        jsonGenerator.writeNumberField("qzoneEnable", obj.qzoneEnable);

        if (obj.smsConfig != null) {
            jsonGenerator.writeFieldName("smsConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.smsConfig, jsonGenerator, true);
        }

        jsonGenerator.writeNumberField("smsEnable", obj.smsEnable);

        if (obj.type != null) {
            jsonGenerator.writeStringField("type", obj.type);
        }

        if (obj.wechatConfig != null) {
            jsonGenerator.writeFieldName("wechatConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.wechatConfig, jsonGenerator, true);
        }

        jsonGenerator.writeNumberField("wechatEnable", obj.wechatEnable);

        if (obj.weiboConfig != null) {
            jsonGenerator.writeFieldName("weiboConfig");
            SHARE_V2_CONFIG_MAPPER.serialize(obj.weiboConfig, jsonGenerator, true);
        }

        jsonGenerator.writeNumberField("weiboEnable", obj.weiboEnable);

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
