package com.data.yjh.http;

import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity;
import com.zaltatia.libs.baselib.util.GsonUtils;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * What the repositories share: unwrapping the server's response envelope and building JSON bodies.
 */
public class BaseRepository {

    /** The envelope code of a successful answer from the app's server. */
    static final int CODE_SUCCESS = 200;
    /** The envelope (or HTTP) code the server answers when the session is missing or expired. */
    static final int CODE_LOGIN_EXPIRED = 401;

    /**
     * Runs the request on the IO scheduler and delivers on the main thread. A success envelope
     * passes on its data; any other code ends in an {@link ApiException} with the server's
     * message. RxJava carries no nulls, so a success without data passes on the envelope's message
     * instead (the calls that answer no data take their result as Object or String).
     */
    protected <T> Observable<T> transform(Observable<BaseEntity<T>> observable) {
        return transform(observable, CODE_SUCCESS);
    }

    @SuppressWarnings("unchecked")
    <T> Observable<T> transform(Observable<BaseEntity<T>> observable, int successCode) {
        return observable.subscribeOn(Schedulers.io())
                .map(entity -> {
                    if (entity.code != successCode) {
                        throw new ApiException(entity.code, entity.message);
                    }
                    return entity.data != null ? entity.data : (T) (entity.message == null ? "" : entity.message);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Serializes the map with Gson and sends it as a UTF-8 JSON body.
     */
    protected RequestBody getRequestBody(Map<String, Object> js_request) {
        return RequestBody.create(GsonUtils.getInstance().toJson(js_request),
                MediaType.parse("application/json; charset=utf-8"));
    }

    /** A response envelope with a code other than success. */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
