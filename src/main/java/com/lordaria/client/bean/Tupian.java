package com.lordaria.client.bean;

/**
 * One picture of a user's photo wall (PictureCache.getPictures). It is an Image, so a row's pictures
 * can be handed to the image screens that take List<Image>.
 */
public class Tupian extends Image {
	private static final long serialVersionUID = 1L;
}
