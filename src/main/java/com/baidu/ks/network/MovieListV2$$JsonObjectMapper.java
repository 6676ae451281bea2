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

public final class MovieListV2$$JsonObjectMapper extends c_2<MovieListV2>
{
    private static final c_2<MovieInfoV2> MOVIE_INFO_V2_MAPPER = d_2.c(MovieInfoV2.class);
    private static final c_2<SelectFilterItemV1> SELECT_FILTER_ITEM_V1_MAPPER = d_2.c(SelectFilterItemV1.class);

    @Override
    public MovieListV2 parse(j parser) throws IOException
    {
        MovieListV2 instance = new MovieListV2();
        // Only when o() reports null is h() called before the START_OBJECT check; any other
        // current token is checked as it is.
        if (parser.o() == null)
            parser.h();
        // Input whose current token is not START_OBJECT yields null, never a partly filled
        // instance.
        if (parser.o() != n.START_OBJECT)
        {
            parser.m();
            return null;
        }
        // Each pass reads one field name and hands its value to parseField, which ignores names it
        // does not know.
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
    public void parseField(MovieListV2 instance, String fieldName, j parser) throws IOException
    {
        // Fields absent from the input keep their defaults: null, or false for hasMore.
        if ("base".equals(fieldName))
            instance.base = parser.b((String) null);
        else if ("hasMore".equals(fieldName))
            instance.hasMore = parser.U();
        else if ("list".equals(fieldName))
            instance.list = ((MovieInfoV2)MOVIE_INFO_V2_MAPPER.parse(parser));
        else if ("tabs".equals(fieldName))
        {
            // A tabs value that is not an array, such as JSON null, sets tabs to null rather than
            // to an empty list.
            if (parser.o() == n.START_ARRAY)
            {
                ArrayList tabs = new ArrayList();
                while (parser.h() != n.END_ARRAY)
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
    public void serialize(MovieListV2 instance, g_2 generator, boolean wrapObject) throws IOException
    {
        // q() and r() are called around the fields only when wrapObject is true; nested values
        // here are always written with true.
        if (wrapObject)
            generator.q();
        // Null fields are left out of the output, but hasMore is always written.
        if (instance.base != null)
            generator.a("base", instance.base);
        generator.a("hasMore", instance.hasMore);
        if (instance.list != null)
        {
            generator.a("list");
            MOVIE_INFO_V2_MAPPER.serialize(instance.list, generator, true);
        }
        List<SelectFilterItemV1> tabs = instance.tabs;
        if (tabs != null)
        {
            generator.a("tabs");
            generator.o();
            Iterator iterator = tabs.iterator();
            while (iterator.hasNext())
            {
                SelectFilterItemV1 item = (SelectFilterItemV1)iterator.next();
                // Null tabs entries are skipped, so a list with nulls comes back shorter after a
                // round trip.
                if (item != null)
                    SELECT_FILTER_ITEM_V1_MAPPER.serialize(item, generator, true);
            }
            generator.p();
        }
        if (wrapObject)
            generator.r();
    }
}
