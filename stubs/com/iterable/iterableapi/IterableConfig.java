// Stand-in for the Iterable SDK, which no registry serves: the configuration IterableApi.initialize
// receives, holding what its builder was given.
package com.iterable.iterableapi;

public final class IterableConfig {
  public final boolean autoPushRegistration;
  public final String pushIntegrationName;

  private IterableConfig(Builder builder) {
    autoPushRegistration = builder.autoPushRegistration;
    pushIntegrationName = builder.pushIntegrationName;
  }

  public static final class Builder {
    private boolean autoPushRegistration;
    private String pushIntegrationName;

    public Builder setAutoPushRegistration(boolean value) {
      autoPushRegistration = value;
      return this;
    }

    public Builder setPushIntegrationName(String value) {
      pushIntegrationName = value;
      return this;
    }

    public IterableConfig build() {
      return new IterableConfig(this);
    }
  }
}
