/*
 * Wraps a server reply in three parts: a result kept as a raw Gson JsonElement for the caller to
 * map to its own type, a status whose code decides success, and an alert with a title and a
 * message.
 */
package com.brivetec.ec.api.general;

import com.google.gson.JsonElement;

public class ApiResponse {

    private JsonElement Result;
    private StatusInfo Status;
    private AlertInfo Alert;

    public JsonElement getResult() {
        return Result;
    }

    public StatusInfo getStatus() {
        return Status;
    }

    public AlertInfo getAlert() {
        return Alert;
    }

    // Status codes "00" and "01" both count as success
    public boolean isSuccess() {
        return getStatus() != null && (getStatus().getCode().equals("00") || getStatus().getCode().equals("01"));
    }

    /**
     * Stricter than isSuccess because only code "00" passes. A reply with "01" is a success there
     * but false here, and a missing status gives false in both.
     */
    public boolean isZeroSuccess() {
        return getStatus() != null && getStatus().getCode().equals("00");
    }

    public final class StatusInfo {

        private String code;

        public final String getCode() {
            return code;
        }
    }

    public final class AlertInfo {

        private String title;
        private String message;

        public final String getTitle() {
            return title;
        }

        public final String getMessage() {
            return message;
        }
    }
}
