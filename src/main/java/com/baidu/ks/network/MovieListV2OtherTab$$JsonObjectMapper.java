package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MovieListV2OtherTab$$JsonObjectMapper extends c_2<MovieListV2OtherTab>
{
    private static final c_2<FilterLineV1> FILTER_LINE_V1_MAPPER = d_2.c(FilterLineV1.class);
    private static final c_2<MovieItemV2> MOVIE_ITEM_V2_MAPPER = d_2.c(MovieItemV2.class);

    @Override
    public MovieListV2OtherTab parse(j parser) throws IOException
    {
        MovieListV2OtherTab instance = new MovieListV2OtherTab();
        if (parser.o() == null)
            parser.h();
        // Any current token other than START_OBJECT returns null instead of an instance.
        if (parser.o() != n.START_OBJECT)
        {
            parser.m();
            return null;
        }
        // Each pass reads one field name, then parses its value through parseField. Unknown names
        // are ignored.
        while (parser.h() != n.END_OBJECT)
        {
            String fieldName = parser.r();
            parser.h();
            parseField(instance, fieldName, parser);
            parser.m();
        }
        return instance;
    }

    @Override
    public void parseField(MovieListV2OtherTab instance, String fieldName, j parser) throws IOException
    {
        // When a key is missing, filters and list keep the empty lists created in the class. They
        // are not null in that case.
        if ("filters".equals(fieldName))
        {
            // A non-array value replaces the empty default with null, so callers must still check
            // filters for null.
            if (parser.o() == n.START_ARRAY)
            {
                ArrayList filters = new ArrayList();
                while (parser.h() != n.END_ARRAY)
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
            instance.id = parser.b((String) null);
        }
        else if ("list".equals(fieldName))
        {
            // Same rule as filters: a non-array list value makes list null.
            if (parser.o() == n.START_ARRAY)
            {
                ArrayList items = new ArrayList();
                while (parser.h() != n.END_ARRAY)
                    items.add(MOVIE_ITEM_V2_MAPPER.parse(parser));
                instance.list = items;
            }
            else
            {
                instance.list = null;
            }
        }
        else if ("type".equals(fieldName))
            instance.type = parser.b((String) null);
    }

    @Override
    public void serialize(MovieListV2OtherTab instance, g_2 generator, boolean wrapObject) throws IOException
    {
        // Only when wrapObject is true are the q() and r() calls placed around the fields.
        if (wrapObject)
            generator.q();
        // A null list is omitted entirely. An empty list is still written as an empty array.
        List filters = instance.filters;
        if (filters != null)
        {
            generator.a("filters");
            generator.o();
            Iterator filterIterator = filters.iterator();
            while (filterIterator.hasNext())
            {
                FilterLineV1 filterLine = (FilterLineV1)filterIterator.next();
                // Null elements are skipped on output, so they do not survive a round trip.
                if (filterLine != null)
                    FILTER_LINE_V1_MAPPER.serialize(filterLine, generator, true);
            }
            generator.p();
        }
        if (instance.id != null)
            generator.a("id", instance.id);
        List items = instance.list;
        if (items != null)
        {
            generator.a("list");
            generator.o();
            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext())
            {
                MovieItemV2 movieItem = (MovieItemV2)itemIterator.next();
                if (movieItem != null)
                    MOVIE_ITEM_V2_MAPPER.serialize(movieItem, generator, true);
            }
            generator.p();
        }
        if (instance.type != null)
            generator.a("type", instance.type);
        if (wrapObject)
            generator.r();
    }
}
