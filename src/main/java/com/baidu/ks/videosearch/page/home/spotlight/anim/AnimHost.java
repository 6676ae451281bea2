package com.baidu.ks.videosearch.page.home.spotlight.anim;

// Tells the cards whether drawing should be skipped.
 public interface AnimHost {
    /**
     * Polled on every AnimCard.draw; true skips that draw.
     */
    boolean isFinished();
}
