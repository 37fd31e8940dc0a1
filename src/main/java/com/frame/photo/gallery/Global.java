/*
 * Holds one static PhotoSelectActivity reference shared within the gallery package.
 */
package com.frame.photo.gallery;

class Global {
    public static PhotoSelectActivity mPhotoSelectActivity;
}
