package com.lordaria.client.engine;

import com.lordaria.client.bean.VersionInfor;

/** The app's latest version on the backend (implemented by CacheHelper). */
public interface VersionEngine {

	VersionInfor getVersionInfo();

	VersionInfor fetchVersionInfo();
}
