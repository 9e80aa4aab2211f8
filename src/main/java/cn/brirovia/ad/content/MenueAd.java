/*
 * Base type for decoded ads that holds the ID, image bytes, link and market package passed to the
 * constructor, with subclasses adding fields specific to their type.
 */
package cn.brirovia.ad.content;

public abstract class MenueAd {

    private int adID;
    private byte[] adImage;
    private String adHref;
    private String adMarketPackage;

    protected MenueAd(int adID, byte[] adImage, String adHref, String adMarketPackage) {
        this.adID = adID;
        this.adImage = adImage;
        this.adHref = adHref;
        this.adMarketPackage = adMarketPackage;
    }

    public int getAdID() {
        return adID;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes the ad.
     */
    public byte[] getAdImage() {
        return adImage;
    }

    public String getAdHref() {
        return adHref;
    }

    public String getAdMarketPackage() {
        return adMarketPackage;
    }
}
