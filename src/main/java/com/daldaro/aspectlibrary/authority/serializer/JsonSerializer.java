package com.daldaro.aspectlibrary.authority.serializer;

import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.google.gson.Gson;

public class JsonSerializer extends AbstractSerializer {

    private final Gson gson = new Gson();

    @Override
    public String serialize(AbstractUser user) {
        return gson.toJson(user);
    }

    @Override
    public <T extends AbstractUser> T deserializeUser(String text, Class<T> clz) {
        return gson.fromJson(text, clz);
    }
}
