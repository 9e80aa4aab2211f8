/*
 * Builds ad payloads byte by byte through a DataOutputStream over an in-memory buffer, passes them
 * to HouseAdDecode, and checks either the decoded ad or the failure result. Each payload is a
 * header, then a 4-byte image length and the image bytes, then length-prefixed UTF-8 strings whose
 * number depends on the ad type.
 */
package cn.brirovia.ad.decode;

import cn.brirovia.ad.content.BannerAd;
import cn.brirovia.ad.content.IconTextAd;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HouseAdDecodeTest {

    private final HouseAdDecode decode = new HouseAdDecode();
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Clears the buffer first, so each call starts a new payload. The ID 70000 is larger than two
     * bytes can hold, so the ID assertions only pass if the ID is read as a full int.
     */
    private void header(int success, int adType) throws IOException {
        bytes.reset();
        out.writeShort(258);
        out.writeByte(success);
        out.write(new byte[16]);
        out.writeByte(adType);
        out.writeInt(70000);
    }

    /**
     * Writes a two-byte byte count followed by the UTF-8 bytes; for Café 广告 the prefix is 12, not
     * its 7 characters.
     */
    private void text(String value) throws IOException {
        byte[] encoded = value.getBytes(StandardCharsets.UTF_8);
        out.writeShort(encoded.length);
        out.write(encoded);
    }

    @Test
    public void decodesIconTextAd() throws IOException {
        header(1, 1);
        out.writeInt(3);
        out.write(new byte[]{9, 8, 7});
        text("Café 广告");
        text("http://ad.example/1");
        text("cn.brirovia.game");

        assertTrue(decode.decodeData(bytes.toByteArray()));
        IconTextAd ad = (IconTextAd) decode.getMenueAd();
        assertEquals(70000, ad.getAdID());
        assertArrayEquals(new byte[]{9, 8, 7}, ad.getAdImage());
        assertEquals("Café 广告", ad.getAdTextTitle());
        assertEquals("http://ad.example/1", ad.getAdHref());
        assertEquals("cn.brirovia.game", ad.getAdMarketPackage());
    }

    @Test
    public void decodesBannerAd() throws IOException {
        header(1, 2);
        out.writeInt(2);
        out.write(new byte[]{5, 6});
        text("http://ad.example/2");
        // A zero-length string must decode to an empty string, not null.
        text("");

        assertTrue(decode.decodeData(bytes.toByteArray()));
        BannerAd ad = (BannerAd) decode.getMenueAd();
        assertEquals(70000, ad.getAdID());
        assertArrayEquals(new byte[]{5, 6}, ad.getAdImage());
        assertEquals("http://ad.example/2", ad.getAdHref());
        assertEquals("", ad.getAdMarketPackage());
    }

    @Test
    public void failsOnBadFlagTypeOrImageLength() throws IOException {
        // The same decode object is reused here, and header resets the buffer before each case.
        // The last two cases cover a negative image length and an image one byte shorter than its
        // declared 10.
        header(0, 1);
        assertFalse(decode.decodeData(bytes.toByteArray()));

        header(1, 3);
        assertFalse(decode.decodeData(bytes.toByteArray()));

        header(1, 1);
        out.writeInt(-1);
        assertFalse(decode.decodeData(bytes.toByteArray()));

        header(1, 2);
        out.writeInt(10);
        out.write(new byte[9]);
        assertFalse(decode.decodeData(bytes.toByteArray()));
    }
}
