/*
 * Generic reply holder with a code, a typed payload and an optional nested error object, offering
 * plain getters and setters. BaseObserver reads it: with no error object, code 0 means success;
 * with one, only errno 1 does.
 */
package com.selsatra.hushi.education.base;

/**
 * A room-server reply: its code (0 done, -1 refused), the data and the error information
 * (errno 1 means no error; 102 an expired key).
 */
public class BaseResponse<T> {

    private int code;
    private T data;
    private ErrorInfoBean error_info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorInfoBean getError_info() {
        return error_info;
    }

    public void setError_info(ErrorInfoBean error_info) {
        this.error_info = error_info;
    }

    /**
     * An unset errno stays 0, so a reply whose error object lacks it counts as a failure in
     * BaseObserver.
     */
    public static class ErrorInfoBean {
        private int errno;
        private String error;

        public int getErrno() {
            return errno;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
