/*
 * Converts VipLandingV1 to and from JSON with the Jackson streaming API used by LoganSquare. parse
 * steps through its keys, and parseField fills badge, title and isShowVip. parseField also builds
 * bannerList and vipCardList by running the VipBannerItemV1 and VipCardItemV1 mappers on each
 * array element; those mappers in turn reach the VideoV2 and ImageV1 mappers. serialize writes the
 * same fields back, with nested items going through those mappers.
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

public final class VipLandingV1$$JsonObjectMapper extends JsonMapper<VipLandingV1> {

    private static final JsonMapper<VipCardItemV1> COM_BAIDU_KS_NETWORK_VIPCARDITEMV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(VipCardItemV1.class);
    private static final JsonMapper<VipBannerItemV1> COM_BAIDU_KS_NETWORK_VIPBANNERITEMV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(VipBannerItemV1.class);

    @Override
    public VipLandingV1 parse(JsonParser jp) throws IOException {
        VipLandingV1 instance = new VipLandingV1();
        // At the start of a stream there is no current token yet, so the first one is read before
        // the START_OBJECT check.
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
            // Moves past the object or array under any key parseField ignores. For handled keys
            // the parser already sits on the value's last token, so this does nothing.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(VipLandingV1 instance, String fieldName, JsonParser jp) throws IOException {
        if ("badge".equals(fieldName)) {
            instance.badge = jp.getValueAsString((String) null);
        } else if ("bannerList".equals(fieldName)) {
            // Only an array builds a list. JSON null or any other value sets bannerList to null,
            // the same as leaving the key out, since the field has no default.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<VipBannerItemV1> collection1 = new ArrayList<VipBannerItemV1>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // A null or non-object element comes back from the VipBannerItemV1 mapper as
                    // null and is still added, so the list stays as long as the JSON array.
                    VipBannerItemV1 item1 = COM_BAIDU_KS_NETWORK_VIPBANNERITEMV1__JSONOBJECTMAPPER.parse(jp);
                    collection1.add(item1);
                }
                instance.bannerList = collection1;
            } else {
                instance.bannerList = null;
            }
        } else if ("isShowVip".equals(fieldName)) {
            // A nonzero integer or the string "true" gives true, while JSON null and most other
            // values give false.
            instance.isShowVip = jp.getValueAsBoolean();
        } else if ("title".equals(fieldName)) {
            instance.title = jp.getValueAsString((String) null);
        } else if ("vipCardList".equals(fieldName)) {
            // Built like bannerList, with the VipCardItemV1 mapper reading each element. For
            // example, [{}, null] yields two entries, the second one null.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<VipCardItemV1> collection2 = new ArrayList<VipCardItemV1>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    VipCardItemV1 item2 = COM_BAIDU_KS_NETWORK_VIPCARDITEMV1__JSONOBJECTMAPPER.parse(jp);
                    collection2.add(item2);
                }
                instance.vipCardList = collection2;
            } else {
                instance.vipCardList = null;
            }
        }
    }

    @Override
    public void serialize(VipLandingV1 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.badge != null) {
            jgen.writeStringField("badge", object.badge);
        }
        // The key is left out when the list is null. Null entries are skipped, so a list read from
        // [{}, null] is written with one entry and parses back shorter.
        List<VipBannerItemV1> lcollection1 = object.bannerList;
        if (lcollection1 != null) {
            jgen.writeFieldName("bannerList");
            jgen.writeStartArray();
            for (VipBannerItemV1 lreference1 : lcollection1) {
                if (lreference1 != null) {
                    COM_BAIDU_KS_NETWORK_VIPBANNERITEMV1__JSONOBJECTMAPPER.serialize(lreference1, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        // Always written, even when false, since a boolean has no null to skip.
        jgen.writeBooleanField("isShowVip", object.isShowVip);
        if (object.title != null) {
            jgen.writeStringField("title", object.title);
        }
        List<VipCardItemV1> lcollection2 = object.vipCardList;
        if (lcollection2 != null) {
            jgen.writeFieldName("vipCardList");
            jgen.writeStartArray();
            for (VipCardItemV1 lreference2 : lcollection2) {
                if (lreference2 != null) {
                    COM_BAIDU_KS_NETWORK_VIPCARDITEMV1__JSONOBJECTMAPPER.serialize(lreference2, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
