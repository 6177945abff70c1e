// Stand-in for the app's ad service, which is not rebuilt here: every hook shows nothing and returns.
package com.calroza.jkyhds.ad;

/**
 * One shared instance. The screens call its hooks when a scan or clean starts and ends, when a
 * tool tile or the back button is clicked, and when a result screen shows.
 */
public class AdController {
    private static final AdController instance = new AdController();

    public static AdController getInstance() {
        return instance;
    }

    public void onScanStart() {
    }

    public void onScanDone() {
    }

    public void onCleanStart() {
    }

    public void onCleanDone() {
    }

    public void onBackClick() {
    }

    public void onMemoryCleanClick() {
    }

    public void onVideoCleanClick() {
    }

    public void onImageCleanClick() {
    }

    public void onAppManagerClick() {
    }

    public void onNotificationCleanClick() {
    }

    public void refreshAd() {
    }

    public void showAd() {
    }

    public void showResultAd() {
    }
}
