/*
 * Server reply envelope: NetUtils.enqueue compares code with NetCode.OK, msg carries failure text,
 * d the payload, count is printed here.
 */
package com.dradabex.yhgz.utils;

public class Result<T> {
    public int code;
    public String msg;
    public T d;
    public long count;

    @Override
    public String toString() {
        return "Reponse:{" +
                "code=" + code +
                ", msg=\'" + msg + '\'' +
                ", d=" + d +
                ", count=" + count +
                '}';
    }
}
