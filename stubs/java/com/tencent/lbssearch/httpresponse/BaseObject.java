// Stand-in for the Tencent LBS search SDK result base (com.tencent.lbssearch.httpresponse.BaseObject).
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
	public int status;
	public String message;
}
