/*
 * Maps MovieListV2Recommend to and from JSON. parse steps through the object's keys and lets
 * parseField read id and type as strings and build list element by element with the shared
 * ModuleItemV2 mapper. serialize writes id, list and type, leaving out null fields and null list
 * entries.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MovieListV2Recommend$$JsonObjectMapper extends JsonMapper<MovieListV2Recommend>
{
    /**
     * One mapper instance serves every element of list, both when reading and when writing.
     */
    private static final JsonMapper<ModuleItemV2> MODULE_ITEM_V2_MAPPER = LoganSquare.mapperFor(ModuleItemV2.class);

    @Override
    public MovieListV2Recommend parse(JsonParser parser) throws IOException
    {
        MovieListV2Recommend instance = new MovieListV2Recommend();
        if (parser.getCurrentToken() == null)
            parser.nextToken();
        // JSON null or a scalar is consumed and yields null, which the caller must handle.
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
            // Consumes object or array values that parseField ignored, such as those under unknown
            // keys.
            parser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(MovieListV2Recommend instance, String fieldName, JsonParser parser) throws IOException
    {
        if ("id".equals(fieldName))
            instance.id = parser.getValueAsString((String) null);
        else if ("list".equals(fieldName))
        {
            // Only a JSON array builds a new list; JSON null or a scalar sets list to null,
            // replacing the default empty list.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY)
            {
                ArrayList items = new ArrayList();
                while (parser.nextToken() != JsonToken.END_ARRAY)
                    items.add(MODULE_ITEM_V2_MAPPER.parse(parser));
                instance.list = items;
            }
            else
            {
                instance.list = null;
            }
        }
        else if ("type".equals(fieldName))
            instance.type = parser.getValueAsString((String) null);
    }

    @Override
    public void serialize(MovieListV2Recommend instance, JsonGenerator generator, boolean wrapObject) throws IOException
    {
        if (wrapObject)
            generator.writeStartObject();
        if (instance.id != null)
            generator.writeStringField("id", instance.id);
        List items = instance.list;
        if (items != null)
        {
            generator.writeFieldName("list");
            generator.writeStartArray();
            Iterator iterator = items.iterator();
            while (iterator.hasNext())
            {
                ModuleItemV2 moduleItem = (ModuleItemV2)iterator.next();
                // Null entries are dropped, so a parsed list containing nulls comes back shorter.
                if (moduleItem != null)
                    MODULE_ITEM_V2_MAPPER.serialize(moduleItem, generator, true);
            }
            generator.writeEndArray();
        }
        if (instance.type != null)
            generator.writeStringField("type", instance.type);
        if (wrapObject)
            generator.writeEndObject();
    }
}
