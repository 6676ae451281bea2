/*
 * Converts MovieListV2 objects to and from JSON by reading and writing streaming Jackson tokens
 * for LoganSquare. parse walks the top-level object key by key and hands each value to parseField,
 * which fills the matching public field. The nested list object and each tabs element are handed
 * off to the two shared mappers held in the static fields. serialize writes the same keys back and
 * leaves out null references, and keys the class does not know are skipped on input.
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

public final class MovieListV2$$JsonObjectMapper extends JsonMapper<MovieListV2>
{
    /**
     * Resolved once when the class loads and reused for every nested value, both when parsing and
     * when serializing.
     */
    private static final JsonMapper<MovieInfoV2> MOVIE_INFO_V2_MAPPER = LoganSquare.mapperFor(MovieInfoV2.class);
    private static final JsonMapper<SelectFilterItemV1> SELECT_FILTER_ITEM_V1_MAPPER = LoganSquare.mapperFor(SelectFilterItemV1.class);

    @Override
    public MovieListV2 parse(JsonParser parser) throws IOException
    {
        MovieListV2 instance = new MovieListV2();
        // A fresh parser has no current token yet, so it is advanced once; a parent mapper calls
        // this with the parser already on the value.
        if (parser.getCurrentToken() == null)
            parser.nextToken();
        // Any non-object value, including JSON null, is consumed and yields null rather than an
        // empty instance.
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
            // Skips an object or array value that parseField left unread, as for an unknown key;
            // after a nested parse the parser rests on a closing token, so this does nothing.
            parser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(MovieListV2 instance, String fieldName, JsonParser parser) throws IOException
    {
        if ("base".equals(fieldName))
            instance.base = parser.getValueAsString((String) null);
        else if ("hasMore".equals(fieldName))
            instance.hasMore = parser.getValueAsBoolean();
        else if ("list".equals(fieldName))
            instance.list = ((MovieInfoV2)MOVIE_INFO_V2_MAPPER.parse(parser));
        else if ("tabs".equals(fieldName))
        {
            // A JSON null or any other non-array value sets tabs to null, not to an empty list.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY)
            {
                ArrayList tabs = new ArrayList();
                while (parser.nextToken() != JsonToken.END_ARRAY)
                    tabs.add(SELECT_FILTER_ITEM_V1_MAPPER.parse(parser));
                instance.tabs = tabs;
            }
            else
            {
                instance.tabs = null;
            }
        }
    }

    @Override
    public void serialize(MovieListV2 instance, JsonGenerator generator, boolean wrapObject) throws IOException
    {
        if (wrapObject)
            generator.writeStartObject();
        if (instance.base != null)
            generator.writeStringField("base", instance.base);
        // Written every time, unlike the reference fields, so the output carries hasMore even when
        // it is false.
        generator.writeBooleanField("hasMore", instance.hasMore);
        if (instance.list != null)
        {
            generator.writeFieldName("list");
            MOVIE_INFO_V2_MAPPER.serialize(instance.list, generator, true);
        }
        List<SelectFilterItemV1> tabs = instance.tabs;
        if (tabs != null)
        {
            generator.writeFieldName("tabs");
            generator.writeStartArray();
            Iterator iterator = tabs.iterator();
            while (iterator.hasNext())
            {
                SelectFilterItemV1 item = (SelectFilterItemV1)iterator.next();
                // Null tabs are dropped, so a list parsed with null elements serializes shorter
                // than it was.
                if (item != null)
                    SELECT_FILTER_ITEM_V1_MAPPER.serialize(item, generator, true);
            }
            generator.writeEndArray();
        }
        if (wrapObject)
            generator.writeEndObject();
    }
}
