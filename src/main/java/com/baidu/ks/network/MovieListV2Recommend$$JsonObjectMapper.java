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

public final class MovieListV2Recommend$$JsonObjectMapper extends c_2<MovieListV2Recommend>
{
    private static final c_2<ModuleItemV2> MODULE_ITEM_V2_MAPPER = d_2.c(ModuleItemV2.class);

    @Override
    public MovieListV2Recommend parse(j parser) throws IOException
    {
        MovieListV2Recommend instance = new MovieListV2Recommend();
        if (parser.o() == null)
            parser.h();
        // Input that does not start at START_OBJECT gives null.
        if (parser.o() != n.START_OBJECT)
        {
            parser.m();
            return null;
        }
        // Each field name is read first, then its value is passed to parseField. Names it does not
        // handle are ignored.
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
    public void parseField(MovieListV2Recommend instance, String fieldName, j parser) throws IOException
    {
        if ("id".equals(fieldName))
            instance.id = parser.b((String) null);
        else if ("list".equals(fieldName))
        {
            // A non-array list value sets list to null, replacing the empty default.
            if (parser.o() == n.START_ARRAY)
            {
                ArrayList items = new ArrayList();
                while (parser.h() != n.END_ARRAY)
                    items.add(MODULE_ITEM_V2_MAPPER.parse(parser));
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
    public void serialize(MovieListV2Recommend instance, g_2 generator, boolean wrapObject) throws IOException
    {
        if (wrapObject)
            generator.q();
        // Null id, list and type are left out of the output.
        if (instance.id != null)
            generator.a("id", instance.id);
        List items = instance.list;
        if (items != null)
        {
            generator.a("list");
            generator.o();
            Iterator iterator = items.iterator();
            while (iterator.hasNext())
            {
                ModuleItemV2 moduleItem = (ModuleItemV2)iterator.next();
                // Null module items are dropped when writing, so the written array can be shorter
                // than list.
                if (moduleItem != null)
                    MODULE_ITEM_V2_MAPPER.serialize(moduleItem, generator, true);
            }
            generator.p();
        }
        if (instance.type != null)
            generator.a("type", instance.type);
        if (wrapObject)
            generator.r();
    }
}
