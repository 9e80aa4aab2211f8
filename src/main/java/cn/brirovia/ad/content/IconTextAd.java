/*
 * Ad variant that adds a text title to the image, link and market package.
 */
package cn.brirovia.ad.content;

public class IconTextAd extends MenueAd {

    private String adTextTitle;

    public IconTextAd(int adID, byte[] adImage, String adTextTitle, String adHref, String adMarketPackage) {
        super(adID, adImage, adHref, adMarketPackage);
        this.adTextTitle = adTextTitle;
    }

    public String getAdTextTitle() {
        return adTextTitle;
    }
}
