/*
 * Holds per-service configuration as plain public fields, each a nested class grouping one
 * service's settings such as accounts, keys, ids or urls. Every top-level field starts null and
 * stays so until something assigns it, so readers must check before use. No behaviour lives here;
 * the classes only carry values.
 */
package com.brarelix.android.analytics.model;

public class Vendor {

  public Tealium tealium = null;
  public Omniture omniture = null;
  public Krux krux = null;
  public Tune tune = null;
  public Entitlements entitlements = null;
  public ZenDesk zendesk = null;

  public static class Tealium {

    public String account;
    public String profile;
    public String target;
    public String globalCustomData = null;
    public String[] options;
  }

  public static class Omniture {

    public String server;
    public String secureServer;
    public String suitIds;
    public String brandName;
  }

  public static class Krux {

    public String brandPrefix;
    public String domainName;
    public String siteName;
    public String publisherId;
    public String userId;
  }

  public static class Tune {
    public String advertiserID;
    public String conversionKey;
  }

  public static class Entitlements {
    public String source;
    public String product_id;
  }

  public static class ZenDesk {
    public String url;
    public String appId;
    public String clientId;
    public String faqCategoryId;
    public String faqCategoryName;
  }
}
