/*
 * Holds a response's code, message, status and typed data; toString prints message as info and
 * data as body, leaving status out.
 */
package com.zaltatia.libs.baselib.framework.base.basebean;

public class BaseEntity<T> {

    public int code;
    public String message;
    public int status;
    public T data = null;


    @Override
    public String toString() {
        return "BaseEntity{" +
                "code='" + code + '\'' +
                ", info='" + message + '\'' +
                ", body=" + data +
                '}';
    }
}
