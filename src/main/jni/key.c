/* The middle part of the app's secret key (see KeyProvider): KeyPrefix + this + string "bi". */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_zalvatra_onepassword_utils_JniUtil_getKey(JNIEnv *env, jclass clazz, jobject context) {
    return (*env)->NewStringUTF(env, "q7Tz2WcR9kXe");
}
