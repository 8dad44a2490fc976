/*
 * Stand-in for BGAQRCode's ZXingView (cn.bingoogolapple.qrcode.zxing), which no registry serves: the QRCodeView
 * (no camera here) that decodes a picture through QRCodeDecoder, backed by the served zxing core.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decodes the picture at picturePath (a file path or a content:// URI) off the main thread, then tells the
     * delegate on the main thread: the text, or null when there is no readable code.
     */
    public void decodeQRCode(final String picturePath) {
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            final String result = QRCodeDecoder.syncDecodeQRCode(context, picturePath);
            mainHandler.post(() -> {
                if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
            });
        }, "ZXingView-decode").start();
    }
}
