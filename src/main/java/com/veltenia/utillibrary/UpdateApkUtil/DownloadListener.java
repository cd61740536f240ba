package com.veltenia.utillibrary.UpdateApkUtil;

/**
 * What a download reports: its start, its progress in percent (0 to 100), its end or its failure.
 */
public interface DownloadListener {

    void onStartDownload();

    void onProgress(int currentLength);

    void onFinishDownload();

    void onFail(String errorInfo);
}
