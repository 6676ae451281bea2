/*
 * Stream details held in public fields, with muri and m3u8 starting as empty strings rather than
 * null.
 */
package com.letv.sdk.entity;

public class StreamInfo implements Entity {
    private static final long serialVersionUID = 1L;

    public int vs;
    public int[] ahsArr;
    public float[] ampArr;
    public int[] atsArr;
    public int[] amsArr;
    public float[] ahtArr;
    public float[] amtArr;

    public String muri = "";
    public String m3u8 = "";

}
