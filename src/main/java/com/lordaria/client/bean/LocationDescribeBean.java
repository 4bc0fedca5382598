/*
 * Mirrors a location lookup result as public fields of nested inner classes: country-to-district
 * parts, a raw address, rough and recommended formatted addresses, and a lat/lng pair.
 */
package com.lordaria.client.bean;

/**
 * 地理位置信息
 */
public class LocationDescribeBean {

	public AddressComponent address_component;
	public String address;
	public FormattedAddress formatted_addresses;

	public Location location;

	public class Location {
		public double lat;
		public double lng;
	}

	public class AddressComponent {
		
		public String nation;
		public String province;

		public String city;

		public String district;
	}

	public class FormattedAddress {
		public String rough;

		public String recommend;
	}
}
