/*
 * Command-line demo that reads the file named by the first argument and decodes it with
 * HouseAdDecode. It then prints the ad's type, ID, image size and links, and also the title when
 * the ad is an icon-text ad.
 */
import cn.brirovia.ad.content.IconTextAd;
import cn.brirovia.ad.content.MenueAd;
import cn.brirovia.ad.decode.HouseAdDecode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DecodeHouseAd {

    public static void main(String[] args) throws IOException {
        HouseAdDecode decode = new HouseAdDecode();
        // getMenueAd is read only after decodeData has reported success.
        if (!decode.decodeData(Files.readAllBytes(Paths.get(args[0])))) {
            System.out.println("Decoding failed");
            return;
        }
        MenueAd ad = decode.getMenueAd();
        System.out.println(ad.getClass().getSimpleName());
        System.out.println("id: " + ad.getAdID());
        System.out.println("image: " + ad.getAdImage().length + " bytes");
        if (ad instanceof IconTextAd) {
            System.out.println("title: " + ((IconTextAd) ad).getAdTextTitle());
        }
        System.out.println("href: " + ad.getAdHref());
        System.out.println("market package: " + ad.getAdMarketPackage());
    }
}
