/*
 * Ad variant with an image and links but no title.
 */
package cn.brirovia.ad.content;

public class BannerAd extends MenueAd {

    public BannerAd(int adID, byte[] adImage, String adHref, String adMarketPackage) {
        super(adID, adImage, adHref, adMarketPackage);
    }
}
