// Stand-in for the Tencent LBS search SDK suggestion result (com.tencent.lbssearch.object.result.SuggestionResultObject).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject extends BaseObject {
	public List<SuggestionData> data = new ArrayList<SuggestionData>();

	public static class SuggestionData {
		public String title;
		public String address;
		public String province;
		public String city;
		public String district;
		public Location location;
	}
}
