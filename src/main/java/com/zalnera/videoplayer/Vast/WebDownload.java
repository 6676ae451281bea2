/*
 * Opens a URL in an explicit browser activity chosen from a fixed list of package names. If none
 * of them starts, it falls back to a plain ACTION_VIEW intent. browserFound is shared state:
 * isPackageInstalled resets and sets it, a failed launch clears it, and startWebDownload reads it
 * after the loop to decide on the fallback.
 */
package com.zalnera.videoplayer.Vast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalnera.videoplayer.utils.LogUtils;

public class WebDownload {
    private Context context; 
    /**
     * Parallel to browserActivities: entry i in each array is the same browser, so both arrays
     * must keep the same length and order.
     */
    private String[] browserPackages = new String[] { 
            "com.android.browser",//android
            "com.UCMobile",//UC
            "com.tencent.mtt", //tencent
            "com.baidu.browser.apps", //baidu
            "com.oupeng.mini.android",//opera
            "com.android.chrome",//chrome
            "com.dolphin.browser.cn"//dolphin
    };
    private String[] browserActivities = new String[] {
            "com.android.browser.BrowserActivity",//android
            "com.UCMobile.main.UCMobile",//UC
            "com.tencent.mtt.MainActivity",//tencent
            "com.baidu.browser.framework.BdBrowserActivity",//baidu
            "com.opera.mini.android.Browser",//opera
            "com.google.android.apps.chrome.Main",//chrome
            "mobi.mgeek.TunnyBrowser.BrowserActivity"//dolphin
    };
    private boolean browserFound = false;
    public WebDownload(Context context) { 
        this.context=context;
    }
    
    /**
     * True when PackageManager knows the package; any exception, such as a missing package, counts
     * as not installed.
     */
    private boolean isPackageInstalled(Context context, String packageName) {  
    	browserFound=false;
        PackageManager packageManager = context.getPackageManager();  
        try {  
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);  
            browserFound=true;
        } catch (Exception ignored) {  
        }
        return browserFound;
    }  
    
    public void startWebDownload(String url){ 
        try {  
            // Browsers are tried in list order, and the first installed one that starts is opened explicitly.
            for(int i=0;i<browserPackages.length;i++){
                if(isPackageInstalled(context, browserPackages[i])){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);  
                    intent.setData(content_url); 
                    intent.setClassName(browserPackages[i], browserActivities[i]);  
                    try {
                        context.startActivity(intent);
                        break;
                    } catch (ActivityNotFoundException notFound) {
                        browserFound=false;
                    }
                }
            }
            
            // browserFound is true here only if the loop broke after a launch. If no listed
            // package was installed, or every launch failed, it is false and the system picks a
            // handler.
            if(!browserFound){
                Intent an_intent = new Intent(Intent.ACTION_VIEW);  
                Uri an_content_url = Uri.parse(url);  
                an_intent.setData(an_content_url);  
                context.startActivity(an_intent);
            }
  
        } catch (Exception e) {  
            // Any other failure, including one from the fallback launch, is only logged.
            LogUtils.info(String.valueOf(e));  
        }  
    }

}
