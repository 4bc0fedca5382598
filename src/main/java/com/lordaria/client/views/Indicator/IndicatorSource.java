package com.lordaria.client.views.Indicator;

/**
 * A pager adapter that also gives each page a tab icon, for TabPageIndicator.
 */
public interface IndicatorSource {
	int getIconResId(int index);

	int getCount();
}
