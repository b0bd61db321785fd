/*
 * Stand-in for the game's native engine library "app" (its C++ engine and renderer, not in this
 * project). Each of App's native methods writes one line to the log through android.util.Log with
 * the tag "app", as the engine logs to logcat, naming the call and its arguments. It keeps no game,
 * draws nothing and calls nothing back.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "app");
	jstring msg = (*env)->NewStringUTF(env, line);
	(*env)->CallStaticIntMethod(env, log, i, tag, msg);
	(*env)->DeleteLocalRef(env, msg);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

static void logString(JNIEnv *env, const char *name, jstring str)
{
	char line[4096];
	const char *text = (*env)->GetStringUTFChars(env, str, NULL);
	snprintf(line, sizeof line, "%s %s", name, text);
	(*env)->ReleaseStringUTFChars(env, str, text);
	logLine(env, line);
}

#define STRING_CALL(name) \
	JNIEXPORT void JNICALL Java_unbalance_App_##name(JNIEnv *env, jclass cls, jstring str) { logString(env, #name, str); }
#define PLAIN_CALL(name) \
	JNIEXPORT void JNICALL Java_unbalance_App_##name(JNIEnv *env, jclass cls) { logLine(env, #name); }

STRING_CALL(setAppName)
STRING_CALL(setAppVerStr)
STRING_CALL(setApkPath)
STRING_CALL(setDocPath)
STRING_CALL(setDefLang)

JNIEXPORT void JNICALL Java_unbalance_App_setAssetMgr(JNIEnv *env, jclass cls, jobject assetMgr)
{
	logLine(env, assetMgr ? "setAssetMgr set" : "setAssetMgr null");
}

JNIEXPORT void JNICALL Java_unbalance_App_setDefViewSize(JNIEnv *env, jclass cls, jint w, jint h, jfloat scale)
{
	char line[128];
	snprintf(line, sizeof line, "setDefViewSize %d %d %g", (int)w, (int)h, scale);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_unbalance_App_setViewSize(JNIEnv *env, jclass cls, jint w, jint h)
{
	char line[128];
	snprintf(line, sizeof line, "setViewSize %d %d", (int)w, (int)h);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_unbalance_App_setInputEvent(JNIEnv *env, jclass cls, jint tool, jint type, jfloat x, jfloat y, jdouble t)
{
	char line[128];
	snprintf(line, sizeof line, "setInputEvent %d %d %g %g %.3f", (int)tool, (int)type, x, y, t);
	logLine(env, line);
}

PLAIN_CALL(start)
PLAIN_CALL(resume)
PLAIN_CALL(run)
PLAIN_CALL(suspend)
PLAIN_CALL(stop)
PLAIN_CALL(save)
PLAIN_CALL(gc)

JNIEXPORT void JNICALL Java_unbalance_App_onStopSound(JNIEnv *env, jclass cls, jlong cb)
{
	char line[64];
	snprintf(line, sizeof line, "onStopSound %lld", (long long)cb);
	logLine(env, line);
}
