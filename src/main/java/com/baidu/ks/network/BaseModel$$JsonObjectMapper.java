/*
 * Reads and writes the BaseModel envelope through Jackson's streaming parser for LoganSquare,
 * handing the data field to the mapper resolved for T. parse walks each field of the object and
 * passes it to parseField, which fills data, errMsg and errNo and ignores other names; serialize
 * writes data and errMsg only when non-null and errNo always.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BaseModel$$JsonObjectMapper<T> extends JsonMapper<BaseModel<T>> {
    private final JsonMapper<T> dataMapper;

    public BaseModel$$JsonObjectMapper(ParameterizedType type, ParameterizedType typeT,
            SimpleArrayMap<ParameterizedType, JsonMapper> partialMappers) {
        // Registering this mapper before resolving T's lets that lookup find this instance if T's
        // type refers back to it.
        partialMappers.put(type, this);
        dataMapper = LoganSquare.mapperFor(typeT, partialMappers);
    }

    @Override
    public BaseModel<T> parse(JsonParser jp) throws IOException {
        BaseModel<T> instance = new BaseModel<T>();
        // A fresh parser has no current token, so it is advanced once; anything but an object
        // start is skipped and yields null.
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
            // Skips the rest of an object or array value that parseField left unread; after a
            // consumed value the parser sits on a scalar or an end token, where this does nothing.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(BaseModel<T> instance, String fieldName, JsonParser jp) throws IOException {
        if ("data".equals(fieldName)) {
            instance.data = dataMapper.parse(jp);
        } else if ("errMsg".equals(fieldName)) {
            instance.errMsg = jp.getValueAsString((String)null);
        } else if ("errNo".equals(fieldName)) {
            // Jackson gives 0 here for a value that is not a number.
            instance.errNo = jp.getValueAsInt();
        }
    }

    @Override
    public void serialize(BaseModel<T> object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.data != null) {
            jgen.writeFieldName("data");
            // True so the data value writes its own braces under the "data" name.
            dataMapper.serialize(object.data, jgen, true);
        }
        if (object.errMsg != null) {
            jgen.writeStringField("errMsg", object.errMsg);
        }
        jgen.writeNumberField("errNo", object.errNo);
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
