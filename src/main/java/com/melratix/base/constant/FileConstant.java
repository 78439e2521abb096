/*
 * Names the app's cache subfolder, used under the cache root directory.
 */
package com.melratix.base.constant;

public interface FileConstant {

    // 路径相关
    String CACHE_DIR = "bazs";                                   // 缓存文件夹
}
