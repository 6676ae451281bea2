/*
 * Reads and writes VipBannerItemV1 as a JSON object with the Jackson streaming API used by
 * LoganSquare. parse steps through the keys, and parseField fills the string fields directly. It
 * hands image to the ImageV1 mapper and videoInfo to the VideoV2 mapper, and ignores other keys.
 * serialize writes the non-null fields back in the same order.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VipBannerItemV1$$JsonObjectMapper extends JsonMapper<VipBannerItemV1> {

    private static final JsonMapper<VideoV2> COM_BAIDU_KS_NETWORK_VIDEOV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoV2.class);
    private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

    @Override
    public VipBannerItemV1 parse(JsonParser jp) throws IOException {
        VipBannerItemV1 instance = new VipBannerItemV1();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // A non-object, JSON null included, yields null, and an array is skipped whole.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // parseField ignores unknown keys, so this skips an unknown key's object or array
            // value. Without it, the next nextToken would land inside that value.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(VipBannerItemV1 instance, String fieldName, JsonParser jp) throws IOException {
        if ("hintLine".equals(fieldName)) {
            // Here hintLine is a single string, unlike the list in VideoV2. For example, ["a"]
            // gives null, and parse then skips the array.
            instance.hintLine = jp.getValueAsString((String) null);
        } else if ("id".equals(fieldName)) {
            instance.id = jp.getValueAsString((String) null);
        } else if ("image".equals(fieldName)) {
            instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jp);
        } else if ("type".equals(fieldName)) {
            instance.type = jp.getValueAsString((String) null);
        } else if ("videoInfo".equals(fieldName)) {
            // The VideoV2 mapper starts from the current START_OBJECT and returns on its
            // END_OBJECT, so parse's skipChildren then has nothing to skip.
            instance.videoInfo = COM_BAIDU_KS_NETWORK_VIDEOV2__JSONOBJECTMAPPER.parse(jp);
        }
    }

    @Override
    public void serialize(VipBannerItemV1 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.hintLine != null) {
            jgen.writeStringField("hintLine", object.hintLine);
        }
        if (object.id != null) {
            jgen.writeStringField("id", object.id);
        }
        if (object.image != null) {
            jgen.writeFieldName("image");
            COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jgen, true);
        }
        if (object.type != null) {
            jgen.writeStringField("type", object.type);
        }
        if (object.videoInfo != null) {
            jgen.writeFieldName("videoInfo");
            COM_BAIDU_KS_NETWORK_VIDEOV2__JSONOBJECTMAPPER.serialize(object.videoInfo, jgen, true);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
