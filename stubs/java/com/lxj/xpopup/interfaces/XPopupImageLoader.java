/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: how the image viewer loads and saves images. */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** The image as a local file (for saving), or null when it can't be had. Called off the main thread. */
    File getImageFile(Context context, Object uri);
}
