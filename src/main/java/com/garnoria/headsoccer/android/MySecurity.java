package com.garnoria.headsoccer.android;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's JSON was signed by the store with the app's key.
 */
public class MySecurity {
    static final String TAG = "HeadSoccer-Security";

    /**
     * The app's Base64 RSA public key from the store's console. It is not part of this source, so
     * every purchase is refused until it is filled in.
     */
    private static final String BASE64_PUBLIC_KEY = "";

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public static boolean verifyPurchase(String signedData, String signature) {
        if (TextUtils.isEmpty(BASE64_PUBLIC_KEY) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing key, data or signature.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return true;
            }
            Log.w(TAG, "Signature verification failed.");
        } catch (Exception e) {
            Log.w(TAG, "Signature verification failed: " + e);
        }
        return false;
    }
}
