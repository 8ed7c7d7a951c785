/*
 * Four sign-in choices, guest among them. Declaration order fixes each constant's ordinal.
 */
package com.brivetec.ec.api.general;

/**
 * 登入方式
 */
public enum LoginType {
  AccountLogin,
  FacebookLogin,
  Guest,
  LineLogin
}
