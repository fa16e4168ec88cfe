/*
 * An exception that carries the server's error code and message. getMessage is overridden so that
 * any handler working with Throwable reads the server's text.
 */
package com.base.basesdk.data.http.exception;

/**
 * 接口出错时服务端返回的内容：{"code": "InvalidPassword", "message": "..."}。
 * code 是错误类型（如 ValidationError、NotFound、InvalidToken），message 是给用户看的说明。
 * 请求失败时它也作为 onCallError 的异常传出，调用方可以强转回来读取 code。
 */
public class HttpExceptionBean extends Exception {

    private String code;
    /**
     * Separate from Throwable's own detail message, which stays null; getLocalizedMessage reaches
     * this value through the getMessage override.
     */
    private String message;

    /**
     * Leaves code and message null until the setters fill them.
     */
    public HttpExceptionBean() {
    }

    public HttpExceptionBean(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpExceptionBean{code='" + code + "', message='" + message + "'}";
    }
}
