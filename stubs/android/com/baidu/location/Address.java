// Stand-in for the Baidu location SDK's Address (com.baidu.location.Address): the structured
// address of a fix, built through its Builder. Only the street part is used by the app.
package com.baidu.location;

public class Address {

    public final String street;
    /** The whole address as one line, made from the parts that were given. */
    public final String address;

    private Address(Builder builder) {
        this.street = builder.street;
        this.address = builder.street == null ? "" : builder.street;
    }

    public static class Builder {
        private String street;

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
