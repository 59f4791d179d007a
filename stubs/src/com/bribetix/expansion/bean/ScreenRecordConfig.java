package com.bribetix.expansion.bean;

public class ScreenRecordConfig {
}
