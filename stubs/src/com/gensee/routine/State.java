// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): a publish / record state of a room.
package com.gensee.routine;

public class State {
}
