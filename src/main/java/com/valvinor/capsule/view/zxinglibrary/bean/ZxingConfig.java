/*
 * Serializable options that CaptureActivity reads from its intent extra; every option defaults to
 * true, matching what the activity uses when no extra is sent. The activity reads decodeBarCode
 * when it sets up the reader, fullScreenScan for each camera frame and shake after a result.
 */
package com.valvinor.capsule.view.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Options of the QR scanner, passed to CaptureActivity as the "zxingConfig" extra.
 */
public class ZxingConfig implements Serializable {

    // 扫描成功后是否震动
    private boolean shake = true;
    // 是否扫描条形码（否则只扫二维码）
    private boolean decodeBarCode = true;
    // 是否全屏扫描（否则只识别扫描框内的部分）
    private boolean fullScreenScan = true;

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
