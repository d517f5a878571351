/*
 * Maps a server answer code to success, cancel or failed. Null or empty text means success, the
 * text cancel means cancel, and any other text, such as -1, means failed.
 */
package com.quatavan.android.bean;

/**
 * 结果状态, 空码为成功
 */
public class QuataVanState {
    public enum Code { success, cancel, failed }

    private final Code code;

    private QuataVanState(Code code) {
        this.code = code;
    }

    public static QuataVanState ofCode(String code) {
        return new QuataVanState(null == code || code.isEmpty() ? Code.success : Code.cancel.name().equals(code) ? Code.cancel : Code.failed);
    }

    public Code getCode() {
        return code;
    }
}
