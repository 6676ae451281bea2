package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OptimizedConfigV1$$JsonObjectMapper extends c_2<OptimizedConfigV1>
{
    @Override
    public OptimizedConfigV1 parse(j parser) throws IOException
    {
        OptimizedConfigV1 instance = new OptimizedConfigV1();
        if (parser.o() == null)
            parser.h();
        // Anything other than START_OBJECT as the current token gives null.
        if (parser.o() != n.START_OBJECT)
        {
            parser.m();
            return null;
        }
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
    public void parseField(OptimizedConfigV1 instance, String fieldName, j parser) throws IOException
    {
        if ("id".equals(fieldName))
            instance.id = parser.b((String) null);
        else if ("list".equals(fieldName))
        {
            // A non-array list value sets list to null. A missing key keeps the empty default.
            if (parser.o() == n.START_ARRAY)
            {
                ArrayList values = new ArrayList();
                // Each array element is read with b((String) null), so every element becomes a
                // String entry.
                while (parser.h() != n.END_ARRAY)
                    values.add(parser.b((String) null));
                instance.list = values;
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
    public void serialize(OptimizedConfigV1 instance, g_2 generator, boolean wrapObject) throws IOException
    {
        if (wrapObject)
            generator.q();
        if (instance.id != null)
            generator.a("id", instance.id);
        List values = instance.list;
        if (values != null)
        {
            generator.a("list");
            generator.o();
            Iterator iterator = values.iterator();
            while (iterator.hasNext())
            {
                String value = (String)iterator.next();
                // Null strings are skipped on output and disappear after a round trip.
                if (value != null)
                    generator.b(value);
            }
            generator.p();
        }
        if (instance.type != null)
            generator.a("type", instance.type);
        if (wrapObject)
            generator.r();
    }
}
