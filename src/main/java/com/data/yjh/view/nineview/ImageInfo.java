package com.data.yjh.view.nineview;

/**
 * One picture of a NineGridView: the thumbnail shown in the grid and the large image behind it.
 */
public class ImageInfo {
    public String thumbnailUrl;
    public String bigImageUrl;
}
