package com.selsatra.hushi.initSdk;

public class TTTSDK {
}
