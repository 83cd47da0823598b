package com.ixnevex.reslib.interfaces;

/**
 * A user as the shared views see it.
 */
public interface IUserInfo {
    String getAvatar();
}
