package com.lordaria.client.common;

/**
 * The home-page modules (type "1") this app can open, by id: 1 微博, 2 声音, 3 图片, 4 音乐, 5 视频,
 * 6 聊吧, 7 行程, 8 订阅, 10 公司作品, 11 公司艺人, 13 网页, 14 履历 (see NavItemClickListener).
 * Modules of type "1" with other ids are dropped from a home page.
 */
public interface ModuleConfig {
	int[] supportedModuleIds = { 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 13, 14 };
	int[] systemModuleIds = supportedModuleIds;
}
