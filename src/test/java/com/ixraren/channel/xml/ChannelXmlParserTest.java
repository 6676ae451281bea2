package com.ixraren.channel.xml;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's channel document, read as QoS reads it: the channel, its fts and the host per ft. */
@RunWith(RobolectricTestRunner.class)
public class ChannelXmlParserTest {

    private static final String XML = "<root><error code=\"0\" pay=\"1\"/>"
            + "<channel id=\"123\" nm=\"Cats\" vt=\"3\" dur=\"600\"><file cur=\"2\">"
            + "<item ft=\"0\" bitrate=\"400\" rid=\"a0\" vip=\"0\"/><item ft=\"2\" bitrate=\"1500\" rid=\"a2\" vip=\"1\"/>"
            + "</file></channel>"
            + "<dt ft=\"0\"><sh>low.host</sh><bwt>1</bwt></dt><dt ft=\"2\"><sh>high.host</sh><bwt>2</bwt></dt></root>";

    @Test
    public void readsChannelFtsAndHostPerFt() throws Exception {
        ChannelInfo info = new ChannelXmlParser(null).parse(XML);
        assertEquals("123", info.channel.id);
        assertEquals(600, info.channel.duration);
        assertEquals(Arrays.asList(0, 2), info.fts);
        assertEquals(1, info.channel.files.itemList.get(1).vip);
        assertEquals("1", info.pay);
        assertEquals("high.host", info.getDtItem(2).sh);
        // an ft without its own dt entry falls back to the first one
        assertEquals("low.host", info.getDtItem(1).sh);
    }
}
