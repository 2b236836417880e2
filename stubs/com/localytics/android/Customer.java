// Stand-in for the Localytics SDK, which no registry serves: the customer that
// Localytics.tagCustomerLoggedIn receives, holding what its builder was given.
package com.localytics.android;

/**
 * build copies the builder's five values into a new Customer, so later setter calls leave that
 * Customer unchanged, and any value never set stays null.
 */
public final class Customer {
  public final String customerId;
  public final String firstName;
  public final String lastName;
  public final String fullName;
  public final String emailAddress;

  private Customer(Builder builder) {
    customerId = builder.customerId;
    firstName = builder.firstName;
    lastName = builder.lastName;
    fullName = builder.fullName;
    emailAddress = builder.emailAddress;
  }

  public static final class Builder {
    private String customerId;
    private String firstName;
    private String lastName;
    private String fullName;
    private String emailAddress;

    public Builder setCustomerId(String value) {
      customerId = value;
      return this;
    }

    public Builder setFirstName(String value) {
      firstName = value;
      return this;
    }

    public Builder setLastName(String value) {
      lastName = value;
      return this;
    }

    public Builder setFullName(String value) {
      fullName = value;
      return this;
    }

    public Builder setEmailAddress(String value) {
      emailAddress = value;
      return this;
    }

    public Customer build() {
      return new Customer(this);
    }
  }
}
