/*
 * Plain mutable holder of one upload's state with public fields; the constructor starts both flags
 * false and gives transcodingWord a default status text.
 */
package com.lordaria.client.domain;

public class UploadInfo
{
  public UploadInfo()
  {
    this.title = false;
    this.transcoding = false;
    this.transcodingWord = "格式转换中";
  }

  public String uid;
  public String upid;
  public String type;
  public String des;
  public int position;
  public String state;
  public String filepath;
  public String imagepath;
  public int bsum;
  public int size;
  public int max;
  public String upok;
  public boolean title;
  public boolean transcoding;
  public String transcodingWord;
}
