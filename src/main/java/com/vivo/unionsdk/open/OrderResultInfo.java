/*
 * A result that has no setters and is built only through its Builder: the private constructor
 * copies the builder's four fields, and fromOrderResultInfo builds one from a VivoPayInfo.
 */
package com.vivo.unionsdk.open;

/** The result of a payment, as the pay callbacks hand it to the game. */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    private OrderResultInfo(Builder builder) {
        transNo = builder.transNo;
        cpOrderNumber = builder.cpOrderNumber;
        productPrice = builder.productPrice;
        resultCode = builder.resultCode;
    }

    /** The result for a payment that ended before an answer came: it carries the payment's order numbers. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        // resultCode is never set here, so it stays 0, and the price is getOrderAmount as given or
        // as unitConvert left it; e.g. trade T1, order C1 and amount 100 give transNo T1,
        // cpOrderNumber C1, productPrice 100, resultCode 0.
        return new Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo())
                .productPrice(payInfo.getOrderAmount()).build();
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber
                + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }

    /**
     * Each setter returns the builder for chaining; unset strings stay null and resultCode stays
     * 0, and build makes a new result each time, so one builder can make several.
     */
    public static class Builder {
        private String transNo;
        private String cpOrderNumber;
        private String productPrice;
        private int resultCode;

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
