package gugu.com.dingzengbao.utlis;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image options every displayImage call uses: cached in memory and on disk.
 */
public class BitmapOption {

    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
