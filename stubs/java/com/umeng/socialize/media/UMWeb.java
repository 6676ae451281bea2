/*
 * Stand-in for the vendor share SDK: a web page to share. The app sets its title with b(...) and
 * its description with a(...), the names it calls.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    /** Sets the description. */
    public void a(String description) {
        this.description = description;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String toUrl() {
        return url;
    }
}
