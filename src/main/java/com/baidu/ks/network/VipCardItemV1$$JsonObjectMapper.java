/*
 * Maps VipCardItemV1 to and from JSON with the Jackson streaming API used by LoganSquare. parse
 * walks the object's keys, and parseField sets the three strings and skips unknown keys. It builds
 * videoList by running the VideoV2 mapper on each array element. serialize writes the non-null
 * fields, and sends each non-null list entry through the same VideoV2 mapper.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class VipCardItemV1$$JsonObjectMapper extends JsonMapper<VipCardItemV1> {

    private static final JsonMapper<VideoV2> COM_BAIDU_KS_NETWORK_VIDEOV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoV2.class);

    @Override
    public VipCardItemV1 parse(JsonParser jp) throws IOException {
        VipCardItemV1 instance = new VipCardItemV1();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Returns null for anything other than an object; skipChildren moves past an array so the
        // caller's parser stays aligned.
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
    public void parseField(VipCardItemV1 instance, String fieldName, JsonParser jp) throws IOException {
        if ("headLine".equals(fieldName)) {
            instance.headLine = jp.getValueAsString((String) null);
        } else if ("id".equals(fieldName)) {
            instance.id = jp.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jp.getValueAsString((String) null);
        } else if ("videoList".equals(fieldName)) {
            // An array replaces the default empty list. JSON null or any other value sets
            // videoList to null, while a missing key keeps the empty default.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<VideoV2> collection1 = new ArrayList<VideoV2>();
                // Each nextToken lands on an element's first token, and the VideoV2 mapper leaves
                // the parser on that element's END_OBJECT. The next call then moves to the
                // following element. A null or scalar element comes back as null and is still
                // added.
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    VideoV2 item1 = COM_BAIDU_KS_NETWORK_VIDEOV2__JSONOBJECTMAPPER.parse(jp);
                    collection1.add(item1);
                }
                instance.videoList = collection1;
            } else {
                instance.videoList = null;
            }
        }
    }

    @Override
    public void serialize(VipCardItemV1 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.headLine != null) {
            jgen.writeStringField("headLine", object.headLine);
        }
        if (object.id != null) {
            jgen.writeStringField("id", object.id);
        }
        if (object.type != null) {
            jgen.writeStringField("type", object.type);
        }
        List<VideoV2> lcollection1 = object.videoList;
        if (lcollection1 != null) {
            jgen.writeFieldName("videoList");
            jgen.writeStartArray();
            // Null entries are skipped, so a list parsed from [{}, null] is written with one
            // element.
            for (VideoV2 lreference1 : lcollection1) {
                if (lreference1 != null) {
                    COM_BAIDU_KS_NETWORK_VIDEOV2__JSONOBJECTMAPPER.serialize(lreference1, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
