/*
 * Stand-in for the app's native library libsignature-key-provider, which is not in the tree.
 * SignatureKeyProvider loads it and asks it for the AES key and IV (both Base64) that decrypt the
 * config's signing values. This one hands out the key and IV of the setting that the run gives it:
 * the environment variables SIGNATURE_KEY and SIGNATURE_VECTOR, which the build sets for the tests
 * and for stubs/backend (which encrypts its own signing values with them). Unset, they are "".
 * The build compiles it with gcc against the JDK's JNI headers (pom.xml).
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value == NULL ? "" : value);
}

JNIEXPORT jstring JNICALL
Java_com_brarelix_android_signature_SignatureKeyProvider_getSecretKey(JNIEnv *env, jobject self) {
    return setting(env, "SIGNATURE_KEY");
}

JNIEXPORT jstring JNICALL
Java_com_brarelix_android_signature_SignatureKeyProvider_getSecretVector(JNIEnv *env, jobject self) {
    return setting(env, "SIGNATURE_VECTOR");
}
