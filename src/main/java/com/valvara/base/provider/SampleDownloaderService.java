package com.valvara.base.provider;

import com.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The app's expansion file downloader service, bound by ObbDownloaderActivity and declared in the
 * manifest; all its work is the library's DownloaderService.
 */
public class SampleDownloaderService extends DownloaderService {

}
