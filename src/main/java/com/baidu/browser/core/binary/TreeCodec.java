/*
 * Decodes a chunked binary message of nested nodes and encodes node lists back into the same
 * little-endian layout. On the first call, feed reads a header and an offset table. Each chunk
 * then goes either through writeChunk, which writes it to the DeflateWriter whose output builds up
 * in encodedStream, or straight to deliverChunk; later feed calls append more bytes through
 * writeChunk. deliverChunk lets the listener take the bytes or calls parseNodes, which recursively
 * builds Node and Attribute objects into roots. When readOffset equals the chunk's 4-byte prefix,
 * the message counts as finished and the state resets. encode runs writeNodes, compresses with
 * DeflaterOutputStream and passes header plus compressed bytes to onOutput. The listener is
 * dereferenced without a null check, so setListener must come before feed or encode.
 */
package com.baidu.browser.core.binary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Binary tree codec: decodes a serialized tree node stream and re-encodes a
 * list of nodes back into the binary format (zlib-compressed).
 */
public class TreeCodec {

    /**
     * Callbacks through which the decoder reports progress and errors and the encoder hands over
     * its result.
     */
    public interface TreeListener {
        /**
         * Called once a node's header, text and attributes are read but before its children are
         * parsed; offset is the position just past the node's 8-byte header and length is the end
         * bound of the range being parsed.
         */
        void onNodeStart(Node node, int offset, int length);

        /**
         * state is 0 when a message completes, 1 when writing to the DeflateWriter fails, 2 when
         * reading the header or a chunk throws, and 3 when decoding a node throws.
         */
        void onStateChanged(TreeCodec codec, int state);

        void onOutput(byte[] data);

        // Returning true skips reading the node's text.
        boolean wantsText(Node node);

        // Returning true skips parsing the chunk into nodes.
        boolean handleChunk(byte[] data, int offset, byte compressionFlag);

        /**
         * Called after the node's children are parsed; offset is the end of the node's extra
         * region, where the next sibling starts.
         */
        void onNodeEnd(Node node, int offset, int length);
    }

    /**
     * One element of the tree: size is the byte length of its attribute block and extraLength is
     * the length of the region after it, which the decoder reads both as UTF-16LE text and as the
     * child node list.
     */
    public static class Node {

        int id;
        int size;
        int extraLength;
        String text;
        List<Attribute> attributes = new ArrayList<Attribute>();
        List<Node> children;

        public void addAttribute(Attribute attr) {
            this.attributes.add(attr);
        }

