/*
 * Holds the app content string returned by a query, in AppContent.
 */
package com.brivetec.ec.api.response;

/**
 * 查詢APP內容response
 */
public class AppContentRP {
    public String AppContent;
}
