// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the engine's global switches.
package com.gensee.common;

public class GenseeConfig {
    public static boolean thirdCertificationAuth = true;
}
