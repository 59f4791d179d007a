package com.bribetix.wstechapi;

public class FensaNexEngine {
}
