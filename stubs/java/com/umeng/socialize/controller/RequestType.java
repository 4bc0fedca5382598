// Stand-in for Umeng social (com.umeng.socialize.controller.RequestType).
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL, ANALYTICS
}
