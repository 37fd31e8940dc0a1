package com.frame.photo.helper;

import androidx.core.content.FileProvider;

/**
 *@Description 拍照返回路径
 */
public class PhotoFileProvider extends FileProvider {
    
}
