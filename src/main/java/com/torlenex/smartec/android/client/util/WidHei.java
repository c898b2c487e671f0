/*
 * Fits a width and a height inside a square bound while keeping their proportions; sizes already
 * inside the bound are kept, never enlarged.
 */
package com.torlenex.smartec.android.client.util;

public class WidHei {

    public final int width, height;

    public WidHei(int w, int h, int base) {
        if (w <= base && h <= base) {
            width = w;
            height = h;
        } else {
            double ratioW = w / (double) base;
            double ratioH = h / (double) base;
            double ratio;
            
            // scale down by the larger ratio so both sides fit within base
            if(ratioW<ratioH){
                ratio=ratioH;
            }else{
                ratio=ratioW;
            }
            
            // Example with base 100 and a size of 400 by 200: the ratios are 4 and 2, so both
            // sides are divided by 4 to give 100 by 50, and the casts drop any fraction.
            width= (int) (w/ratio);
            height= (int) (h/ratio);
        }
    }

}
