/*
 * Async outcome hook: onSucc gets the converted payload, onFail a message.
 */
package com.dradabex.yhgz.utils;

/****
 * 自定义回调接口
 * @param <T>
 */
public interface YMCallback<T> {
    void onSucc(T data);
    void onFail(String msg);
}
