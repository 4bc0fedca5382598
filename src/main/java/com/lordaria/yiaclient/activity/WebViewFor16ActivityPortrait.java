package com.lordaria.yiaclient.activity;

/**
 * The portrait web page screen chosen at API level 16; it shows extra "PLAY_URL" like
 * WebViewActivityPortrait.
 */
public class WebViewFor16ActivityPortrait extends WebViewActivityPortrait {
}
