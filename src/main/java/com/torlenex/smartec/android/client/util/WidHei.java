package com.torlenex.smartec.android.client.util;

public class WidHei {

    public final int width, height;

    /**
     * Example: 800x600 with base 400 gives ratio 2 and 400x300. Images already within base keep
     * their size.
     */
    public WidHei(int w, int h, int base) {
        if (w <= base && h <= base) {
            width = w;
            height = h;
        } else {
            double decy_w = ((double) w) / (new Double((double)base));
            double decy_h = ((double) h) / (new Double((double)base));
            double decy;
            
            // scale down by the larger ratio so both sides fit within base
            if(decy_w<decy_h){
                decy=decy_h;
            }else{
                decy=decy_w;
            }
            
            // The casts truncate, so a side can come out one pixel short.
            width= (int) (((double)w)/decy);
            height= (int) (((double)h)/decy);
        }
    }

}
