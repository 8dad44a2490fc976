/*
 * Holds a code, msg, time and typed rows payload; toString reuses the BaseEntity label, prints msg
 * as info and rows as body, and leaves time out.
 */
package com.zaltatia.libs.baselib.framework.base.basebean;

public class BaseRowsEntity<T> {

    public int code;
    public String msg;
    public T rows = null;
    public int time;


    @Override
    public String toString() {
        return "BaseEntity{" +
                "code='" + code + '\'' +
                ", info='" + msg + '\'' +
                ", body=" + rows +
                '}';
    }
}
