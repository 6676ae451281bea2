/*
 * Reads and writes MovieListV2OtherTab JSON. parse loops over the object's keys and routes each
 * value to parseField, which fills filters and list one element at a time through the shared
 * FilterLineV1 and MovieItemV2 mappers and reads id and type as strings. serialize emits filters,
 * id, list and type in that order and skips null references and null list elements. Keys the class
 * does not know are skipped, so extra fields in the input do not disturb parsing.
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

public final class MovieListV2OtherTab$$JsonObjectMapper extends JsonMapper<MovieListV2OtherTab>
{
    /**
     * Shared mappers for the element types of filters and list, used for each element in both
     * directions.
     */
    private static final JsonMapper<FilterLineV1> FILTER_LINE_V1_MAPPER = LoganSquare.mapperFor(FilterLineV1.class);
    private static final JsonMapper<MovieItemV2> MOVIE_ITEM_V2_MAPPER = LoganSquare.mapperFor(MovieItemV2.class);

    @Override
    public MovieListV2OtherTab parse(JsonParser parser) throws IOException
    {
        MovieListV2OtherTab instance = new MovieListV2OtherTab();
        if (parser.getCurrentToken() == null)
            parser.nextToken();
        // Returns null for JSON null or any scalar after consuming it, so a parent mapper stays on
        // the right token.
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
            // Needed for unknown keys whose value is an object or array; without it the loop would
            // read that value's inner tokens as field names.
            parser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(MovieListV2OtherTab instance, String fieldName, JsonParser parser) throws IOException
    {
        if ("filters".equals(fieldName))
        {
            // Replaces the model's default empty list: an array gives a new list, while JSON null
            // or a scalar leaves filters null.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY)
            {
                ArrayList filters = new ArrayList();
                while (parser.nextToken() != JsonToken.END_ARRAY)
                    filters.add(FILTER_LINE_V1_MAPPER.parse(parser));
                instance.filters = filters;
            }
            else
            {
                instance.filters = null;
            }
        }
        else if ("id".equals(fieldName))
        {
            // Non-string scalars come back as their text; JSON null gives the supplied default of
            // null.
            instance.id = parser.getValueAsString((String) null);
        }
        else if ("list".equals(fieldName))
        {
            if (parser.getCurrentToken() == JsonToken.START_ARRAY)
            {
                ArrayList items = new ArrayList();
                while (parser.nextToken() != JsonToken.END_ARRAY)
                    items.add(MOVIE_ITEM_V2_MAPPER.parse(parser));
                instance.list = items;
            }
            else
            {
                // As with filters, a non-array value leaves list null, while an absent key keeps
                // the default empty list.
                instance.list = null;
            }
        }
        else if ("type".equals(fieldName))
            instance.type = parser.getValueAsString((String) null);
    }

    @Override
    public void serialize(MovieListV2OtherTab instance, JsonGenerator generator, boolean wrapObject) throws IOException
    {
        if (wrapObject)
            generator.writeStartObject();
        List filters = instance.filters;
        if (filters != null)
        {
            generator.writeFieldName("filters");
            generator.writeStartArray();
            Iterator filterIterator = filters.iterator();
            while (filterIterator.hasNext())
            {
                FilterLineV1 filterLine = (FilterLineV1)filterIterator.next();
                // Null filter lines are skipped rather than written as JSON null.
                if (filterLine != null)
                    FILTER_LINE_V1_MAPPER.serialize(filterLine, generator, true);
            }
            generator.writeEndArray();
        }
        if (instance.id != null)
            generator.writeStringField("id", instance.id);
        List items = instance.list;
        if (items != null)
        {
            generator.writeFieldName("list");
            generator.writeStartArray();
            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext())
            {
                MovieItemV2 movieItem = (MovieItemV2)itemIterator.next();
                if (movieItem != null)
                    MOVIE_ITEM_V2_MAPPER.serialize(movieItem, generator, true);
            }
            generator.writeEndArray();
        }
        // id and type are left out when null, so a key that was absent on input stays absent on
        // output.
        if (instance.type != null)
            generator.writeStringField("type", instance.type);
        if (wrapObject)
            generator.writeEndObject();
    }
}
