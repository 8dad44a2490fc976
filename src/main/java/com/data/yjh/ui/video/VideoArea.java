/*
 * Declares an empty class that only code in the video package can see.
 */
package com.data.yjh.ui.video;

class VideoArea{
}
