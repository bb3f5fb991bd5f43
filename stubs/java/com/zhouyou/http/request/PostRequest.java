/*
 * Stand-in for EasyHttp's PostRequest (com.zhouyou.http.request), written for this project: the
 * library is not served by any registry. It builds the request and runs it through OkHttp.
 */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One POST. The body is, in this order of choice: the JSON text given to {@link #upJson(String)};
 * a multipart form when files were added (the text params as form parts, each file under the name
 * it was added with); otherwise a url-encoded form of the params. Params with a null value are left
 * out. The callback runs on the main looper: onStart, then onSuccess with the raw body for a 2xx
 * answer or onError for a transport failure or another status, then onCompleted.
 */
public class PostRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final List<String[]> params = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private final Set<UIProgressResponseCallBack> progressCallBacks = new LinkedHashSet<>();
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest headers(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public PostRequest params(String key, String value) {
        if (value != null) {
            params.add(new String[]{key, value});
        }
        return this;
    }

    public PostRequest params(String key, File file, UIProgressResponseCallBack callBack) {
        files.add(new Object[]{key, file});
        if (callBack != null) {
            progressCallBacks.add(callBack);
        }
        return this;
    }

    public PostRequest addFileParams(String key, List<File> fileList, UIProgressResponseCallBack callBack) {
        for (File file : fileList) {
            params(key, file, callBack);
        }
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Unlike EasyHttp, whose execute returns an RxJava Disposable that lets the caller cancel the
     * request, this stub returns nothing, so a started request cannot be cancelled from outside.
     */
    public <T> void execute(final CallBack<T> callBack) {
        MAIN.post(callBack::onStart);
        Request request;
        try {
            request = new Request.Builder()
                    .url(fullUrl())
                    .headers(headers.build())
                    .post(body())
                    .build();
        } catch (RuntimeException e) {
            finish(callBack, null, new ApiException(e, ApiException.UNKNOWN));
            return;
        }
        EasyHttp.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callBack, null, new ApiException(e, ApiException.NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        finish(callBack, text, null);
                    } else {
                        finish(callBack, null, new ApiException(response.code(),
                                "HTTP " + response.code() + " " + response.message()));
                    }
                } catch (IOException e) {
                    finish(callBack, null, new ApiException(e, ApiException.NETWORK_ERROR));
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void finish(final CallBack<T> callBack, final String body, final ApiException error) {
        MAIN.post(() -> {
            if (error == null) {
                // The raw response text is passed to onSuccess under an unchecked cast to T,
                // whereas EasyHttp converts the reply into the callback's type before calling
                // onSuccess.
                callBack.onSuccess((T) body);
            } else {
                callBack.onError(error);
            }
            callBack.onCompleted();
        });
    }

    private String fullUrl() {
        String base = EasyHttp.getInstance().getBaseUrl();
        if (base == null) {
            base = "";
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : params) {
            multipart.addFormDataPart(p[0], p[1]);
        }
        for (Object[] f : files) {
            File file = (File) f[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart((String) f[0], file.getName(), RequestBody.create(mediaType, file));
        }
        RequestBody body = multipart.build();
        return progressCallBacks.isEmpty() ? body : new ProgressBody(body, new ArrayList<>(progressCallBacks));
    }

    /** Counts the bytes written for the whole upload and reports them on the main looper. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final List<UIProgressResponseCallBack> callBacks;

        ProgressBody(RequestBody delegate, List<UIProgressResponseCallBack> callBacks) {
            this.delegate = delegate;
            this.callBacks = callBacks;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long now = written;
                    final boolean done = now == total;
                    MAIN.post(() -> {
                        for (UIProgressResponseCallBack c : callBacks) {
                            c.onUIResponseProgress(now, total, done);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
