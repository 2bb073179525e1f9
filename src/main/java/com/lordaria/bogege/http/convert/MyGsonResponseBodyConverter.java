/*
 * Turns a Retrofit response body into the target type in two passes. The whole body is read to a
 * string and parsed as BaseModel to check its status. Only a status of 200 lets the stored adapter
 * parse the same text into T. Any other status closes the body and throws ApiException with the
 * status and message.
 */
package com.lordaria.bogege.http.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.http.ApiException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // string() consumes the body, so the text is kept here and re-read from memory below.
        String response = value.string();
        BaseModel baseResponse = gson.fromJson(response, BaseModel.class);

        //使用接口参数进行判断返回状态和编码
        if (baseResponse.getStatus() == 200) {
            MediaType mediaType = value.contentType();
            // Falls back to UTF-8 when the body declares no charset.
            Charset charset = mediaType != null ? mediaType.charset(Util.UTF_8) : Util.UTF_8;
            InputStream inputStream = new ByteArrayInputStream(response.getBytes(charset));
            Reader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        } else {
            value.close();
            throw new ApiException(baseResponse.getStatus(), baseResponse.getMsg());

        }

    }
}
