package com.zaltevel.ybye.event;

/**
 * Posted after a registration or password reset, with the credentials to log in with.
 */
public class RegisterSuccessEvent {

    public String phone;
    public String password;
}
