/*
 * Exception that carries a numeric code, an optional status string and a message, with value
 * equality over all three fields.
 */
package com.alredex.noiseremover.data.network.exception;

public class ApiError extends Exception {

    private String statusCode;
    private int code;
    private String msg;

    /**
     * Leaves statusCode null. The message is kept in msg and not handed to the Exception
     * superclass, so read it through getMsg.
     */
    public ApiError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public ApiError(int code, String statusCode, String msg) {
        this.code = code;
        this.statusCode = statusCode;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApiError apiError = (ApiError) o;

        if (code != apiError.code) return false;
        if (statusCode != null ? !statusCode.equals(apiError.statusCode) : apiError.statusCode != null)
            return false;
        return msg != null ? msg.equals(apiError.msg) : apiError.msg == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-based combination, consistent with equals. For code 404 with null
        // statusCode and msg: 404*31 = 12524, then 12524*31 = 388244.
        int result = code;
        result = 31 * result + (statusCode != null ? statusCode.hashCode() : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        return result;
    }
}
