package com.daldaro.aspectlibrary.authority.serializer;

import com.daldaro.aspectlibrary.authority.entity.AbstractUser;

/**
 * 用户的保存格式
 */
public abstract class AbstractSerializer {
    public abstract String serialize(AbstractUser user) throws Exception;

    public abstract <T extends AbstractUser> T deserializeUser(String text, Class<T> clz) throws Exception;
}
