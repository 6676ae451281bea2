/*
 * SAX handler that turns a channel play XML response into one ChannelInfo. The constructor creates
 * the result and stamps the request time, and parse runs an XMLReader over the string with this
 * handler. startElement builds model objects from attributes and records the enclosing container
 * in currentElement. It also starts a fresh textBuffer, which characters appends to. endElement
 * then stores the trimmed text into the object of the current container. point, file and stream
 * elements write into result.channel, so a channel element must open before them.
 */
package com.ixraren.channel.xml;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixraren.parse.ParseUtils;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ChannelXmlParser extends BaseXmlHandler<Bundle, ChannelInfo> {

    /**
     * Null until the first start tag. It is replaced at every start tag, so on close an element
     * with children sees only the text after its last child opened.
     */
    private StringBuilder textBuffer;

    /**
     * Name of the most recently opened container: file, channel, dt, drag, stream, point, logo, e
     * or lang. It is not cleared when that container closes, so it stays until another container
     * opens.
     */
    private String currentElement;

    /**
     * Latest dt entry; endElement writes the text of its children into it.
     */
    private ChannelInfo.DtItem currentDtItem;
    /**
     * ext attribute of the latest url inside logo. It is used as the map key when that url closes.
     */
    private String currentUrlExt;

    private ChannelInfo.DragItem currentDragItem;
    
    /**
     * Latest EPG entry, already added to programList, that receives liveEndTime and sectionID
     * text.
     */
    private ChannelInfo.EpgProgram currentEpg;

    /**
     * params stay null, and result is created once here. A second parse on the same handler
     * therefore adds to the same lists and replaces single fields.
     */
    public ChannelXmlParser(Context context) {
        super(null);
        result = new ChannelInfo();
        result.mContext = context;
        result.boxplayRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Keeps the input in xml, which endDocument copies into the result's name. The string is
     * encoded with the platform default charset before parsing. Parser and parse exceptions
     * propagate to the caller. The returned object is the same instance getResult gives.
     */
    public ChannelInfo parse(String str) throws Exception {

        xml = str;
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        // do not resolve external entities where the parser allows switching this off
        try {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ignored) {
            // feature not supported by this parser
        }
        // This handler receives every callback, and parse blocks until the document ends, so
        // result is complete when it returns.
        xr.setContentHandler(this);
        ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
        xr.parse(new InputSource(bais));
        return result;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

        // The parser may split one text node over several calls, so chunks are appended rather
        // than assigned.
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {

        // Stores the full raw XML as the result's name.
        result.setName(xml);
    }

    @Override
    public void endElement(String nsUri, String localName, String qName) throws SAXException {

        // When the parser reports no local name, the qualified name is used so the comparisons
        // below still match.
        if (localName.length() <= 0) {
            localName = qName;
        }

        // Without a buffer from a start tag, there is no text to store.
        if (textBuffer == null) {
            return;
        }

        // Only the first branch whose container matches runs. The uh check further down is a
        // separate if, so it runs regardless.
        if (currentElement != null && "dt".equalsIgnoreCase(currentElement) && currentDtItem != null) {
            if ("sh".equalsIgnoreCase(localName)) {
                currentDtItem.sh = textBuffer.toString().trim();
            } else if ("st".equalsIgnoreCase(localName)) {
                currentDtItem.st = textBuffer.toString().trim();
            } else if ("bwt".equalsIgnoreCase(localName)) {
                currentDtItem.bwt = textBuffer.toString().trim();
            } else if ("bh".equalsIgnoreCase(localName)) {
                currentDtItem.bh = textBuffer.toString().trim();
            } else if ("port".equalsIgnoreCase(localName)) {
                currentDtItem.port = textBuffer.toString().trim();
            } else if ("key".equalsIgnoreCase(localName)) {
                currentDtItem.key = textBuffer.toString().trim();
            }
        } else if (currentElement != null && "e".equalsIgnoreCase(currentElement) && currentEpg != null) {
            // sectionID is matched case-insensitively, so sectionId and SECTIONID also match.
            if ("liveEndTime".equalsIgnoreCase(localName)) {
                currentEpg.liveEndTime = textBuffer.toString().trim();
            } else if ("sectionID".equalsIgnoreCase(localName)) {
                currentEpg.sectionId = textBuffer.toString().trim();
            }
        } else if ("logo".equalsIgnoreCase(currentElement) && "url".equalsIgnoreCase(localName)
                && currentUrlExt != null && result.logo != null) {
            result.logo.urlMap.put(currentUrlExt, textBuffer.toString().trim());
        } else if (currentElement != null && "lang".equalsIgnoreCase(currentElement)) {//多语言信息
        	if ("start".equalsIgnoreCase(localName)) {
            	result.startTime = textBuffer.toString().trim();
            } else if ("end".equalsIgnoreCase(localName)) {
            	result.endTime = textBuffer.toString().trim();
            }
        } else if (currentElement != null && "stream".equalsIgnoreCase(localName)) {
            for (int i = 0; i < result.channel.streams.itemList.size(); i++) {
                result.fts.add(result.channel.streams.itemList.get(i).ft);
            }
        } else if (currentElement != null && "file".equalsIgnoreCase(localName)) {
            for (int i = 0; i < result.channel.files.itemList.size(); i++) {
                result.fts.add(result.channel.files.itemList.get(i).ft);
            }
        }
        // Runs for a uh element under any container.
        if ("uh".equalsIgnoreCase(localName)) {
            result.uh = textBuffer.toString().trim();
        }

    }

    @Override
    public void startElement(String nsUri, String localName, String qName, Attributes al) throws SAXException {

        if (TextUtils.isEmpty(localName)) {
            localName = qName;
        }
        // The SAX Attributes contract gives null for a missing attribute, so error and pay stay
        // null when it is not sent.
        if ("error".equalsIgnoreCase(localName)) {
            result.error = al.getValue("code");
            result.pay = al.getValue("pay");
        } else if ("channel".equalsIgnoreCase(localName)) {
            ChannelInfo.Channel channel = new ChannelInfo.Channel();
            result.channel = channel;
            channel.id = al.getValue("id");
            channel.duration = ParseUtils.parseInt(al.getValue("dur"));
            channel.type = al.getValue("vt");
            channel.name = al.getValue("nm");
            channel.mediaVersion = al.getValue("mv");
            // Scales the ts value by 1000 before storing.
            channel.timestamp = ParseUtils.parseLong(al.getValue("ts")) * 1000L;
            channel.shareSlogan = al.getValue("share_slogan");
            channel.programNo = al.getValue("pno");
            channel.playType = ParseUtils.parseInt(al.getValue("pt"));
        } else if ("point".equalsIgnoreCase(localName)) {
            result.channel.points = new ChannelInfo.Channel.PointGroup();
        } else if (currentElement != null && "point".equalsIgnoreCase(currentElement) && "item".equalsIgnoreCase(localName)) {
            ChannelInfo.Channel.PointGroup.PointItem pointItem = new ChannelInfo.Channel.PointGroup.PointItem();
            pointItem.type = al.getValue("type");
            pointItem.time = ParseUtils.parseInt(al.getValue("time"));
            pointItem.title = al.getValue("title");
            result.channel.points.itemList.add(pointItem);
        } else if ("file".equalsIgnoreCase(localName)) {
            result.channel.files = new ChannelInfo.Channel.FileGroup();
            result.channel.files.cur = ParseUtils.parseInt(al.getValue("cur"));
        } else if (currentElement != null && "file".equalsIgnoreCase(currentElement) && "item".equalsIgnoreCase(localName)) {
            ChannelInfo.Channel.StreamItem streamItem = new ChannelInfo.Channel.StreamItem();
            streamItem.bitrate = al.getValue("bitrate");
            streamItem.ft = ParseUtils.parseInt(al.getValue("ft"));
            streamItem.rid = al.getValue("rid");
            streamItem.width = ParseUtils.parseInt(al.getValue("width"));
            streamItem.height = ParseUtils.parseInt(al.getValue("height"));
            streamItem.vip = ParseUtils.parseInt(al.getValue("vip"));
            result.channel.files.itemList.add(streamItem);
        } else if ("stream".equalsIgnoreCase(localName)) {
            ChannelInfo.Channel.StreamGroup streams = new ChannelInfo.Channel.StreamGroup();
            streams.delay = al.getValue("delay");
            streams.interval = al.getValue("interval");
            streams.cft = ParseUtils.parseInt(al.getValue("cft"));
            result.channel.streams = streams;
        } else if (currentElement != null && "stream".equalsIgnoreCase(currentElement) && "item".equalsIgnoreCase(localName)) {
            ChannelInfo.Channel.StreamItem streamItem = new ChannelInfo.Channel.StreamItem();
            streamItem.rid = al.getValue("rid");
            streamItem.width = ParseUtils.parseInt(al.getValue("width"));
            streamItem.height = ParseUtils.parseInt(al.getValue("height"));
            streamItem.bitrate = al.getValue("bitrate");
            streamItem.ft = ParseUtils.parseInt(al.getValue("ft"));
            streamItem.vip = ParseUtils.parseInt(al.getValue("vip"));
            result.channel.streams.itemList.add(streamItem);
        } else if ("dt".equalsIgnoreCase(localName)) {
            currentDtItem = new ChannelInfo.DtItem();
            if (al.getValue("ft") != null) {
                currentDtItem.ft = ParseUtils.parseInt(al.getValue("ft"));
            }
            result.dtList.add(currentDtItem);
        } else if ("img".equalsIgnoreCase(localName)) {
            ChannelInfo.ImageInfo imageInfo = new ChannelInfo.ImageInfo();
            imageInfo.c = ParseUtils.parseInt(al.getValue("c"));
            imageInfo.h = ParseUtils.parseInt(al.getValue("h"));
            imageInfo.r = ParseUtils.parseInt(al.getValue("r"));
            imageInfo.i = ParseUtils.parseInt(al.getValue("i"));
            result.image = imageInfo;
        } else if ("logo".equalsIgnoreCase(localName)) {
            result.logo = new ChannelInfo.LogoInfo();
            result.logo.align = al.getValue("align");
            result.logo.ax = ParseUtils.parseDouble(al.getValue("ax"));
            result.logo.ay = ParseUtils.parseDouble(al.getValue("ay"));
            result.logo.width = ParseUtils.parseDouble(al.getValue("width"));
        } else if ("logo".equalsIgnoreCase(currentElement) && "url".equalsIgnoreCase(localName)) {
            currentUrlExt = al.getValue("ext");
        } else if ("drag".equalsIgnoreCase(localName)) {
            currentDragItem = new ChannelInfo.DragItem();
            currentDragItem.ft = ParseUtils.parseInt(al.getValue("ft"));
            result.dragList.add(currentDragItem);
        } else if ("drag".equalsIgnoreCase(currentElement) && "sgm".equalsIgnoreCase(localName)) {
            // An sgm element is ignored until some drag element has opened.
            if (currentDragItem != null) {
                ChannelInfo.DragItem.DragSegment dragSegment = new ChannelInfo.DragItem.DragSegment();
                dragSegment.no = al.getValue("no");
                dragSegment.hl = al.getValue("hl");
                dragSegment.dur = al.getValue("dur");
                dragSegment.fs = al.getValue("fs");
                currentDragItem.sgmList.add(dragSegment);
            }
        } else if ("e".equals(localName)) {
        	currentEpg = new ChannelInfo.EpgProgram();
        	result.programList.add(currentEpg);
        } else if (currentElement != null && "lang".equalsIgnoreCase(currentElement) && "item".equalsIgnoreCase(localName)) {//多语言信息
            ChannelInfo.LangItem langItem = new ChannelInfo.LangItem();
            langItem.langtitle = al.getValue("title");
            langItem.langcid = al.getValue("cId");
            result.langList.add(langItem);
        }else if("barrage".equalsIgnoreCase(localName)){
        	result.default_display = al.getValue("default_display");
        }
        // A fresh buffer per start tag keeps text from earlier elements out of this element's
        // value.
        textBuffer = new StringBuilder();

        // Only container names update currentElement. item, url, sgm and leaf elements leave it
        // unchanged, so both callbacks can tell which container a child belongs to.
        if ("file".equalsIgnoreCase(localName) 
                || "channel".equalsIgnoreCase(localName) 
                || "dt".equalsIgnoreCase(localName) 
                || "drag".equalsIgnoreCase(localName) 
                || "stream".equalsIgnoreCase(localName) 
                || "point".equalsIgnoreCase(localName) 
                || "logo".equalsIgnoreCase(localName) 
                || "drag".equalsIgnoreCase(localName) 
                || "e".equalsIgnoreCase(localName)
                || "lang".equalsIgnoreCase(localName)) {
            currentElement = localName;
        }
    }
}
