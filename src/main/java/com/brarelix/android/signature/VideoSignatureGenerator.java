/*
 * Builds a hex-encoded signature token for a video URL. generate strips a known link prefix and
 * can keep the query string. It then packs a flag byte, a four-byte expiry time and an HMAC-SHA1
 * over those bytes plus the path, appends a decrypted account key and hex-encodes the result. Both
 * secret values come from the signing config and are decrypted with the key and vector from
 * SignatureKeyProvider.
 */
package com.brarelix.android.signature;

import com.brarelix.android.core.data.config.SigningConfig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VideoSignatureGenerator {

    private static final List<String> URL_PREFIXES =  Arrays.asList("http://link.theplatform.com/s/", "https://link.theplatform.com/s/");
    private static final int LIFE_SPAN_IN_SECONDS = 60 * 1000;
    private SigningConfig signingConfigEntity;
    private SignatureKeyProvider keyProvider;

    public VideoSignatureGenerator(SigningConfig signingConfigEntity, SignatureKeyProvider keyProvider) {
        this.signingConfigEntity = signingConfigEntity;
        this.keyProvider = keyProvider;
    }

    public String generate(String url, boolean uriWithQString) {
        // The expiry is the current time moved forward by LIFE_SPAN_IN_SECONDS seconds, then
        // expressed in whole Unix seconds.
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.SECOND, LIFE_SPAN_IN_SECONDS);
        Date futureDate = calendar.getTime();
        long expiryTime = futureDate.getTime() / 1000;

        String prefix = getMatchingUrlPrefix(url);
        String qString = "";

        // getMatchingUrlPrefix returns an empty string when no prefix matches, and every string
        // starts with "", so the split still runs. For example, "a/b?x=1" becomes url "a/b" with
        // qString "?x=1".
        if (url.startsWith(prefix)) {
            if (url.contains("?")) {
                qString = url.substring(url.indexOf('?'));
                url = url.substring(prefix.length(), url.indexOf('?'));
            } else  {
                url = url.substring(prefix.length());
            }
        }

        url += uriWithQString ? qString : "";

        // The flag byte is 0x10 when the query string is part of the signed path and 0x00
        // otherwise.
        byte[] usBytes = longToByteArray(getFlags(uriWithQString), 1);

        byte[] expiryBytes = longToByteArray(expiryTime, 4);

        byte[] byteArrayForCheckSum = combineByteArray(usBytes, expiryBytes);

        byte[] checkSumBytes = generateChecksum(combineByteArray(byteArrayForCheckSum, url.getBytes()));

        // Token layout before hex encoding: 1 flag byte, 4 expiry bytes, 20 checksum bytes, then
        // the account key bytes.
        byte[] signedKey = combineByteArray(combineByteArray(usBytes, expiryBytes), checkSumBytes);

        String accountKey = AESEncryptor.INSTANCE.decrypt(signingConfigEntity.getKey(),
                keyProvider.provideKey(), keyProvider.provideVector());

        byte[] signedBase64fp = combineByteArray(signedKey, accountKey.getBytes());

        return byteArrayToHexString(signedBase64fp);
    }

    private String getMatchingUrlPrefix(String url) {
        for (String urlPrefix : URL_PREFIXES) {
            if (url.startsWith(urlPrefix)) {
                return urlPrefix;
            }
        }

        return "";
    }

    /**
     * Writes the lowest len bytes of value in big-endian order and drops the higher bytes. For
     * example, 0x0102030405 with len 4 gives 02 03 04 05.
     */
    private byte[] longToByteArray(long value, int len) {
        byte[] b = new byte[len];
        for (int i = len - 1; i >=0; i--) {
            b[i] = (byte) (value & 0xFF);
            value >>= 8;
        }

        return b;
    }

    private byte[] combineByteArray(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);

        return c;
    }

    private byte[] generateChecksum(byte[] dataToSign) {
        try
        {
            final byte[] key = AESEncryptor.INSTANCE.decrypt(signingConfigEntity.getValue(),
                    keyProvider.provideKey(), keyProvider.provideVector()).getBytes("ISO-8859-1");
            final SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
            final Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            return mac.doFinal(dataToSign);
        }
        catch (Exception e)
        {
            // On any failure the error is rethrown, so no token is built without HMAC bytes.
            throw new IllegalStateException("Unable to compute checksum", e);
        }
    }

    private String byteArrayToHexString(byte[] bytes) {
        String output = "";

        for (byte aByte : bytes) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps any leading zero: byte
            // 0x0a gives "10a", which becomes "0a".
            output += Integer.toString((aByte & 0xff) + 0x100, 16).substring(1);
        }

        return output;
    }

    private int getFlags(boolean uriWithQString) {
        return uriWithQString ? 0x10 : 0x00;
    }
}