        /**
         * Adds to size rather than resetting it, so size should be 0 before the call. Per
         * attribute it counts the 2-byte type plus the value width: 1, 2 or 4 bytes for numeric
         * types, or a 2-byte length plus the UTF-8 bytes for string types. Types of 65535 and
         * above add nothing. For example, type 100 adds 3, and type 40000 with value "abc" adds 2
         * + 2 + 3 = 7.
         */
        public void computeAttributeSize() {
            Iterator<Attribute> it = this.attributes.iterator();
            while (it.hasNext()) {
                Attribute attribute = it.next();
                int type = attribute.getType();
                if (type < CODE_8191) {
                    this.size += CODE_3;
                } else if (type < CODE_16383) {
                    this.size += CODE_4;
                } else if (type < CODE_32767) {
                    this.size += CODE_6;
                } else if (type < CODE_65535_ALT) {
                    try {
                        this.size += String.valueOf(attribute.getValue()).getBytes(
                                "utf-8").length + CODE_4;
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        /**
         * Adds 8 header bytes plus each child's size and extraLength to this node's extraLength.
         * Children must be non-null and sized first, so sizes are computed bottom-up. For example,
         * two children with size 3 and extraLength 0 add 11 + 11 = 22.
         */
        public void computeChildrenSize() {
            Iterator<Node> children = this.children.iterator();
            while (children.hasNext()) {
                Node child = children.next();
                this.extraLength += CODE_8 + child.getSize()
                        + child.getExtraLength();
            }
        }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSize() {
            return this.size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getExtraLength() {
            return this.extraLength;
        }

        public void setExtraLength(int extraLength) {
            this.extraLength = extraLength;
        }

        public String getText() {
            return this.text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<Attribute> getAttributes() {
            return this.attributes;
        }

        public void setAttributes(List<Attribute> attributes) {
            this.attributes = attributes;
        }

        public List<Node> getChildren() {
            return this.children;
        }

        public void setChildren(List<Node> children) {
            this.children = children;
        }
    }

    /**
     * The type selects the encoding: below 8191 a one-byte value, below 16383 two bytes, below
     * 32767 four bytes, and from 32767 up a UTF-8 string with a 2-byte length. Numeric values are
     * Long, both as decoded and as writeNodes casts them.
     */
    public static class Attribute {

        int type;
        Object value;

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getValue() {
            return this.value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Little-endian read and write helpers; each byte is lifted to 0..255 before shifting so that
     * sign extension does not corrupt the higher bits.
     */
    public static class ByteIo {

        /**
         * Writes the low byte first; DataOutputStream.write(int) keeps only the low 8 bits of each
         * shifted value. IOExceptions are printed and not rethrown.
         */
        public void writeInt(DataOutputStream output, int value) {
            try {
                output.write(value);
                output.write(value >> 8);
                output.write(value >> 16);
                output.write(value >> 24);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        public void writeShort(DataOutputStream output, int value) {
            try {
                output.write(value);
                output.write(value >> 8);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        public void writeBytes(DataOutputStream output, String value,
                String encoding) {
            try {
                byte[] bytes = value.getBytes(encoding);
                for (byte b : bytes) {
                    output.write(b);
                }
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Writes each char as a UTF-16LE code unit, low byte first.
         */
        public void writeUtf16Chars(String value, DataOutputStream output,
                String encoding) throws IOException {
            int length = value.length();
            for (int i = 0; i < length; i++) {
                char c = value.charAt(i);
                output.write((byte) c);
                output.write((byte) (c >> 8));
            }
        }

        /**
         * Returns a long so that values with the top bit set stay positive; bytes FF FF FF FF give
         * 4294967295.
         */
        public long readUInt32(byte[] buffer, int start) {
            long v0 = buffer[start];
            if (v0 < 0L) {
                v0 += 0x100L;
            }
            long v1 = buffer[start + 1];
            if (v1 < 0L) {
                v1 += 0x100L;
            }
            long v2 = buffer[start + 2];
            if (v2 < 0L) {
                v2 += 0x100L;
            }
            long v3 = buffer[start + 3];
            if (v3 < 0L) {
                v3 += 0x100L;
            }
            return (v0 | (v1 << 8) | (v2 << 16) | (v3 << 24));
        }

        /**
         * InputStream.read returns 0..255, or -1 at end of stream, and the adjustment turns -1
         * into 255, so bytes past the end read as 0xFF. A top byte of 0x80 or more makes the int
         * negative.
         */
        public int readIntFromStream(DataInputStream input) throws IOException {
            int v0 = input.read();
            if (v0 < 0) {
                v0 += 0x100;
            }
            int v1 = input.read();
            if (v1 < 0) {
                v1 += 0x100;
            }
            int v2 = input.read();
            if (v2 < 0) {
                v2 += 0x100;
            }
            int v3 = input.read();
            if (v3 < 0) {
                v3 += 0x100;
            }
            return (v0 | (v1 << 8) | (v2 << 16) | (v3 << 24));
        }

        /**
         * Signed result; bytes 78 56 34 12 give 0x12345678.
         */
        public int readIntAt(byte[] buffer, int start) {
            int v0 = buffer[start];
            if (v0 < 0) {
                v0 += 0x100;
            }
            int v1 = buffer[start + 1];
            if (v1 < 0) {
                v1 += 0x100;
            }
            int v2 = buffer[start + 2];
            if (v2 < 0) {
                v2 += 0x100;
            }
            int v3 = buffer[start + 3];
            if (v3 < 0) {
                v3 += 0x100;
            }
            return (v0 | (v1 << 8) | (v2 << 16) | (v3 << 24));
        }

        /**
         * Inverse of readIntAt: the value is stored low byte first at offset..offset+3, and the
         * same array is returned.
         */
        public byte[] putInt(int value, byte[] buffer, int offset) {
            buffer[offset] = (byte) (value & 0xFF);
            buffer[offset + 1] = (byte) ((value & 0xFF00) >> 8);
            buffer[offset + 2] = (byte) ((value & 0xFF0000) >> 16);
            buffer[offset + 3] = (byte) ((value & 0xFF000000) >> 24);
            return buffer;
        }

        public byte[] putShort(int value, byte[] buffer, int offset) {
            buffer[offset] = (byte) (value & 0xFF);
            buffer[offset + 1] = (byte) ((value & 0xFF00) >> 8);
            return buffer;
        }

        /**
         * Unsigned 16-bit value in 0..65535; bytes 34 12 give 0x1234.
         */
        public int readUShortAt(byte[] buffer, int start) {
            int v0 = buffer[start];
            if (v0 < 0) {
                v0 += 0x100;
            }
            int v1 = buffer[start + 1];
            if (v1 < 0) {
                v1 += 0x100;
            }
            return ((v1 << 8) | v0);
        }

        public int readUShortFromStream(DataInputStream input) throws IOException {
            int v0 = input.read();
            if (v0 < 0) {
                v0 += 0x100;
            }
            int v1 = input.read();
            if (v1 < 0) {
                v1 += 0x100;
            }
            return ((v1 << 8) | v0);
        }

        /**
         * Same bits as readUShortAt, but the cast to short makes bytes FF FF come out as -1.
         */
        public short readShortAt(byte[] buffer, int start) {
            int v0 = buffer[start];
            if (v0 < 0) {
                v0 += 0x100;
            }
            int v1 = buffer[start + 1];
            if (v1 < 0) {
                v1 += 0x100;
            }
            return (short) ((v1 << 8) | v0);
        }

        /**
         * Reads up to 4096 bytes per call until end is reached, the stream returns -1, or an
         * exception occurs. It returns the offset reached, not a byte count, so a caller can
         * compare that offset with end to detect a short read.
         */
        public int readFully(byte[] buffer, int offset, int end,
                DataInputStream input) {
            int total = 0;
            int read;
            while (offset < end) {
                int remaining = end - offset;
                try {
                    if (remaining > 0x1000) {
                        read = input.read(buffer, offset, 0x1000);
                    } else {
                        read = input.read(buffer, offset, remaining);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
                if (read == -1) {
                    break;
                }
                total += read;
                offset += read;
                if (total > 0x3FF) {
                    total = 0;
                }
            }
            return offset;
        }

        /**
         * length is in bytes and each pair of bytes forms one char, low byte first; bytes 41 00 42
         * 00 with length 4 give "AB". A length that is zero or less, or above 0xFFFFFFF, yields
         * "".
         */
        public String readUtf16String(byte[] buffer, int start, int length) {
            if ((length <= 0) || (length > 0xFFFFFFF)) {
                return "";
            }
            // Capacity estimate of one char per two bytes, plus one.
            int wordCount = (length >> 1) + 1;
            StringBuffer sb = new StringBuffer(wordCount);
            int pos = start;
            int end = length + start;
            while (pos < end) {
                int b0 = buffer[pos++];
                if (b0 < 0) {
                    b0 += 0x100;
                }
                int b1 = buffer[pos++];
                if (b1 < 0) {
                    b1 += 0x100;
                }
                char ch = (char) (b0 + (b1 << 8));
                sb.append(ch);
            }
            return sb.toString();
        }

        public int toUnsigned(byte value) {
            int v = value;
            if (v < 0) {
                v += 0x100;
            }
            return v;
        }

        // Byte width of a numeric attribute value of the given type, -1 for string values.
        public int typeForSize(int size) {
            // Same thresholds as computeAttributeSize and writeNodes: type 8190 gives 1, 8191
            // gives 2, 16383 gives 4, and 32767 or above gives -1.
            if (size < CODE_8191) {
                return SLOT_1;
            } else if (size < CODE_16383) {
                return SLOT_2;
            } else if (size < CODE_32767) {
                return CODE_4;
            }
            return -1;
        }
    }

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_1_ALT = 1;
    public static final int CODE_8203 = 8203;
    public static final int CODE_8204 = 8204;
    public static final int CODE_8205 = 8205;
    public static final int CODE_16385 = 16385;
    public static final int CODE_16386 = 16386;
    public static final int CODE_16387 = 16387;
    public static final int CODE_16388 = 16388;
    public static final int CODE_16389 = 16389;
    public static final int CODE_16390 = 16390;
    public static final int CODE_16394 = 16394;
    public static final int CODE_32769 = 32769;
    public static final int CODE_32770 = 32770;
    public static final int CODE_32771 = 32771;
    public static final int CODE_32773 = 32773;
    public static final int CODE_32774 = 32774;
    public static final int CODE_32775 = 32775;
    public static final int CODE_32779 = 32779;
    public static final int CODE_32784 = 32784;
    public static final int CODE_32785 = 32785;
    public static final int CODE_32786 = 32786;
    public static final int CODE_32787 = 32787;
    public static final int CODE_32788 = 32788;
    public static final int CODE_32789 = 32789;
    public static final int CODE_32790 = 32790;
    public static final int CODE_32791 = 32791;
    public static final int CODE_32792 = 32792;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;
    public static final int CODE_29 = 29;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_8192 = 8192;
    public static final int CODE_8193 = 8193;
    public static final int CODE_8197 = 8197;
    public static final int CODE_8198 = 8198;
    public static final int CODE_8199 = 8199;
    public static final int CODE_8200 = 8200;
    public static final int CODE_8201 = 8201;
    public static final int CODE_8202 = 8202;
    public static final int CODE_2_ALT = 2;
    public static final int CODE_3_ALT = 3;
    public static final int CODE_9_ALT = 9;
    public static final int CODE_11 = 11;
    public static final int CODE_15 = 15;
    public static final int CODE_18_ALT = 18;
    public static final int CODE_19_ALT = 19;
    public static final int CODE_20_ALT = 20;
    public static final int CODE_21_ALT = 21;
    public static final int CODE_22_ALT = 22;
    public static final int CODE_23_ALT = 23;
    public static final int CODE_24_ALT = 24;
    public static final int CODE_25_ALT = 25;
    public static final int CODE_26_ALT = 26;
    public static final int CODE_27_ALT = 27;
    public static final int CODE_28_ALT = 28;
    public static final int CODE_29_ALT = 29;
    public static final int CODE_30_ALT = 30;
    public static final int CODE_31_ALT = 31;
    public static final int CODE_32_ALT = 32;
    public static final int CODE_33_ALT = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_38 = 38;
    public static final int CODE_39 = 39;
    public static final int CODE_32793 = 32793;
    public static final int CODE_32794 = 32794;
    public static final int CODE_32795 = 32795;
    public static final int CODE_32804 = 32804;
    public static final int CODE_32805 = 32805;
    public static final int CODE_32806 = 32806;
    public static final int CODE_32807 = 32807;
    public static final int CODE_61441 = 61441;
    public static final int CODE_61442 = 61442;
    public static final int CODE_61443 = 61443;
    public static final int CODE_61444 = 61444;
    public static final int CODE_61446 = 61446;
    public static final int CODE_61447 = 61447;
    public static final int CODE_61448 = 61448;
    public static final int CODE_61450 = 61450;
    public static final int CODE_61451 = 61451;
    public static final int CODE_61452 = 61452;
    public static final int CODE_61453 = 61453;
    public static final int CODE_61454 = 61454;
    /**
     * Node ids below this value may carry text in their extra region; see parseNodes.
     */
    public static final int CODE_61439 = 61439;
    public static final int CODE_65535 = 65535;
    /**
     * Upper bounds of the attribute type ranges, shared by Node, ByteIo, parseAttributes and
     * writeNodes.
     */
    public static final int CODE_8191 = 8191;
    public static final int CODE_16383 = 16383;
    public static final int CODE_32767 = 32767;
    public static final int CODE_65535_ALT = 65535;
    /**
     * The values taken by state and compressionFlag, and passed to onStateChanged.
     */
    public static final byte CODE_BYTE_0 = (byte) 0;
    public static final byte CODE_BYTE_1 = (byte) 1;
    public static final byte CODE_BYTE_2 = (byte) 2;
    public static final byte CODE_BYTE_3 = (byte) 3;
    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;

    /**
     * Created fresh on each message start; the DeflateWriter writes into it, and writeChunk hands
     * over its whole content each time.
     */
    private ByteArrayOutputStream encodedStream;

    private DeflateWriter deflateWriter;

    private TreeListener listener;

    /**
     * Any value other than 0 makes feed return without reading. It goes back to 0 only in
     * deliverChunk, when a message completes.
     */
    private byte state = CODE_BYTE_0;

    /**
     * Top 4 bits of an offset-table entry; it decides whether a chunk goes through the
     * DeflateWriter or is delivered raw.
     */
    private byte compressionFlag = CODE_BYTE_0;

    /**
     * Top-level nodes of the current message; cleared as soon as the message completes.
     */
    private List<Node> roots = new ArrayList<Node>();

    /**
     * Size read from the header; only chunks strictly smaller than this are processed.
     */
    private int payloadSize = 0;

    /**
     * Number of 4-byte entries in the offset table.
     */
    private int nodeCount = 0;

    /**
     * The 4-byte prefix of a chunk routed through the DeflateWriter; deliverChunk compares it with
     * readOffset to detect completion.
     */
    private int checksum = 0;

    /**
     * 0 means the next feed call starts a new message and parses a header.
     */
    private int bytesReceived = 0;

    /**
     * Position in the decoded buffer up to which whole nodes have been parsed; writeChunk restarts
     * delivery here, so a node cut off by the end of the data is parsed again once more bytes
     * arrive.
     */
    private int readOffset = 0;

    private ByteIo io = new ByteIo();

    public void setListener(TreeListener listener) {
        this.listener = listener;
    }

    /**
     * Feed an incoming byte buffer into the codec, walking the node tree.
     *
     * @param data   source buffer
     * @param length number of valid bytes in the buffer
     * @throws IOException on stream errors
     */
    public void feed(byte[] data, int length) throws IOException {
        // The first call of a message reads the header and offset table; later calls only append
        // bytes.
        if (this.bytesReceived == 0) {
            if (this.state != CODE_BYTE_0) {
                return;
            }

            try {
                // A new output buffer and DeflateWriter for each message; deliverChunk closes the
                // previous writer on completion.
                this.encodedStream = new ByteArrayOutputStream();
                this.deflateWriter = new DeflateWriter(this.encodedStream);
                this.bytesReceived += length;
                InputStream inputStream = new ByteArrayInputStream(data);
                DataInputStream dataInput = new DataInputStream(inputStream);
                // Header: identifier, payload size, entry count, then the entry offset table.
                int headerIdentifier = this.io.readIntFromStream(dataInput);
                this.payloadSize = this.io.readIntFromStream(dataInput);
                // Unsigned 2-byte count; 0 aborts with state 2 through the catch below.
                this.nodeCount = this.io.readUShortFromStream(dataInput);
                if (this.nodeCount <= 0) {
                    throw new IOException("empty offset table");
                }
                byte[][] chunks = new byte[this.nodeCount][];
                // 4 bytes per entry, so 3 entries take 12 bytes.
                byte[] sizeBuffer = new byte[this.nodeCount << 2];
                dataInput.readFully(sizeBuffer, 0, this.nodeCount << 2);
                byte[] nextFlag = null;
                int[] offsets = new int[2];
                // The first entry is where chunk 0 starts.
                offsets[1] = this.io.readIntAt(sizeBuffer, 0);
                // Only when the entry's lowest byte is nonzero is it split into a flag and an
                // offset: the top 4 bits become the flag and the low 28 bits the offset. For
                // example, 0x20000010 gives flag 2 and offset 16.
                if (sizeBuffer[0] != CODE_BYTE_0) {
                    this.compressionFlag = (byte) ((offsets[1] & 0xF0000000) >> 28);
                    offsets[1] = offsets[1] & 0xFFFFFFF;
                }

                // Chunk i runs from offsets[1], its start, to offsets[0], which is the next
                // entry's offset or, for the last chunk, the length passed in.
                for (int i = 0; i < this.nodeCount; ++i) {
                    if (i < this.nodeCount - 1) {
                        // Addition binds tighter than shift, so this reads entry i + 1 at byte (i
                        // + 1) * 4.
                        offsets[0] = this.io.readIntAt(sizeBuffer, i + 1 << 2);
                        nextFlag = new byte[SLOT_1];
                        nextFlag[0] = (byte) ((offsets[0] & 0xF0000000) >> 28);
                        offsets[0] = offsets[0] & 0xFFFFFFF;
                    } else {
                        offsets[0] = length;
                    }

                    // A non-positive end skips the chunk without advancing offsets[1] or the flag.
                    if (offsets[0] <= 0) {
                        chunks[i] = null;
                    } else {
                        // Clamped to what the stream still holds: start 14 and end 100 give 86,
                        // but only 50 if 50 bytes remain.
                        int chunkSize = offsets[0] - offsets[1];
                        chunkSize = Math.min(chunkSize, dataInput.available());
                        // Empty chunks, and chunks not smaller than payloadSize, are skipped
                        // without being read.
                        if (chunkSize > 0 && chunkSize < this.payloadSize) {
                            // Parses as (flag 0 and first chunk) or flag 1. Such a chunk starts
                            // with a 4-byte value kept in checksum, and the rest goes through
                            // writeChunk; other chunks are handed to deliverChunk as read.
                            if (this.compressionFlag == CODE_BYTE_0 && i == 0
                                    || this.compressionFlag == CODE_BYTE_1) {
                                if (chunkSize < 4) {
                                    throw new IOException("chunk too short");
                                }
                                chunks[i] = new byte[chunkSize];
                                this.io.readFully(chunks[i], 0, chunkSize, dataInput);
                                byte[] payload = new byte[chunkSize - 4];
                                this.checksum = this.io.readIntAt(chunks[i], 0);
                                System.arraycopy(chunks[i], 4, payload, 0, chunkSize - 4);
                                writeChunk(payload, this.compressionFlag, chunkSize - 4);
                            } else {
                                chunks[i] = new byte[chunkSize];
                                this.io.readFully(chunks[i], 0, chunkSize, dataInput);
                                deliverChunk(chunks[i], 0, this.compressionFlag);
                            }
                        }

                        // Advances to the next chunk, taking the flag read from its entry, or 0
                        // when there is only one entry.
                        offsets[1] = offsets[0];
                        this.compressionFlag = nextFlag != null ? nextFlag[0] : CODE_BYTE_0;
                        chunks[i] = null;
                    }
                }
            } catch (IOException e) {
                // State 2 makes every later feed return at once, because only deliverChunk resets
                // the state.
                this.state = CODE_BYTE_2;
                this.listener.onStateChanged(this, CODE_BYTE_2);
                e.printStackTrace();
            }
        } else {
            if (this.state != CODE_BYTE_0) {
                return;
            }

            // Continuation bytes use whatever compressionFlag the header loop left.
            this.bytesReceived += length;
            writeChunk(data, this.compressionFlag, length);
        }
    }

    /**
     * Writes the bytes to the DeflateWriter, then delivers the whole accumulated output from
     * readOffset. A write failure sets state 1 and resets the counters, but delivery still runs on
     * the output gathered so far.
     */
    private void writeChunk(byte[] chunk, byte compressionFlag, int length) {
        try {
            this.deflateWriter.write(chunk, 0, length);
        } catch (IOException e) {
            this.readOffset = 0;
            this.bytesReceived = 0;
            this.state = CODE_BYTE_1;
            this.listener.onStateChanged(this, CODE_BYTE_1);
            e.printStackTrace();
        }

        deliverChunk(this.encodedStream.toByteArray(), readOffset, compressionFlag);
    }

    /**
     * If the listener's handleChunk returns false, nodes are parsed from start to the end of the
     * buffer. The completion check runs either way.
     */
    private void deliverChunk(byte[] buffer, int start, byte compressionFlag) {
        if (!this.listener.handleChunk(buffer, start, compressionFlag)) {
            parseNodes(buffer, start, buffer.length, false);
        }

        // Completion is reached when the parse position equals the chunk's 4-byte prefix; encode
        // writes the uncompressed length there. After onStateChanged(0) returns, roots is cleared,
        // so a listener must read getRoots inside that callback.
        if (this.readOffset == this.checksum) {
            this.readOffset = 0;
            this.bytesReceived = 0;
            this.state = CODE_BYTE_0;
            this.listener.onStateChanged(this, CODE_BYTE_0);
            this.roots.clear();
            if (this.deflateWriter != null) {
                try {
                    this.deflateWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Recursively decodes nodes from a byte array. Returns a list when
    // 'accumulate' is true (children collection), otherwise registers the
    // node at the root level.
    private List<Node> parseNodes(byte[] buffer, int start, int length,
            boolean accumulate) {
        // Each node is laid out as a 2-byte id, a 2-byte attribute-block size, a 4-byte extra
        // length, the attribute block, then the extra region. The loop needs more than 8 bytes
        // left, so a node of exactly 8 bytes at the end is not read yet.
        List<Node> collected = null;
        if (accumulate) {
            collected = new ArrayList<Node>();
        }

        int pos = start;
        while (pos + 8 < length) {
            try {
                int nodeId = this.io.readUShortAt(buffer, pos);
                pos += 2;
                int headerSize = this.io.readUShortAt(buffer, pos);
                pos += 2;
                int extraLength = this.io.readIntAt(buffer, pos);
                pos += 4;
                // Worked example: at pos 0 with headerSize 10 and extraLength 20, the attributes
                // span 8..18 and the extra region 18..38, so length must be at least 38.
                int childrenEnd = pos + headerSize;
                if (childrenEnd > length) {
                    // Incomplete node: readOffset is rewound to its first header byte so the next
                    // delivery resumes there, and null is returned.
                    this.readOffset = pos - 8;
                    return null;
                }

                childrenEnd += extraLength;
                // A negative length or an extra region running past the range is treated like
                // incomplete data.
                if (extraLength < 0 || childrenEnd > length) {
                    this.readOffset = pos - 8;
                    return null;
                }

                Node node = new Node();
                node.setId(nodeId);
                node.setSize(headerSize);
                node.setExtraLength(extraLength);
                // Text is read only for ids below 61439, only when wantsText returns false, and
                // only when the extra region is non-empty.
                if (nodeId < CODE_61439
                        && !this.listener.wantsText(node)
                        && extraLength > 0) {
                    String text = this.io.readUtf16String(buffer, pos + headerSize, extraLength);
                    node.setText(text);
                }

                node.setAttributes(parseAttributes(buffer, pos, headerSize));
                this.listener.onNodeStart(node, pos, length);
                // Ids below 65535 have their extra region parsed again as child nodes, with
                // accumulate set so the children come back as a list rather than joining roots.
                if (nodeId < CODE_65535_ALT) {
                    node.setChildren(parseNodes(buffer, pos + headerSize, childrenEnd, true));
                }

                if (accumulate && collected != null) {
                    collected.add(node);
                } else {
                    this.roots.add(node);
                }

                // Records progress after each whole node so that a later delivery skips it.
                this.readOffset = childrenEnd;
                pos = childrenEnd;
                this.listener.onNodeEnd(node, childrenEnd, length);
            } catch (Exception e) {
                // State 3 is reported and the exception printed; the loop then tests its condition
                // again.
                this.state = CODE_BYTE_3;
                this.listener.onStateChanged(this, CODE_BYTE_3);
                e.printStackTrace();
            }
        }

        if (accumulate && collected != null) {
            return collected;
        }

        // Returns null at root level, where nodes went into roots instead.
        return collected;
    }

    /**
     * Each entry is a 2-byte type followed by a value whose width comes from typeForSize; string
     * types instead have a 2-byte length followed by that many UTF-8 bytes. For example, type 100
     * followed by byte 05 yields Long 5 and advances 3 bytes.
     */
    private List<Attribute> parseAttributes(byte[] buffer, int start, int length) {
        List<Attribute> attributes = new ArrayList<Attribute>();
        int end = start + length;
        int pos = start;
        long numericValue = 0L;
        while (pos < end) {
            String textValue = "";
            int attrType = this.io.readUShortAt(buffer, pos);
            pos += 2;
            int slot = this.io.typeForSize(attrType);
            if (slot == SLOT_1) {
                numericValue = this.io.toUnsigned(buffer[pos]);
            } else if (slot == SLOT_2) {
                // Read as a signed short, so FF FF becomes -1.
                numericValue = this.io.readShortAt(buffer, pos);
            } else if (slot == CODE_4) {
                numericValue = this.io.readUInt32(buffer, pos);
            } else {
                int stringLength = this.io.readUShortAt(buffer, pos);
                // slot now holds the string length, so the shared advance below skips the string
                // bytes.
                slot = stringLength;
                pos += 2;
                // A string that would run past the buffer stays "", but pos still advances by its
                // stated length.
                if (stringLength > 0 && buffer.length - pos >= stringLength) {
                    try {
                        textValue = new String(buffer, pos, stringLength, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            pos += slot;
            Attribute attribute = new Attribute();
            attribute.setType(attrType);
            if (attrType < CODE_32767) {
                // The long is boxed to Long, which is the type writeNodes casts back to.
                attribute.setValue(numericValue);
            } else if (attrType < CODE_65535_ALT) {
                attribute.setValue(textValue);
            }

            attributes.add(attribute);
        }

        return attributes;
    }

    /**
     * Encode a node list into the binary tree format and emit it through the
     * listener.
     *
     * @param nodes root node list
     * @throws IOException on stream errors
     */
    public void encode(List<Node> nodes) throws IOException {
        // Serializes the tree uncompressed first, because its length goes into the header.
        ByteArrayOutputStream rawStream = new ByteArrayOutputStream();
        DataOutputStream rawData = new DataOutputStream(rawStream);
        rawData = writeNodes(nodes, rawData);
        byte[] rawBuffer = rawStream.toByteArray();
        rawData.close();
        rawStream.close();
        ByteArrayOutputStream compressedStream = new ByteArrayOutputStream();
        // DeflaterOutputStream with its default Deflater writes zlib-format data.
        DeflaterOutputStream deflater = new DeflaterOutputStream(compressedStream);
        deflater.write(rawBuffer);
        deflater.close();
        compressedStream.close();
        byte[] compressed = compressedStream.toByteArray();
        int payloadLength = compressed.length;
        ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(headerStream);
        // Five little-endian fields: a fixed int, the compressed length plus 14, a count of 1 that
        // feed reads as the number of offset-table entries, a single fixed table entry, and the
        // uncompressed length, which feed reads as the chunk prefix compared with readOffset.
        this.io.writeInt(headerData, 3236452);
        this.io.writeInt(headerData, payloadLength + 14);
        this.io.writeShort(headerData, SLOT_1);
        this.io.writeInt(headerData, 268435470);
        this.io.writeInt(headerData, rawBuffer.length);
        byte[] headerBuffer = headerStream.toByteArray();
        headerStream.close();
        headerData.close();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.write(headerBuffer);
        outputStream.write(compressed);
        // The listener receives header and compressed body as one array.
        this.listener.onOutput(outputStream.toByteArray());
        outputStream.close();
    }

    // Serializes a list of nodes (and their attributes/text/children) into
    // the provided stream.
    private DataOutputStream writeNodes(List<Node> nodes, DataOutputStream stream) throws IOException {
        // Follows the layout parseNodes reads. The stored size and extraLength are written as they
        // are, so callers must set them to match the attributes, text and children, for example
        // with computeAttributeSize and computeChildrenSize. Numeric attribute values must be
        // Long, or the casts throw ClassCastException.
        Iterator<Node> nodeIt = nodes.iterator();
        while (nodeIt.hasNext()) {
            Node node = nodeIt.next();
            int nodeId = node.getId();
            int headerSize = node.getSize();
            int extraLength = node.getExtraLength();
            List<Attribute> attributes = node.getAttributes();
            String text = node.getText();
            List<Node> children = node.getChildren();
            this.io.writeShort(stream, nodeId);
            this.io.writeShort(stream, headerSize);
            this.io.writeInt(stream, extraLength);
            if (attributes != null) {
                Iterator<Attribute> attrIt = attributes.iterator();
                while (attrIt.hasNext()) {
                    Attribute attr = attrIt.next();
                    int attrType = attr.getType();
                    Object value = attr.getValue();
                    this.io.writeShort(stream, attrType);
                    if (attrType < CODE_8191) {
                        // Only the low 8 bits of the value are written.
                        stream.write(((Long) value).intValue());
                    } else if (attrType < CODE_16383) {
                        this.io.writeShort(stream, ((Long) value).intValue());
                    } else if (attrType < CODE_32767) {
                        this.io.writeInt(stream, ((Long) value).intValue());
                    } else if (value != null) {
                        String valueText = String.valueOf(value);
                        int length = valueText.getBytes("utf-8").length;
                        this.io.writeShort(stream, length);
                        this.io.writeBytes(stream, valueText, "utf-8");
                    }
                }
            }

            // Text is written as UTF-16LE, the encoding readUtf16String reads.
            if (extraLength > 0 && text != null) {
                this.io.writeBytes(stream, text, "utf-16le");
            }

            if (children != null) {
                ByteArrayOutputStream childBuffer = new ByteArrayOutputStream();
                // Children are written recursively into the same stream, straight after the text.
                writeNodes(children, stream);
                stream.write(childBuffer.toByteArray());
                childBuffer.close();
            }
        }

        return stream;

    }

    /**
     * The live list, which deliverChunk clears on completion.
     */
    public List<Node> getRoots() {
        return this.roots;
    }
}
