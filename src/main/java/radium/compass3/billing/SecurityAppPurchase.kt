/*
 * Checks a Play purchase by verifying an RSA signature over its JSON with a public key given as
 * base64 text. The public verify passes originalJson and signature to verifyPurchase. That
 * function rejects empty inputs, builds the key with generatePublicKey and calls the private
 * verify overload. A bad key spec surfaces as IOException, which the public verify turns into
 * false; a missing algorithm is rethrown as RuntimeException.
 */
package radium.compass3.billing

import android.text.TextUtils
import android.util.Base64
import com.android.billingclient.api.Purchase
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

private const val KEY_FACTORY_ALGORITHM = "RSA"
private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

// Checks the purchase signature against the app's public key
fun verify(purchase: Purchase, base64: String): Boolean = try {
    verifyPurchase(purchase.originalJson, purchase.signature, base64)
} catch (e: IOException) {
    e.printStackTrace()
    false
}

@Throws(IOException::class)
private fun verifyPurchase(signedData: String, signature: String, base64key: String): Boolean {
    // An empty JSON, key or signature gives false before any key parsing.
    return if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64key) ||
        TextUtils.isEmpty(signature)) {
        false
    } else verify(generatePublicKey(base64key), signedData, signature)
}

@Throws(IOException::class)
private fun generatePublicKey(encodedPublicKey: String): PublicKey {
    return try {
        val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
        // The decoded bytes must be an X.509 public key encoding; anything else raises
        // InvalidKeySpecException, rewrapped as IOException so the public verify returns false.
        keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    } catch (e: InvalidKeySpecException) {
        val msg = "Invalid key specification: $e"
        throw IOException(msg)
    }
}

private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
    val signatureBytes: ByteArray = try {
        Base64.decode(signature, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        // Signature text that is not valid base64 counts as a failed check.
        return false
    }
    return runCatching {
        val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
        signatureAlgorithm.initVerify(publicKey)
        signatureAlgorithm.update(signedData.toByteArray())
        // True only if the SHA1withRSA signature matches the UTF-8 bytes of signedData; a bad key
        // or malformed signature gives false in the handler below.
        signatureAlgorithm.verify(signatureBytes)
    }.getOrElse { e -> when(e) {
        is NoSuchAlgorithmException -> throw RuntimeException(e)
        is InvalidKeyException -> false
        is SignatureException -> false
        else -> throw e
    } }
}
