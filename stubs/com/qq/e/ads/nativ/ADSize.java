// Stand-in for the GDT ad SDK (com.qq.e.ads.nativ.ADSize): the requested ad size in dp.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
