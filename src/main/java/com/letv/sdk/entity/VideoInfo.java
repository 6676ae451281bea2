/*
 * Bundles a video, its file info, pay info and ad info; the constructor creates an empty Video
 * while the other parts start null.
 */
package com.letv.sdk.entity;

public class VideoInfo implements Entity {
  private static final long serialVersionUID = 1L;

  public Video video;
  public VideoFileInfo videoFile;
  public PayInfo payInfo;

  public VideoInfo() {
    video = new Video();
  }

  public static class AdInfo implements Entity {

    private static final long serialVersionUID = 1L;

    public String adData;
    public String errCode;
    public String arkId;
    {
      errCode = "0";
      adData = "";
      arkId = "";
    }
  }

  public AdInfo adInfo;
}
