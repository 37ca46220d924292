/*
 * Converts between a list position and a numeric type code.
 */
package com.synolor.vocabulary.utils;

public class LableUtil {

    /**
     * Positions 0 to 4 map to codes 1 to 5, and any other position maps to 0.
     */
    public static int posToType(int position) {
        if( 0 <= position && position <=4 ){
            return position + 1;
        }
        return 0;
    }

    /**
     * Codes 2, 1, 3, 5 and 4 map to positions 0, 1, 2, 3 and 4; any other code also maps to
     * position 0.
     */
    public static int typeToPos(int status) {
        if (status == 2) {
            return 0;
        } else if (status == 1) {
            return 1;
        }else if (status == 3) {
            return 2;
        }else if (status == 5) {
            return 3;
        }else if (status == 4) {
            return 4;
        }else {
            return 0;
        }
    }

}
