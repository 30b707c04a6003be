/*
 * Measures bitmaps by their raw pixel bytes: one method gives the fraction of bytes that two
 * same-sized bitmaps share at the same positions, and the other gives the fraction of bytes that
 * are zero.
 */
package com.garbeza.magiccall.Utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {

    /**
     * Returns a ratio from 0 to 1, and null or differently sized bitmaps give 0; two 2x1 ARGB_8888
     * bitmaps hold 8 bytes each, so 6 equal bytes yield 6/8 = 0.75.
     */
    public static float compareEquivalance(Bitmap bmp1, Bitmap bmp2){

        if(bmp1 == null || bmp2 == null)
            return 0;
        if(bmp1.getWidth() != bmp2.getWidth() || bmp1.getHeight() != bmp2.getHeight()){
            return 0;
        }

        // Sized from row bytes rather than width, so any row padding is copied and compared too.
        ByteBuffer buffer = ByteBuffer.allocate(bmp1.getHeight() * bmp1.getRowBytes());
        bmp1.copyPixelsToBuffer(buffer);

        ByteBuffer buffer2 = ByteBuffer.allocate(bmp2.getHeight() * bmp2.getRowBytes());
        bmp2.copyPixelsToBuffer(buffer2);


        byte[] array1 = buffer.array();
        byte[] array2 = buffer2.array();

        int equivalence = 0;
        int length = array1.length;
        // Bytes past the shorter array are never compared, yet the ratio still divides by array1's
        // length.
        for(int i = 0; i < Math.min(length, array2.length); i++){
           if(array1[i] == array2[i])
               equivalence++;
        }
        return (float) equivalence / length;
    }



    public static float getTransparentPixelPercent(Bitmap bitmap){

        if(bitmap == null)
            return 0;
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] array = buffer.array();

        int equivalence = 0;
        int length = array.length;
        for(int i = 0; i < length; i++){
            // Counts zero bytes, not whole pixels; with ARGB_8888 a pixel whose alpha byte alone
            // is 0 adds 1 of its 4 bytes.
            if(array[i] == 0)
                equivalence++;
        }
        return (float) equivalence / length;

    }

}
