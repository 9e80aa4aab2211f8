/*
 * Parses a big-endian binary ad response into either an icon-and-text ad or a banner ad.
 * decodeData moves one running offset through the buffer in a fixed order: a 2-byte version, a
 * 1-byte success flag, 16 skipped bytes, a 1-byte ad type and a 4-byte ad id. These are followed
 * by a 4-byte length-prefixed image and 2-byte length-prefixed UTF-8 strings, whose set depends on
 * the type. The built ad is stored in menueAd, so getMenueAd reflects a decode only after
 * decodeData has returned true.
 */
package cn.brirovia.ad.decode;

import cn.brirovia.ad.content.BannerAd;
import cn.brirovia.ad.content.IconTextAd;
import cn.brirovia.ad.content.MenueAd;
import cn.brirovia.ad.util.MenueLog;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class HouseAdDecode {

    /**
     * Set only when a decode completes; a failed call leaves the previous ad, or null, in place.
     */
    private MenueAd menueAd;

    /**
     * Kept as a field so it holds the outcome of the most recent decodeData call as well as being
     * returned.
     */
    boolean success = false;

    public boolean decodeData(byte[] encodeReturn) {

        MenueLog.i("Decoding House Ad");
        int offset = 0;
        int version;
        int adType;
        int adID;
        int leng;

        // Masking with 0xff stops negative bytes from sign-extending; bytes 0x01 0x02 give 258.
        version = (encodeReturn[offset] & 0xff) << 8 | (encodeReturn[offset + 1] & 0xff);
        MenueLog.i("version:" + version);
        offset += 2;

        // Any flag value other than 1 means failure, and nothing further is read.
        success = (encodeReturn[offset] & 0xff) == 1;
        MenueLog.i("success:" + success);
        if (!success) {

        } else {
            // Steps past the flag byte, then over 16 bytes this decoder does not use.
            offset += 1;
            offset += 16;

            adType = encodeReturn[offset] & 0xff;
            MenueLog.i("adType:" + adType);
            offset += 1;

            // Same big-endian assembly over four bytes; 00 00 01 00 gives 256, and a first byte of
            // 0x80 or more gives a negative id.
            adID = (((int) encodeReturn[offset]) & 0xff) << 24 |
                    (((int) encodeReturn[offset + 1]) & 0xff) << 16 |
                    (((int) encodeReturn[offset + 2]) & 0xff) << 8 |
                    (encodeReturn[offset + 3] & 0xff);
            MenueLog.i("adID:" + adID);
            offset += 4;
            byte[] buff;
            byte[] adImage;
            String adTextTitle;
            String adHref;
            String adMarketPackage;

            // Type 1 reads image, title, link and package; type 2 reads the same fields without
            // the title.
            if (adType == 1) {
                leng = (((int) encodeReturn[offset]) & 0xff) << 24 |
                        (((int) encodeReturn[offset + 1]) & 0xff) << 16 |
                        (((int) encodeReturn[offset + 2]) & 0xff) << 8 |
                        (((int) encodeReturn[offset + 3]) & 0xff);
                offset += 4;

                // A first length byte of 0x80 or more makes leng negative, and isValidLength
                // rejects it.
                if (!isValidLength(encodeReturn, offset, leng)) {
                    MenueLog.e("Failed Ad Image Length:" + leng);
                    success = false;
                    return success;
                }
                adImage = new byte[leng];
                System.arraycopy(encodeReturn, offset, adImage, 0, leng);
                offset = offset + leng;

                // Two-byte lengths range from 0 to 65535; zero yields an empty string.
                leng = (encodeReturn[offset] & 0xff) << 8 | (encodeReturn[offset + 1] & 0xff);
                offset += 2;

                buff = new byte[leng];
                System.arraycopy(encodeReturn, offset, buff, 0, leng);
                adTextTitle = null;
                // UTF-8 support is required on every Java platform, so the catch does not run and
                // the title is always set.
                try {
                    adTextTitle = new String(buff, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                offset = offset + leng;

                leng = (encodeReturn[offset] & 0xff) << 8 | (encodeReturn[offset + 1] & 0xff);
                offset += 2;


                buff = new byte[leng];
                System.arraycopy(encodeReturn, offset, buff, 0, leng);
                adHref = new String(buff, StandardCharsets.UTF_8);
                offset = offset + leng;

                leng = (encodeReturn[offset] & 0xff) << 8 | (encodeReturn[offset + 1] & 0xff);
                offset += 2;

                buff = new byte[leng];
                System.arraycopy(encodeReturn, offset, buff, 0, leng);
                adMarketPackage = new String(buff, StandardCharsets.UTF_8);
                offset = offset + leng;

                menueAd = new IconTextAd(adID, adImage, adTextTitle, adHref, adMarketPackage);

            } else if (adType == 2) {
                leng = (((int) encodeReturn[offset]) & 0xff) << 24 |
                        (((int) encodeReturn[offset + 1]) & 0xff) << 16 |
                        (((int) encodeReturn[offset + 2]) & 0xff) << 8 |
                        (((int) encodeReturn[offset + 3]) & 0xff);
                offset += 4;

                if (!isValidLength(encodeReturn, offset, leng)) {
                    MenueLog.e("Failed Ad Image Length:" + leng);
                    success = false;
                    return success;
                }
                adImage = new byte[leng];
                System.arraycopy(encodeReturn, offset, adImage, 0, leng);
                offset = offset + leng;

                leng = (encodeReturn[offset] & 0xff) << 8 | (encodeReturn[offset + 1] & 0xff);
                offset += 2;


                buff = new byte[leng];
                System.arraycopy(encodeReturn, offset, buff, 0, leng);
                adHref = new String(buff, StandardCharsets.UTF_8);
                offset = offset + leng;

                leng = (encodeReturn[offset] & 0xff) << 8 | (encodeReturn[offset + 1] & 0xff);
                offset += 2;

                buff = new byte[leng];
                System.arraycopy(encodeReturn, offset, buff, 0, leng);
                adMarketPackage = new String(buff, StandardCharsets.UTF_8);
                offset = offset + leng;

                menueAd = new BannerAd(adID, adImage, adHref, adMarketPackage);
            } else {
                MenueLog.e("Failed Ad Type:" + adType);
                success = false;
            }

        }
        return success;
    }

    private static boolean isValidLength(byte[] data, int offset, int leng) {
        // Comparing against data.length - offset avoids int overflow from offset + leng; with a
        // length of 10 and offset 4, leng 6 passes and leng 7 fails.
        return leng >= 0 && offset >= 0 && offset <= data.length && leng <= data.length - offset;
    }

    public MenueAd getMenueAd() {
        return menueAd;
    }
}
