package com.adsdk;

/**
 * Stand-in for the ad network SDK's image material (an outside SDK that is not here): the ad views keep one,
 * and only their native code reads it. Also stands for com.adcontent.ImageItem, the same thing's other name.
 */
public class ImageItem {
}
