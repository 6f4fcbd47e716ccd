/*
 * Stand-in for Beat Bang's native library, built for the host with gcc.
 * BeatBangUI loads "nativelib" in its static block; this holds only what
 * that load needs. getMyData() has no caller, so it has no body here.
 */
#include <jni.h>
