package com.lordaria.yiaclient.activity;

/**
 * The portrait web page screen chosen above API level 16; it shows extra "PLAY_URL" like
 * WebViewActivityPortrait.
 */
public class WebViewFor18ActivityPortrait extends WebViewActivityPortrait {
}
