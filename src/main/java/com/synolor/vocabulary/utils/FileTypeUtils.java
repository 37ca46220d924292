/*
 * Classifies files case-insensitively by the text from their last dot. It uses that to pick a list
 * icon and to tell whether a file is one of the spreadsheet, word-processor or PDF formats listed
 * here.
 */
package com.synolor.vocabulary.utils;

import android.widget.ImageView;

import com.synolor.vocabulary.R;

public class FileTypeUtils {
    /**
     * "Plan.DOCX" gets the word icon. "data.tar.gz" takes ".gz" and falls to the default icon, as
     * does a null name or a name without a dot.
     */
    public static void setFileImageViewSrc(ImageView ivFile, String fileName) {
        if(fileName != null && fileName.contains(".")){
            String fileType = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
            switch(fileType){
                case ".xlsb":
                case ".xls":
                case ".xlsx":
                case ".xlsm":
                    ivFile.setImageResource(R.drawable.icon_excel);
                    break;
                case ".doc":
                case ".docx":
                    ivFile.setImageResource(R.drawable.icon_word);
                    break;
                case ".pdf":
                    ivFile.setImageResource(R.drawable.icon_pdf);
                    break;
                default:
                    ivFile.setImageResource(R.mipmap.ic_default);
                    break;
            }
        }else{
            ivFile.setImageResource(R.mipmap.ic_default);
        }
    }

    /**
     * Accepts exactly the seven extensions that get a dedicated icon in setFileImageViewSrc, so
     * both switches need the same change when a format is added.
     */
    public static boolean isAvaliable(String title) {
        if(title != null && title.contains(".")){
            String fileType = title.substring(title.lastIndexOf(".")).toLowerCase();
            switch(fileType){
                case ".xlsb":
                case ".xls":
                case ".xlsx":
                case ".xlsm":
                case ".doc":
                case ".docx":
                case ".pdf":
                    return true;
                default:
                    return false;
            }
        }else{
            return false;
        }
    }
}
