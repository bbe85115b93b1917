package com.zaltevel.ybye.event;

/**
 * Posted when the server reports the token invalid.
 */
public class TokenInvalidEvent {
}
