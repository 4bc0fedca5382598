/*
 * Groups a string mt with a string-to-string map, both public fields.
 */
package com.lordaria.client.bean;

import java.util.Map;

/**
 * @Description:音乐板块音乐分类
 */
public class MusicCategoryBean
{
   public  String mt;

    public Map<String,String> map;


}
