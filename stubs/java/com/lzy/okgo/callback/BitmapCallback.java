package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/** 替代品（stubs/）：把响应体解码成图片 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
