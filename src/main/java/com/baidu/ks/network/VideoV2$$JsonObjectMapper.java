/*
 * Converts VideoV2 objects to and from JSON with the Jackson streaming API used by LoganSquare.
 * parse walks one JSON object key by key and hands each value to parseField. parseField fills the
 * matching field, or passes the value to the ImageV1 or PlayerV1 mapper for cover and player, and
 * sends any other key to the VideoAbstractV2 mapper. serialize writes the parent mapper's fields
 * into the same object first, then this class's fields. The three mapper references are looked up
 * once, when the class is initialized, and every call shares them.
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

public final class VideoV2$$JsonObjectMapper extends JsonMapper<VideoV2> {

    /**
     * Keys that parseField does not match go to this mapper. serialize calls it with
     * writeStartAndEnd false, so its fields go inside the object this mapper opens.
     */
    private static final JsonMapper<VideoAbstractV2> parentObjectMapper = LoganSquare.mapperFor(VideoAbstractV2.class);
    private static final JsonMapper<PlayerV1> COM_BAIDU_KS_NETWORK_PLAYERV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1.class);
    private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

    @Override
    public VideoV2 parse(JsonParser jp) throws IOException {
        VideoV2 instance = new VideoV2();
        // A parser fresh from the input has no current token yet. Callers such as the
        // VipCardItemV1 list loop have already moved onto the element's start, so they skip this
        // step.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Anything other than an object returns null. For a JSON null or a number, skipChildren
        // does nothing; for an array, it moves past the matching end so the caller's parser stays
        // in step.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Each pass reads a FIELD_NAME, steps onto its value and lets parseField read it. The loop
        // stops on this object's END_OBJECT and leaves it as the current token for the caller.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips whatever object or array value parseField left unread, so the next nextToken
            // lands on the following key. After a scalar, or after a nested mapper has read up to
            // its END_OBJECT, this does nothing.
            jp.skipChildren();
        }
        return instance;
    }

    /**
     * The parser is already on the value of fieldName. Only the first matching branch runs, so a
     * key matched here never reaches the parent mapper.
     */
    @Override
    public void parseField(VideoV2 instance, String fieldName, JsonParser jp) throws IOException {
        if ("cover".equals(fieldName)) {
            // Whatever the ImageV1 mapper returns replaces the ImageV1 the field was created with.
            instance.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jp);
        } else if ("directJump".equals(fieldName)) {
            // Jackson coerces the value: a nonzero integer or the string "true" gives true, while
            // JSON null and most other values give false.
            instance.directJump = jp.getValueAsBoolean();
        } else if ("durationMS".equals(fieldName)) {
            // A quoted "1500" gives 1500 and 1500.7 is truncated to 1500. JSON null or non-numeric
            // text gives 0.
            instance.durationMS = jp.getValueAsInt();
        } else if ("footerTag".equals(fieldName)) {
            // Non-string scalars come back as their text, so 42 becomes "42". JSON null, objects
            // and arrays give null; the other string fields below work the same way.
            instance.footerTag = jp.getValueAsString((String) null);
        } else if ("hintLine".equals(fieldName)) {
            // An array replaces the default empty list with a new one. Any other value, JSON null
            // included, sets hintLine to null rather than empty. For example, ["a", null] yields a
            // list holding "a" and null.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection1 = new ArrayList<String>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    String item1 = jp.getValueAsString((String) null);
                    collection1.add(item1);
                }
                instance.hintLine = collection1;
            } else {
                instance.hintLine = null;
            }
        } else if ("id".equals(fieldName)) {
            instance.id = jp.getValueAsString((String) null);
        } else if ("isVip".equals(fieldName)) {
            instance.isVip = jp.getValueAsBoolean();
        } else if ("playCount".equals(fieldName)) {
            instance.playCount = jp.getValueAsInt();
        } else if ("player".equals(fieldName)) {
            instance.player = COM_BAIDU_KS_NETWORK_PLAYERV1__JSONOBJECTMAPPER.parse(jp);
        } else if ("playerId".equals(fieldName)) {
            instance.playerId = jp.getValueAsString((String) null);
        } else if ("publishTime".equals(fieldName)) {
            instance.publishTime = jp.getValueAsString((String) null);
        } else if ("sExt".equals(fieldName)) {
            instance.sExt = jp.getValueAsString((String) null);
        } else if ("searchQuery".equals(fieldName)) {
            instance.searchQuery = jp.getValueAsString((String) null);
        } else if ("star".equals(fieldName)) {
            instance.star = jp.getValueAsInt();
        } else if ("thirdId".equals(fieldName)) {
            instance.thirdId = jp.getValueAsString((String) null);
        } else if ("title".equals(fieldName)) {
            instance.title = jp.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jp.getValueAsString((String) null);
        } else if ("videoId".equals(fieldName)) {
            instance.videoId = jp.getValueAsString((String) null);
        } else if ("videoSource".equals(fieldName)) {
            instance.videoSource = jp.getValueAsString((String) null);
        } else if ("videoType".equals(fieldName)) {
            instance.videoType = jp.getValueAsInt();
        } else {
            // The parser is still on the value when it is handed over. Whatever the parent mapper
            // leaves unread is skipped by parse's skipChildren.
            parentObjectMapper.parseField(instance, fieldName, jp);
        }
    }

    @Override
    public void serialize(VideoV2 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        // Nested callers pass true so the object gets its own braces. false lets an enclosing
        // mapper put these fields inside an object it has already opened.
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        // VideoAbstractV2's mapper writes first, into this object. Its fields are the hidden
        // copies that parsing never fills, so the same-named fields below come after them and win
        // when read back.
        parentObjectMapper.serialize(object, jgen, false);
        // Objects and strings are written only when non-null, but booleans and ints are always
        // written, so a fresh VideoV2 still emits directJump false and durationMS 0. Because cover
        // starts as an ImageV1, it is written unless it has been set to null.
        if (object.cover != null) {
            jgen.writeFieldName("cover");
            COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.cover, jgen, true);
        }
        jgen.writeBooleanField("directJump", object.directJump);
        jgen.writeNumberField("durationMS", object.durationMS);
        if (object.footerTag != null) {
            jgen.writeStringField("footerTag", object.footerTag);
        }
        // Null entries are dropped, so ["a", null] parsed above is written back as ["a"]. A null
        // list leaves the key out, while an empty list writes [].
        List<String> lcollection1 = object.hintLine;
        if (lcollection1 != null) {
            jgen.writeFieldName("hintLine");
            jgen.writeStartArray();
            for (String lreference1 : lcollection1) {
                if (lreference1 != null) {
                    jgen.writeString(lreference1);
                }
            }
            jgen.writeEndArray();
        }
        if (object.id != null) {
            jgen.writeStringField("id", object.id);
        }
        jgen.writeBooleanField("isVip", object.isVip);
        jgen.writeNumberField("playCount", object.playCount);
        if (object.player != null) {
            jgen.writeFieldName("player");
            COM_BAIDU_KS_NETWORK_PLAYERV1__JSONOBJECTMAPPER.serialize(object.player, jgen, true);
        }
        if (object.playerId != null) {
            jgen.writeStringField("playerId", object.playerId);
        }
        if (object.publishTime != null) {
            jgen.writeStringField("publishTime", object.publishTime);
        }
        if (object.sExt != null) {
            jgen.writeStringField("sExt", object.sExt);
        }
        if (object.searchQuery != null) {
            jgen.writeStringField("searchQuery", object.searchQuery);
        }
        jgen.writeNumberField("star", object.star);
        if (object.thirdId != null) {
            jgen.writeStringField("thirdId", object.thirdId);
        }
        if (object.title != null) {
            jgen.writeStringField("title", object.title);
        }
        if (object.type != null) {
            jgen.writeStringField("type", object.type);
        }
        if (object.videoId != null) {
            jgen.writeStringField("videoId", object.videoId);
        }
        if (object.videoSource != null) {
            jgen.writeStringField("videoSource", object.videoSource);
        }
        jgen.writeNumberField("videoType", object.videoType);
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
