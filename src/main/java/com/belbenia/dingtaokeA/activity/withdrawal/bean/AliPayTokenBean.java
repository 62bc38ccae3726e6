/*
 * Field names copy the answer's underscored keys, so they must stay as written for the names to
 * match; each part stays null when its key is absent, so callers test both before reading.
 */
package com.belbenia.dingtaokeA.activity.withdrawal.bean;

/**
 * Answer of the payment gateway's auth-code-for-token call: the token part on success,
 * error_response on refusal.
 */
public class AliPayTokenBean {
    private TokenResponse alipay_system_oauth_token_response;
    private ErrorResponse error_response;

    public TokenResponse getAlipay_system_oauth_token_response() { return alipay_system_oauth_token_response; }
    public ErrorResponse getError_response() { return error_response; }

    public static class TokenResponse {
        private String user_id;

        public String getUser_id() { return user_id; }
    }

    public static class ErrorResponse {
        private String code;
        private String msg;
        /**
         * sub_msg carries the finer reason; WithdrawalActivity shows it in preference to msg.
         */
        private String sub_msg;

        public String getCode() { return code; }
        public String getMsg() { return msg; }
        public String getSub_msg() { return sub_msg; }
    }
}
