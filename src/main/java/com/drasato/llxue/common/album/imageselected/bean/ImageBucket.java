/*
 * Plain holder for one album folder: its display name, image list, image count and a selection
 * flag.
 */
package com.drasato.llxue.common.album.imageselected.bean;

import java.util.List;

public class ImageBucket {  
    public int count = 0; 
    public String bucketName;  
    public List<ImageItem> imageList;
    public boolean isSelected;                       
}
