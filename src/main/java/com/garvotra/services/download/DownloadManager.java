package com.garvotra.services.download;

/**
 * 安装包下载管理（下载现由Login_activity/TestApiTemp_activity直接完成，这里只作字段类型）
 */
public class DownloadManager {
}
