/*
 * The native "keys" library: hands the main host URL to the activities that load it. The URL is
 * the build setting main.host.url (pom.xml), passed in by the compiler as MAIN_HOST_URL.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_jaltenor_heart_ImageView_ImageDisplay_getMainhosturl(JNIEnv *env, jobject activity) {
    return (*env)->NewStringUTF(env, MAIN_HOST_URL);
}

JNIEXPORT jstring JNICALL
Java_com_jaltenor_heart_VideoListActivity_getMainhosturl(JNIEnv *env, jobject activity) {
    return (*env)->NewStringUTF(env, MAIN_HOST_URL);
}
