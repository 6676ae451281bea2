/*
 * Maps OptimizedConfigV1 to and from JSON. parse walks the object's keys and parseField fills id,
 * type and a list of plain strings read straight from the parser, with no nested mapper. serialize
 * writes the three keys back and leaves out null values.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OptimizedConfigV1$$JsonObjectMapper extends JsonMapper<OptimizedConfigV1>
{
    @Override
    public OptimizedConfigV1 parse(JsonParser parser) throws IOException
    {
        OptimizedConfigV1 instance = new OptimizedConfigV1();
        if (parser.getCurrentToken() == null)
            parser.nextToken();
        // Non-object input, including JSON null, is skipped and the method returns null.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT)
        {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT)
        {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(instance, fieldName, parser);
            // Skips a structured value under a key that parseField does not handle.
            parser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(OptimizedConfigV1 instance, String fieldName, JsonParser parser) throws IOException
    {
        if ("id".equals(fieldName))
            instance.id = parser.getValueAsString((String) null);
        else if ("list".equals(fieldName))
        {
            if (parser.getCurrentToken() == JsonToken.START_ARRAY)
            {
                ArrayList values = new ArrayList();
                while (parser.nextToken() != JsonToken.END_ARRAY)
                    values.add(parser.getValueAsString((String) null));
                instance.list = values;
            }
            else
            {
                // A JSON null or scalar list value leaves the field null instead of the default
                // empty list.
                instance.list = null;
            }
        }
        else if ("type".equals(fieldName))
            instance.type = parser.getValueAsString((String) null);
    }

    @Override
    public void serialize(OptimizedConfigV1 instance, JsonGenerator generator, boolean wrapObject) throws IOException
    {
        if (wrapObject)
            generator.writeStartObject();
        if (instance.id != null)
            generator.writeStringField("id", instance.id);
        List values = instance.list;
        if (values != null)
        {
            generator.writeFieldName("list");
            generator.writeStartArray();
            Iterator iterator = values.iterator();
            while (iterator.hasNext())
            {
                String value = (String)iterator.next();
                // Null strings are skipped, so the written array can be shorter than the list.
                if (value != null)
                    generator.writeString(value);
            }
            generator.writeEndArray();
        }
        if (instance.type != null)
            generator.writeStringField("type", instance.type);
        if (wrapObject)
            generator.writeEndObject();
    }
}
