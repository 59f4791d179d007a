package com.bribetix.expansion.bean;

public class VideoCompositingLayout {
}
