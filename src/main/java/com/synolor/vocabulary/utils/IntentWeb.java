/*
 * Launches WebViewActivity with its settings passed as intent extras. toWebView takes all values
 * in one call, while the Builder gathers them through chained setters and launches from to(). Both
 * paths write the same seven extra keys, so the activity reads them the same way whichever path is
 * used.
 */
package com.synolor.vocabulary.utils;

import android.content.Context;
import android.content.Intent;

import com.synolor.vocabulary.ui.common.WebViewActivity;

public class IntentWeb {


    /**
     * No new-task flag is added, so callers should pass an activity context.
     */
    public static void toWebView(Context context,
                          String url,
                          boolean isFile,
                          boolean shareEnable,
                          String title,
                          String content,
                          String jsonContent,
                          String classEntity) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // These keys must match what WebViewActivity reads. They are repeated in Builder.to, so a
        // renamed key has to change in both places.
        intent.putExtra("url", url);
        intent.putExtra("isFile", isFile);
        intent.putExtra("share_enable", shareEnable);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("json_content", jsonContent);
        intent.putExtra("CLASS_ENTITY", classEntity);
        context.startActivity(intent);
    }
    public static Builder builder(Context context){
        return new Builder(context);
    }

    /**
     * Each setter returns the builder so calls can chain. Fields that are never set keep false or
     * null and are still written as extras.
     */
    public static final class Builder {

        private Context context;

        private String url;               // 页面地址
        private boolean isFile;           // true文件预览  false普通显示
        private boolean shareEnable;      //true 显示分享按钮  false 不显示
        private String title;             // 页面标题
        private String content;           // 分享文本
        private String jsonContent;      // 分享json内容
        private String classEntity;      // 班级信息

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * May be called more than once, and each call starts another activity with the current
         * values.
         */
        public void to() {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isFile", isFile);
            intent.putExtra("share_enable", shareEnable);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("json_content", jsonContent);
            intent.putExtra("CLASS_ENTITY", classEntity);
            context.startActivity(intent);
        }
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder file(boolean isFile) {
            this.isFile = isFile;
            return this;
        }

        public Builder shareEnable(boolean shareEnable) {
            this.shareEnable = shareEnable;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder jsonContent(String jsonContent) {
            this.jsonContent = jsonContent;
            return this;
        }

        public Builder classEntity(String classEntity) {
            this.classEntity = classEntity;
            return this;
        }
    }
}
