/*
 * Shared key names for entitlement fields such as email, uid and product id, plus two HTTP status
 * codes, 200 OK and 404 Not Found.
 */
package com.brarelix.android.entitlements;

public class Const {

  public static final String ENTITLEMENTS_BIRTH_YEAR = "birth_year";

  public static final String ENTITLEMENTS_EMAIL = "email";
  public static final String ENTITLEMENTS_PASSWORD = "password";

  public static final String ENTITLEMENTS_PRODUCT_ID = "product_id";

  public static final String ENTITLEMENTS_FIRST_NAME = "firstname";
  public static final String ENTITLEMENTS_UID = "uid";

  public static final String ENTITLEMENTS_SOURCE = "source";

  public static final int CODE_OK = 200;
  public static final int CODE_NOT_FOUND = 404;
}
